package com.pribebex.intermodal.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.ClassTabBean;
import com.pribebex.intermodal.interfaces.ClassTabItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页 一级类别列表
 */
public class ClassTabRecyAdapter extends RecyclerView.Adapter<ClassTabRecyAdapter.ViewHolder> {

    private FragmentActivity activity;
    private List<ClassTabBean> listData = new ArrayList<>();
    private int selectedItem = 0;
    private ClassTabItemClickListener listener;

    public ClassTabRecyAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setData(List<ClassTabBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(ClassTabItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_class_tab, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ClassTabBean bean = listData.get(position);
        holder.tvName.setText(bean.getType_name());
        if (position == selectedItem) {
            holder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            holder.tvName.setTextColor(Color.parseColor("#2E7DF6"));
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.tvName.setTextColor(Color.parseColor("#333333"));
            holder.viewLine.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(pos);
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
