/*
 * Lists the user's bound-coin balance per game. initView attaches a BindAdapter to the
 * RecyclerView. lazyLoad posts BALANCE_BIND_LIST, tagged with this fragment. A reply with rows
 * fills the adapter and shows the list; an empty reply or an error shows the no-data label
 * instead. BindAdapter draws each row's icon, game name and balance, and a tap opens
 * GameDetActivity with that row's game id. The adapter holds the activity, not the fragment, for
 * starting that screen.
 */
package com.pribebex.intermodal.ui.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.BindBalanceBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.GameDetActivity;
import com.pribebex.intermodal.ui.view.NiceImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额-绑币: 各游戏的绑币余额
 */
public class BalanceBindBFragment extends BaseFragment {

    /**
     * The list and the no-data label are always toggled as a pair, so exactly one of them is
     * visible after a reply.
     */
    private RecyclerView recyclerView;
    private TextView layoutNoData;
    private BindAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.fm_balance_bind;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        layoutNoData = view.findViewById(R.id.layout_no_data);
        // Receives the host activity so rows can start GameDetActivity without touching the
        // fragment.
        adapter = new BindAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        OkGo.<McResponse<List<BindBalanceBean>>>post(HttpCom.BALANCE_BIND_LIST)
                .tag(this)
                .execute(new JsonCallback<McResponse<List<BindBalanceBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<BindBalanceBean>>> response) {
                        List<BindBalanceBean> data = response.body().data;
                        // For example, 3 rows show the list with 3 items; 0 rows hide the list and
                        // show the label, and the adapter keeps whatever it held before.
                        if (data.size() > 0) {
                            // The adapter stores this list reference and refreshes every row.
                            adapter.setListData(data);
                            recyclerView.setVisibility(View.VISIBLE);
                            layoutNoData.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<List<BindBalanceBean>>> response) {
                        // An error hides the list even if an earlier load had filled it.
                        recyclerView.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                        // Only failures that carry an exception are logged; either way the no-data
                        // label is shown.
                        if (response.getException() != null) {
                            MCLog.e("获取绑币列表失败", MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * Static, so it keeps no implicit reference to the fragment; its only outside reference is the
     * activity.
     */
    private static class BindAdapter extends RecyclerView.Adapter<BindAdapter.ViewHolder> {
        private FragmentActivity activity;
        /**
         * Starts empty so getItemCount returns 0 until the first successful load.
         */
        private List<BindBalanceBean> listData = new ArrayList<>();

        BindAdapter(FragmentActivity activity) {
            this.activity = activity;
        }

        /**
         * Replaces the list reference rather than copying it, then redraws all rows with
         * notifyDataSetChanged.
         */
        void setListData(List<BindBalanceBean> listData) {
            this.listData = listData;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance_bind, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final BindBalanceBean bean = listData.get(position);
            // The icon is loaded with the shared request options from GlideUtils.
            Glide.with(MCUtils.con).load(bean.getIcon()).apply(GlideUtils.getInstance().getApply()).into(holder.imgIcon);
            holder.tvGameName.setText(bean.getGame_name());
            // The label is the prefix followed by the balance; for example, a balance of 12 shows
            // as "绑币：12".
            holder.tvBindBalance.setText("绑币：" + bean.getBind_balance());
            // A new listener is set on each bind and captures this row's bean, so a recycled
            // holder opens the game it currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, GameDetActivity.class);
                    // Concatenating with "" stores the id as a String; for example, id 35 becomes
                    // "35", so the receiver must read a String extra.
                    intent.putExtra("game_id", "" + bean.getGame_id());
                    activity.startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return listData.size();
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            NiceImageView imgIcon;
            TextView tvGameName;
            TextView tvBindBalance;

            ViewHolder(View view) {
                super(view);
                imgIcon = view.findViewById(R.id.img_icon);
                tvGameName = view.findViewById(R.id.tv_game_name);
                tvBindBalance = view.findViewById(R.id.tv_bind_balance);
                // Set once when the holder is created, because holders are reused across binds.
                imgIcon.setCornerRadius(9);
            }
        }
    }
}
