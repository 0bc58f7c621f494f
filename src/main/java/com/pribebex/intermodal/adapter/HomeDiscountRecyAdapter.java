/*
 * Shows home-page discount cards, one for each HomeDiscountBean, each with an icon, a game name, a
 * game type and a nested two-column grid of discount entries. onCreateViewHolder gives each card's
 * inner RecyclerView its grid layout once. onBindViewHolder fills the header views and attaches a
 * fresh HomeDiscountInfoRecyAdapter holding that bean's entry list. Tapping a card opens
 * GameDetActivity for its game.
 */
package com.pribebex.intermodal.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.HomeDiscountBean;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeDiscountRecyAdapter extends RecyclerView.Adapter<HomeDiscountRecyAdapter.SYViewHolder> {

    private  static final String TAG = "HomeDiscountRecyAdapter";
    private FragmentActivity activity;
    private List<HomeDiscountBean> listData=new ArrayList<>();

    public HomeDiscountRecyAdapter(FragmentActivity activity){
        this.activity=activity;
    }

    public void setListData(List<HomeDiscountBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SYViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_game_discount,parent,false);
        SYViewHolder holder=new SYViewHolder(view);

        // The grid is set up when the holder is created rather than in onBindViewHolder, so a
        // reused card keeps the same two-span layout instead of getting a new one on every bind.
        holder.recyDisInfo.setLayoutManager(new GridLayoutManager(activity,2));

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SYViewHolder holder, final int position) {
        final HomeDiscountBean bean=listData.get(position);

        // Glide is given MCUtils.con as its context rather than activity, and GlideUtils supplies
        // the shared request options.
        Glide.with(MCUtils.con)
                .load(bean.getIcon())
                .apply(GlideUtils.getInstance().getApply())
                .into(holder.imgGameIcon);
        holder.tvGameName.setText(bean.getRelation_game_name());
        holder.tvGameType.setText(bean.getGame_type_name());

        // Each bind builds a new inner adapter, so a recycled card shows only this bean's entries
        // and never the previous bean's.
        HomeDiscountInfoRecyAdapter discountInfoRecyAdapter=new HomeDiscountInfoRecyAdapter(activity);
        holder.recyDisInfo.setAdapter(discountInfoRecyAdapter);
        discountInfoRecyAdapter.setListData(bean.getDisInfoList());

        // The listener captures this bean and is replaced on every bind, so a reused card opens
        // the game it currently shows; the id is sent as a String extra.
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, GameDetActivity.class);
                intent.putExtra("game_id",""+bean.getGame_id());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class SYViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_game_type)
        TextView tvGameType;
        @BindView(R.id.img_game_icon)
        NiceImageView imgGameIcon;
        @BindView(R.id.recy_dis_info)
        RecyclerView recyDisInfo;
        private final View view;

        public SYViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must come before setCornerRadius, because imgGameIcon stays null until
            // ButterKnife assigns it.
            ButterKnife.bind(this,itemView);
            view=itemView;
            imgGameIcon.setCornerRadius(9);
        }
    }
}
