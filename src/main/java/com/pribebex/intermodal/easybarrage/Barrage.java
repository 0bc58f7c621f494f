/*
 * Value object for one barrage item. The text is fixed at construction, and the colour stays 0
 * until setColor is called.
 */
package com.pribebex.intermodal.easybarrage;

public class Barrage {
    private String content;
    private int color;
    private boolean showBorder;

    public Barrage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isShowBorder() {
        return showBorder;
    }
}
