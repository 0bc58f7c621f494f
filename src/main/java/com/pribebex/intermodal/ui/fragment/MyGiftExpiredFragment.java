/*
 * Shows the user's expired gifts, taken from the getOverdue list of the USER_GIFT_LIST response,
 * with one button that clears them all. initView binds the views, fetches the list at once, and
 * wires the clear button to a TipsDialog. That dialog's confirm listener closes it and calls
 * deleteGift. deleteGift sends gift_id "all" for the current user and, on success, calls
 * getExpiredGift again so the list and the clear button match the server. lazyLoad is empty, so
 * the list loads only from initView, after a delete, or when outside code calls getExpiredGift
 * through the public instance field.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.adapter.MyGiftExpiredRecyAdapter;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.MyGiftBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.dialog.TipsDialog;

public class MyGiftExpiredFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_error)
    TextView tvError;
    @BindView(R.id.btn_clear)
    TextView btnClear;
    /**
     * The latest parsed response; only its getOverdue list is shown.
     */
    private MyGiftBean listBean;

    private MyGiftExpiredRecyAdapter adapter;

    private TipsDialog giftDialog;

    /**
     * Set in initView so outside code can reach this fragment; nothing in this class clears it.
     */
    public static MyGiftExpiredFragment instance = null;

    @Override
    protected int setContentView() {
        return R.layout.fm_my_gift_list;
    }

    @Override
    protected void initView(View root) {
        ButterKnife.bind(this, root);
        instance = this;
        adapter = new MyGiftExpiredRecyAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        // The list is loaded here at once, because lazyLoad below is left empty.
        getExpiredGift();
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap and kept in giftDialog so that listener can
                // dismiss it.
                giftDialog = new TipsDialog(getActivity(), R.style.MyDialogStyle, listener, "确认清空所有过期礼包？", "确定");
                giftDialog.show();
            }
        });
    }

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void getExpiredGift() {
        OkGo.<McResponse<MyGiftBean>>post(HttpCom.USER_GIFT_LIST)
                .tag(this)
                .params("user_id", SQLiteDbHelper.getUser().id)
                .execute(new JsonCallback<McResponse<MyGiftBean>>() {
                    @Override
                    public void onSuccess(com.pribebex.intermodal.http.okgo.model.Response<McResponse<MyGiftBean>> response) {
                        listBean = response.body().data;
                        // The clear button appears only when at least one expired gift exists;
                        // null data or an empty list hides it.
                        if (listBean != null && listBean.getOverdue().size() > 0) {
                            btnClear.setVisibility(View.VISIBLE);
                            tvError.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            adapter.setListData(listBean.getOverdue());
                        } else {
                            btnClear.setVisibility(View.GONE);
                            tvError.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(com.pribebex.intermodal.http.okgo.model.Response<McResponse<MyGiftBean>> response) {
                        // On error only the message and the list swap visibility, and the clear
                        // button keeps whatever visibility it had.
                        tvError.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        if (response.getException() != null) {
                            MCLog.e("获取用户已过期的礼包失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }

                });
    }

    /**
     * Runs on the dialog's confirm action: closes the dialog if it is showing, then starts the
     * delete.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (giftDialog != null && giftDialog.isShowing()) {
                giftDialog.dismiss();
            }
            deleteGift();
        }
    };


    private void deleteGift() {
        OkGo.<McResponse<Object>>post(HttpCom.DELETE_GIFT)
                .tag(this)
                .params("user_id", SQLiteDbHelper.getUser().id)
                .params("gift_id", "all")
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(com.pribebex.intermodal.http.okgo.model.Response<McResponse<Object>> response) {
                        // Reloads after a successful delete, so the emptied list and the hidden
                        // clear button come from the server's reply.
                        getExpiredGift();
                    }

                    @Override
                    public void onError(com.pribebex.intermodal.http.okgo.model.Response<McResponse<Object>> response) {
                        if (response.getException() != null) {
                            MCLog.e("删除礼包失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

}
