/*
 * Mutable holder of a tag string and an integer pos, with public fields and no accessors.
 */
package com.pribebex.intermodal.bean;

public class HomeTopLableBean {
    public String tag;
    public int pos;
}
