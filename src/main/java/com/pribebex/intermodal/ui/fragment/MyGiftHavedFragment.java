/*
 * Shows the gifts the current user has received, read from the getReceived list of the
 * USER_GIFT_LIST response. initView binds the views, attaches MyGiftHavedRecyAdapter and requests
 * the list straight away, since lazyLoad does nothing, and nothing else in this class reloads it.
 * A non-empty list goes to the adapter and is shown. A null or empty result, or a failed request,
 * shows tvError instead.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.MyGiftHavedRecyAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.MyGiftBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

public class MyGiftHavedFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_error)
    TextView tvError;
    /**
     * Holds the last parsed response; only its getReceived list is used.
     */
    private MyGiftBean listBean;

    private MyGiftHavedRecyAdapter adapter;

    @Override
    protected int setContentView() {
        return R.layout.fm_my_gift_list;
    }

    @Override
    protected void initView(View root) {
        ButterKnife.bind(this, root);
        adapter = new MyGiftHavedRecyAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        getHavedGift();
    }

    @Override
    protected void lazyLoad() {
    }

    private void getHavedGift() {
        OkGo.<McResponse<MyGiftBean>>post(HttpCom.USER_GIFT_LIST)
                .tag(this)
                .params("user_id", SQLiteDbHelper.getUser().id)
                .execute(new JsonCallback<McResponse<MyGiftBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<MyGiftBean>> response) {
                        listBean = response.body().data;
                        // The list is shown only when data is present and holds at least one
                        // received gift; any other outcome falls back to the error text.
                        if (listBean != null && listBean.getReceived().size() > 0) {
                            tvError.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.setListData(listBean.getReceived());
                        } else {
                            tvError.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<MyGiftBean>> response) {
                        // Closes any loading dialog before switching to the error state.
                        MCUtils.DissLoadDialog();
                        tvError.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        // Only failures that carry an exception are logged and passed to
                        // MCUtils.TS.
                        if (response.getException() != null) {
                            MCLog.e("获取用户已领取的礼包失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }

                });
    }
}
