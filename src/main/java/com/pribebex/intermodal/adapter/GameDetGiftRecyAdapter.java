/*
 * Lists a game's gift packs on the detail page and handles claiming them. The adapter only hands
 * each bean to ViewHolder.bind, together with the user's VIP level and a refresh callback. bind
 * sets the texts and the button state and wires two clicks: the text area opens GiftDetDialog, and
 * the button runs its checks and then calls the static receiveGift. receiveGift posts the gift id,
 * marks the bean as received on success, runs the refresh so the button redraws, and shows the
 * returned data in ReceiveGiftsDialog. HomeGiftAdapter reuses ViewHolder and bind for its child
 * rows and passes its own refresh.
 */
package com.pribebex.intermodal.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.GameDetGiftBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.dialog.GiftDetDialog;
import com.pribebex.intermodal.ui.dialog.ReceiveGiftsDialog;

import java.util.ArrayList;

/**
 * 游戏详情 礼包列表
 */
public class GameDetGiftRecyAdapter extends RecyclerView.Adapter<GameDetGiftRecyAdapter.ViewHolder> {

    private FragmentActivity activity;
    private ArrayList<GameDetGiftBean> listData = new ArrayList<>();
    /**
     * Compared with each gift's required level before claiming; it stays 0 until setData is
     * called.
     */
    private int userVip;

    public GameDetGiftRecyAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The list and the level are set together, so rows are never bound against an older level.
     */
    public void setData(ArrayList<GameDetGiftBean> listData, int vipLevel) {
        this.listData = listData;
        this.userVip = vipLevel;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_det_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The refresh redraws the whole list, which is how the received flag that receiveGift sets
        // on the bean reaches the screen.
        holder.bind(activity, listData.get(position), userVip, new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * 礼包行，HomeGiftAdapter 的子项也用它
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View layoutText;
        TextView tvGiftName;
        TextView tvVip;
        TextView tvSurplus;
        TextView tvDigest;
        TextView btnReceive;

        ViewHolder(View view) {
            super(view);
            layoutText = view.findViewById(R.id.layout_gift_text);
            tvGiftName = view.findViewById(R.id.tv_gift_name);
            tvVip = view.findViewById(R.id.tv_vip);
            tvSurplus = view.findViewById(R.id.tv_surplus);
            tvDigest = view.findViewById(R.id.tv_digest);
            btnReceive = view.findViewById(R.id.btn_receive);
        }

        /**
         * Each call resets every text and listener, so a recycled row never keeps the previous
         * gift's state.
         */
        void bind(final FragmentActivity activity, final GameDetGiftBean bean, final int userVip, final Runnable refresh) {
            tvGiftName.setText(bean.getGift_name());
            // A level of 0 means no VIP requirement, so the tag is hidden; a level of 3 shows
            // "VIP3".
            if (bean.getVip() > 0) {
                tvVip.setVisibility(View.VISIBLE);
                tvVip.setText("VIP" + bean.getVip());
            } else {
                tvVip.setVisibility(View.GONE);
            }
            tvSurplus.setText("剩余：" + bean.getSurplus());
            tvDigest.setText(bean.getDigest());

            // Received takes priority over sold out: a received gift with surplus 0 shows "已领取",
            // not "已领完".
            if (bean.getReceive_status() == 1) {
                btnReceive.setText("已领取");
                btnReceive.setBackgroundColor(Color.parseColor("#CCCCCC"));
            } else if (bean.getSurplus() <= 0) {
                btnReceive.setText("已领完");
                btnReceive.setBackgroundColor(Color.parseColor("#CCCCCC"));
            } else {
                btnReceive.setText("领取");
                btnReceive.setBackgroundColor(Color.parseColor("#2E7DF6"));
            }

            // 礼包详情
            layoutText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new GiftDetDialog(activity, bean).show(activity.getSupportFragmentManager(), "GiftDetDialog");
                }
            });

            btnReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeats the display checks because the listener stays attached to greyed-out
                    // buttons; those taps do nothing.
                    if (bean.getReceive_status() == 1 || bean.getSurplus() <= 0) {
                        return;
                    }
                    // The login check comes before the VIP check, so a logged-out user is sent to
                    // login even for a gift above their level.
                    if (SQLiteDbHelper.getUser() == null) {
                        CHLLoginManager.getInstance().launcherLogin(activity);
                        return;
                    }
                    // Only a higher requirement blocks, so equal levels pass; a VIP5 gift with
                    // user level 3 shows "VIP5及以上才能领取" and sends no request.
                    if (bean.getVip() > userVip) {
                        MCUtils.TS("VIP" + bean.getVip() + "及以上才能领取");
                        return;
                    }
                    receiveGift(activity, bean, refresh);
                }
            });
        }
    }

    /**
     * 领取礼包激活码，SearchGiftRecyAdapter 也用它
     */
    static void receiveGift(final FragmentActivity activity, final GameDetGiftBean bean, final Runnable refresh) {
        // The loading dialog opens before the request and is dismissed on both the success path
        // and the error path.
        MCUtils.ShowLoadDialog(activity);
        OkGo.<McResponse<String>>post(HttpCom.GIFT_RECEIVE)
                .tag(activity)
                .params("gift_id", bean.getGift_id())
                .execute(new JsonCallback<McResponse<String>>() {
                    @Override
                    public void onSuccess(Response<McResponse<String>> response) {
                        MCUtils.DissLoadDialog();
                        // The flag is set before the refresh so the redraw shows "已领取"; this
                        // changes only the bean in memory.
                        bean.setReceive_status(1);
                        refresh.run();
                        // The data string from the response body is what ReceiveGiftsDialog is
                        // given to show.
                        new ReceiveGiftsDialog(activity, response.body().data)
                                .show(activity.getSupportFragmentManager(), "ReceiveGiftsDialog");
                    }

                    @Override
                    public void onError(Response<McResponse<String>> response) {
                        MCUtils.DissLoadDialog();
                        // An error is logged and toasted only when the response carries an
                        // exception; otherwise the dialog just closes.
                        if (response.getException() != null) {
                            MCLog.e("领取礼包失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
