/*
 * Shows a paged list of cash-back records from HttpCom.MY_FL and the running total in tvMoney.
 * onCreate asks for page 1. Each load-more gesture raises pager and asks for the next page, 20
 * records at a time. Every page that has records is appended to dataBeans, and the whole
 * accumulated list goes back to the adapter. An empty reply shows either the end-of-list message
 * or the no-data view, depending on whether anything is already listed.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.pribebex.intermodal.adapter.MyCashBackRecyAdapter;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.FanLiBean;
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

public class MyCashBackActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    LinearLayout btnBack;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.SR_layout)
    SmartRefreshLayout SRLayout;
    @BindView(R.id.recyview)
    RecyclerView recyview;
    @BindView(R.id.layout_no_data)
    TextView layoutNoData;
    @BindView(R.id.layout_bottom)
    RelativeLayout layoutBottom;

    private MyCashBackRecyAdapter myCashBackRecyAdapter;
    /**
     * One-based page number sent as "page". The load-more listener raises it before each request,
     * and a failed request lowers it again.
     */
    int pager = 1;
    /**
     * Holds every record received so far, across all pages. setData receives this whole list each
     * time, not just the new page. Its size decides between the end-of-list message and the
     * no-data view.
     */
    private List<FanLiBean.DataBean> dataBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_cashback);
        ButterKnife.bind(this);
        BarUtils.setStatusBarLightMode(this);
        myCashBackRecyAdapter = new MyCashBackRecyAdapter(this);
        recyview.setAdapter(myCashBackRecyAdapter);
        SRLayout.setRefreshFooter(new BallPulseFooter(this));
        // Pull-down refresh is off, so only the load-more footer triggers requests. The list is
        // never cleared, and pager moves by one step per request.
        SRLayout.setEnableRefresh(false);
        SRLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pager += 1;
                getData();
            }
        });
        getData();
    }

    private void getData() {
        // Posts page and limit as strings, tagged with this activity. Example: after two
        // successful load-mores pager is 3, so the body carries page=3 and limit=20.
        OkGo.<McResponse<FanLiBean>>post(HttpCom.MY_FL)
                .tag(this)
                .params("page",""+pager)
                .params("limit","20")
                .execute(new JsonCallback<McResponse<FanLiBean>>() {
            @Override
            public void onSuccess(Response<McResponse<FanLiBean>> response) {
                // finishLoadMore runs first in both callbacks, so the footer stops spinning
                // whatever the reply contains.
                SRLayout.finishLoadMore();
                FanLiBean bean = response.body().data;
                // A null bean, a null list or an empty list all count as no more data. The total
                // is written only when a page brings records, so an empty page leaves the last
                // total shown.
                if (bean != null && bean.getData() != null && bean.getData().size() > 0){
                    dataBeans.addAll(bean.getData());
                    myCashBackRecyAdapter.setData(dataBeans);
                    tvMoney.setText("￥"+bean.getTotal());
                }else {
                    // Records already shown means the end of the list was reached. Nothing ever
                    // loaded means the account has no records, so the no-data view appears.
                    if (dataBeans.size() > 0){
                        MCUtils.TS("已经到底了~");
                    }else{
                        layoutNoData.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(Response<McResponse<FanLiBean>> response) {
                SRLayout.finishLoadMore();
                // The failed page is stepped back, so the next load-more asks for it again. The
                // no-data view shows only while nothing is listed.
                pager -= 1;
                if (dataBeans.size() == 0){
                    layoutNoData.setVisibility(View.VISIBLE);
                }
                if (response.getException() != null){
                    MCLog.e("失败", MCUtils.getErrorString(response));
                }
            }
        });
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
