/*
 * Single callback receiving the index of the newly selected tab.
 */
package com.pribebex.intermodal.interfaces;

/**
 * 游戏详情tab切换
 */
public interface TabSwitch {
    void TabSelected(int pos);
}
