/*
 * Search results for gift packs. Each row shows an icon, the game and gift name, the digest and a
 * receive button. Tapping the text area opens GiftDetDialog for that bean in the activity's
 * fragment manager. The button skips gifts already received, sends logged-out users to login, and
 * otherwise hands the bean to GameDetGiftRecyAdapter.receiveGift with a callback that redraws this
 * row.
 */
package com.pribebex.intermodal.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.SearchBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.dialog.GiftDetDialog;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果-礼包：点文字看礼包详情，领取按钮领取激活码
 */
public class SearchGiftRecyAdapter extends RecyclerView.Adapter<SearchGiftRecyAdapter.ViewHolder> {

    private List<SearchBean.GiftBean> listData = new ArrayList<>();
    private FragmentActivity activity;

    public SearchGiftRecyAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setData(List<SearchBean.GiftBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_search_gift, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final SearchBean.GiftBean bean = listData.get(position);
        Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
        // Joins the game and gift names with one space. For example, game "A" and gift "Pack" show
        // as "A Pack".
        holder.tvGiftName.setText(bean.getGame_name() + " " + bean.getGift_name());
        holder.tvDigest.setText(bean.getDigest());
        // A receive_status of 1 draws the grey "已领取" state; any other value draws the blue "领取"
        // button.
        boolean received = bean.getReceive_status() == 1;
        holder.btnReceive.setText(received ? "已领取" : "领取");
        holder.btnReceive.setBackgroundColor(Color.parseColor(received ? "#CCCCCC" : "#2E7DF6"));
        holder.layoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the same bean the row shows, so it describes exactly this gift.
                new GiftDetDialog(activity, bean).show(activity.getSupportFragmentManager(), "GiftDetDialog");
            }
        });
        holder.btnReceive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rechecked at tap time, since the bean's status may have changed after this row
                // was bound.
                if (bean.getReceive_status() == 1) {
                    return;
                }
                if (SQLiteDbHelper.getUser() == null) {
                    CHLLoginManager.getInstance().launcherLogin(activity);
                    return;
                }
                // The Runnable passed here calls notifyItemChanged, so the row re-binds and
                // redraws its button from the bean's receive_status.
                GameDetGiftRecyAdapter.receiveGift(activity, bean, new Runnable() {
                    @Override
                    public void run() {
                        // Redraws only this row rather than the whole list.
                        notifyItemChanged(position);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        NiceImageView imgIcon;
        View layoutText;
        TextView tvGiftName;
        TextView tvDigest;
        TextView btnReceive;

        public ViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.img_icon);
            // This is the clickable text block that opens the detail dialog. The button has its
            // own separate listener.
            layoutText = itemView.findViewById(R.id.layout_gift_text);
            tvGiftName = itemView.findViewById(R.id.tv_gift_name);
            tvDigest = itemView.findViewById(R.id.tv_digest);
            btnReceive = itemView.findViewById(R.id.btn_receive);
            imgIcon.setCornerRadius(9);
        }
    }
}
