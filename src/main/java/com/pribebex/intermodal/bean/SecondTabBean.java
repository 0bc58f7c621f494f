/*
 * Mutable pair of a sub category id and a type name. Unlike ClassTabBean's integer category_id,
 * the id here is a String, so the two ids are compared differently.
 */
package com.pribebex.intermodal.bean;

public class SecondTabBean {
    private String sub_category_id;
    private String type_name;

    public String getSub_category_id() {
        return sub_category_id;
    }

    public void setSub_category_id(String sub_category_id) {
        this.sub_category_id = sub_category_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
