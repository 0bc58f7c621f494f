/*
 * Callback pair for a first-level tab position and a second-level type position.
 */
package com.pribebex.intermodal.interfaces;

/**
 * 分类页一级、二级分类点击
 */
public interface ClassTabItemClickListener {
    void onItemClick(int position);

    void onSecondTypeClick(int position);
}
