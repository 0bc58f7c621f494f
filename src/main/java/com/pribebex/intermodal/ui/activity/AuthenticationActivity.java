/*
 * Runs a real-name check that has two panels. layout1 is an entry form for name and id card, and
 * layout2 shows the values masked. onCreate picks the panel from the profile in the intent. Two
 * text watchers copy the inputs into name and idCard and enable btn1Next only when both are
 * non-empty. A tap on btn1Next checks isAgree and the two lengths, then posts to REAL_AUTH. On
 * success the form is swapped for the masked summary.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.pribebex.intermodal.bean.UserInfoBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

public class AuthenticationActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_1_ico_name)
    ImageView img1IcoName;
    @BindView(R.id.edt_1_name)
    EditText edt1Name;
    @BindView(R.id.img_1_ico_idcard)
    ImageView img1IcoIdcard;
    @BindView(R.id.edt_1_idcard)
    EditText edt1Idcard;
    @BindView(R.id.btn_1_next)
    TextView btn1Next;
    @BindView(R.id.layout_1)
    LinearLayout layout1;
    @BindView(R.id.tv_2_name)
    TextView tv2Name;
    @BindView(R.id.tv_2_idcard)
    TextView tv2Idcard;
    @BindView(R.id.btn_2_next)
    TextView btn2Next;
    @BindView(R.id.layout_2)
    LinearLayout layout2;
    @BindView(R.id.img_btn_realname_check)
    ImageView imgBtnCheck;
    @BindView(R.id.btn_tv_yinsi)
    TextView btnYinsi;
    @BindView(R.id.btn_tv_agreement)
    TextView btnAgreement;

    /**
     * Profile from the "bean" extra, used only to choose the starting panel.
     */
    private UserInfoBean bean;

    /**
     * Latest input texts, written by the two watchers and read when submitting.
     */
    private String name;
    private String idCard;
    /**
     * Flipped by taps on imgBtnCheck; submitting is refused while it is false.
     */
    private boolean isAgree = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_authentication);
        BarUtils.setStatusBarLightMode(this);
        ButterKnife.bind(this);

        bean = (UserInfoBean) getIntent().getSerializableExtra("bean");

        // A missing profile, or a blank name or id card, counts as not yet verified, so the form
        // shows; otherwise the stored values show masked.
        if (bean == null || TextUtils.isEmpty(bean.getReal_name()) || TextUtils.isEmpty(bean.getIdcard())) {
            //没有提交过实名信息，显示实名
            layout1.setVisibility(View.VISIBLE);
            layout2.setVisibility(View.GONE);
        } else {
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);
            tv2Name.setText("姓名：" + MCUtils.hiddenName(bean.getReal_name()));
            tv2Idcard.setText("身份证号：" + MCUtils.hiddenIdCard(bean.getIdcard()));
        }

        MCUtils.setAgreement(this, btnAgreement, btnYinsi);

        MCUtils.setEditNoInputSpace(edt1Name, 25);
        MCUtils.setEditNoInputSpace(edt1Idcard, 18);

        edt1Name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button needs both inputs. This watcher stores its own field and tests the
                // field the other watcher stored. For example, a typed name with idCard still null
                // leaves the button disabled, and typing an id later enables it in the other
                // watcher.
                name = s.toString();
                if (TextUtils.isEmpty(s.toString())) {
                    img1IcoName.setBackground(getResources().getDrawable(R.mipmap.login_ico_input_n));
                    btn1Next.setEnabled(false);
                    btn1Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    img1IcoName.setBackground(getResources().getDrawable(R.mipmap.login_ico_input_s));
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
                        btn1Next.setEnabled(true);
                        btn1Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    } else {
                        btn1Next.setEnabled(false);
                        btn1Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }
            }
        });

        edt1Idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the name watcher, using the id card icons.
                idCard = s.toString();
                if (TextUtils.isEmpty(s.toString())) {
                    img1IcoIdcard.setBackground(getResources().getDrawable(R.mipmap.login_ico_idcard_n));
                    btn1Next.setEnabled(false);
                    btn1Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    img1IcoIdcard.setBackground(getResources().getDrawable(R.mipmap.login_ico_idcard_s));
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCard)) {
                        btn1Next.setEnabled(true);
                        btn1Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                    } else {
                        btn1Next.setEnabled(false);
                        btn1Next.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                    }
                }
            }
        });


    }

    @OnClick({R.id.btn_back, R.id.btn_1_next, R.id.btn_2_next, R.id.img_btn_realname_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_1_next:

                // Checks run in order, and each stops at its first failure with a toast:
                // agreement, then name length, then id length.
                if (!checkAgree()) return;

                // Only lengths are tested. A one-character name is refused, while an id of 15 or
                // 18 characters passes whatever it contains and one of 17 is refused.
                if (name.length() < 2) {
                    MCUtils.TS("姓名长度需要在2-25个字符之间");
                    return;
                }
                if (idCard.length() != 18 && idCard.length() != 15) {
                    MCUtils.TS("证件号码错误");
                    return;
                }
                //实名提交接口
                realAuth(name, idCard);
                break;
            case R.id.btn_2_next:
                finish();
                break;
            case R.id.img_btn_realname_check:
                // The icon is set again from the new state on every tap, so the image and the flag
                // stay in step.
                isAgree = !isAgree;
                imgBtnCheck.setImageDrawable(getResources().getDrawable(isAgree ? R.mipmap.mch_common_btn_yixuan : R.mipmap.mch_common_btn_weixuan));
                break;
        }
    }

    /**
     * Returns isAgree as it is, and when it is false also shows a toast built from the two title
     * constants.
     */
    private boolean checkAgree() {
        if (!isAgree) {
            String tip = String.format("请查阅并确认%s%s", Constant.AGREEMENT_TITLE, Constant.YINSI_TITLE);
            MCUtils.TS(tip);
        }
        return isAgree;
    }

    //实名提交接口
    private void realAuth(String realName, final String idCard) {
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        MCUtils.ShowLoadDialog(this);
        // Tagged with the activity; only real_name and idcard are sent.
        OkGo.<McResponse<Object>>post(HttpCom.REAL_AUTH)
                .tag(this)
                .params("real_name", realName)
                .params("idcard", idCard)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        // Success shows the summary panel. It masks the name field and the
                        // submitted id card, as onCreate does for a profile that is already
                        // verified.
                        MCUtils.DissLoadDialog();
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.VISIBLE);
                        tv2Name.setText("姓名：" + MCUtils.hiddenName(name));
                        tv2Idcard.setText("身份证号：" + MCUtils.hiddenIdCard(idCard));
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        // Only an error that carries an exception is logged and shown; otherwise
                        // the dialog just closes.
                        if (response.getException() != null) {
                            MCLog.e("认证失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }

                    }
                });
    }
}
