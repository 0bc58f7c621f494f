/*
 * Lists the current user's withdrawal records page by page, with a total shown above them.
 * onCreate binds the views, sets up the recycler adapter and a SmartRefreshLayout, then makes the
 * first loadData call. Pull-to-refresh and load-more both call loadData again and share the page
 * counter. Each successful response is appended to the activity's list, the whole list is passed
 * to the adapter again, and the total text is replaced with the server's figure.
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

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.WithdrawRecordRecyAdapter;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.WithdrawRecordEntity;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCLog;

import java.util.ArrayList;
import java.util.List;

public class BalanceWithdrawRecordActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.txt_total_withdraw_money)
    TextView txtTotalMoney;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    WithdrawRecordRecyAdapter adapter;

    private String totalMoney = "0";

    /**
     * Holds rows from every page loaded so far. It is cleared only on pull-to-refresh, and the
     * adapter is given this same list after each successful load.
     */
    List<WithdrawRecordEntity.DataBean> list = new ArrayList<>();

    /**
     * One-based page number sent to the server. A pull-to-refresh resets it to 1, and a failed later
     * page steps it back.
     */
    private int page = 1;

    private final String TAG = "BalanceWithdrawRecordActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_balance_withdraw_record);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);

        // The total stays blank until the first successful response fills it.
        txtTotalMoney.setText("");

        adapter = new WithdrawRecordRecyAdapter(this);
        recyclerView.setAdapter(adapter);

        smartRefresh.setEnableLoadMore(true);
        smartRefresh.setRefreshHeader(new MaterialHeader(this));
        smartRefresh.setRefreshFooter(new BallPulseFooter(this));

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The page is reset and the list emptied before the request, so the refreshed rows
                // replace the old ones instead of being added after them.
                page = 1;
                list.clear();
                loadData();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter is advanced before the request, so loadData sends the page being
                // fetched. For example, after pages 1 and 2 have loaded, the next pull asks for
                // page 3.
                page++;
                loadData();
            }
        });

        loadData();
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void loadData() {
        // Each request asks for 20 rows of the current page for the stored user, and the call is
        // tagged with this activity.
        OkGo.<McResponse<WithdrawRecordEntity>>post(HttpCom.PTB_WITHDRAW_RECORD)
                .tag(this)
                .params("user_id", SQLiteDbHelper.getUser().id)
                .params("page", page)
                .params("limit", 20)
                .execute(new JsonCallback<McResponse<WithdrawRecordEntity>>() {
                    @Override
                    public void onSuccess(Response<McResponse<WithdrawRecordEntity>> response) {
                        // The same callback serves the first load, refresh and load-more, so both
                        // finish calls are made whichever one started the request.
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        WithdrawRecordEntity data = response.body().data;
                        // The total comes whole in every response, so it is overwritten rather
                        // than summed across pages.
                        txtTotalMoney.setText(data.getTotal_success());
                        MCLog.e(TAG, "size:" + data.getList().size());
                        // Rows are appended to the list and the full list is passed to the
                        // adapter, so the view shows every page loaded so far.
                        list.addAll(data.getList());
                        adapter.setListData(list);
                    }

                    @Override
                    public void onError(Response<McResponse<WithdrawRecordEntity>> response) {
                        smartRefresh.finishRefresh();
                        smartRefresh.finishLoadMore();
                        // A failed later page keeps the rows already listed and steps the page back,
                        // so the next load-more asks for it again. A failed first page hides the
                        // entire refresh layout and its list.
                        if (page > 1) {
                            page--;
                        } else {
                            // This branch also covers a failed pull-to-refresh, because refresh
                            // sets page back to 1. No code in this class makes the layout visible
                            // again.
                            smartRefresh.setVisibility(View.GONE);
                        }
                    }
                });
    }


}
