/*
 * Lets the user withdraw platform balance. onCreate reads the balance, the minimum amount, the fee
 * and which of the zfb and wx payout rows to offer from the launching intent, and every bound
 * click then goes through onViewClicked. The zfb and wx rows set selectType to "3" or "4" and
 * toggle the account fields and check marks. The submit row runs submitWithdrawInfo, which checks
 * login, the amount and, for type "3", the account fields before posting to HttpCom.PTB_WITHDRAW.
 * The view fields are assigned by ButterKnife.bind in onCreate, so none of them may be used before
 * that call.
 */
package com.pribebex.intermodal.ui.activity.balancedraw;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.ui.activity.BalanceWithdrawRecordActivity;

import java.util.Locale;

/*
 * 平台币余额提现
 **/
public class BalanceWithdrawActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;

    @BindView(R.id.txt_total_money)
    TextView txtTotalMoney;
    @BindView(R.id.txt_total_other)
    TextView txtTotalOthers;
    @BindView(R.id.txt_btn_total_money)
    TextView btnTotalMoney;

    @BindView(R.id.edt_money)
    EditText edtMoney;

    @BindView(R.id.rl_btn_withdraw_zfb)
    RelativeLayout btnSelectZFB;
    @BindView(R.id.img_zfb_selected)
    ImageView imgZFBSelected;
    @BindView(R.id.rl_btn_withdraw_wx)
    RelativeLayout btnSelectWX;
    @BindView(R.id.img_wx_selected)
    ImageView imgWXSelected;

    @BindView(R.id.ll_btn_submit_withdraw)
    LinearLayout btnSubmit;
    @BindView(R.id.ll_btn_withdraw_record)
    LinearLayout btnRecord;

    @BindView(R.id.ll_zfb)
    LinearLayout llZfb;
    @BindView(R.id.edt_zfb_account)
    EditText edtZfbAccount;
    @BindView(R.id.ll_zfb_name)
    LinearLayout llZfbName;
    @BindView(R.id.edt_zfb_account_name)
    EditText edtZfbAccountName;

    @BindView(R.id.rl_btn_space)
    View viewSpace;

    /**
     * Raw balance string from the intent; it is shown formatted, and the all-money button copies
     * it into the amount field unchanged.
     */
    String balance = "";
    /**
     * Sent as the "type" parameter; "3" requires the zfb name and account fields, while "4" skips
     * them.
     */
    private String selectType = "3";//默认选中支付宝
    /**
     * Parsed from the limit_money extra; a submitted amount must be strictly above it, so with 10
     * an entry of "10" is refused and "10.01" passes.
     */
    private int minMoney = 0;
    private View.OnClickListener cancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_balance_withdraw);
        BarUtils.setStatusBarLightMode(this);
        // Must run before any bound field is touched below, since this call assigns them.
        ButterKnife.bind(this);

        // The screen starts in the zfb layout so that it matches the default selectType.
        llZfb.setVisibility(View.VISIBLE);
        llZfbName.setVisibility(View.VISIBLE);
        // Only digits and dots can be typed, but text like "1.2.3" is still possible;
        // submitWithdrawInfo catches that as a NumberFormatException.
        edtMoney.setKeyListener(DigitsKeyListener.getInstance("0123456789."));

        balance = getIntent().getStringExtra("pthbalance");
        String limit_money = getIntent().getStringExtra("limit_money");
        // The fee extra gets a percent sign appended for display only, so "2" becomes "2%".
        String payment_fee = getIntent().getStringExtra("payment_fee") + "%";
        // Integer.parseInt throws on a string such as "10.5"; VerifyCardIdActivity forwards this
        // extra unchanged from its own intent.
        minMoney = Integer.parseInt(limit_money);

        // %.2f pads or rounds for display, so a balance of "12.3" shows as 可提现12.30元.
        txtTotalMoney.setText(
                String.format(Locale.CHINA, "可提现%.2f元, ", Float.parseFloat(balance)));
        txtTotalOthers
                .setText(String.format(Locale.CHINA, "（手续费%s，最低%s元）", payment_fee, limit_money));

        Boolean isAlipay = getIntent().getBooleanExtra("alipay", false);
        Boolean isWx = getIntent().getBooleanExtra("wx", false);

        btnSelectZFB.setVisibility(isAlipay ? View.VISIBLE : View.GONE);
        btnSelectWX.setVisibility(isWx ? View.VISIBLE : View.GONE);
        // The spacer only separates the two payout rows, so it is visible only when both are
        // offered.
        viewSpace.setVisibility(isWx && isAlipay ? View.VISIBLE : View.GONE);
        // This matches the default selectType "3". With only the wx row shown, wx is selected
        // instead.
        imgZFBSelected.setVisibility(View.VISIBLE);
        imgWXSelected.setVisibility(View.GONE);
        if (!isAlipay && isWx) {
            onViewClicked(btnSelectWX);
        }
    }

    @OnClick({R.id.btn_back,
            R.id.txt_btn_total_money,
            R.id.rl_btn_withdraw_zfb,
            R.id.rl_btn_withdraw_wx,
            R.id.ll_btn_submit_withdraw,
            R.id.ll_btn_withdraw_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.txt_btn_total_money:
                // Copies the unformatted balance string rather than the two-decimal text, then
                // moves the cursor to the end so further typing appends.
                edtMoney.setText(balance);
                Editable editable = edtMoney.getText();
                Selection.setSelection(editable, editable.length());
                break;
            case R.id.rl_btn_withdraw_zfb:
                selectType = "3";
                llZfb.setVisibility(View.VISIBLE);
                llZfbName.setVisibility(View.VISIBLE);
                imgZFBSelected.setVisibility(View.VISIBLE);
                imgWXSelected.setVisibility(View.GONE);
                break;
            case R.id.rl_btn_withdraw_wx:
                selectType = "4";
                llZfb.setVisibility(View.GONE);
                llZfbName.setVisibility(View.GONE);
                imgZFBSelected.setVisibility(View.GONE);
                imgWXSelected.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_btn_submit_withdraw:
                submitWithdrawInfo();
                break;
            case R.id.ll_btn_withdraw_record:
                startActivity(new Intent(this, BalanceWithdrawRecordActivity.class));
                break;
        }
    }

    private void submitWithdrawInfo() {
        // Checks run in this order: login, then that an amount is present, then its value against
        // minMoney, then the zfb fields. The first failure shows a toast and returns without
        // sending a request.
        if (null == SQLiteDbHelper.sqLiteOpenHelper || null == SQLiteDbHelper.getUser()) {
            MCUtils.TS("登录后可提现");
            return;
        }
        String money = edtMoney.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            MCUtils.TS("请输入提现金额");
            return;
        } else {
            try {
                // The comparison is strict, so an amount equal to minMoney is rejected.
                if (Float.parseFloat(money) <= minMoney) {
                    MCUtils.TS("请重新输入金额，大于最低限额");
                    return;
                }
            } catch (NumberFormatException e) {
                MCUtils.TS("输入金额未识别");
                return;
            }
        }

        // Both fields are read and sent in either mode; with type "4" they carry whatever text was
        // left in the hidden zfb fields.
        String account_name = edtZfbAccountName.getText().toString().trim();
        String ali_account = edtZfbAccount.getText().toString().trim();
        if ("3".equals(selectType)) {//选择支付宝
            if (TextUtils.isEmpty(account_name)) {
                MCUtils.TS("请输入支付宝姓名");
                return;
            }
            if (TextUtils.isEmpty(ali_account)) {
                MCUtils.TS("请输入支付宝账号");
                return;
            }
        }

        // Posts the trimmed amount string exactly as typed, without reformatting, together with
        // the selected type.
        OkGo.<McResponse<Object>>post(HttpCom.PTB_WITHDRAW)
                .tag(this)
                .params("apply_amount", money)
                .params("type", selectType)
                .params("ali_account", ali_account)
                .params("account_name", account_name)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        // Any response that reaches onSuccess shows body().msg and closes the
                        // screen.
                        MCUtils.TS(response.body().msg);
                        finish();
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        // An error that carries no exception shows nothing.
                        if (null != response.getException()) {
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
