/*
 * Supplies the category page's list of first-level categories to TypeNameRecyAdapter: the row text
 * from each ClassTabBean, the selected and unselected look, and the forwarding of clicks to the
 * listener.
 */
package com.pribebex.intermodal.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.ClassTabBean;

/**
 * 分类页 一级类别列表
 */
public class ClassTabRecyAdapter extends TypeNameRecyAdapter<ClassTabBean> {

    public ClassTabRecyAdapter(FragmentActivity activity) {
        super(R.layout.item_class_tab);
    }

    @Override
    String name(ClassTabBean bean) {
        return bean.getType_name();
    }

    @Override
    View style(ViewHolder holder, boolean selected) {
        // A selected row gets a white background, the highlight text colour and the indicator
        // line; INVISIBLE rather than GONE keeps the line's space, so the row keeps the same size
        // in both states.
        holder.itemView.setBackgroundColor(Color.parseColor(selected ? "#FFFFFF" : "#F5F5F5"));
        holder.tvName.setTextColor(Color.parseColor(selected ? "#2E7DF6" : "#333333"));
        holder.viewLine.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        return holder.itemView;
    }

    @Override
    void onClick(int position) {
        listener.onItemClick(position);
    }
}
