/*
 * A custom tab bar whose children come from view_gamedet_tab, inflated straight into this
 * LinearLayout. A tab shows as selected when its indicator image is visible and its label is bold
 * at 22 pt with a 20 pt bottom margin; unselected labels are plain, 19 pt, with a 25 pt margin.
 * Clicks and setPos both run clearStatus first to reset the desc, huodong, open and gift tabs,
 * then one check method styles the chosen tab and reports its index, 0 to 3, to the TabSwitch
 * listener. The constructor starts with desc selected without notifying anyone, and the four
 * set...Num methods fill in the count labels.
 */
package com.pribebex.intermodal.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.interfaces.TabSwitch;

public class GameDetTabView extends LinearLayout {
    /**
     * 点评
     */
    @BindView(R.id.tv_dianping)
    TextView tvDianping;/**
     * 点评数
     */
    @BindView(R.id.tv_dianping_num)
    TextView tvDianpingNum;
    /**
     * Bound and clickable, but onViewClicked has no case for its id, so a tap here only clears the
     * four styled tabs and tells the listener nothing.
     */
    @BindView(R.id.btn_dianping)
    RelativeLayout btnDianping;
    /**
     * Never shown or hidden by this class; its visibility comes from the layout alone.
     */
    @BindView(R.id.img_dianping)
    ImageView imgDianping;
    /**
     * 简介
     */
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_desc_num)
    TextView tvDescNum;
    @BindView(R.id.btn_desc)
    RelativeLayout btnDesc;
    @BindView(R.id.img_desc)
    ImageView imgDesc;
    @BindView(R.id.tv_huodong)
    TextView tvHuodong;
    @BindView(R.id.tv_huodong_num)
    TextView tvHuodongNum;
    @BindView(R.id.btn_huodong)
    RelativeLayout btnHuodong;
    @BindView(R.id.img_huodong)
    ImageView imgHuodong;
    /**
     * 开服
     */
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_open_num)
    TextView tvOpenNum;
    @BindView(R.id.btn_open)
    RelativeLayout btnOpen;
    @BindView(R.id.img_open)
    ImageView imgOpen;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;
    @BindView(R.id.btn_gift)
    RelativeLayout btnGift;
    @BindView(R.id.img_gift)
    ImageView imgGift;
    @BindView(R.id.tv_jiaoyi)
    TextView tvJiaoyi;
    @BindView(R.id.tv_jiaoyi_num)
    TextView tvJiaoyiNum;
    /**
     * Like btnDianping, a tap reaches onViewClicked, clears the four styled tabs and matches no
     * case.
     */
    @BindView(R.id.btn_jiaoyi)
    RelativeLayout btnJiaoyi;
    @BindView(R.id.img_jiaoyi)
    ImageView imgJiaoyi;


    private Context context;
    private View view;

    public GameDetTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // With a non-null root, inflate attaches the layout's children to this view and returns
        // this view itself, so view and this are the same object.
        view = LayoutInflater.from(context).inflate(R.layout.view_gamedet_tab, this);
        ButterKnife.bind(this, view);
        // Applies the same style as checkDesc, written out here because tabSwitch is still null
        // during construction and checkDesc would call it.
        imgDesc.setVisibility(VISIBLE);
        tvDesc.getPaint().setFakeBoldText(true);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(22));
        RelativeLayout.LayoutParams descLayoutParams = (RelativeLayout.LayoutParams) tvDesc.getLayoutParams();
        descLayoutParams.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(20));
        tvDesc.setLayoutParams(descLayoutParams);

        // The other three tabs get the unselected style that clearStatus also applies.
        imgHuodong.setVisibility(GONE);
        tvHuodong.getPaint().setFakeBoldText(false);
        tvHuodong.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(19));
        RelativeLayout.LayoutParams huodongLayoutParams = (RelativeLayout.LayoutParams) tvHuodong.getLayoutParams();
        huodongLayoutParams.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));
        tvHuodong.setLayoutParams(huodongLayoutParams);

        imgOpen.setVisibility(GONE);
        tvOpen.getPaint().setFakeBoldText(false);
        tvOpen.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(19));
        RelativeLayout.LayoutParams openLayoutParams = (RelativeLayout.LayoutParams) tvOpen.getLayoutParams();
        openLayoutParams.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));
        tvOpen.setLayoutParams(openLayoutParams);

        imgGift.setVisibility(GONE);
        tvGift.getPaint().setFakeBoldText(false);
        tvGift.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(19));
        RelativeLayout.LayoutParams giftLayoutParams = (RelativeLayout.LayoutParams) tvGift.getLayoutParams();
        giftLayoutParams.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));
        tvGift.setLayoutParams(giftLayoutParams);
    }

    /**
     * Must be set through setListener before any tab click or setPos call, since every check
     * method calls it without a null check.
     */
    private TabSwitch tabSwitch;

    public void setListener(TabSwitch tabSwitch) {
        this.tabSwitch = tabSwitch;
    }

    @OnClick({R.id.btn_desc, R.id.btn_gift, R.id.btn_huodong, R.id.btn_open, R.id.btn_dianping, R.id.btn_jiaoyi})
    public void onViewClicked(View view) {
        // Clearing first means exactly one of the four styled tabs ends up selected after a
        // matched click.
        clearStatus();
        switch (view.getId()) {
            case R.id.btn_desc:
                checkDesc();
                break;
            case R.id.btn_gift:
                checkLiBao();
                break;
            case R.id.btn_huodong:
                checkHuoDong();
                break;
            case R.id.btn_open:
                checkKaiFU();
                break;
        }
    }

    /**
     * Selects by index: 0 desc, 1 huodong, 2 open, 3 gift, matching the index each check method
     * passes to TabSelected, so setPos(2) reports 2. Any other value clears all four tabs and
     * reports nothing.
     */
    public void setPos(int position) {
        clearStatus();

        switch (position) {
            case 0:
                checkDesc();
                break;
            case 1:
                checkHuoDong();
                break;
            case 2:
                checkKaiFU();
                break;
            case 3:
                checkLiBao();
                break;
        }
    }

    /**
     * Resets the four styled tabs to the unselected look; the dianping and jiaoyi views are left
     * as they are.
     */
    private void clearStatus() {
        imgDesc.setVisibility(GONE);
        tvDesc.getPaint().setFakeBoldText(false);
        // pt2Px already converts to pixels, so the size is given in COMPLEX_UNIT_PX rather than
        // letting setTextSize scale it again.
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(19));
        // The params object is changed in place and then set back, because setLayoutParams is what
        // makes the view lay out again with the new margin.
        RelativeLayout.LayoutParams descLayoutParams = (RelativeLayout.LayoutParams) tvDesc.getLayoutParams();
        descLayoutParams.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));
        tvDesc.setLayoutParams(descLayoutParams);

        imgHuodong.setVisibility(GONE);
        tvHuodong.getPaint().setFakeBoldText(false);
        tvHuodong.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(19));
        RelativeLayout.LayoutParams huodongLayoutParams = (RelativeLayout.LayoutParams) tvHuodong.getLayoutParams();
        huodongLayoutParams.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));
        tvHuodong.setLayoutParams(huodongLayoutParams);

        imgOpen.setVisibility(GONE);
        tvOpen.getPaint().setFakeBoldText(false);
        tvOpen.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(19));
        RelativeLayout.LayoutParams openLayoutParams = (RelativeLayout.LayoutParams) tvOpen.getLayoutParams();
        openLayoutParams.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));
        tvOpen.setLayoutParams(openLayoutParams);

        imgGift.setVisibility(GONE);
        tvGift.getPaint().setFakeBoldText(false);
        tvGift.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(19));
        RelativeLayout.LayoutParams giftLayoutParams = (RelativeLayout.LayoutParams) tvGift.getLayoutParams();
        giftLayoutParams.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));
        tvGift.setLayoutParams(giftLayoutParams);
    }

    private void checkDesc() {
        // The listener hears about the change before the tab is restyled.
        tabSwitch.TabSelected(0);
        imgDesc.setVisibility(VISIBLE);
        tvDesc.getPaint().setFakeBoldText(true);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(22));
        RelativeLayout.LayoutParams descLayoutParams = (RelativeLayout.LayoutParams) tvDesc.getLayoutParams();
        descLayoutParams.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(20));
        tvDesc.setLayoutParams(descLayoutParams);
    }

    private void checkHuoDong() {
        tabSwitch.TabSelected(1);
        imgHuodong.setVisibility(VISIBLE);
        tvHuodong.getPaint().setFakeBoldText(true);
        tvHuodong.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(22));
        RelativeLayout.LayoutParams huodongLayoutParams = (RelativeLayout.LayoutParams) tvHuodong.getLayoutParams();
        huodongLayoutParams.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(20));
        tvHuodong.setLayoutParams(huodongLayoutParams);
    }

    private void checkKaiFU() {
        tabSwitch.TabSelected(2);
        imgOpen.setVisibility(VISIBLE);
        tvOpen.getPaint().setFakeBoldText(true);
        tvOpen.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(22));
        RelativeLayout.LayoutParams openLayoutParams = (RelativeLayout.LayoutParams) tvOpen.getLayoutParams();
        openLayoutParams.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(20));
        tvOpen.setLayoutParams(openLayoutParams);
    }

    private void checkLiBao() {
        tabSwitch.TabSelected(3);
        imgGift.setVisibility(VISIBLE);
        tvGift.getPaint().setFakeBoldText(true);
        tvGift.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(22));
        RelativeLayout.LayoutParams giftLayoutParams = (RelativeLayout.LayoutParams) tvGift.getLayoutParams();
        giftLayoutParams.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(20));
        tvGift.setLayoutParams(giftLayoutParams);
    }

    /**
     * The string is shown as given, with no formatting or check; the three setters below work the
     * same way.
     */
    public void setDescNum(String num) {
        tvDescNum.setText(num);
    }

    public void setHuoDongNum(String num) {
        tvHuodongNum.setText(num);
    }

    public void setOpenNum(String num) {
        tvOpenNum.setText(num);
    }

    public void setGiftNum(String num) {
        tvGiftNum.setText(num);
    }
}
