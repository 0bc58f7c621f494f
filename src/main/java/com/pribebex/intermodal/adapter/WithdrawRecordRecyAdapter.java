/*
 * Lists withdrawal records in a RecyclerView, one row per DataBean showing the amount, creation
 * time and type as text. setListData replaces the list and redraws every row. Until then, or after
 * a null list, getItemCount reports zero rows, so RecyclerView binds nothing.
 */
package com.pribebex.intermodal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.WithdrawRecordEntity;

import java.util.List;

public class WithdrawRecordRecyAdapter extends RecyclerView.Adapter<WithdrawRecordRecyAdapter.WithdrawRecordHolder>{
    private static final String TAG = "WithdrawRecordRecyAdapter";

    /**
     * Null until setListData is called, and kept as given rather than copied.
     */
    private List<WithdrawRecordEntity.DataBean> listData;
    private FragmentActivity activity;

    public void setListData(List<WithdrawRecordEntity.DataBean> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    public WithdrawRecordRecyAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public WithdrawRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_record,parent,false);
        return new WithdrawRecordHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WithdrawRecordHolder holder, int position) {
        WithdrawRecordEntity.DataBean data = listData.get(position);
        // All three texts are set on every bind, so a recycled holder shows nothing from its
        // previous row.
        holder.tvRecordMoney.setText(data.getApply_amount());
        holder.tvRecordDate.setText(data.getCreate_time());
        holder.tvRecordType.setText(data.getType());

    }

    @Override
    public int getItemCount() {
        return listData==null?0:listData.size();
    }

    /**
     * Holds the three text views of one row, bound by ButterKnife in the constructor.
     */
    public class WithdrawRecordHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.txt_record_money)
        TextView tvRecordMoney;
        @BindView(R.id.txt_record_date)
        TextView tvRecordDate;
        @BindView(R.id.txt_record_type)
        TextView tvRecordType;

        public WithdrawRecordHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
