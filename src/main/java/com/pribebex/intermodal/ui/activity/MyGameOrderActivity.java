/*
 * Lists the user's game orders, fetched from GAME_ORDER 20 at a time. Only load-more is enabled:
 * the first page loads in onCreate and every later page comes from pulling up. Each page is
 * appended to orders, and the whole list goes to the adapter.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.MyGameOrderRecyAdapter;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.GameOrderBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏账单: the user's game orders, 20 a page, loaded the way MyCashBackActivity loads rebates.
 */
public class MyGameOrderActivity extends BaseActivity {

    private SmartRefreshLayout SRLayout;
    private View layoutNoData;
    private MyGameOrderRecyAdapter adapter = new MyGameOrderRecyAdapter();
    /**
     * One-based page number. It starts at 1 for the first load and is raised before each later
     * request.
     */
    int pager = 1;
    /**
     * Accumulates every loaded page. The adapter is handed this same list after each append.
     */
    private List<GameOrderBean> orders = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_game_order);
        BarUtils.setStatusBarLightMode(this);
        SRLayout = findViewById(R.id.SR_layout);
        layoutNoData = findViewById(R.id.layout_no_data);
        ((RecyclerView) findViewById(R.id.recyview)).setAdapter(adapter);
        findViewById(R.id.btn_back).setOnClickListener(v -> finish());
        SRLayout.setRefreshFooter(new BallPulseFooter(this));
        // Pull-down refresh is off, so after the first load only the load-more gesture fetches
        // data.
        SRLayout.setEnableRefresh(false);
        SRLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After the first page, the first pull-up requests page 2, the next page 3, and so
                // on.
                pager += 1;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        OkGo.<McResponse<List<GameOrderBean>>>post(HttpCom.GAME_ORDER)
                .tag(this)
                .params("page", "" + pager)
                .params("limit", "20")
                .execute(new JsonCallback<McResponse<List<GameOrderBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<GameOrderBean>>> response) {
                        // Called in both callbacks so the footer animation always stops.
                        SRLayout.finishLoadMore();
                        List<GameOrderBean> page = response.body().data;
                        // With 45 orders, pages 1 and 2 add 20 each and page 3 adds 5. Page 4
                        // comes back empty with orders already shown, so it only toasts. An empty
                        // first page shows the no-data view instead.
                        if (page != null && page.size() > 0) {
                            orders.addAll(page);
                            adapter.setData(orders);
                        } else if (orders.size() > 0) {
                            MCUtils.TS("已经到底了~");
                        } else {
                            layoutNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<List<GameOrderBean>>> response) {
                        SRLayout.finishLoadMore();
                        layoutNoData.setVisibility(View.VISIBLE);
                        // The error is logged only when an exception is present.
                        if (response.getException() != null) {
                            MCLog.e("失败", MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
