/*
 * Base class for category lists. Subclasses supply the row layout, each item's label, the selected
 * and unselected styling, and the click action. Binding writes the label, calls style with the
 * row's selection state, and attaches the click listener to whatever view style returns. setData
 * and setSelectedItem both redraw every row. selectedItem starts at 0, so the first row is
 * highlighted until a caller says otherwise.
 */
package com.pribebex.intermodal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.interfaces.ClassTabItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页 类别列表：每行一个类别名，选中的一行另有样式，点击交给 ClassTabItemClickListener
 */
abstract class TypeNameRecyAdapter<T> extends RecyclerView.Adapter<TypeNameRecyAdapter.ViewHolder> {

    private final int layout;
    private List<T> listData = new ArrayList<>();
    private int selectedItem = 0;
    /**
     * protected so subclasses can call their own listener method on it from onClick. It stays null
     * until setOnItemClickListener is called.
     */
    protected ClassTabItemClickListener listener;

    TypeNameRecyAdapter(int layout) {
        this.layout = layout;
    }

    public void setData(List<T> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows because both the old and the new selection need restyling. An index outside
     * the list leaves no row selected.
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClassTabItemClickListener listener) {
        this.listener = listener;
    }

    /** 行上显示的类别名 */
    abstract String name(T bean);

    /** 选中与未选中的样式，返回接收点击的 View */
    abstract View style(ViewHolder holder, boolean selected);

    /** 点击第 position 行 */
    abstract void onClick(int position);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvName.setText(name(listData.get(position)));
        style(holder, position == selectedItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current position at tap time rather than the position at bind
                // time, so a row moved after binding reports its correct index. NO_POSITION,
                // meaning the row is being removed, or a missing listener makes the tap do
                // nothing.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    TypeNameRecyAdapter.this.onClick(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        View viewLine;

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            viewLine = view.findViewById(R.id.view_line);
        }
    }
}
