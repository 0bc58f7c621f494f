/*
 * Edits the user's nickname: the screen opens prefilled with the current nickname from the intent
 * and posts the new one for the stored local user. A text watcher tracks the field and enables OK
 * only when it is non-empty. When OK is pressed, changeNickname closes the screen without a
 * request if the text still equals the original, and otherwise sends it and finishes on success.
 */
package com.pribebex.intermodal.ui.activity;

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
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

/**
 * 功   能： 修改昵称
 */
public class SettingNickname extends BaseActivity {
    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.img_ico_account)
    ImageView imgIcoAccount;
    @BindView(R.id.edt_nickname)
    EditText edtNickname;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.btn_delate_nickname)
    ImageView btnDelateNickname;

    /**
     * Current field text, kept up to date by the watcher; null until the first edit or prefill.
     */
    private String nickname;
    /**
     * Nickname passed in by the caller and used to spot an unchanged submission.
     */
    private String oldNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_nickname);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);

        oldNickName = getIntent().getStringExtra("nickname");
        // 设置不能输入空字符
        MCUtils.setEditNoInputSpace(edtNickname, 24);
        // Registered before the prefill below, so setting the old nickname also runs the watcher,
        // which sets nickname and enables OK.
        edtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nickname = s.toString();
                // Empty text hides the clear button and disables OK; any text shows it and enables
                // OK.
                if (TextUtils.isEmpty(s.toString())) {
                    btnDelateNickname.setVisibility(View.GONE);
                    imgIcoAccount.setBackground(getResources().getDrawable(R.mipmap.login_ico_account_n));
                    btnOk.setEnabled(false);
                    btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    btnDelateNickname.setVisibility(View.VISIBLE);
                    imgIcoAccount.setBackground(getResources().getDrawable(R.mipmap.login_ico_account_s));
                    btnOk.setEnabled(true);
                    btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                }
            }
        });
        // Prefill happens only for a non-empty old nickname; otherwise the field starts empty and
        // OK stays disabled.
        if (!TextUtils.isEmpty(oldNickName)) {
            edtNickname.setText(oldNickName);
            // 游标到后边
            Editable editable = edtNickname.getText();
            Selection.setSelection(editable, editable.length());
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_delate_nickname, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_delate_nickname:
                edtNickname.setText("");
                break;
            case R.id.btn_ok:
                changeNickname();
                break;
        }
    }

    /**
     * 修改昵称
     */
    private void changeNickname() {
        // If the text is unchanged, for example old "Tom" and the field still "Tom", the screen
        // just closes and nothing is sent.
        if (nickname.equals(oldNickName)) {
            finish();
            return;
        }
        MCUtils.ShowLoadDialog(this);
        // The user id comes from the locally stored user, and code_type "nickname" marks which
        // profile field is being changed.
        OkGo.<McResponse<Object>>post(HttpCom.CHANGE_USERINFO)
                .tag(this)
                .params("user_id", SQLiteDbHelper.getUser().id)
                .params("code_type", "nickname")
                .params("nickname", nickname)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.TS("修改成功");
                        MCUtils.DissLoadDialog();
                        // The screen finishes only after the server accepts the change; on error
                        // it stays open with the message shown.
                        finish();
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        if (response.getException() != null) {
                            MCUtils.DissLoadDialog();
                            MCLog.e("修改昵称失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
