/*
 * Shows the platform-coin balance and the withdrawal rules, and starts a withdrawal. lazyLoad
 * fires two independent requests, one for user info and one for the withdrawal config, and each
 * stores its result in a field. withdraw needs both fields and shows a wait toast until both have
 * arrived. Without a phone number it opens GetMoneyDialog; otherwise it opens VerifyCardIdActivity
 * with the balance and config values as extras. onPause clears isFirst, after which every onResume
 * requests user info again to refresh the balance.
 */
package com.pribebex.intermodal.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseFragment;
import com.pribebex.intermodal.bean.UserInfoBean;
import com.pribebex.intermodal.bean.WithdrawConfigBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.balancedraw.VerifyCardIdActivity;
import com.pribebex.intermodal.ui.dialog.GetMoneyDialog;

/**
 * 余额-平台币: 显示余额和提现规则，提现前须绑定手机，之后验证身份再提现
 */
public class BalancePTBFragment extends BaseFragment {

    private TextView tvBalance;
    private TextView tvRule;
    /**
     * Null until GET_USER_INFO succeeds and replaced on each refresh; withdraw reads the balance
     * and phone from it.
     */
    private UserInfoBean userInfo;
    /**
     * Null until WITHDRAW_CONFIG succeeds; on failure it stays null and withdraw keeps refusing.
     */
    private WithdrawConfigBean config;
    /**
     * True until the first onPause, so the first onResume does not request user info again.
     */
    private boolean isFirst = true;

    @Override
    protected int setContentView() {
        return R.layout.fm_balance_ptb;
    }

    @Override
    protected void initView(View view) {
        tvBalance = view.findViewById(R.id.tv_ptb_balance);
        tvRule = view.findViewById(R.id.tv_withdraw_rule);
        view.findViewById(R.id.btn_withdraw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
    }

    @Override
    protected void lazyLoad() {
        getUserInfo();
        getWithdrawConfig();
    }

    private void withdraw() {
        // The two requests can finish in either order, or fail, so both fields are checked before
        // any use.
        if (userInfo == null || config == null) {
            MCUtils.TS("数据加载中，请稍候");
            return;
        }
        //未绑定手机，先提示绑定
        if (TextUtils.isEmpty(userInfo.getPhone())) {
            // The dialog is shown with the activity's platform FragmentManager.
            new GetMoneyDialog.Builder().show(getActivity(), getActivity().getFragmentManager());
            return;
        }
        Intent intent = new Intent(getActivity(), VerifyCardIdActivity.class);
        // Balance, minimum amount and fee are passed as the next screen receives them, all taken
        // from the two loaded responses.
        intent.putExtra("pthbalance", userInfo.getBalance());
        intent.putExtra("limit_money", config.getLimit_money());
        intent.putExtra("payment_fee", config.getPayment_fee());
        // Each channel flag becomes a boolean: 1 gives true, and any other value gives false.
        intent.putExtra("alipay", config.getAlipay() == 1);
        intent.putExtra("wx", config.getWx() == 1);
        startActivity(intent);
    }

    private void getUserInfo() {
        OkGo.<McResponse<UserInfoBean>>post(HttpCom.GET_USER_INFO)
                .tag(this)
                .params("user_id", SQLiteDbHelper.getUser().id)
                .execute(new JsonCallback<McResponse<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<UserInfoBean>> response) {
                        userInfo = response.body().data;
                        // Sets the balance text on the first load and on every later refresh from
                        // onResume.
                        tvBalance.setText(userInfo.getBalance());
                    }

                    @Override
                    public void onError(Response<McResponse<UserInfoBean>> response) {
                        // Only failures that carry an exception are logged and toasted; userInfo
                        // keeps its previous value.
                        if (response.getException() != null) {
                            MCLog.e("获取用户信息失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    private void getWithdrawConfig() {
        OkGo.<McResponse<WithdrawConfigBean>>post(HttpCom.WITHDRAW_CONFIG)
                .tag(this)
                .execute(new JsonCallback<McResponse<WithdrawConfigBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<WithdrawConfigBean>> response) {
                        config = response.body().data;
                        // Builds the channel list. Alipay only gives "支付宝"; WeChat only gives
                        // "微信"; both give "支付宝、微信"; neither leaves it empty.
                        String way = "";
                        if (config.getAlipay() == 1) {
                            way = "支付宝";
                        }
                        if (config.getWx() == 1) {
                            way = TextUtils.isEmpty(way) ? "微信" : way + "、微信";
                        }
                        // For example, limit 10, max 500 and fee 2 give "…不低于10元，不高于500元" and
                        // "提现手续费2%", followed by the channel list.
                        tvRule.setText("提现规则：\n1. 单笔提现金额不低于" + config.getLimit_money() + "元，不高于"
                                + config.getMax_money() + "元\n2. 提现手续费" + config.getPayment_fee()
                                + "%\n3. 提现方式：" + way);
                    }

                    @Override
                    public void onError(Response<McResponse<WithdrawConfigBean>> response) {
                        // A failed config load is only logged, and tvRule keeps its layout text.
                        if (response.getException() != null) {
                            MCLog.e("获取提现配置失败", MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        //绑定手机或提现后返回时刷新余额
        if (!isFirst) {
            getUserInfo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From now on, every onResume requests the user info again.
        isFirst = false;
    }
}
