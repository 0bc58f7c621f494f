/*
 * Lists top-level comments. Each row shows the author, avatar, text, counts and like state, plus a
 * nested CommentChildAdapter for that comment's replies. Tapping the like area posts to
 * HttpCom.COMMENT_DZ and, on success, toggles the row's icon, count and bean state locally.
 * Tapping the comment area asks VideoCommentActivity.instance to open a type-2 reply popup for the
 * comment's top_id.
 */
package com.pribebex.intermodal.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.AllCommentBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.VideoCommentActivity;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentGroupAdapter extends RecyclerView.Adapter<CommentGroupAdapter.ViewHolder> {
    private String TAG="CoummentGroupAdapter";
    /**
     * Starts empty, so the list shows no rows until setListData is called.
     */
    private List<AllCommentBean> listData=new ArrayList<>();
    private Activity activity;
    public CommentGroupAdapter(Activity activity) {
        this.activity=activity;
    }

    /**
     * Keeps the caller's list reference rather than copying it, then redraws every row.
     */
    public void setListData(List<AllCommentBean> listData){
        this.listData=listData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_group, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final AllCommentBean bean=listData.get(position);
        //设置昵称
        holder.tvNickName.setText(bean.getUser_account());
        //设置总评论数
        holder.tvPublishNum.setText("共发表" + bean.getTotal_num() + "个评论");
        //设置评论数据
        holder.tvCommentMsg.setText(bean.getContent());
        //设置评论
        holder.tvPlNum.setText(bean.getComment_count());
        //设置点赞个数
        holder.tvDzNum.setText(String.valueOf(bean.getFollow_num()));
        //设置时间
        holder.tvTime.setText(bean.getCreate_time());
        //设置头像
        Glide.with(MCUtils.con).load(bean.getHead_img()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
        //设置点赞状态
        if (bean.getFollow_status() == 1) {//已点赞
            holder.imgDz.setBackgroundResource(R.mipmap.sp_btn_dz_s);
        } else {//未点赞
            holder.imgDz.setBackgroundResource(R.mipmap.sp_comment_sc_n);
        }
        //设置子评论数据
        if (bean.getComment().size() > 0) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // Each holder creates its child adapter once and reuses it when recycled, feeding it
            // the newly bound bean.
            if (holder.childAdapter == null) {
                holder.childAdapter = new CommentChildAdapter(activity);
                holder.recyclerView.setAdapter(holder.childAdapter);
                holder.childAdapter.setData(bean);
            } else {
                holder.childAdapter.setData(bean);
            }
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }
        //点赞
        holder.btnLayoutDz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Liking and unliking use the same request with comment_id set to the top_id. The
                // server response body is not inspected, and the UI simply flips the current
                // state.
                OkGo.<McResponse<Object>>post(HttpCom.COMMENT_DZ)
                        .tag(this)
                        .params("comment_id",bean.getTop_id())
                        .execute(new JsonCallback<McResponse<Object>>() {
                            @Override
                            public void onSuccess(Response<McResponse<Object>> response) {
                                // The state flips from the bean's status at response time: with
                                // status 1 and 5 likes, the row shows the unliked icon and 4, and
                                // the bean becomes status 0 with 4 likes.
                                if (bean.getFollow_status()==1){
                                    holder.imgDz.setBackgroundResource(R.mipmap.sp_comment_sc_n);
                                    holder.tvDzNum.setText(String.valueOf(bean.getFollow_num() - 1));
                                    bean.setFollow_num(bean.getFollow_num()-1);
                                    bean.setFollow_status(0);
                                }else{
                                    holder.imgDz.setBackgroundResource(R.mipmap.sp_btn_dz_s);
                                    holder.tvDzNum.setText(String.valueOf(bean.getFollow_num() + 1));
                                    bean.setFollow_num(bean.getFollow_num()+1);
                                    bean.setFollow_status(1);
                                }
                            }
                            @Override
                            public void onError(Response<McResponse<Object>> response) {
                                // A toast is shown only when the failed response carries an
                                // exception; the row's state is left unchanged.
                                if (response.getException() != null) {
                                    MCUtils.TS("点赞失败：" + MCUtils.getErrorString(response));
                                }
                            }
                        });
            }
        });
        //评论评论
        holder.btnLayoutPl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Popup type 2 targets the top-level comment, while child rows use type 3.
                VideoCommentActivity.instance.showPopupWindow(2,bean.getTop_id(),bean.getUser_account());
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_icon)
        NiceImageView imgIcon;
        @BindView(R.id.tv_nick_name)
        TextView tvNickName;
        @BindView(R.id.tv_publish_num)
        TextView tvPublishNum;
        @BindView(R.id.tv_comment_msg)
        TextView tvCommentMsg;
        @BindView(R.id.recyclerView)
        RecyclerView recyclerView;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.img_dz)
        ImageView imgDz;
        @BindView(R.id.tv_dz_num)
        TextView tvDzNum;
        @BindView(R.id.btn_layout_dz)
        LinearLayout btnLayoutDz;
        @BindView(R.id.img_pl)
        ImageView imgPl;
        @BindView(R.id.tv_pl_num)
        TextView tvPlNum;
        @BindView(R.id.btn_layout_pl)
        LinearLayout btnLayoutPl;
        private CommentChildAdapter childAdapter;
        ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this,view);
            // A radius of 100 rounds the avatar corners on every new holder.
            imgIcon.setCornerRadius(100);
        }
    }
}
