/*
 * Two-column grid of videos showing each cover and game name. A tap is reported to
 * VideoDZItemClickListener with the row index, and the owner decides what happens next. setData
 * keeps a snapshot of the caller's list and redraws all rows.
 */
package com.pribebex.intermodal.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.VideoBean;
import com.pribebex.intermodal.interfaces.VideoDZItemClickListener;
import com.pribebex.intermodal.tools.GlideUtils;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞过的视频，两列封面；点击交给 VideoDZItemClickListener
 */
public class VideoDZRecyAdapter extends RecyclerView.Adapter<VideoDZRecyAdapter.ViewHolder> {

    private List<VideoBean> listData = new ArrayList<>();
    private FragmentActivity activity;
    private VideoDZItemClickListener listener;

    public VideoDZRecyAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies the list: the fragment clears its own list before a page-1 request.
     */
    public void setData(List<VideoBean> listData) {
        // Because of the copy, later changes to the caller's list do not appear here until setData
        // is called again.
        this.listData = new ArrayList<>(listData);
        notifyDataSetChanged();
    }

    /**
     * The listener is read at tap time, so it can be set before or after the data.
     */
    public void setOnItemClickListener(VideoDZItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_dz, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        VideoBean bean = listData.get(position);
        Glide.with(MCUtils.con).load(bean.getVideo_cover()).apply(GlideUtils.getInstance().getApply()).into(holder.imgCover);
        holder.tvName.setText(bean.getGame_name());
        // Reports the position from bind time. If no listener is set, taps are ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCover;
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            imgCover = itemView.findViewById(R.id.img_cover);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
