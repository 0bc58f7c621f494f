/*
 * Shows the guide images whose sources arrive in the launching Intent under "list_guide", one
 * full-screen ImageView per ViewPager page, loaded through Glide. The skip button and the enter
 * button share one listener that calls goMain. goMain writes false to the show-guide flag, starts
 * MainActivity and finishes this screen, so every way out marks the guide as seen. The enter
 * button appears only on the last page. A missing or empty list leaves the screen before any
 * layout is inflated.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;

import java.util.ArrayList;

/**
 * 引导页: 翻完或跳过后进入主界面，之后不再显示
 */
public class WelcomeGuideActivity extends BaseActivity {

    private ArrayList<String> listGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unchecked cast: the extra must be an ArrayList of String image sources, and Glide loads
        // each entry below.
        listGuide = (ArrayList<String>) getIntent().getSerializableExtra("list_guide");
        // An empty guide still passes through goMain, so the flag is written even though nothing
        // was shown.
        if (listGuide == null || listGuide.isEmpty()) {
            goMain();
            return;
        }
        setContentView(R.layout.act_welcome_guide);
        BarUtils.setTranslucentStatus2(this);
        ViewPager viewPager = findViewById(R.id.view_pager);
        final View btnEnter = findViewById(R.id.btn_enter);
        View.OnClickListener goMainClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMain();
            }
        };
        findViewById(R.id.btn_jump).setOnClickListener(goMainClick);
        btnEnter.setOnClickListener(goMainClick);
        // onPageSelected does not fire for the first page, so the starting state is set here. With
        // 1 image the button is visible at once; with 3 it stays hidden until page index 2.
        btnEnter.setVisibility(listGuide.size() == 1 ? View.VISIBLE : View.GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return listGuide.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is the ImageView that instantiateItem returns, so
                // identity comparison is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // A fresh ImageView is built whenever ViewPager asks for a page. destroyItem
                // removes pages that move out of range, so only nearby images stay attached.
                ImageView img = new ImageView(WelcomeGuideActivity.this);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(WelcomeGuideActivity.this).load(listGuide.get(position))
                        .apply(GlideUtils.getInstance().getApply()).into(img);
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Runs on every page change. For example, with 3 images the button shows at
                // position 2 and hides again if the user swipes back to 1.
                btnEnter.setVisibility(position == listGuide.size() - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void goMain() {
        // The flag is written before MainActivity starts. finish removes this screen, so Back from
        // the main screen does not return to the guide.
        SharedPreferencesUtils.setShowGuild(this, false);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
