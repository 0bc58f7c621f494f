/*
 * Feeds a banner carousel with slide beans, showing each slide as one rounded image view built in
 * code and filled by Glide. A tap on a slide with type 0 opens its url in a web view, provided the
 * url is not empty. A tap on any other type opens the game detail page with the slide's game id.
 */
package com.pribebex.intermodal.adapter.pager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.bumptech.glide.Glide;
import com.pribebex.intermodal.bean.HomeDataBean;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.webview.WebViewUtil;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.view.NiceImageView;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<HomeDataBean.AdvBean.SlideBean, ImageAdapter.BannerViewHolder> {
    private final Activity activity;

    public ImageAdapter(List<HomeDataBean.AdvBean.SlideBean> mDatas, Activity activity) {
        super(mDatas);
        this.activity = activity;
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each page is a bare image view created in code, with no inflated layout.
        NiceImageView imageView = new NiceImageView(parent.getContext());
        //注意，设置为match_parent
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The 6 pt radius is converted to pixels by the screen-adaptation utility, so the rounding
        // scales with the screen.
        imageView.setCornerRadius(AdaptScreenUtils.pt2Px(6));
        return new BannerViewHolder(imageView);
    }


    @Override
    public void onBindView(BannerViewHolder holder, final HomeDataBean.AdvBean.SlideBean data, int position, int size) {

        // The image comes from the slide's data field; its url field is used only by the click
        // handler.
        Glide.with(MCUtils.con)
                .load(data.getData())
                .apply(GlideUtils.getInstance().getApply())
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 0 is treated as a web link. Every other value, for example 1, goes to
                // the game detail branch.
                if (data.getType() == 0) { //跳转到Web
                    // A slide of type 0 with a null or empty url does nothing when tapped.
                    if (!TextUtils.isEmpty(data.getUrl())) {
                        WebViewUtil.openWebView(activity, data.getTitle(), data.getUrl());
                    }
                } else {  //跳转到游戏
                    Intent intent = new Intent(activity, GameDetActivity.class);
                    // The id is sent as a string, made by concatenating it with an empty string.
                    intent.putExtra("game_id", data.getGame_id() + "");
                    activity.startActivity(intent);
                }
            }
        });
    }

    /**
     * The constructor takes the image view itself as the item view, and keeps it typed as
     * ImageView for onBindView.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
