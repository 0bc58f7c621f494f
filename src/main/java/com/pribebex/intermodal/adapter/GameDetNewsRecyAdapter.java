/*
 * Shows a game's news articles on the detail page: each row shows the title and the creation time,
 * and a tap opens NewsDetailActivity with the article id as "article_id". setData swaps in the
 * caller's list and redraws every row.
 */
package com.pribebex.intermodal.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.GameDeiNewsBean;
import com.pribebex.intermodal.ui.activity.NewsDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏详情 资讯列表
 */
public class GameDetNewsRecyAdapter extends RecyclerView.Adapter<GameDetNewsRecyAdapter.ViewHolder> {

    private FragmentActivity activity;
    /**
     * Starts empty, so the list shows no rows before setData; the list passed in must not be null,
     * because getItemCount calls size on it.
     */
    private List<GameDeiNewsBean> listData = new ArrayList<>();

    public GameDetNewsRecyAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setData(List<GameDeiNewsBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_det_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The final bean is captured by the click listener, and the listener is set again on every
        // bind, so a recycled row opens the article it currently shows.
        final GameDeiNewsBean bean = listData.get(position);
        holder.tvTitle.setText(bean.getPost_title());
        holder.tvTime.setText(bean.getCreate_time());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NewsDetailActivity.class);
                // Unlike game_id elsewhere, the id is not joined into a String, so the extra keeps
                // whatever type getArticle_id returns and must be read back with the matching
                // getter.
                intent.putExtra("article_id", bean.getArticle_id());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Caches the title and time views once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvTime;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
        }
    }
}
