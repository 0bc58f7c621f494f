/*
 * Lists the gifts the user has already claimed. Each row shows the game icon, the game name and
 * gift name joined by a space, the activation code, and the validity period. The copy button puts
 * the code on the system clipboard as plain text and shows "已复制". setListData swaps in the list
 * and redraws every row.
 */
package com.pribebex.intermodal.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.MyGiftBean;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的礼包-已领取：礼包名、激活码、有效期，复制按钮把激活码放进剪贴板
 */
public class MyGiftHavedRecyAdapter extends RecyclerView.Adapter<MyGiftHavedRecyAdapter.ViewHolder> {

    private List<MyGiftBean.ReceivedBean> listData = new ArrayList<>();
    /**
     * Used only to get the clipboard service when the copy button is tapped.
     */
    private FragmentActivity activity;

    public MyGiftHavedRecyAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setListData(List<MyGiftBean.ReceivedBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_gift_haved, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MyGiftBean.ReceivedBean bean = listData.get(position);
        // Loading into the holder's view on every bind lets Glide replace a recycled row's earlier
        // icon; it uses MCUtils.con as the context and GlideUtils' shared request options.
        Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
        holder.tvGiftName.setText(bean.getGame_name() + " " + bean.getGift_name());
        holder.tvGiftCode.setText("激活码：" + bean.getCode());
        // The start and end strings are joined by "至" as they are, with no date formatting.
        holder.tvGiftTime.setText("有效期：" + bean.getStart_time() + "至" + bean.getEnd_time());
        holder.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the bare code, without the "激活码：" prefix shown on screen; "Label" is the
                // clip's description text.
                cm.setPrimaryClip(ClipData.newPlainText("Label", bean.getCode()));
                MCUtils.TS("已复制");
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * An inner, non-static class, unlike the other holders here, so each holder keeps a reference
     * to its adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        NiceImageView imgIcon;
        TextView tvGiftName;
        TextView tvGiftCode;
        TextView tvGiftTime;
        TextView btnCopy;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_icon);
            tvGiftName = itemView.findViewById(R.id.tv_gift_name);
            tvGiftCode = itemView.findViewById(R.id.tv_gift_code);
            tvGiftTime = itemView.findViewById(R.id.tv_gift_time);
            btnCopy = itemView.findViewById(R.id.btn_copy);
            // Corner rounding is the same for every row, so it is set once per holder.
            imgIcon.setCornerRadius(9);
        }
    }
}
