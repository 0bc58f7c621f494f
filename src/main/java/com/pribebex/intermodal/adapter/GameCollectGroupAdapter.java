/*
 * Shows the game collection grouped by collect time: each outer row has a time header and a nested
 * RecyclerView whose GameCollectChildAdapter lists that group's games. This adapter owns the
 * delete-mode state. Show sets the show flag on every child bean, isSelectAll sets their Select
 * flag, and getDelete gathers the selected beans; each of them walks every group's list. The flags
 * are stored on the beans, which are handed to the child adapters when rows are bound. The
 * constructor also stores the adapter in the static instance field, so other code can reach it.
 */
package com.pribebex.intermodal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.GameCollectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 游戏收藏 分组适配器（按收藏时间）
 * </pre>
 */
public class GameCollectGroupAdapter extends RecyclerView.Adapter<GameCollectGroupAdapter.ViewHolder> {

    /**
     * Holds the most recently constructed adapter, set in the constructor.
     */
    public static GameCollectGroupAdapter instance = null;

    private FragmentActivity activity;
    private List<GameCollectBean> listData = new ArrayList<>();
    /**
     * Passed unchanged to every child adapter; setting it does not redraw, so a new value takes
     * effect at the next bind.
     */
    private int allSize;
    private boolean show = false;

    public GameCollectGroupAdapter(FragmentActivity activity) {
        this.activity = activity;
        instance = this;
    }

    public void setAllSize(int allSize) {
        this.allSize = allSize;
    }

    public void setListData(List<GameCollectBean> listData) {
        // Copies the current delete-mode flag onto the new beans so that a list loaded while in
        // delete mode still shows that mode; Select stays as the beans arrived.
        this.listData = listData;
        for (GameCollectBean group : listData) {
            for (GameCollectBean.ListBean bean : group.getList()) {
                bean.show = show;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 选中的收藏
     */
    public ArrayList<GameCollectBean.ListBean> getDelete() {
        // Walks the groups in order and then their children, so the result follows the display
        // order; when nothing is selected the result is an empty list.
        ArrayList<GameCollectBean.ListBean> delete = new ArrayList<>();
        for (GameCollectBean group : listData) {
            for (GameCollectBean.ListBean bean : group.getList()) {
                if (bean.Select) {
                    delete.add(bean);
                }
            }
        }
        return delete;
    }

    public void isSelectAll(boolean selectAll) {
        // Changes the selection of every child even when delete mode is off; the full redraw
        // rebuilds the child adapters so the change shows.
        for (GameCollectBean group : listData) {
            for (GameCollectBean.ListBean bean : group.getList()) {
                bean.Select = selectAll;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 进入/退出删除模式
     */
    public void Show(boolean show) {
        // Leaving delete mode clears every Select flag, so entering it again starts with nothing
        // selected.
        this.show = show;
        for (GameCollectBean group : listData) {
            for (GameCollectBean.ListBean bean : group.getList()) {
                bean.show = show;
                if (!show) {
                    bean.Select = false;
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_group, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The layout manager is attached once per holder instead of on each bind; nested scrolling
        // is off so the inner list moves with the outer list rather than scrolling on its own.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        holder.recyclerView.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameCollectBean bean = listData.get(position);
        holder.tvTime.setText(bean.getTime());
        // A new child adapter is built on every bind, so each notifyDataSetChanged gives the inner
        // list the beans' current flags and the current allSize.
        holder.recyclerView.setAdapter(new GameCollectChildAdapter(activity, bean.getList(), allSize));
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime;
        RecyclerView recyclerView;

        ViewHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tv_time);
            recyclerView = view.findViewById(R.id.recyclerView);
        }
    }
}
