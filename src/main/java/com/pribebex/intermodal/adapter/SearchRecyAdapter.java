/*
 * Search-result game rows reuse ClassGameRecyAdapter unchanged; the constructor only forwards the
 * activity.
 */
package com.pribebex.intermodal.adapter;

import androidx.fragment.app.FragmentActivity;

/**
 * 搜索结果-游戏，与分类页游戏行相同，点击打开游戏详情
 */
public class SearchRecyAdapter extends ClassGameRecyAdapter {

    public SearchRecyAdapter(FragmentActivity activity) {
        super(activity);
    }
}
