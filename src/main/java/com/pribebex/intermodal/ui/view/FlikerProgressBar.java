/*
 * Draws a pill-shaped progress bar with centred text whose colour changes where the fill ends.
 * setText and setProgress store a value and request a redraw. onDraw paints the light pill, then
 * draws the text twice under complementary clips: in the fill colour to the right of the progress
 * edge, and in white over a filled pill to the left of it. The text therefore reads in both
 * regions however far the fill reaches.
 */
package com.pribebex.intermodal.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.AdaptScreenUtils;

/**
 * 下载进度按钮: 按进度填充，中间显示文字(填充部分白字，其余蓝字)
 */
public class FlikerProgressBar extends View {
    private static final int MAX_PROGRESS = 100;
    private final int progressColor = Color.parseColor("#2089FE");
    private final int backgroundColor = Color.parseColor("#E8F2FF");

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rectF = new RectF();

    private String text = "";
    private float progress;

    public FlikerProgressBar(Context context) {
        this(context, null);
    }

    public FlikerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text size is given in pt and converted to pixels through AdaptScreenUtils, so it
        // scales with the screen adaptation.
        textPaint.setTextSize(AdaptScreenUtils.pt2Px(48));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setText(String text) {
        // A null becomes an empty string so drawText always gets a string; the same text is set as
        // the accessibility description.
        this.text = text == null ? "" : text;
        setContentDescription(this.text);
        invalidate();
    }

    public String getText() {
        return text;
    }

    public void setProgress(int progress) {
        setProgress((float) progress);
    }

    public void setProgress(float progress) {
        // Clamps the value to 0..100, so 150 becomes 100 and -5 becomes 0; onDraw relies on this
        // to keep the fill inside the width.
        this.progress = Math.max(0, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float radius = height / 2f;
        // The fill edge in pixels: a 300 px wide bar at progress 40 fills up to x = 120.
        float progressRight = width * progress / MAX_PROGRESS;
        rectF.set(0, 0, width, height);

        bgPaint.setColor(backgroundColor);
        canvas.drawRoundRect(rectF, radius, radius, bgPaint);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // This baseline centres the glyph box vertically. Ascent is negative, so with ascent -40
        // and descent 10 on a 100 px bar it is 50 - (-30)/2 = 65.
        float baseline = height / 2f - (fm.ascent + fm.descent) / 2f;

        //未填充部分的文字
        canvas.save();
        // The clip keeps the blue text to the unfilled part, so no blue text shows under the white
        // copy drawn later.
        canvas.clipRect(progressRight, 0, width, height);
        textPaint.setColor(progressColor);
        canvas.drawText(text, width / 2f, baseline, textPaint);
        canvas.restore();

        //已填充部分及其文字
        canvas.save();
        // The whole pill is drawn in the fill colour but clipped at the edge, so the left end
        // stays rounded while the right side of the fill is a straight cut.
        canvas.clipRect(0, 0, progressRight, height);
        bgPaint.setColor(progressColor);
        canvas.drawRoundRect(rectF, radius, radius, bgPaint);
        textPaint.setColor(Color.WHITE);
        canvas.drawText(text, width / 2f, baseline, textPaint);
        canvas.restore();
    }
}
