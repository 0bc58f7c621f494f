/*
 * Single callback receiving the position of the clicked list item.
 */
package com.pribebex.intermodal.interfaces;

/**
 * 视频列表条目点击
 */
public interface VideoDZItemClickListener {
    void onItemClick(int position);
}
