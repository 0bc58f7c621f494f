/*
 * Clips an ImageView's drawing to a rounded rectangle. setCornerRadius converts dp to pixels and
 * requests a redraw. onDraw rebuilds the rounded path at the current size each time and lets
 * ImageView draw inside it, or draws normally while no radius has been set.
 */
package com.pribebex.intermodal.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class NiceImageView extends ImageView {
    //圆角半径(px)
    private float cornerRadius;
    private final Path path = new Path();
    private final RectF rectF = new RectF();

    public NiceImageView(Context context) {
        super(context);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param cornerRadiusDp 圆角半径(dp)，大于宽高的一半时为圆形
     */
    public void setCornerRadius(int cornerRadiusDp) {
        // The radius is kept in pixels: at density 2, 8 dp becomes 16 px.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp, getResources().getDisplayMetrics());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            // The radius is capped at half the shorter side: on an 80×120 view a 60 px radius
            // becomes 40, so the short ends are fully round.
            float radius = Math.min(cornerRadius, Math.min(getWidth(), getHeight()) / 2f);
            rectF.set(0, 0, getWidth(), getHeight());
            path.reset();
            path.addRoundRect(rectF, radius, radius, Path.Direction.CW);
            canvas.save();
            // save and restore confine the clip to this view's drawing, so nothing drawn on the
            // canvas afterwards is clipped.
            canvas.clipPath(path);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
