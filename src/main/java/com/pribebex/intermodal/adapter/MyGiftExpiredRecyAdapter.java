/*
 * Shows expired gifts in a RecyclerView and lets the user delete one after confirming. Binding a
 * row loads its icon, name and validity period and arms a delete button. Pressing that button
 * stores the row's gift id in del_id and opens a TipsDialog. The dialog's confirm listener closes
 * it and posts the delete request. On success the adapter leaves its own list unchanged and asks
 * the live MyGiftExpiredFragment to reload expired gifts. The rows shown change only when
 * setListData is called again.
 */
package com.pribebex.intermodal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.MyGiftBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.dialog.TipsDialog;
import com.pribebex.intermodal.ui.fragment.MyGiftExpiredFragment;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class MyGiftExpiredRecyAdapter extends RecyclerView.Adapter<MyGiftExpiredRecyAdapter.SYViewHolder>  {

    /**
     * Starts empty, so getItemCount is 0 before setListData. The list must never be null, because
     * getItemCount reads it directly.
     */
    private List<MyGiftBean.OverdueBean> listData = new ArrayList<>();
    private FragmentActivity activity;
    private TipsDialog giftDialog;
    /**
     * Gift id of the row whose delete button was pressed last. All rows share it, and deleteGift
     * reads it when the dialog is confirmed.
     */
    private int del_id;

    public MyGiftExpiredRecyAdapter(FragmentActivity activity){
        this.activity = activity;
    }

    /**
     * Keeps the given list by reference rather than copying it, and redraws every row.
     */
    public void setListData(List<MyGiftBean.OverdueBean> listData){
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public SYViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_gift_expired, viewGroup, false);
        return new SYViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SYViewHolder holder, int position) {
        MyGiftBean.OverdueBean bean = listData.get(position);
        Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
        // Game name and gift name are joined with no separator between them.
        holder.tvGiftName.setText(bean.getGame_name() + bean.getGift_name());
        // Reads "validity: start to end", with both times exactly as the bean gives them.
        holder.tvGiftTime.setText("有效期：" + bean.getStart_time() + "至" + bean.getEnd_time());
        holder.btnDelate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // remember which gift this row's delete button belongs to
                del_id = bean.getId();
                // A new dialog is built on each press and kept in giftDialog, so the confirm
                // listener can dismiss it.
                giftDialog = new TipsDialog(activity, R.style.MyDialogStyle, listener,
                        "确认删除过期礼包？" , "确定");
                giftDialog.show();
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
        return listData.size();
    }

    /**
     * Confirm handler shared by every TipsDialog this adapter opens. It closes the dialog if it is
     * showing, then sends the delete for the current del_id.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (giftDialog != null && giftDialog.isShowing()) {
                giftDialog.dismiss();
            }
            deleteGift();
        }
    };

    public class SYViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        NiceImageView imgIcon;
        @BindView(R.id.tv_gift_name)
        TextView tvGiftName;
        @BindView(R.id.tv_gift_time)
        TextView tvGiftTime;
        @BindView(R.id.btn_delate)
        TextView btnDelate;
        private final View view;
        public SYViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
            // Runs once per holder. The rounding stays in place as the holder is reused for other
            // rows.
            imgIcon.setCornerRadius(9);
        }
    }

    /**
     * Posts del_id as the gift_id parameter and tags the request with this adapter. On success it
     * refreshes through the fragment's static instance when one exists. Errors are logged and
     * shown as a toast only when the response carries an exception.
     */
    private void deleteGift() {
        OkGo.<McResponse<Object>>post(HttpCom.DELETE_GIFT)
                .tag(this)
                .params("gift_id",String.valueOf(del_id))
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        if(MyGiftExpiredFragment.instance != null){
                            MyGiftExpiredFragment.instance.getExpiredGift();
                        }
                    }
                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        if (response.getException() != null) {
                            MCLog.e("删除礼包失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
