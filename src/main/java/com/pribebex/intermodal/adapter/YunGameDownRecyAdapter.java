/*
 * Shows a list of games, each row with an icon, a name and a play time in minutes, plus an edit
 * mode in which every row shows a select toggle. Show switches edit mode on every bean.
 * isSelectAll sets or clears the selection flag on every bean, and getDelete collects the selected
 * beans. Selection state lives in the beans' show and Select fields rather than in the holders, so
 * it survives view recycling and is what getDelete reads back. Tapping a row opens the game detail
 * page. The launcher button opens the bean's redirect url as a cloud game. The fragment's static
 * instance is told whenever selection stops or starts covering every row.
 */
package com.pribebex.intermodal.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.MyDownBean;
import com.pribebex.intermodal.model.YunGameManager;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.fragment.MyGameDownFragment;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class YunGameDownRecyAdapter extends RecyclerView.Adapter<YunGameDownRecyAdapter.MyDownHolder> {

    private String TAG = "GameDownRecyAdapter";
    /**
     * Starts empty so getItemCount returns 0 before any data is set.
     */
    private List<MyDownBean> listData = new ArrayList<>();
    private Activity activity;

    /**
     * Stores the caller's list object itself, not a copy, so later changes to that list show up at
     * the next redraw; a null list would make getItemCount throw.
     */
    public void setListData(List<MyDownBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public YunGameDownRecyAdapter(Activity mActivity) {
        this.activity = mActivity;
    }

    @NonNull
    @Override
    public MyDownHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yungame, parent, false);
        return new MyDownHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyDownHolder holder, int position) {
        // The bean is captured as final because the listeners below use it. The listeners are set
        // again on every bind, so a recycled holder always acts on the bean it currently shows.
        final MyDownBean bean = listData.get(position);

        holder.tvGameName.setText(bean.getGame_name());

        // The play time fills the %s slot of the template, so a total of 30 puts "30" between the
        // fixed words.
        holder.tvGameMsg.setText(String.format("已玩%s分钟", bean.getTotal_play_time()));

        Glide.with(MCUtils.con)
                .load(bean.getIcon())
                .apply(GlideUtils.getInstance().getApply())
                .into(holder.imgIcon);

        // In edit mode the row itself is disabled, so a tap does not fire its detail-page
        // listener; only the select toggle responds.
        if (bean.show) {
            holder.btnSelect.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
        } else {
            holder.btnSelect.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
        }

        // The toggle image is set from the bean on every bind, because a reused holder may still
        // show another row's state.
        if (bean.Select) {
            holder.imgSelect.setBackgroundResource(R.mipmap.downlaod_btn_s);
        } else {
            holder.imgSelect.setBackgroundResource(R.mipmap.downlaod_btn_n);
        }

        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing any one row means not every row is selected any more, so the fragment
                // is told false without counting.
                if (bean.Select) {
                    bean.Select = false;
                    holder.imgSelect.setBackgroundResource(R.mipmap.downlaod_btn_n);
                    if (MyGameDownFragment.instance != null)
                        MyGameDownFragment.instance.selectAllDown(false);
                } else {
                    bean.Select = true;
                    holder.imgSelect.setBackgroundResource(R.mipmap.downlaod_btn_s);
                    // After this row is set, getDelete counts all selected beans. With 3 rows of
                    // which 2 were already selected, selecting the third gives 3 == 3, so the
                    // fragment is told true.
                    if (getDelete().size() == listData.size()) {
                        if (MyGameDownFragment.instance != null)
                            MyGameDownFragment.instance.selectAllDown(true);
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //游戏详情
                Intent intent = new Intent(activity, GameDetActivity.class);
                // The id is sent as a string, made by concatenating it with an empty string.
                intent.putExtra("game_id", bean.getGame_id() + "");
                activity.startActivity(intent);
            }
        });

        // Only beans flagged as cloud games show the launcher button.
        holder.llBtnLauncherYunGame.setVisibility(bean.isYunGame ? View.VISIBLE : View.GONE);
        holder.llBtnLauncherYunGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty redirect url shows a toast message instead of opening anything.
                if (!TextUtils.isEmpty(bean.getRedirect_url())) {
                    YunGameManager.getInstance().openYnGame(activity, bean.getRedirect_url());
                } else {
                    MCUtils.TS("云游戏地址错误");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Inner row holder. Its annotated fields are filled by the generated binding during
     * construction.
     */
    public class MyDownHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        NiceImageView imgIcon;
        @BindView(R.id.img_select)
        ImageView imgSelect;
        @BindView(R.id.btn_select)
        RelativeLayout btnSelect;
        @BindView(R.id.tv_game_name)
        TextView tvGameName;
        @BindView(R.id.tv_game_msg)
        TextView tvGameMsg;
        @BindView(R.id.ll_btn_launcher_yungame)
        LinearLayout llBtnLauncherYunGame;

        private final View view;

        public MyDownHolder(View itemView) {
            super(itemView);
            // bind must run before any field is used; imgIcon is null until this call returns.
            ButterKnife.bind(this, itemView);
            this.view = itemView;
            imgIcon.setCornerRadius(9);

        }


    }

    /**
     * Sets the show flag on every bean and redraws. When leaving edit mode it also clears every
     * selection, which redraws a second time.
     */
    public void Show(boolean isShow) {
        for (int i = 0; i < listData.size(); i++) {
            MyDownBean myDownBean = listData.get(i);
            myDownBean.show = isShow;
        }
        notifyDataSetChanged();
        if (!isShow) {
            isSelectAll(false);
        }
    }

    /**
     * Sets every bean's Select flag to the given value and redraws. Unlike the toggle listener, it
     * does not notify the fragment.
     */
    public void isSelectAll(boolean isSelectAll) {
        for (int i = 0; i < listData.size(); i++) {
            MyDownBean myDownBean = listData.get(i);
            myDownBean.Select = isSelectAll;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns a new list holding the selected beans in list order, or an empty list when none is
     * selected.
     */
    public ArrayList<MyDownBean> getDelete() {
        ArrayList<MyDownBean> downStatusBeans = new ArrayList<>();
        for (int i = 0; i < listData.size(); i++) {
            MyDownBean myDownBean = listData.get(i);
            if (myDownBean.Select) {
                downStatusBeans.add(myDownBean);
            }
        }
        return downStatusBeans;
    }

}
