/*
 * Lists a game's server openings, one row per GameDetServerBean, showing the opening time, the
 * server name, a dot for the time category and a reservation label. Data arrives through setData,
 * which replaces the list and redraws every row; until it is called the list is null and no rows
 * show. Tapping the label of a reservable server opens ReserveNewZoneDialog for this adapter's
 * gameId. The click listener given to the constructor is passed on to that dialog as its success
 * callback.
 */
package com.pribebex.intermodal.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.GameDetServerBean;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.dialog.ReserveNewZoneDialog;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;

/**
 * 开服列表
 */

public class GameDetOpenRecyAdapter extends RecyclerView.Adapter<GameDetOpenRecyAdapter.SYViewHolder> {
    private Activity activity;
    private ArrayList<GameDetServerBean> list;
    private View.OnClickListener yuyueSuccessClick;
    String gameId;


    public GameDetOpenRecyAdapter(Activity activity, String gameId, View.OnClickListener click) {
        this.activity = activity;
        this.gameId = gameId;
        yuyueSuccessClick = click;

    }

    @Override
    public GameDetOpenRecyAdapter.SYViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_det_open, parent, false);
        return new SYViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SYViewHolder holder, int position) {
        final GameDetServerBean gameDetServerBean = list.get(position);
        // Three zeros are appended to start_time as text before formatting, so "123" becomes
        // "123000". getTimeType below receives the raw value without them.
        String timeServer = gameDetServerBean.getStart_time() + "000";
        final String serverTime = MCUtils.getServerTime(timeServer, "MM-dd      HH:mm");
        holder.tvServer.setText(gameDetServerBean.getServer_name());

        // 开服时间
        holder.tvTime.setText(serverTime);
        // Only category 1 also rewrites the time text, appending 今日 after the formatted time.
        // Values outside 1 to 3 set no dot background here.
        int timeType = MCUtils.getTimeType(gameDetServerBean.getStart_time());

        if (timeType == 1) {
            holder.imgDian.setBackgroundResource(R.drawable.circle_hong_bg);
            holder.tvTime.setText(String.format("%s      今日", serverTime));
        }
        if (timeType == 2) {
            holder.imgDian.setBackgroundResource(R.drawable.circle_lan_bg);
        }
        if (timeType == 3) {
            holder.imgDian.setBackgroundResource(R.drawable.circle_hui_bg);
        }

        // 预约
        final boolean isReserve = "1".equals(gameDetServerBean.getYuyue_status());
        boolean yiReserve = "2".equals(gameDetServerBean.getYuyue_status());
        holder.tvReserve.setText(gameDetServerBean.yuyueStatus());
        holder.tvReserve.setTextColor(Color.parseColor(yiReserve ? "#666666" : "#2089FE"));
        holder.tvReserve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isReserve) {
                    // The dialog is shown with the activity's framework FragmentManager, not a
                    // support one.
                    new ReserveNewZoneDialog.Builder().setGameId(gameId).setServerId(gameDetServerBean.getServer_id())
                            .setSuccessReserve(yuyueSuccessClick).show(activity, activity.getFragmentManager());
                }

            }
        });
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    @Override
    public int getItemCount() {
        // Returns 0 until setData has supplied a list.
        return list == null ? 0 : list.size();
    }

    //给数据设置数据方法
    public void setData(ArrayList<GameDetServerBean> list) {
        // The list is stored as given, not copied. notifyDataSetChanged rebinds every row because
        // no finer-grained change is known.
        this.list = list;
        notifyDataSetChanged();

    }


    //自定义ViewHolder
    public class SYViewHolder extends RecyclerView.ViewHolder {

        private final View view;
        @BindView(R.id.img_dian)
        NiceImageView imgDian;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_server)
        TextView tvServer;
        @BindView(R.id.tv_reserve)
        TextView tvReserve;

        public SYViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
            // Applied once per holder, after ButterKnife has filled imgDian.
            imgDian.setCornerRadius(20);
        }
    }


}
