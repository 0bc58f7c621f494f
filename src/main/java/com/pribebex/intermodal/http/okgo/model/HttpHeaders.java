/*
 * Ordered header map. Null names or values are ignored, and a repeated name overwrites the earlier
 * value while keeping its original position.
 */
package com.pribebex.intermodal.http.okgo.model;

import java.util.LinkedHashMap;

/**
 * 请求头
 */
public class HttpHeaders {

    public LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }

    /**
     * Merging a null HttpHeaders does nothing, which Request relies on before any common headers
     * exist.
     */
    public void put(HttpHeaders headers) {
        if (headers != null) {
            headersMap.putAll(headers.headersMap);
        }
    }
}
