/*
 * Runs the first step of password recovery. The user types an account name, and it is posted to
 * the CHECK_ACCOUNT endpoint; on success, the returned user id and the typed account are handed to
 * RetrievePasswordActivity. A TextWatcher keeps the account field and the clear button, icon and
 * next button in step with the text, and the saved-login prefill and the clear button also change
 * the text through it. onViewClicked dispatches the three buttons, and checkAccount runs the
 * request under a loading dialog that both callbacks close.
 */
package com.pribebex.intermodal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.CheckAccountBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;

/**
 * 找回密码效验账户信息
 */
public class RetrievePasswordCheckAccountActivity extends BaseActivity {

    /**
     * Assigned this activity in onCreate; being public and static, any class can read it.
     */
    public static RetrievePasswordCheckAccountActivity instance = null;

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.btn_delate)
    ImageView btnDelate;
    @BindView(R.id.btn_next)
    TextView btnNext;
    @BindView(R.id.edt_account)
    EditText edtAccount;
    @BindView(R.id.img_ico_account)
    ImageView imgIcoAccount;

    /**
     * Mirrors the field's text on every change; checkAccount reads this value rather than the
     * EditText.
     */
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_retrieve_password_check_account);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);

        instance = this;

        //禁止输入空格
        MCUtils.setEditNoInputSpace(edtAccount, 0);
        // Starts disabled; the watcher enables it only once the field holds at least one
        // character.
        btnNext.setEnabled(false);
        // The watcher is attached before the prefill below, so the setText there also runs
        // afterTextChanged and sets account and the button state.
        edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                account = s.toString();
                // Empty text hides the clear button, shows the unselected icon and disables next;
                // any other text does the opposite.
                if (TextUtils.isEmpty(s.toString())) {
                    btnDelate.setVisibility(View.GONE);
                    imgIcoAccount.setBackground(getResources().getDrawable(R.mipmap.login_input_btn_account_n));
                    btnNext.setEnabled(false);
                    btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    btnDelate.setVisibility(View.VISIBLE);
                    imgIcoAccount.setBackground(getResources().getDrawable(R.mipmap.login_input_btn_account_s));
                    btnNext.setEnabled(true);
                    btnNext.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                }

            }
        });

        //之前登录的账号需要获取，方便登录
        if (!TextUtils.isEmpty(SharedPreferencesUtils.getLoginAccount(this))) {
            // Prefilled only when a non-empty login account was saved.
            edtAccount.setText(SharedPreferencesUtils.getLoginAccount(this));
            Editable etPhoneText = edtAccount.getText();
            // Puts the cursor after the last character of the prefilled account.
            Selection.setSelection(etPhoneText, etPhoneText.length());
        }


    }

    @OnClick({R.id.btn_back, R.id.btn_delate, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                //返回
                finish();
                break;
            case R.id.btn_delate:
                //清空
                edtAccount.setText("");
                break;
            case R.id.btn_next:
                //效验账号
                checkAccount();
                break;
        }
    }

    /**
     * 效验账号
     */
    private void checkAccount() {
        // Checked even though the button is disabled on empty text, so a direct call with no
        // account shows a prompt instead of sending a request.
        if (TextUtils.isEmpty(account)) {
            MCUtils.TS("请输入账号");
            return;
        }

        // The dialog shown here is closed in onSuccess after the next screen is started, or at the
        // start of onError.
        MCUtils.ShowLoadDialog(this);
        OkGo.<McResponse<CheckAccountBean>>post(HttpCom.CHECK_ACCOUNT)
                .tag(this)
                .params("account", account)
                .execute(new JsonCallback<McResponse<CheckAccountBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<CheckAccountBean>> response) {
                        // The user_id from the reply goes out as the "userid" extra, alongside the
                        // account exactly as typed.
                        CheckAccountBean bean = response.body().data;
                        String userId = bean.getUser_id();
                        Intent intent = new Intent(RetrievePasswordCheckAccountActivity.this, RetrievePasswordActivity.class);
                        intent.putExtra("userid", userId);
                        intent.putExtra("account", account);
                        startActivity(intent);
                        MCUtils.DissLoadDialog();
                    }

                    @Override
                    public void onError(Response<McResponse<CheckAccountBean>> response) {
                        MCUtils.DissLoadDialog();
                        // An error without an exception only closes the dialog; with one, the
                        // message is logged and shown as a toast.
                        if (null != response.getException()) {
                            MCLog.e("获取账号失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });


    }
}
