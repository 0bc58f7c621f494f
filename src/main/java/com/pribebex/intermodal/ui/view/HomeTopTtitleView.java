/*
 * Renders a home title bar with two mutually exclusive type buttons and a search area, and keeps
 * the selected type in sync through BusUtils tags. A click or setActivity calls setBtnStyle, which
 * records the type in Constant.CHANGE_GAME_TYPE and, only when it differs from btnStyle, posts a
 * batch of tags. This view's own TOP_SY and TOP_H5 handlers then swap the button images and update
 * btnStyle. setActivity must run first, because it registers the bus subscription and supplies the
 * activity used to open search.
 */
package com.pribebex.intermodal.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.BusUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.ui.activity.SearchActivity;

public class HomeTopTtitleView extends LinearLayout {
    /**
     * Current type, 1 or 2, as last applied by topSY or topH5. It starts at 1, so an initial
     * setBtnStyle(1) posts nothing and leaves the layout's default images in place.
     */
    private int btnStyle=1;
    private Activity activity;
    private final View view;
    @BindView(R.id.btn_title_shouyou)
    ImageView btnTitleShouyou;
    @BindView(R.id.btn_title_h5)
    ImageView btnTitleH5;
    @BindView(R.id.btn_sreach)
    RelativeLayout btnSreach;

    public HomeTopTtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = LayoutInflater.from(context).inflate(R.layout.view_home_title, this);
        // Binds the annotated fields and the click handler to the inflated children, so it has to
        // follow the inflate call.
        ButterKnife.bind(this, view);

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
        BusUtils.register(this);
        // An initial selection is applied only when GAMET_TYPE is 3: CHOOSE_GAME_TYPE 2 picks type
        // 2, and any other value picks type 1.
        if(Constant.GAMET_TYPE==3){
            if (Constant.CHOOSE_GAME_TYPE==2){
                setBtnStyle(2);
            }else {
                setBtnStyle(1);
            }
        }
    }

    @OnClick({R.id.btn_title_shouyou, R.id.btn_title_h5, R.id.btn_sreach})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_title_shouyou:
                setBtnStyle(1);
                break;
            case R.id.btn_title_h5:
                setBtnStyle(2);

                break;
            case R.id.btn_sreach:
                // Uses the activity passed to setActivity; before that call the field is still
                // null.
                activity.startActivity(new Intent(activity, SearchActivity.class));
                break;
        }
    }
    //1:手游2:H5
    private void setBtnStyle(int type) {
        switch (type){
            case 1:
                Constant.CHANGE_GAME_TYPE=1;
                // Example: with btnStyle 2, tapping the first button sets CHANGE_GAME_TYPE to 1
                // and posts the eleven _SY tags. TOP_SY then sets btnStyle to 1, so a repeat tap
                // only rewrites CHANGE_GAME_TYPE.
                if (btnStyle!=1){
                    BusUtils.post("TOP_SY");
                    BusUtils.post("TOP_TJ_SY");
                    BusUtils.post("TOP_ZK_SY");
                    BusUtils.post("TOP_KF_JR_SY");
                    BusUtils.post("TOP_KF_JJ_SY");
                    BusUtils.post("TOP_KF_YK_SY");
                    BusUtils.post("TOP_PH_SY");
                    BusUtils.post("TOP_PH_GROUP_SY");
                    BusUtils.post("TOP_TOP_SY");
                    BusUtils.post("TOP_GIFT_SY");
                    BusUtils.post("TOP_FL_SY");
                }
                break;
            case 2:
                Constant.CHANGE_GAME_TYPE=2;
                if (btnStyle!=2){
                    BusUtils.post("TOP_H5");
                    BusUtils.post("TOP_TJ_H5");
                    BusUtils.post("TOP_ZK_H5");
                    BusUtils.post("TOP_KF_JR_H5");
                    BusUtils.post("TOP_KF_JJ_H5");
                    BusUtils.post("TOP_KF_YK_H5");
                    BusUtils.post("TOP_PH_H5");
                    BusUtils.post("TOP_PH_GROUP_H5");
                    BusUtils.post("TOP_TOP_H5");
                    BusUtils.post("TOP_GIFT_H5");
                    BusUtils.post("TOP_FL_H5");
                }

                break;

        }
    }
    @BusUtils.Bus(tag = "TOP_SY", threadMode = BusUtils.ThreadMode.MAIN)
    public void topSY(){
         btnStyle=1;
        btnTitleShouyou.setBackground(getResources().getDrawable(R.mipmap.ico_title_shouyou_s));
        btnTitleH5.setBackground(getResources().getDrawable(R.mipmap.ico_title_h5_n));
    }
    @BusUtils.Bus(tag = "TOP_H5", threadMode = BusUtils.ThreadMode.MAIN)
    public void topH5(){
        btnStyle=2;
        btnTitleShouyou.setBackground(getResources().getDrawable(R.mipmap.ico_title_shouyou_n));
        btnTitleH5.setBackground(getResources().getDrawable(R.mipmap.ico_title_h5_s));
    }

}
