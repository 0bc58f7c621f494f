/*
 * Holds one discount entry as a value and a title. Both are set once by the constructor, which
 * takes the value first, and only getters are exposed.
 */
package com.pribebex.intermodal.bean;

public class HomeDiscountInfoEntity {
    private String disValue;
    private String disTitle;

    public HomeDiscountInfoEntity(String value, String title){
        disTitle = title;
        disValue = value;
    }

    public String getDisValue() {
        return disValue;
    }

    public String getDisTitle() {
        return disTitle;
    }
}
