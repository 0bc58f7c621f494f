/*
 * Runs the "player services" grid on the My page. Each MyGridBean supplies an icon drawable and a
 * label, and at most one position shows a red dot. A tap passes the label to the overridable
 * onItemClick, which routes by exact text. Customer service opens without login; every other item
 * needs a logged-in user and then either requests an auth-coded web page through
 * MCUtils.getAuthCode or starts a local activity. The list comes from the constructor and is never
 * replaced; only setShowPoint redraws.
 */
package com.pribebex.intermodal.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.MyGridBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.webview.WebViewUtil;
import com.pribebex.intermodal.ui.activity.MyCashBackActivity;
import com.pribebex.intermodal.ui.activity.MyMsgActivity;

import java.util.ArrayList;

/**
 * 我的 玩家服务
 */
public class MyCommonWanjiaRecyAdapter extends RecyclerView.Adapter<MyCommonWanjiaRecyAdapter.ViewHolder> {

    private ArrayList<MyGridBean> listData;
    protected FragmentActivity activity;
    /**
     * 显示红点的位置，-1不显示
     */
    private int showPoint = -1;

    public MyCommonWanjiaRecyAdapter(ArrayList<MyGridBean> listData, FragmentActivity activity) {
        this.listData = listData;
        this.activity = activity;
    }

    public void setShowPoint(int showPoint) {
        // A full redraw also clears the old dot: moving it from 2 to 0 hides the dot on row 2 and
        // shows it on row 0.
        this.showPoint = showPoint;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_common, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MyGridBean bean = listData.get(position);
        holder.imgIcon.setImageDrawable(bean.img);
        holder.tvName.setText(bean.name);
        holder.viewPoint.setVisibility(position == showPoint ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click sends only the label, so a subclass can change what happens while
                // keeping this binding; labels must match the case strings exactly.
                onItemClick(bean.name);
            }
        });
    }

    /**
     * 按名称处理点击，MyCommonMoreRecyAdapter 覆盖它
     */
    protected void onItemClick(String name) {
        // Customer service is checked before the login check, so logged-out users can still reach
        // it.
        if ("客服咨询".equals(name)) {
            WebViewUtil.openService(activity);
            return;
        }
        // Any other label needs login; a logged-out tap opens login and nothing else, and labels
        // with no case do nothing.
        if (SQLiteDbHelper.getUser() == null) {
            CHLLoginManager.getInstance().launcherLogin(activity);
            return;
        }
        switch (name) {
            case "代金券":
                // These four items open auth-coded pages through getAuthCode, while my rebate and
                // the message center start local activities.
                MCUtils.getAuthCode(activity, HttpCom.COUPON_URL);
                break;
            case "邀请奖励":
                MCUtils.getAuthCode(activity, HttpCom.INVITE_URL);
                break;
            case "试玩有奖":
                MCUtils.getAuthCode(activity, HttpCom.TPLAY_URL);
                break;
            case "小号管理":
                MCUtils.getAuthCode(activity, HttpCom.TRUMPET_URL);
                break;
            case "我的返利":
                activity.startActivity(new Intent(activity, MyCashBackActivity.class));
                break;
            case "消息中心":
                activity.startActivity(new Intent(activity, MyMsgActivity.class));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvName;
        View viewPoint;

        ViewHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.img_icon);
            tvName = view.findViewById(R.id.tv_name);
            viewPoint = view.findViewById(R.id.view_point);
        }
    }
}
