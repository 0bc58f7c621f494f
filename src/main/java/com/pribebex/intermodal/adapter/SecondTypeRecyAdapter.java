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
import com.pribebex.intermodal.bean.SecondTabBean;
import com.pribebex.intermodal.interfaces.ClassTabItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页 二级类别（横向）
 */
public class SecondTypeRecyAdapter extends RecyclerView.Adapter<SecondTypeRecyAdapter.ViewHolder> {

    private FragmentActivity activity;
    private List<SecondTabBean> listData = new ArrayList<>();
    private int selectedItem = 0;
    private ClassTabItemClickListener listener;

    public SecondTypeRecyAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setData(List<SecondTabBean> listData) {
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
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_second_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SecondTabBean bean = listData.get(position);
        holder.tvName.setText(bean.getType_name());
        if (position == selectedItem) {
            holder.tvName.setBackgroundColor(Color.parseColor("#2E7DF6"));
            holder.tvName.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            holder.tvName.setBackgroundColor(Color.parseColor("#F5F5F5"));
            holder.tvName.setTextColor(Color.parseColor("#333333"));
        }
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onSecondTypeClick(pos);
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

        ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
        }
    }
}
