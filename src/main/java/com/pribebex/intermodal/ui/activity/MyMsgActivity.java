/*
 * Shows the user's messages from HttpCom.MY_MSG in pages of 20, growing the list with each
 * load-more gesture. Every non-empty page is appended to list, and the accumulated list is handed
 * to the adapter. If the very first reply is empty, the refresh layout is swapped for the no-data
 * view. A later empty reply passes the end-of-list message to MCUtils.TS instead.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.MyMsgRecyAdapter;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.MyMsgBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;

public class MyMsgActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.recyview)
    RecyclerView recyview;
    @BindView(R.id.SR_layout)
    SmartRefreshLayout SRLayout;
    @BindView(R.id.layout_no_data)
    TextView layoutNoData;
    /**
     * One-based page number, raised before each load-more request and lowered again when it fails.
     */
    private int pager = 1;
    /**
     * Accumulates every page received so far. setListData receives the whole list on each success,
     * so the adapter always sees all pages in arrival order.
     */
    private ArrayList<MyMsgBean> list = new ArrayList<>();
    private MyMsgRecyAdapter myMsgRecyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_msg);
        ButterKnife.bind(this);
        BarUtils.setStatusBarLightMode(this);
        // Starts with the list visible and the no-data view hidden. onSuccess swaps them only when
        // nothing has ever been loaded.
        layoutNoData.setVisibility(View.GONE);
        SRLayout.setVisibility(View.VISIBLE);
        SRLayout.setRefreshFooter(new BallPulseFooter(this));
        // Only load-more is enabled. There is no pull-to-refresh, so the list is never reset
        // during the activity's life.
        SRLayout.setEnableRefresh(false);
        SRLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pager = pager + 1;
                getData();
            }
        });
        myMsgRecyAdapter = new MyMsgRecyAdapter(this);
        recyview.setAdapter(myMsgRecyAdapter);
        getData();
    }

    private void getData(){
        // Example: on the first load-more pager becomes 2, so the body carries page=2 and
        // limit=20.
        OkGo.<McResponse<ArrayList<MyMsgBean>>>post(HttpCom.MY_MSG)
                .tag(this)
                .params("page",""+pager)
                .params("limit","20")
                .execute(new JsonCallback<McResponse<ArrayList<MyMsgBean>>>() {
            @Override
            public void onSuccess(Response<McResponse<ArrayList<MyMsgBean>>> response) {
                // Stops the footer animation before looking at the reply, so an empty or short
                // page still ends the gesture.
                SRLayout.finishLoadMore();
                ArrayList<MyMsgBean> msgBeans = response.body().data;
                // A null list and an empty list are both treated as "no more messages".
                if (msgBeans != null && msgBeans.size() != 0){
                    list.addAll(msgBeans);
                    myMsgRecyAdapter.setListData(list);
                }else {
                    // With nothing listed, the refresh layout is hidden, which also removes the
                    // load-more footer, so no further request can start from this screen.
                    if (list.size() == 0){
                        layoutNoData.setVisibility(View.VISIBLE);
                        SRLayout.setVisibility(View.GONE);
                    }else{
                        MCUtils.TS("已经到底了~");
                    }
                }
            }

            @Override
            public void onError(Response<McResponse<ArrayList<MyMsgBean>>> response) {
                // On failure the current view is kept, and the page is stepped back so the next
                // load-more asks for it again. A log entry is written only when an exception is
                // attached.
                SRLayout.finishLoadMore();
                pager = pager - 1;
                if (response.getException() != null){
                    MCLog.e("获取消息失败",MCUtils.getErrorString(response));
                }
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
