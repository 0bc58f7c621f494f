/*
 * Form parameters kept in insertion order, each name mapped to a list even though put always
 * stores a single value.
 */
package com.pribebex.intermodal.http.okgo.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 请求参数，同名参数替换旧值，值为null时不添加
 */
public class HttpParams {

    public LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            // A fresh one-element list for each put, so put("a","1") then put("a","2") leaves
            // a=[2].
            List<String> values = new ArrayList<>();
            values.add(value);
            urlParamsMap.put(key, values);
        }
    }

    public void put(String key, int value) {
        // The int becomes its decimal text: 7 becomes "7".
        put(key, String.valueOf(value));
    }
}
