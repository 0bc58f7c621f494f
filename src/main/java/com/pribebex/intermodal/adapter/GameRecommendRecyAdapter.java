/*
 * Reuses the category-page binding through super and then, on the same holder, sets the rank text
 * and the button label that only the recommend row layout uses.
 */
package com.pribebex.intermodal.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.ClassGameBean;

import java.util.List;

/**
 * 首页推荐、排行榜的游戏列表：分类页的游戏行，另有名次和下载按钮，点击打开游戏详情。firstRank大于0时显示名次(从firstRank开始)
 */
public class GameRecommendRecyAdapter extends ClassGameRecyAdapter {

    private int firstRank;

    public GameRecommendRecyAdapter(FragmentActivity activity, int firstRank) {
        super(activity, R.layout.item_game_recommend);
        this.firstRank = firstRank;
    }

    /**
     * Same as setData: it swaps in the list and redraws everything.
     */
    public void setListData(List<ClassGameBean> listData) {
        setData(listData);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The rank is firstRank plus the position, so firstRank 4 makes rows 0, 1 and 2 read 4, 5
        // and 6; a value of 0 or below hides the rank on every row.
        if (firstRank > 0) {
            holder.tvRank.setVisibility(View.VISIBLE);
            holder.tvRank.setText(String.valueOf(firstRank + position));
        } else {
            holder.tvRank.setVisibility(View.GONE);
        }
        // An sdk_version of exactly 1 gives "下载", and any other value gives "去玩"; this reads the
        // protected list the parent class fills.
        holder.btnDown.setText(listData.get(position).getSdk_version() == 1 ? "下载" : "去玩");
    }
}
