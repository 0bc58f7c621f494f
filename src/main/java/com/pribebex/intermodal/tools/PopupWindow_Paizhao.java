/*
 * Builds a full-width bottom popup from the popu_paizhao layout, with two action views and a
 * cancel view. The caller's listener handles both action views. Tapping cancel, or lifting a
 * finger above the mch_pop_layout panel, closes the popup through dismiss. The popup is focusable,
 * uses the AnimBottom animation and has a transparent background.
 */
package com.pribebex.intermodal.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pribebex.intermodal.R;

public class PopupWindow_Paizhao extends PopupWindow {

    private View mMenuView;
    private final Activity act;

    public PopupWindow_Paizhao(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        act = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popu_paizhao, null);
        View paizhao = mMenuView.findViewById(R.id.mch_paizhao);
        View xiangce = mMenuView.findViewById(R.id.mch_xiangce);
        View cancel = mMenuView.findViewById(R.id.mch_cancel);
        //取消按钮
        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                //销毁弹出框
                dismiss();
            }
        });
        //设置按钮监听
        xiangce.setOnClickListener(itemsOnClick);
        // Both action views share one listener, so it has to tell them apart by view id.
        paizhao.setOnClickListener(itemsOnClick);
        //设置PopupWindow的View
        this.setContentView(mMenuView);
        //设置PopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置PopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(dw);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // getTop is the panel's offset inside mMenuView, so a smaller y means the finger
                // lifted above the visible panel. For example, with a top of 300, releasing at y
                // 120 dismisses the popup and releasing at y 350 does not.
                int height = mMenuView.findViewById(R.id.mch_pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, including down
                // and move events that never dismiss.
                return true;
            }
        });

    }

    /**
     * Only forwards to PopupWindow.dismiss, which ends both the cancel path and the
     * touch-above-panel path.
     */
    @Override
    public void dismiss() {
        super.dismiss();
    }

}
