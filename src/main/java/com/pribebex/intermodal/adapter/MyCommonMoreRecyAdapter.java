/*
 * Runs the "more services" grid of the My page. It keeps the parent's grid binding and red-dot
 * support but replaces the click handling. Every item needs a logged-in user; after that the label
 * picks the screen: my games, my gifts or game bills start activities, and feedback requests an
 * auth-coded page. Labels with no matching case do nothing.
 */
package com.pribebex.intermodal.adapter;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.pribebex.intermodal.bean.MyGridBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.MyGameActivity;
import com.pribebex.intermodal.ui.activity.MyGameOrderActivity;
import com.pribebex.intermodal.ui.activity.MyGiftActivity;

import java.util.ArrayList;

/**
 * 我的 更多服务，格子与玩家服务相同（不显示红点），点击按名称处理
 */
public class MyCommonMoreRecyAdapter extends MyCommonWanjiaRecyAdapter {

    public MyCommonMoreRecyAdapter(ArrayList<MyGridBean> listData, FragmentActivity activity) {
        super(listData, activity);
    }

    @Override
    protected void onItemClick(String name) {
        // Unlike the parent class, no label skips this check, so a logged-out tap on any item only
        // opens login.
        if (SQLiteDbHelper.getUser() == null) {
            CHLLoginManager.getInstance().launcherLogin(activity);
            return;
        }
        switch (name) {
            case "我的游戏":
                activity.startActivity(new Intent(activity, MyGameActivity.class));
                break;
            case "我的礼包":
                activity.startActivity(new Intent(activity, MyGiftActivity.class));
                break;
            case "游戏账单":
                activity.startActivity(new Intent(activity, MyGameOrderActivity.class));
                break;
            case "投诉反馈":
                // Feedback is opened through MCUtils.getAuthCode with the feedback URL rather than
                // through a local activity.
                MCUtils.getAuthCode(activity, HttpCom.FEEDBACK);
                break;
        }
    }
}
