package com.pribebex.intermodal.easybarrage;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationHelper {
    /**
     * 创建平移动画
     * @param context 上下文
     * @param fromX 开始移动的X坐标
     * @param toX   结束移动的X坐标
     * @param speed 移动速度
     * @return  移动动画
     */
    public static Animation createTranslateAnim(Context context, int fromX, int toX, int speed) {

        TranslateAnimation tlAnim = new TranslateAnimation(fromX, toX, 0, 0);
        //关键是这一行，根据toX,fromX的路程占总屏幕宽度的比例乘以speed
        long tlTime = (long) ((1.0f*Math.abs(toX-fromX) / BarrageTools.getScreenWidth(context) ) *speed);
        // Example: fromX 1080, toX -1080, screen 1080 px and speed 2500 give 2160 / 1080 × 2500 =
        // 5000 ms.
        tlAnim.setDuration(tlTime);
        tlAnim.setInterpolator(new DecelerateAccelerateInterpolator());
        // Keeps the view at its end position until it is removed.
        tlAnim.setFillAfter(true);
        return tlAnim;
    }
}
