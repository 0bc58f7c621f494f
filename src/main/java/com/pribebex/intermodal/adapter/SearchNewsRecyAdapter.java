/*
 * Search-result news rows reuse GameDetNewsRecyAdapter unchanged; the constructor only forwards
 * the activity.
 */
package com.pribebex.intermodal.adapter;

import androidx.fragment.app.FragmentActivity;

/**
 * 搜索结果-资讯，与游戏详情资讯行相同，点击打开资讯详情
 */
public class SearchNewsRecyAdapter extends GameDetNewsRecyAdapter {

    public SearchNewsRecyAdapter(FragmentActivity activity) {
        super(activity);
    }
}
