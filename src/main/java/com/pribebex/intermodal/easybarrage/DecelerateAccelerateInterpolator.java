/*
 * Maps 0..1 through tan over −π/4..π/4, so 0→0, 0.5→0.5 and 1→1; the curve is steep at both ends
 * and flat mid-way, so motion slows in the middle.
 */
package com.pribebex.intermodal.easybarrage;

import android.view.animation.Interpolator;

/**
 * 正切插值器，先减速后加速
 */
public class DecelerateAccelerateInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        float result;

        //值域匹配变换(-1~1区间匹配)
        float x = input * 2 - 1;

        //压缩x值域，取tan值从-0.785到0.785的部分图形
        x = x / 4;

        //计算tan(x)
        result = (float) Math.tan(x * Math.PI);

        //值域匹配变换(0~1)
        result = result / 2 + 0.5f;

        return result;
    }
}
