/*
 * Turns the parent tab screen into a four-tab information centre: it swaps the tab titles,
 * supplies the pager adapter and retitles the header.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.pager.InformationPagerAdapter;

/**
 * 资讯中心: 活动 / 公告 / 资讯 / 攻略, in the same tab host as MyGiftActivity
 */
public class InformationActivity extends MyGiftActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the titles are in place for any code the parent runs
        // during creation.
        titleArr = new String[]{"活动", "公告", "资讯", "攻略"};
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_title)).setText("资讯中心");
    }

    /**
     * The parent calls this hook; the adapter pages fragments through the support fragment
     * manager.
     */
    @Override
    protected PagerAdapter createAdapter() {
        return new InformationPagerAdapter(getSupportFragmentManager());
    }
}
