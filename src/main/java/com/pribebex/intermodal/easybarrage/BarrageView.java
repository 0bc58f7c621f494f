/*
 * Slides short text items from right to left across random rows of this layout, adding one item
 * per handler tick. setBarrages copies the list and starts the ticks; each tick calls
 * checkBarrage, which admits the next item only while a row is free. showBarrage then builds a
 * TextView, reserves a row through getRandomTopMargin and starts its slide. A row's margin stays
 * in existMarginValues from the moment it is picked until that view's animation ends, and destroy
 * stops the ticks.
 */
package com.pribebex.intermodal.easybarrage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.tools.MCLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class BarrageView extends RelativeLayout {
    /**
     * Top margins of rows now in use; a value is added when a row is picked and removed when the
     * view on it finishes, so two live items never share a row.
     */
    private Set<Integer> existMarginValues = new HashSet<>();
    //任意两条弹幕间出现的间隔（毫秒）
    private  int INTERVAL = 1000;
    //弹幕移动速度
    private int ANIM_SPEED = 2500;

    /**
     * Holds the last view built; the end listener captures its own final copy because the next
     * showBarrage call overwrites this field.
     */
    private TextView textView;
    private Random random = new Random(System.currentTimeMillis());
    //默认最大弹幕数(防止滥用，导致内存溢出)
    private final int DEFAULT_BARRAGESIZE = 200;
    //默认最大字体尺寸
    private final int DEFAULT_MAXTEXTSIZE = 14;
    //默认最小字体尺寸
    private final int DEFAULT_MINTEXTSIZE  = 14;
    //默认行高
    private final int DEFAULT_LINEHEIGHT = 20;
    //默认描边颜色
    private final int DEFAULT_BORDERCOLOR = Color.BLACK;
    //默认随机生成颜色
    private final boolean DEFAULT_RANDOMCOLOR = false;
    //默认不重复
    private final boolean DEFAULT_ALLOWREPEAT = false;

    /**
     * linesCount stays 0 until getRandomTopMargin first works it out from the laid-out height, and
     * 0 is read as "row count not known yet".
     */
    private int maxBarrageSize ,maxTextSize,minTextSize,lineHeight,borderColor,linesCount;
    private boolean random_color;
    private int size = 0;
    private List<Barrage> barrages = new ArrayList<>();
    /**
     * Each message shows the next item if a row is free, then reschedules after INTERVAL to just
     * under 2 × INTERVAL ms (1000–2000 ms by default). size counts the items not yet shown; once it
     * reaches 0, destroy clears the list.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (size > 0) {
                // When every row is busy, checkBarrage shows nothing and leaves size unchanged, so
                // the same item is tried again on the next tick.
                checkBarrage();
                sendEmptyMessageDelayed(0, (int) (INTERVAL * (Math.random() + 1)));
            }
            else {
                destroy();
            }
        }
    };

    int pos = 0;
    /**
     * An empty list is ignored and leaves current playback running. Otherwise the list is replaced,
     * shown from its first item, and the first tick comes after INTERVAL.
     */
    public void setBarrages(List<Barrage> list) {
        if (list.isEmpty()) {
            return;
        }
        barrages.clear();
        barrages.addAll(list);
        size = barrages.size();
        pos = 0;
        // Drops a pending tick so that replacing the list mid-play keeps a single tick chain
        // instead of two running at double rate.
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }
        mHandler.sendEmptyMessageDelayed(0, INTERVAL);
    }


    public BarrageView(Context context) {
        this(context,null);
    }

    public BarrageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //parse attributes
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.BarrageView, 0, 0);
        try {
            maxBarrageSize = typedArray.getInt(R.styleable.BarrageView_maxBarrageSize,DEFAULT_BARRAGESIZE);
            maxTextSize = typedArray.getInt(R.styleable.BarrageView_maxTextSize,DEFAULT_MAXTEXTSIZE);
            minTextSize = typedArray.getInt(R.styleable.BarrageView_minTextSize,DEFAULT_MINTEXTSIZE);
            lineHeight = typedArray.getDimensionPixelSize(R.styleable.BarrageView_lineHeight,
                    BarrageTools.dp2px(context,DEFAULT_LINEHEIGHT));
            borderColor = typedArray.getColor(R.styleable.BarrageView_borderColor,DEFAULT_BORDERCOLOR);
            random_color= typedArray.getBoolean(R.styleable.BarrageView_random_color,DEFAULT_RANDOMCOLOR);
        }finally {
            typedArray.recycle();
        }
    }

    //可用于显示弹幕的高度
    private int validHeightSpace;
    public void checkBarrage(){
        // Before the row count is known (linesCount 0), any item gets through; after that a new
        // one needs fewer children than rows, and never more than maxBarrageSize (200 by default)
        // children.
        if ((linesCount == 0 || getChildCount() < linesCount)
                && getChildCount() <= maxBarrageSize) {


            int index = pos;
            pos++;
            // pos and size advance before the bounds check, so an index past the list still uses
            // up a tick and leads to destroy.
            size--;
            if (index < barrages.size()) {
                showBarrage(barrages.get(index));
            }
            else {
                destroy();
            }
        }
    }

    /**
     * 展示弹幕 注意需要先设置弹幕列表
     */
    private void showBarrage(Barrage barrage){

        //create text view
        if (barrage.isShowBorder()) {
            textView = new BorderTextView(getContext(), borderColor);
        }
        else {
            textView = new TextView(getContext());
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(42));

        // Content over 20 chars is cut to its first 20 plus "...", so 25 chars show as 23.
        if (barrage.getContent().length() > 20) {
            textView.setText(barrage.getContent().substring(0, 20) + "...");
        }
        else {
            textView.setText(barrage.getContent());
        }


        //randomString text color
        textView.setTextColor(
                !random_color?
                getResources().getColor(barrage.getColor())
                :
                Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256))
        );

        //randomString topMargin
        int fromX = getRight() - getLeft() - getPaddingLeft();
        int marginTop = getRandomTopMargin();
        textView.setTag(marginTop);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_TOP);
        lp.topMargin = marginTop;
        textView.setLayoutParams(lp);

        //randomString animation
        final TextView barrageView = textView;
        // Slides from the right inner edge to one screen width past the left edge; with a 1080 px
        // view on a 1080 px screen the path is 2160 px, so the duration is 2160/1080 × 2500 = 5000
        // ms.
        Animation anim = AnimationHelper.createTranslateAnim(getContext(), fromX, - BarrageTools.getScreenWidth(getContext()),ANIM_SPEED);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                //移除无用控件
                removeView(barrageView);
                //移除标记
                int marginValue = (int)barrageView.getTag();
                existMarginValues.remove(marginValue);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        textView.startAnimation(anim);

        //add the textView to viewGroup
        addView(textView);
    }

    private int getRandomTopMargin() {
        try {
            // Both values are worked out lazily because the bounds are 0 before layout; in that
            // case linesCount stays 0 and the next call tries again.
            if (validHeightSpace == 0) {
                validHeightSpace = this.getBottom() - this.getTop() - getPaddingTop() - getPaddingBottom();
            }
            if (linesCount == 0) {
                linesCount = validHeightSpace / lineHeight;
                if (linesCount == 0) {
                    MCLog.e("弹幕", "Not enough space to show text");
                    return 0;
                }
            }
            // Picks random rows until one is free, relying on checkBarrage to admit a view only
            // while there are fewer children than rows.
            while (true) {
                //取多少行
                int line = (int) ((Math.random() * linesCount));
                //竖向margin值
                int marginValue = (validHeightSpace / linesCount) * line;
                if (! existMarginValues.contains(marginValue)) {
                    existMarginValues.add(marginValue); //保证在动画结束之前，不会被选到。
                    return marginValue;
                }
            }
        }catch (Exception e){
            // Any exception, such as division by a lineHeight of 0, is logged and gives margin 0,
            // the top row.
            MCLog.e("弹幕异常",e.toString());
        }
        return 0;
    }

    /**
     * 弹幕消失
     */
    public void destroy() {
        // Views already on screen keep running their animations; only the tick, position and list
        // are reset.
        if (mHandler.hasMessages(0)) {
            mHandler.removeMessages(0);
        }

        if (pos != 0) {
            pos = 0;
        }

        if (barrages.size() > 0) {
            barrages.clear();
        }
    }

}
