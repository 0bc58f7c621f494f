/*
 * Shows the game rows of the category page, one row per ClassGameBean in the list. Each row shows
 * the icon, the name, a "type | size" line and the features text, and a tap opens GameDetActivity
 * with the game's id. setData replaces the whole list and redraws every row, and onBindViewHolder
 * reads rows from that list by position. The protected list and the protected two-argument
 * constructor let a subclass keep this binding but use another row layout, as
 * GameRecommendRecyAdapter does.
 */
package com.pribebex.intermodal.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.ClassGameBean;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页 游戏列表
 */
public class ClassGameRecyAdapter extends RecyclerView.Adapter<ClassGameRecyAdapter.ViewHolder> {

    private FragmentActivity activity;
    /**
     * Row layout inflated for every row and fixed per instance, so any layout given here must
     * contain the view ids the ViewHolder looks up.
     */
    private final int layout;
    protected List<ClassGameBean> listData = new ArrayList<>();

    public ClassGameRecyAdapter(FragmentActivity activity) {
        this(activity, R.layout.item_class_game);
    }

    protected ClassGameRecyAdapter(FragmentActivity activity, int layout) {
        this.activity = activity;
        this.layout = layout;
    }

    /**
     * Keeps the caller's list itself rather than a copy and redraws everything, since no per-item
     * change is computed; the list must not be null, because getItemCount calls size on it.
     */
    public void setData(List<ClassGameBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ClassGameBean bean = listData.get(position);
        Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
        holder.tvGameName.setText(bean.getGame_name());
        // A null type name becomes empty so the row never reads "null", and the size is appended
        // only when it is non-empty: type "RPG" with size "1.2G" gives "RPG | 1.2G", an empty size
        // gives "RPG", and a null type with size "1.2G" gives " | 1.2G".
        String type = bean.getGame_type_name() == null ? "" : bean.getGame_type_name();
        if (!TextUtils.isEmpty(bean.getGame_size())) {
            type = type + " | " + bean.getGame_size();
        }
        holder.tvGameType.setText(type);
        holder.tvFeatures.setText(bean.getFeatures());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GameDetActivity.class);
                // The id is joined to an empty string, so the extra is always put as a String
                // whatever type getGame_id returns.
                intent.putExtra("game_id", "" + bean.getGame_id());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Looks up every row view once when the row is inflated; tvRank and btnDown are never bound
     * here and are filled only by GameRecommendRecyAdapter.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvRank;
        NiceImageView imgIcon;
        TextView tvGameName;
        TextView tvGameType;
        TextView tvFeatures;
        TextView btnDown;

        ViewHolder(View view) {
            super(view);
            tvRank = view.findViewById(R.id.tv_rank);
            imgIcon = view.findViewById(R.id.img_icon);
            tvGameName = view.findViewById(R.id.tv_game_name);
            tvGameType = view.findViewById(R.id.tv_game_type);
            tvFeatures = view.findViewById(R.id.tv_features);
            btnDown = view.findViewById(R.id.btn_down);
            // Corner rounding is the same for every row, so it is set once per holder instead of
            // on each bind.
            imgIcon.setCornerRadius(9);
        }
    }
}
