/*
 * A TextView used as a label whose look follows its selected state. Selected shows the text_bg_lan
 * drawable with bold 54pt text; unselected shows a white background with regular 42pt text.
 */
package com.pribebex.intermodal.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.pribebex.intermodal.R;

public class TopLabelTextView extends TextView {


    public TopLabelTextView(Context context) {
        super(context);
    }

    public TopLabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopLabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setBackgroundResource(R.drawable.text_bg_lan);
            // Sizes are converted from pt to pixels and passed as COMPLEX_UNIT_PX, so no further
            // sp scaling is applied.
            setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptScreenUtils.pt2Px(54));
            getPaint().setFakeBoldText(true);
        } else {
            setBackgroundColor(Color.WHITE);
            setTextSize(TypedValue.COMPLEX_UNIT_PX,AdaptScreenUtils.pt2Px(42));
            getPaint().setFakeBoldText(false);

        }
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every resource lookup by this view goes through adaptWidth with a 1080 design width, so
        // the dimensions it resolves follow that base.
        resources = AdaptScreenUtils.adaptWidth(resources, 1080);   //修改字体缩放以1080宽为准
        return resources;
    }
}
