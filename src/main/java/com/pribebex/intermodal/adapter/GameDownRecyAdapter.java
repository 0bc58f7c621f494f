/*
 * Shows the user's downloaded games in a RecyclerView, with a select mode for choosing entries to
 * delete. Each row shows the game name, a status text chosen from downStatus, the icon, an
 * optional cloud-game button and a selection toggle. The show and Select flags kept on each
 * MyDownBean drive the toggle, so Show, isSelectAll and taps on the toggle change the beans and
 * then redraw. Selecting or clearing a row reports the all-selected state to
 * MyGameDownFragment.instance, and getDelete collects the selected beans for the caller.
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

public class GameDownRecyAdapter extends RecyclerView.Adapter<GameDownRecyAdapter.MyDownHolder> {
    private String TAG="GameDownRecyAdapter";
    private Activity activity;
    /**
     * Starts empty, so getItemCount returns 0 before any data arrives.
     */
    private List<MyDownBean> listData=new ArrayList<>();
    public GameDownRecyAdapter(Activity mActivity){
        this.activity=mActivity;
    }

    /**
     * Keeps the given list itself rather than a copy, so the flags later written by Show and
     * isSelectAll land on the caller's beans too, then redraws every row.
     */
    public void setListData(List<MyDownBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyDownHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_my_down,parent,false);
        return new MyDownHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyDownHolder holder, final int position) {
        final MyDownBean bean=listData.get(position);
        holder.tvGameName.setText(bean.getGame_name());
        // Values 0 through 5 each get their own status text; any other value, such as -1 or 6,
        // falls to the waiting text in default.
        switch (bean.getDownStatus()){
            case 0:
                holder.tvGameMsg.setText("未下载");
                break;
            case 1:
                holder.tvGameMsg.setText("已暂停下载");
                break;
            case 2:
                holder.tvGameMsg.setText("已下载，未安装");
                break;
            case 3:
                holder.tvGameMsg.setText("已安装");
                break;
            case 4:
                holder.tvGameMsg.setText("正在下载中...");
                break;
            case 5:
                holder.tvGameMsg.setText("下载失败!");
                break;
            default:
                holder.tvGameMsg.setText("等待中...");
                break;
        }
        Glide.with(MCUtils.con)
                .load(bean.getIcon())
                .apply(GlideUtils.getInstance().getApply())
                .into(holder.imgIcon);
        // In select mode the row itself is disabled, so tapping it does not open the detail screen
        // and only the selection button responds.
        if (bean.show){
            holder.btnSelect.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(false);
        }else {
            holder.btnSelect.setVisibility(View.GONE);
            holder.itemView.setEnabled(true);
        }
        // The image is set on both branches because holders are reused, and a recycled row would
        // otherwise keep the previous bean's selection image.
        if (bean.Select){
            holder.imgSelect.setBackgroundResource(R.mipmap.downlaod_btn_s);
        }else {
            holder.imgSelect.setBackgroundResource(R.mipmap.downlaod_btn_n);
        }
        holder.btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing any one row means the list can no longer be fully selected, so the
                // fragment is told false without counting.
                if (bean.Select){
                    bean.Select=false;
                    holder.imgSelect.setBackgroundResource(R.mipmap.downlaod_btn_n);
                    if (MyGameDownFragment.instance!=null){
                        MyGameDownFragment.instance.selectAllDown(false);
                    }
                }else {
                    bean.Select=true;
                    holder.imgSelect.setBackgroundResource(R.mipmap.downlaod_btn_s);
                    // Select is already true for this bean at this point, so the count includes
                    // it; with three rows of which two were selected, selecting the third gives 3
                    // == 3 and the fragment is told that everything is selected.
                    if (getDelete().size()==listData.size()){
                        //全选
                        if (MyGameDownFragment.instance!=null){
                            MyGameDownFragment.instance.selectAllDown(true);
                        }
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent =new Intent(activity, GameDetActivity.class);
                // The id is sent as a String built by concatenation, not as a number extra.
                intent.putExtra("game_id",""+bean.getGame_id());
                activity.startActivity(intent);
            }
        });

        // Visibility is set on every bind so that a recycled holder never keeps a cloud-game
        // button from another row.
        holder.llBtnLauncherYunGame.setVisibility(bean.isYunGame?View.VISIBLE:View.GONE);
        holder.llBtnLauncherYunGame.setOnClickListener(view -> {
            // TextUtils.isEmpty covers both null and empty, so neither reaches YunGameManager;
            // MCUtils.TS is called with an error text instead.
            if(!TextUtils.isEmpty(bean.getRedirect_url())){
                YunGameManager.getInstance().openYnGame(activity,bean.getRedirect_url());
            }else {
                MCUtils.TS("云游戏地址错误");
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * 显示删除按钮、取消按钮
     */
    public void Show(boolean isShow){
        // Sets the show flag on every bean and redraws, which shows or hides the selection button
        // in each row.
        for (int i=0;i<listData.size();i++){
            MyDownBean myDownBean =listData.get(i);
            myDownBean.show=isShow;
        }
        notifyDataSetChanged();
        // Leaving select mode also clears every selection, which redraws the list a second time.
        if (!isShow){
            isSelectAll(false);
        }
    }

    /**
     * 全选与全不选
     */
    public void isSelectAll(boolean isSelectAll){
        // Writes the same Select value to every bean; unlike a tap on a row's toggle, it does not
        // call MyGameDownFragment, so the caller keeps that state itself.
        for (int i=0;i<listData.size();i++){
            MyDownBean myDownBean =listData.get(i);
            myDownBean.Select=isSelectAll;
        }
        notifyDataSetChanged();
    }
    
    /**
     * Returns a new list of the beans whose Select flag is set, in list order. It is empty when
     * nothing is selected, and its size equals listData's size when everything is.
     */
    public ArrayList<MyDownBean> getDelete(){
        ArrayList<MyDownBean> downStatusBeans=new ArrayList<>();
        for (int i=0;i<listData.size();i++){
            MyDownBean myDownBean =listData.get(i);
            if (myDownBean.Select){
                downStatusBeans.add(myDownBean);
            }
        }
        return downStatusBeans;
    }

    public class MyDownHolder extends RecyclerView.ViewHolder{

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
        private final View view;
        @BindView(R.id.ll_btn_launcher_yungame)
        LinearLayout llBtnLauncherYunGame;

        public MyDownHolder(@NonNull View itemView) {
            super(itemView);
            // Binding must come before setCornerRadius, since imgIcon stays null until ButterKnife
            // fills it.
            ButterKnife.bind(this,itemView);
            view=itemView;
            imgIcon.setCornerRadius(9);
        }
    }
}
