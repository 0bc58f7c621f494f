/*
 * Collects a consignee name, phone and address, and posts them to RECEIVE_ADDRESS once all three
 * are non-empty. On success it shows a toast and closes. On failure it stays open with the error
 * shown, so the user can retry.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

/**
 * 完善收货地址(积分商城网页调用)
 */
public class MyAddressActivity extends BaseActivity {

    private EditText edtName;
    private EditText edtPhone;
    private EditText edtAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_address);
        BarUtils.setStatusBarLightMode(this);
        edtName = findViewById(R.id.edt_name);
        edtPhone = findViewById(R.id.edt_phone);
        edtAddress = findViewById(R.id.edt_address);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Checks name, then phone, then address, and stops at the first empty one, so only one prompt
     * appears at a time. Because of trim, whitespace-only input counts as empty. The phone is only
     * checked for being non-empty.
     */
    private void save() {
        String name = edtName.getText().toString().trim();
        String phone = edtPhone.getText().toString().trim();
        String address = edtAddress.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            MCUtils.TS("请输入收货人姓名");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            MCUtils.TS("请输入手机号码");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            MCUtils.TS("请输入详细地址");
            return;
        }
        // The loading dialog opens before the request and is dismissed in both callbacks, so every
        // outcome closes it.
        MCUtils.ShowLoadDialog(this);
        // The form is sent as the keys consignee, consignee_phone and address.
        OkGo.<McResponse<Object>>post(HttpCom.RECEIVE_ADDRESS)
                .tag(this)
                .params("consignee", name)
                .params("consignee_phone", phone)
                .params("address", address)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        MCUtils.TS("保存成功");
                        // Closes without setting a result, so the caller learns nothing back from
                        // this screen.
                        finish();
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        // An error without an exception only closes the loading dialog and shows
                        // no message.
                        if (response.getException() != null) {
                            MCLog.e("保存收货地址失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
