/*
 * Lists news or activity articles in a RecyclerView, drawn as a timeline. Each row shows the
 * publish time, title and thumbnail, and picks one of three connector lines by its position.
 * Tapping a row opens NewsDetailActivity with that row's article id. Data arrives only through
 * setListData, which swaps the list and redraws all rows.
 */
package com.pribebex.intermodal.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.InformationBean;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.NewsDetailActivity;
import com.pribebex.intermodal.ui.dialog.TipsDialog;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class NewsHuoDongRecyAdapter extends RecyclerView.Adapter<NewsHuoDongRecyAdapter.SYViewHolder> {

    /**
     * Must never be null: getItemCount and onBindViewHolder read it directly, and setListData
     * stores whatever it is given.
     */
    private List<InformationBean> listData = new ArrayList<>();
    private FragmentActivity activity;
    private TipsDialog giftDialog;

    public NewsHuoDongRecyAdapter(FragmentActivity activity){
        this.activity = activity;
    }

    public void setListData(List<InformationBean> listData){
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public SYViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_information_activitys, viewGroup, false);
        return new SYViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SYViewHolder holder, int position) {
        InformationBean bean = listData.get(position);
        // Prefixes the article's create time with a "publish time:" label.
        holder.tvTime.setText("发布时间：" + bean.getCreate_time());
        holder.tvMsg.setText(bean.getPost_title());
        Glide.with(MCUtils.con).load(bean.getThumbnail()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
        // Line1 marks the first row and Line2 any other row. The last-row check below runs
        // afterwards and overrides both. With three items, positions 0, 1 and 2 show Line1, Line2
        // and Line3. With one item, position 0 ends with only Line3 visible.
        if(position==0) {
            holder.Line1.setVisibility(View.VISIBLE);
            holder.Line2.setVisibility(View.GONE);
            holder.Line3.setVisibility(View.GONE);
        } else {
            holder.Line1.setVisibility(View.GONE);
            holder.Line2.setVisibility(View.VISIBLE);
            holder.Line3.setVisibility(View.GONE);
        }
        // Every branch sets all three visibilities, so a recycled holder never keeps the lines of
        // the row it showed before.
        if(position == listData.size()-1) {
            holder.Line1.setVisibility(View.GONE);
            holder.Line2.setVisibility(View.GONE);
            holder.Line3.setVisibility(View.VISIBLE);
        }
        holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, NewsDetailActivity.class);
                // The article id travels under the extra key article_id.
                intent.putExtra("article_id",bean.getArticle_id());
               activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class SYViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.indicator_icon)
        ImageView indicatorIcon;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.img_icon)
        NiceImageView imgIcon;
        @BindView(R.id.tv_msg)
        TextView tvMsg;
        @BindView(R.id.line_1)
        View Line1;
        @BindView(R.id.line_2)
        View Line2;
        @BindView(R.id.line_3)
        View Line3;
        private final View view;
        public SYViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
            // Rounds the thumbnail corners once per holder. The rounding stays in place as the
            // holder is reused.
            imgIcon.setCornerRadius(9);
        }
    }
}
