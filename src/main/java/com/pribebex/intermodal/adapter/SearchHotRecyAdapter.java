/*
 * Hot-search game ranking. Each row shows its rank, the game icon and the game name, and a tap
 * opens GameDetActivity for that game. setData swaps in the new list and redraws all rows.
 */
package com.pribebex.intermodal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.SearchHotGameBean;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;

/**
 * 热门搜索游戏，点击打开游戏详情
 */
public class SearchHotRecyAdapter extends RecyclerView.Adapter<SearchHotRecyAdapter.ViewHolder> {

    private ArrayList<SearchHotGameBean> listData = new ArrayList<>();
    private Activity activity;

    public SearchHotRecyAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setData(ArrayList<SearchHotGameBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_hot, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final SearchHotGameBean bean = listData.get(position);
        // The rank comes from the 0-based position: position 0 shows "1" and position 9 shows
        // "10". Because it follows list order, the list must arrive already ranked.
        holder.tvNum.setText(String.valueOf(position + 1));
        Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
        holder.tvGameName.setText(bean.getGame_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GameDetActivity.class);
                // Concatenating with "" turns game_id into a String extra, whatever type
                // getGame_id returns, so the receiving screen has to read it as a String.
                intent.putExtra("game_id", "" + bean.getGame_id());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNum;
        NiceImageView imgIcon;
        TextView tvGameName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.tv_num);
            imgIcon = itemView.findViewById(R.id.img_icon);
            tvGameName = itemView.findViewById(R.id.tv_game_name);
            // Rounds the icon corners once per holder rather than on every bind.
            imgIcon.setCornerRadius(9);
        }
    }
}
