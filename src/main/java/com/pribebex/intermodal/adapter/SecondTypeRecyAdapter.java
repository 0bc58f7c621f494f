/*
 * Horizontal second-level category bar built on TypeNameRecyAdapter. It supplies the
 * item_second_type layout and the type_name label. It also gives the name a blue-on-white style
 * when selected and grey with dark text otherwise, and forwards clicks to onSecondTypeClick.
 */
package com.pribebex.intermodal.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.SecondTabBean;

/**
 * 分类页 二级类别（横向）
 */
public class SecondTypeRecyAdapter extends TypeNameRecyAdapter<SecondTabBean> {

    public SecondTypeRecyAdapter(FragmentActivity activity) {
        super(R.layout.item_second_type);
    }

    @Override
    String name(SecondTabBean bean) {
        return bean.getType_name();
    }

    @Override
    View style(ViewHolder holder, boolean selected) {
        holder.tvName.setBackgroundColor(Color.parseColor(selected ? "#2E7DF6" : "#F5F5F5"));
        holder.tvName.setTextColor(Color.parseColor(selected ? "#FFFFFF" : "#333333"));
        // Returns the name view itself, so that view is the one that receives clicks.
        return holder.tvName;
    }

    @Override
    void onClick(int position) {
        // listener is non-null here, because the base class checks it before calling this method.
        listener.onSecondTypeClick(position);
    }
}
