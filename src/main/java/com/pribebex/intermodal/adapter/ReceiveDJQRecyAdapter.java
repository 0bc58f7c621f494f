/*
 * Lists coupons with their amount, name, minimum spend, validity range and a receive button.
 * setReceived is the one place that draws the button's two states; it runs on bind and again after
 * a successful request. A tap skips coupons already received and sends a logged-out user to login.
 * Otherwise it posts the coupon_id to HttpCom.receive_daijinquan, and on success the bean is
 * marked received so later rebinds keep that state.
 */
package com.pribebex.intermodal.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.DjqBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;

/**
 * 游戏代金券列表，领取按钮领取该券
 */
public class ReceiveDJQRecyAdapter extends RecyclerView.Adapter<ReceiveDJQRecyAdapter.ViewHolder> {

    private ArrayList<DjqBean> listData = new ArrayList<>();
    private Activity activity;

    public ReceiveDJQRecyAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setListData(ArrayList<DjqBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_receive_djq, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final DjqBean bean = listData.get(position);
        // For example, money 10 shows "¥10", and with limit_money 100 the next line shows
        // "满100元可用".
        holder.tvMoney.setText("¥" + bean.getMoney());
        holder.tvName.setText(bean.getCoupon_name());
        holder.tvLimit.setText("满" + bean.getLimit_money() + "元可用");
        // Start and end times are joined by "至" into one range string.
        holder.tvTime.setText(bean.getStart_time() + "至" + bean.getEnd_time());
        // A receive_status of 1 means received; any other value shows the active button.
        setReceived(holder.btnReceive, bean.getReceive_status() == 1);
        holder.btnReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecked at tap time because the bean can change after bind, for example after
                // an earlier successful tap on this row.
                if (bean.getReceive_status() == 1) {
                    return;
                }
                // No stored user means nobody is logged in. The login screen opens and no request
                // is sent.
                if (SQLiteDbHelper.getUser() == null) {
                    CHLLoginManager.getInstance().launcherLogin(activity);
                    return;
                }
                OkGo.<McResponse<Object>>post(HttpCom.receive_daijinquan)
                        .tag(this)
                        .params("coupon_id", bean.getCoupon_id())
                        .execute(new JsonCallback<McResponse<Object>>() {
                            @Override
                            public void onSuccess(Response<McResponse<Object>> response) {
                                // The bean is updated as well as the button, so a recycled row
                                // bound to this bean later still shows it as received.
                                bean.setReceive_status(1);
                                setReceived(holder.btnReceive, true);
                                MCUtils.TS("领取成功");
                            }

                            @Override
                            public void onError(Response<McResponse<Object>> response) {
                                // Only failures that carry an exception are logged and shown.
                                // Otherwise nothing is reported and the button stays active.
                                if (response.getException() != null) {
                                    MCLog.e("领取代金券失败", MCUtils.getErrorString(response));
                                    MCUtils.TS(MCUtils.getErrorString(response));
                                }
                            }
                        });
            }
        });
    }

    /**
     * Sets the text and background together so the two states never mix: "已领取" on grey when
     * received, "领取" on blue otherwise.
     */
    private void setReceived(TextView btn, boolean received) {
        btn.setText(received ? "已领取" : "领取");
        btn.setBackgroundColor(Color.parseColor(received ? "#CCCCCC" : "#2E7DF6"));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMoney;
        TextView tvName;
        TextView tvLimit;
        TextView tvTime;
        TextView btnReceive;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvName = itemView.findViewById(R.id.tv_name);
            tvLimit = itemView.findViewById(R.id.tv_limit);
            tvTime = itemView.findViewById(R.id.tv_time);
            btnReceive = itemView.findViewById(R.id.btn_receive);
        }
    }
}
