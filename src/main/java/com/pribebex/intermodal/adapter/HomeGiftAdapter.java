/*
 * Feeds an expandable list for the gift center: each group is a HomeGiftBean game, and its
 * children are that game's GameDetGiftBean gifts. Group rows show the icon, the name and the gift
 * count, and a tap opens GameDetActivity. Child rows reuse GameDetGiftRecyAdapter's gift layout,
 * ViewHolder and bind, so claiming a gift here works the same way as on the detail page. Views are
 * recycled through convertView, with each row's holder kept in the view's tag. The list is the one
 * passed to the constructor, and setUserVIP does not redraw.
 */
package com.pribebex.intermodal.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.GameDetGiftBean;
import com.pribebex.intermodal.bean.HomeGiftBean;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;

/**
 * 礼包中心：组为游戏，子项为该游戏的礼包
 */
public class HomeGiftAdapter extends BaseExpandableListAdapter {

    private FragmentActivity activity;
    private ArrayList<HomeGiftBean> listData;
    /**
     * Passed to bind for every child; it stays 0 until setUserVIP is called, so before that any
     * gift with a VIP requirement is refused with a toast.
     */
    private int userVip;

    public HomeGiftAdapter(FragmentActivity activity, ArrayList<HomeGiftBean> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    public void setUserVIP(int userVip) {
        // No redraw happens here; the new level is used the next time getChildView binds a child.
        this.userVip = userVip;
    }

    @Override
    public int getGroupCount() {
        return listData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty gift list gives a group with no children.
        return listData.get(groupPosition).getGift().size();
    }

    @Override
    public HomeGiftBean getGroup(int groupPosition) {
        return listData.get(groupPosition);
    }

    @Override
    public GameDetGiftBean getChild(int groupPosition, int childPosition) {
        return listData.get(groupPosition).getGift().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so items are not tracked by
        // identity across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A fresh view gets a new holder stored in its tag; a recycled view gives back the holder
        // that was stored when it was first inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_gift_group, parent, false);
            holder = new GroupHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        final HomeGiftBean bean = getGroup(groupPosition);
        Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
        holder.tvGameName.setText(bean.getGame_name());
        // A game with 3 gifts shows "共3个礼包".
        holder.tvGiftNum.setText("共" + bean.getGift().size() + "个礼包");
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GameDetActivity.class);
                // The game id is put as a String, as in the category list.
                intent.putExtra("game_id", "" + bean.getGame_id());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        GameDetGiftRecyAdapter.ViewHolder holder;
        if (convertView == null) {
            // Uses the same gift row layout as the detail list, because
            // GameDetGiftRecyAdapter.ViewHolder looks up that layout's view ids.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_det_gift, parent, false);
            holder = new GameDetGiftRecyAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GameDetGiftRecyAdapter.ViewHolder) convertView.getTag();
        }
        // The refresh calls this adapter's notifyDataSetChanged, so a claimed gift is redrawn
        // through getChildView with its new status.
        holder.bind(activity, getChild(groupPosition, childPosition), userVip, new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected; their taps are handled only by the listeners that bind
        // sets on the text area and the button.
        return false;
    }

    /**
     * Holds the group row's views so recycled group views skip the lookups; corner rounding is set
     * once here.
     */
    static class GroupHolder {
        NiceImageView imgIcon;
        TextView tvGameName;
        TextView tvGiftNum;

        GroupHolder(View view) {
            imgIcon = view.findViewById(R.id.img_icon);
            tvGameName = view.findViewById(R.id.tv_game_name);
            tvGiftNum = view.findViewById(R.id.tv_gift_num);
            imgIcon.setCornerRadius(9);
        }
    }
}
