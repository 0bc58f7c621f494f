// Small replacement of the line indicator of the MagicIndicator library: a bar under the selected title that follows the pager's scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /** The line spans the whole title. */
    public static final int MODE_MATCH_EDGE = 0;
    /** The line has the fixed lineWidth, centred under the title. */
    public static final int MODE_EXACTLY = 2;

    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF lineRect = new RectF();
    private final List<Rect> positions = new ArrayList<>();
    private List<Integer> colors;
    /**
     * Mode 1, MODE_WRAP_CONTENT in the library, has no constant here and falls to the whole-title
     * branch; the library fits the line to the text.
     */
    private int mode = MODE_MATCH_EDGE;
    private float lineWidth;
    private float lineHeight;
    private int selected;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * context.getResources().getDisplayMetrics().density;
        lineWidth = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (positions.isEmpty()) {
            return;
        }
        // Drawn as a plain rectangle: the library's indicator also offers a corner radius and x/y
        // offsets, which this stub lacks.
        canvas.drawRect(lineRect, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positions.isEmpty()) {
            return;
        }
        int last = positions.size() - 1;
        int current = Math.min(Math.max(position, 0), last);
        int next = Math.min(current + 1, last);
        Rect a = positions.get(current);
        Rect b = positions.get(next);
        float leftA, rightA, leftB, rightB;
        if (mode == MODE_EXACTLY) {
            leftA = a.exactCenterX() - lineWidth / 2;
            rightA = a.exactCenterX() + lineWidth / 2;
            leftB = b.exactCenterX() - lineWidth / 2;
            rightB = b.exactCenterX() + lineWidth / 2;
        } else {
            leftA = a.left;
            rightA = a.right;
            leftB = b.left;
            rightB = b.right;
        }
        lineRect.left = leftA + (leftB - leftA) * positionOffset;
        lineRect.right = rightA + (rightB - rightA) * positionOffset;
        lineRect.bottom = getHeight();
        lineRect.top = getHeight() - lineHeight;
        if (colors != null && !colors.isEmpty()) {
            int from = colors.get(current % colors.size());
            int to = colors.get(next % colors.size());
            paint.setColor((Integer) EVALUATOR.evaluate(positionOffset, from, to));
        }
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        selected = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<Rect> data) {
        positions.clear();
        positions.addAll(data);
        onPageScrolled(selected, 0, 0);
    }
}
