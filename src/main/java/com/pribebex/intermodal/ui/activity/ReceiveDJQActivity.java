/*
 * Fetches the vouchers for one game, named by the "game_id" intent extra, and shows them in a
 * RecyclerView, or shows a no-data text view when the server returns none. onCreate binds the
 * views, reads the id, attaches an empty adapter and then calls getData. The POST callback in
 * getData fills the adapter and switches which of the two views is visible. The back button only
 * closes the screen.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.ReceiveDJQRecyAdapter;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.DjqBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;

public class ReceiveDJQActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    LinearLayout btnBack;
    @BindView(R.id.recyview)
    RecyclerView recyview;

    @BindView(R.id.layout_no_data)
    TextView layoutNoData;
    private ReceiveDJQRecyAdapter receiveDJQRecyAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_receive_djq);
        ButterKnife.bind(this);
        BarUtils.setStatusBarLightMode(this);
        // getData sends this value as its only parameter, so it must be read before getData runs;
        // a missing extra leaves it null.
        game_id = getIntent().getStringExtra("game_id");
        // The adapter starts empty and is filled later by setListData from the request callback.
        receiveDJQRecyAdapter = new ReceiveDJQRecyAdapter(this);
        recyview.setAdapter(receiveDJQRecyAdapter);
        getData();
    }

    private String game_id;

    public void getData() {
        OkGo.<McResponse<ArrayList<DjqBean>>>post(HttpCom.GAME_daijinquan)
                .tag(this)
                .params("game_id", game_id)
                .execute(new JsonCallback<McResponse<ArrayList<DjqBean>>>() {

                    @Override
                    public void onSuccess(Response<McResponse<ArrayList<DjqBean>>> response) {
                        ArrayList<DjqBean> listData = response.body().data;
                        // A null list and an empty list are both treated as no data. For example,
                        // an empty array hides recyview and shows layoutNoData.
                        if (listData != null && listData.size() > 0) {
                            recyview.setVisibility(View.VISIBLE);
                            layoutNoData.setVisibility(View.GONE);
                            receiveDJQRecyAdapter.setListData(listData);
                        } else {
                            recyview.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<ArrayList<DjqBean>>> response) {
                        // Failures are only logged, and only when an exception is attached; no
                        // view is changed and the user sees no message.
                        if (response.getException() != null)
                            MCLog.e("获取代金券列表失败", MCUtils.getErrorString(response));
                    }
                });
    }

    @OnClick(R.id.btn_back)
    public void onViewClicked() {
        finish();
    }
}
