/*
 * Shows the cloud games returned by the server as a vertical list. initView builds the list and
 * its adapter; lazyLoad then posts to YUN_GAME_LIST. The callback marks every returned item as a
 * cloud game before handing the list to the adapter. A non-empty answer shows the list and hides
 * the no-data text, while an empty answer or an error does the reverse, so exactly one of the two
 * views is visible after any answer.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.YunGameDownRecyAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.MyDownBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.List;

/**
 * 我的游戏-云游戏: 用户玩过的云游戏，每行可直接启动
 */
public class YunGameFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private TextView layoutNoData;
    private YunGameDownRecyAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.fm_yun_game;
    }

    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        layoutNoData = view.findViewById(R.id.layout_no_data);
        adapter = new YunGameDownRecyAdapter(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoad() {
        getYunGame();
    }

    /**
     * Each answer replaces the adapter's whole list: there is no page parameter and nothing is
     * appended, unlike the information lists.
     */
    private void getYunGame() {
        OkGo.<McResponse<List<MyDownBean>>>post(HttpCom.YUN_GAME_LIST)
                .tag(this)
                .execute(new JsonCallback<McResponse<List<MyDownBean>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<List<MyDownBean>>> response) {
                        List<MyDownBean> data = response.body().data;
                        if (data.size() > 0) {
                            for (MyDownBean bean : data) {
                                // The flag is set on each item before setListData, so the adapter
                                // only ever receives items from this endpoint already marked as
                                // cloud games.
                                bean.isYunGame = true;
                            }
                            adapter.setListData(data);
                            recyclerView.setVisibility(View.VISIBLE);
                            layoutNoData.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.GONE);
                            layoutNoData.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<List<MyDownBean>>> response) {
                        // Any failure shows the no-data text in place of the list, the same as an
                        // empty answer.
                        recyclerView.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                        // Only failures that carry an exception are logged; an error answer
                        // without one just switches to the no-data text.
                        if (response.getException() != null) {
                            MCLog.e("获取云游戏列表失败", MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
