/*
 * Pairs an Android Drawable with a display name in two public mutable fields.
 */
package com.pribebex.intermodal.bean;

import android.graphics.drawable.Drawable;

public class MyGridBean {
    public Drawable img;
    public String name;
}
