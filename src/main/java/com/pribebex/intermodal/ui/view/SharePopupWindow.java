/*
 * Builds a full-width bottom share sheet with four share buttons routed to the caller's listener
 * and a close button that dismisses it. The constructor dims the host activity to half alpha at
 * once, before the window is shown, and the dismiss listener restores full alpha. Dimming
 * therefore lasts from construction until dismissal.
 */
package com.pribebex.intermodal.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pribebex.intermodal.R;

public class SharePopupWindow extends PopupWindow {

    private static final String TAG = "SharePopupWindow" ;
    private Activity activity;

    /**
     * Public so the caller can compare the clicked view with these fields inside its own listener,
     * since all four share the same itemsOnClick.
     */
    public LinearLayout btnQQShare, btnKongjianShare, btnWechatShare, btnPengyouquanShare;
    private View mView;
    private TextView btnClose;

    public SharePopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        Log.i(TAG, "FinishProjectPopupWindow 方法已被调用");
        activity = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with a null parent; the window size comes from the setWidth and setHeight calls
        // below.
        mView = inflater.inflate(R.layout.popupwindow_share, null);

        btnQQShare = mView
                .findViewById(R.id.btn_qq);
        btnKongjianShare = mView
                .findViewById(R.id.btn_kongjian);
        btnWechatShare = mView
                .findViewById(R.id.btn_weixin);
        btnPengyouquanShare = mView
                .findViewById(R.id.btn_pengyouquan);
        btnClose = mView.findViewById(R.id.btn_close);

        //添加按键事件监听
        btnQQShare.setOnClickListener(itemsOnClick);
        btnKongjianShare.setOnClickListener(itemsOnClick);
        btnWechatShare.setOnClickListener(itemsOnClick);
        btnPengyouquanShare.setOnClickListener(itemsOnClick);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        //设置弹出窗体的View
        this.setContentView(mView);
        //设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可点击
        this.setFocusable(true);
        //设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // Undoes the dimming applied at the end of the constructor whenever the window closes,
        // whether through the close button or any other dismissal.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setPopWindowBackgroundAlpha(activity, 1f);
            }
        });
        setPopWindowBackgroundAlpha(activity, 0.5f);
    }
    /**
     * 设置添加屏幕的背景透明度
     *
     */
    public void setPopWindowBackgroundAlpha(final Activity activity, final float bgAlpha) {
        // Runs the window update on the UI thread, so this method can be called from any thread;
        // the activity passed in is the one whose window changes.
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = bgAlpha; //0.0-1.0

                 // Only an alpha of exactly 1 clears FLAG_DIM_BEHIND; any other value, such as the
                 // 0.5 used by the constructor, sets it.
                 if(bgAlpha == 1){
                      activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                 }else{
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }

                // Writes the edited parameters back, because changing lp alone does not update the
                // window.
                activity.getWindow().setAttributes(lp);
            }
        });
    }
}
