/*
 * Mutable pair of an integer category id and a type name. Unlike most records here it has setters,
 * so callers may build or edit instances directly.
 */
package com.pribebex.intermodal.bean;

public class ClassTabBean {
    private int category_id;
    private String type_name;

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public String getType_name() {
        return type_name;
    }

    public void setType_name(String type_name) {
        this.type_name = type_name;
    }
}
