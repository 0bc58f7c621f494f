/*
 * Shows a full-screen, swipeable gallery of game screenshots passed in through the intent,
 * starting at a chosen page. A ViewPager adapter builds one ImageView per screenshot on demand,
 * loads its url with Glide, and closes the activity when the image is tapped. A page-change
 * listener keeps a 1-based position counter in sync.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.GameDetBean;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.GlideUtils;

import java.util.List;

/**
 * 游戏截图浏览: 点击关闭
 */
public class ScreenshotsActivity extends BaseActivity {

    /**
     * Set from the list_bean extra in onCreate and read by both the adapter and the page listener.
     */
    private List<GameDetBean.ScreenshotBean> listBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_screenshots);
        BarUtils.setTranslucentStatus2(this);
        listBean = (List<GameDetBean.ScreenshotBean>) getIntent().getSerializableExtra("list_bean");
        int selectPos = getIntent().getIntExtra("select_pos", 0);
        ViewPager viewPager = findViewById(R.id.view_pager);
        final TextView tvNum = findViewById(R.id.tv_num);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return listBean.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so an identity
                // comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                final GameDetBean.ScreenshotBean bean = listBean.get(position);
                ImageView img = new ImageView(ScreenshotsActivity.this);
                img.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(ScreenshotsActivity.this).load(bean.getUrl())
                        .apply(GlideUtils.getInstance().getApply()).into(img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the view added in instantiateItem, so pages the pager drops are detached
                // from the container.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position is 0-based, so the label adds one: selecting the third of five pages
                // shows 3/5.
                tvNum.setText((position + 1) + "/" + listBean.size());
            }
        });
        // Clamps an out-of-range start: with 3 screenshots and select_pos 5, the pager opens on
        // page 0 and the label reads 1/3.
        if (selectPos < 0 || selectPos >= listBean.size()) {
            selectPos = 0;
        }
        // Set directly because setCurrentItem on page 0 selects nothing new and so does not fire
        // onPageSelected.
        tvNum.setText((selectPos + 1) + "/" + listBean.size());
        viewPager.setCurrentItem(selectPos, false);
    }
}
