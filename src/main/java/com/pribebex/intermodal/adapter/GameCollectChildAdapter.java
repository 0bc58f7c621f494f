/*
 * Shows the games of one favourites group as a list of rows, each with an icon and a name. Tapping
 * a row opens the game's detail screen; in selection mode, tapping the select button toggles a
 * checkmark instead. Selection state lives in the show and Select flags of the ListBean objects,
 * which rows change in place, so the owner of the list sees the changes. Each toggle is reported
 * to MyGameCollectFragment through its static instance. On a select, the size of
 * GameCollectGroupAdapter's delete list is compared with allSize to decide whether everything is
 * now selected.
 */
package com.pribebex.intermodal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.GameCollectBean;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.fragment.MyGameCollectFragment;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 游戏收藏 子类适配器
 * </pre>
 */
public class GameCollectChildAdapter extends RecyclerView.Adapter<GameCollectChildAdapter.ViewHolder> {

    private String TAG="GameCollectChildAdapter";
    private Activity activity;
    private List<GameCollectBean.ListBean> listData = new ArrayList<>();

    /**
     * Target count for the select-all check: when the group adapter's delete list reaches this
     * size, the fragment is told that every item is selected.
     */
    private int allSize;

    public GameCollectChildAdapter(Activity activity, List<GameCollectBean.ListBean> listData,int allSize) {
        this.activity = activity;
        // The caller's list is kept as given, not copied, and replaces the empty default list.
        this.listData = listData;
        this.allSize=allSize;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_child, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GameCollectBean.ListBean bean = listData.get(position);
        Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
        holder.tvGameName.setText(bean.getGame_name());

        // In selection mode the select button is shown and the row is disabled, so a tap on the
        // row does not open the detail screen. Otherwise the button is hidden and the row is
        // enabled again.
        if (bean.show){
            holder.btnSelect.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
        }else {
            holder.btnSelect.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
        }

        // Both branches set the image because a recycled holder still carries the previous row's
        // checkmark.
        if (bean.Select){
            holder.imgSelect.setBackgroundResource(R.mipmap.downlaod_btn_s);
        }else {
            holder.imgSelect.setBackgroundResource(R.mipmap.downlaod_btn_n);
        }

        // 选中执行
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener flips the captured bean's flag and repaints the checkmark directly
                // instead of rebinding the row.
                if (bean.Select){
                    bean.Select=false;
                    holder.imgSelect.setBackgroundResource(R.mipmap.downlaod_btn_n);

                    // 取消全选
                    if (MyGameCollectFragment.instance!=null){
                        // Every deselection clears the fragment's select-all state, whether or not
                        // all items were selected before.
                        MyGameCollectFragment.instance.selectAllCollect(false);
                    }
                }else {
                    bean.Select=true;
                    holder.imgSelect.setBackgroundResource(R.mipmap.downlaod_btn_s);

                    // 判断是否全选
                    if (GameCollectGroupAdapter.instance!=null){
                        // Example: with allSize 3, if getDelete() returns three entries after this
                        // tap, the fragment switches to select-all; with two entries nothing
                        // changes. The null checks skip this step when either screen has no live
                        // instance.
                        int groupDelSize= GameCollectGroupAdapter.instance.getDelete().size();
                        if (groupDelSize==allSize){
                            if (MyGameCollectFragment.instance!=null){
                                MyGameCollectFragment.instance.selectAllCollect(true);
                            }
                        }
                    }
                }
            }
        });

        // 跳转游戏详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in=new Intent(activity, GameDetActivity.class);
                // The concatenation sends the id as a string extra, whatever type getGame_id
                // returns.
                in.putExtra("game_id",""+bean.getGame_id());
                activity.startActivity(in);
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        NiceImageView imgIcon;
        @BindView(R.id.img_select)
        ImageView imgSelect;
        @BindView(R.id.btn_select)
        RelativeLayout btnSelect;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;

        ViewHolder(View view) {
            super(view);
            // Binding must come before setCornerRadius, because imgIcon stays null until
            // ButterKnife fills it.
            ButterKnife.bind(this, view);
            imgIcon.setCornerRadius(9);
        }
    }

}
