/*
 * Shows game servers in a RecyclerView. Each row has an icon, game name, server name, start time,
 * up to three tags and a remind button. Pressing the button with no stored user launches login.
 * Otherwise it posts the server id to the notice endpoint and, on success, flips the bean's
 * notice_status and the button's look, then rebinds the row. Tapping elsewhere in the row opens
 * GameDetActivity for the game. The beans in listData hold the notice state, so a flipped state
 * survives later rebinds.
 */
package com.pribebex.intermodal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.ServerAfterBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class ServerAfterAdapter extends RecyclerView.Adapter<ServerAfterAdapter.ViewHolder> {

    /**
     * Must never be null: getItemCount and onBindViewHolder read it directly, and setListData
     * stores it by reference.
     */
    private List<ServerAfterBean> listData = new ArrayList<>();
    private Activity activity;

    public ServerAfterAdapter(Activity activity){
        this.activity = activity;
    }

    public void setListData(List<ServerAfterBean> listData){
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_server_after, viewGroup, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ServerAfterBean bean = listData.get(position);
        Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
        holder.tvGameName.setText(bean.getGame_name());
        holder.tvServerName.setText(bean.getServer_name());
        // Shows the start time as the bean gives it, with no formatting.
        holder.tvTime.setText(bean.getStart_time());

        // notice_status 0 gets the outlined "remind" style. Any other value gets the filled
        // "cancel" style. These two looks must match the ones onSuccess applies.
        if (bean.getNotice_status() == 0) {
            holder.btnRemind.setText("提醒");
            holder.btnRemind.setTextColor(Color.parseColor("#2089FE"));
            holder.btnRemind.setBackgroundResource(R.drawable.btn_down_lan_bg);
        } else {
            holder.btnRemind.setText("取消");
            holder.btnRemind.setTextColor(Color.parseColor("#ffffff"));
            holder.btnRemind.setBackgroundResource(R.drawable.circle_lan_bg);
        }

        holder.btnRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stored user, login is launched instead and no request is sent.
                if (SQLiteDbHelper.getUser() == null) {
                    CHLLoginManager.getInstance().launcherLogin(activity);
                } else {
                    // Only server_id is sent. The new state is not read from the response; it
                    // comes from flipping the bean's current value.
                    OkGo.<McResponse<Object>>post(HttpCom.SERVER_NOTICE)
                            .tag(this)
                            .params("server_id",bean.getServer_id())
                            .execute(new JsonCallback<McResponse<Object>>() {
                                @Override
                                public void onSuccess(Response<McResponse<Object>> response) {
                                    // bean and holder are the ones captured when this row was
                                    // bound. With notice_status 0, success sets 1 and turns the
                                    // button to "cancel". With 1, it sets 0 and turns the button
                                    // back to "remind".
                                    if (bean.getNotice_status() == 0) {
                                        holder.btnRemind.setText("取消");
                                        holder.btnRemind.setTextColor(Color.parseColor("#ffffff"));
                                        holder.btnRemind.setBackgroundResource(R.drawable.circle_lan_bg);
                                        bean.setNotice_status(1);
                                    } else {
                                        holder.btnRemind.setText("提醒");
                                        holder.btnRemind.setTextColor(Color.parseColor("#2089FE"));
                                        holder.btnRemind.setBackgroundResource(R.drawable.btn_down_lan_bg);
                                        bean.setNotice_status(0);
                                    }
                                    // The holder may show another row by now; a rebind gives it
                                    // that row's own state back.
                                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                                        notifyItemChanged(holder.getAdapterPosition());
                                    }
                                }
                                @Override
                                public void onError(Response<McResponse<Object>> response) {
                                    // Closes the loading dialog. The error is logged and shown as
                                    // a toast only when the response carries an exception.
                                    MCUtils.DissLoadDialog();
                                    if (response.getException() != null) {
                                        MCLog.e("开服提醒失败", MCUtils.getErrorString(response));
                                        MCUtils.TS(MCUtils.getErrorString(response));
                                    }
                                }
                            });
                }
            }
        });
        // The tag list must not be null. Tags fill the labels in order. Each of the sizes 0 to 3
        // sets all three label visibilities, hiding the unused labels; more tags show the first
        // three.
        int tagCount = bean.getTag_name().size();
        switch (tagCount) {
            case 0 :
                holder.lable3.setVisibility(View.GONE);
                holder.lable2.setVisibility(View.GONE);
                holder.lable1.setVisibility(View.GONE);
                break;
            case 1 :
                holder.lable3.setVisibility(View.GONE);
                holder.lable2.setVisibility(View.GONE);
                holder.lable1.setVisibility(View.VISIBLE);
                holder.lable1.setText(bean.getTag_name().get(0));
                break;
            case 2 :
                holder.lable3.setVisibility(View.GONE);
                holder.lable2.setVisibility(View.VISIBLE);
                holder.lable1.setVisibility(View.VISIBLE);
                holder.lable1.setText(bean.getTag_name().get(0));
                holder.lable2.setText(bean.getTag_name().get(1));
                break;
            case 3 :
            default :
                // Case 3 shares the default branch, so a list of five tags shows tags 0, 1 and 2
                // and drops the rest.
                holder.lable3.setVisibility(View.VISIBLE);
                holder.lable2.setVisibility(View.VISIBLE);
                holder.lable1.setVisibility(View.VISIBLE);
                holder.lable1.setText(bean.getTag_name().get(0));
                holder.lable2.setText(bean.getTag_name().get(1));
                holder.lable3.setText(bean.getTag_name().get(2));
                break;
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, GameDetActivity.class);
                // The game id is turned into a String by concatenating it with an empty string,
                // whatever type getGame_id returns.
                intent.putExtra("game_id",""+bean.getGame_id());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        NiceImageView imgIcon;
        @BindView(R.id.btn_remind)
        TextView btnRemind;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_server_name)
        TextView tvServerName;
        @BindView(R.id.lable_1)
        TextView lable1;
        @BindView(R.id.lable_2)
        TextView lable2;
        @BindView(R.id.lable_3)
        TextView lable3;
        private final View view;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
            // Rounds the icon corners once per holder. The rounding stays in place as the holder
            // is reused for other rows.
            imgIcon.setCornerRadius(9);
        }
    }

}
