/*
 * Text view that draws a rectangle outline one dp wide around its normal text. It keeps two dp of
 * padding on every side so the outline does not touch the text.
 */
package com.pribebex.intermodal.easybarrage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

/**
 * 带边框的弹幕文字
 */
public class BorderTextView extends TextView {
    private Paint borderPaint;

    public BorderTextView(Context context, int borderColor) {
        super(context);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(BarrageTools.dp2px(context, 1));
        borderPaint.setColor(borderColor);
        int padding = BarrageTools.dp2px(context, 2);
        setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text is drawn first, so the border paints on top of it.
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half the width keeps the whole line
        // inside the view; at density 3 the width is 3px and the inset is 1.5px.
        float half = borderPaint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, borderPaint);
    }
}
