/*
 * Runs a two-step reservation form in a framework dialog fragment: the user enters a phone number
 * and requests an SMS code, then enters the code and submits the reservation. Builder collects the
 * game id, server id and the success and cancel listeners; create() copies them into a new dialog
 * through its setters, and show() adds it with a fragment transaction. Both requests post the game
 * and server ids from those fields, and the reservation also posts the phone stored at the last
 * SMS tap. A successful reservation or the close button dismisses the dialog and then calls the
 * matching listener with the clicked view.
 */
package com.pribebex.intermodal.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

import java.util.ArrayList;

public class ReserveNewZoneDialog extends DialogFragment {

    private static final String TAG = "ReserveNewZoneDialog";
    private Context mContext;

    public ReserveNewZoneDialog() {
    }

    /**
     * 设置取消预约时的回调函数
     * @param cancelReserve : 取消回调
     */
    public void setCancelReserve(View.OnClickListener cancelReserve){
        mCancelReserve = cancelReserve;
    }
    /**
     * Called by closeClick after dismissal; null means closing only dismisses.
     */
    private View.OnClickListener mCancelReserve;

    TextView btnVerification;

    private EditText edtCode;
    private EditText edtPhone;
    /**
     * Set only by sendSMSClick, at each tap and before its empty check, so the reservation sends
     * the number from the last SMS tap even if the field was edited since.
     */
    private String phone;

    public ReserveNewZoneDialog(Context con) {
        mContext = con;
    }

    public static class Builder {
        private View.OnClickListener mmCancelReserve;
        private View.OnClickListener mmSuccessReserve;

        private String mmGameId;
        private String mmServerId;

        /**
         * Passed as the dialog's arguments, but nothing is put into it; the ids and listeners
         * reach the dialog only through the setters called in create().
         */
        private android.os.Bundle mmBundle ;

        public Builder() {
            mmBundle = new android.os.Bundle();
        }

        /**
         * 设置取消预约时的回调函数
         * @param cancelReserve 取消回调
         * @return Builder
         */
        public Builder setCancelReserve(View.OnClickListener cancelReserve){
            mmCancelReserve = cancelReserve;
            return this;
        }

        private ReserveNewZoneDialog create(Context context) {
            ReserveNewZoneDialog dlg = new ReserveNewZoneDialog(context);
            dlg.setArguments(mmBundle);
            dlg.setCancelReserve(mmCancelReserve);
            dlg.setmSuccessReserve(mmSuccessReserve);
            dlg.setmGameId(mmGameId);
            dlg.setmServerId(mmServerId);

            return dlg;
        }

        public Builder setSuccessReserve(View.OnClickListener successReserve) {
            mmSuccessReserve = successReserve;
            return this;
        }

        public Builder setGameId(String gameId) {
            mmGameId = gameId;
            return this;
        }

        public Builder setServerId(String serverId) {
            mmServerId = serverId;
            return this;
        }

        public ReserveNewZoneDialog show(Context context, FragmentManager fm){

            // Without a manager no dialog is built and null is returned, so callers of show() must
            // handle a null result.
            if( null == fm ){
                MCLog.e(TAG, "show error : fragment manager is null.");
                return null;

            }

            ReserveNewZoneDialog dlg = create(context);

            MCLog.e(TAG, "show PlatformLoginDialog.");
            FragmentTransaction ft = fm.beginTransaction();
            // The transaction adds the fragment under Constant.FRAGMENT_TAG and is committed
            // allowing state loss, so it does not throw if the activity state was already saved,
            // though the change may then be lost on restore.
            ft.add(dlg, Constant.FRAGMENT_TAG);
            ft.show(dlg);
            ft.commitAllowingStateLoss();
            return dlg;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.mch_dialog_reserve_zone, container,
                false);

        initView(containerView);

        setCancelable(true);

        return containerView;
    }

    private void initView(View containerView) {

        edtCode = containerView.findViewById(R.id.edt_yuyue_code);

        edtPhone = containerView.findViewById(R.id.edt_yuyue_phone);
        containerView.findViewById(R.id.mch_reserve).setOnClickListener(reserveClick);
        containerView.findViewById(R.id.mch_getmoney_cancel).setOnClickListener(closeClick);
        btnVerification = containerView.findViewById(R.id.txt_send_smscode);
        btnVerification.setOnClickListener(sendSMSClick);


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyDialogStyle);
    }

    View.OnClickListener reserveClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            final String code = edtCode.getText().toString();

            // Only the code is checked before the request; the phone comes from the last
            // sendSMSClick and is still null if no SMS was requested.
            if(TextUtils.isEmpty(code)){
                MCUtils.TS("请填写验证码");
                return;
            }
            OkGo.<McResponse<ArrayList<String>>>post(HttpCom.GAME_SERVER_YUYUE)
                    .tag(this)//
                    .params("game_id", mGameId)
                    .params("server_id", mServerId)
                    .params("phone", phone)
                    .params("code", code)
                    .execute(new JsonCallback<McResponse<ArrayList<String>>>() {
                        @Override
                        public void onSuccess(Response<McResponse<ArrayList<String>>> response) {
                            // The dialog is dismissed before the success listener runs, and the
                            // listener receives the reserve button that was clicked.
                            dismissAllowingStateLoss();

                            if (mSuccessReserve != null) {
                                mSuccessReserve.onClick(view);
                            }
                        }

                        @Override
                        public void onError(Response<McResponse<ArrayList<String>>> response) {
                            // MCUtils.TS is called with the error text only when the response
                            // carries an exception; otherwise nothing happens and the dialog stays
                            // open.
                            if (response.getException() != null) {
                                MCUtils.TS("预约失败：" + MCUtils.getErrorString(response));
                            }
                        }
                    });
        }
    };
    //发送短信
    View.OnClickListener sendSMSClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The phone is stored before the empty check, so even an empty entry replaces the
            // number the reservation will send.
            phone = edtPhone.getText().toString();
            if(TextUtils.isEmpty(phone)){
                MCUtils.TS("请填写手机号");
                return;
            }
            OkGo.<McResponse<ArrayList<String>>>post(HttpCom.SERVER_YUYUE_SMS)
                    .tag(this)//
                    .params("game_id", mGameId)
                    .params("server_id", mServerId)
                    .params("phone", phone)
                    .execute(new JsonCallback<McResponse<ArrayList<String>>>() {
                        @Override
                        public void onSuccess(Response<McResponse<ArrayList<String>>> response) {
                            MCUtils.TS("验证码已发送");
                            // On success the send button is passed to MCUtils.getTiming; the
                            // dialog stays open for the code to be entered.
                            MCUtils.getTiming(btnVerification, false);
                        }

                        @Override
                        public void onError(Response<McResponse<ArrayList<String>>> response) {
                            if (response.getException() != null) {
                                MCUtils.TS("发送失败：" + MCUtils.getErrorString(response));
                            }
                        }
                    });


        }
    };
    View.OnClickListener closeClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismissal comes first, then the cancel listener gets the close button's view.
            dismissAllowingStateLoss();
            if (mCancelReserve != null) {
                mCancelReserve.onClick(v);
            }
        }
    };
    private String mGameId;

    /**
     * Both ids must be set before either request runs, since they are read at click time and
     * posted as game_id and server_id.
     */
    public void setmGameId(String mGameId) {
        this.mGameId = mGameId;
    }

    public void setmServerId(String mServerId) {
        this.mServerId = mServerId;
    }

    private String mServerId;

    @Override
    public void onStart() {

        //按屏幕尺寸设置对话框大小并居中
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        Point windowSize = new Point();
        wm.getDefaultDisplay().getSize(windowSize);
        int width = windowSize.x;
        int height = windowSize.y;
        int size_x;
        int size_y;
        // Landscape sizes both sides from the height, portrait from the width: a 1920x1080
        // landscape screen gives 918x950 pixels, a 1080x1920 portrait screen gives 956x878, the
        // casts truncating 950.4, 956.88 and 878.904.
        if (width >= height) {//横屏
            size_x = (int) (height * 0.85);
            size_y = (int) (height * 0.88);        } else {//竖屏
            size_x = (int) (width * 0.886);
            size_y = (int) (width * 0.8138);
        }
        // The attributes are changed in place before super.onStart() shows the dialog.
        window.getAttributes().width = size_x;
        window.getAttributes().height = size_y;
        window.setGravity(Gravity.CENTER);

        super.onStart();
    }

    /**
     * 对外提供接口，设置预约成功后的回调函数
     */

    public void setmSuccessReserve(View.OnClickListener mSuccessReserve) {
        this.mSuccessReserve = mSuccessReserve;
    }

    /**
     * Called after a successful reservation; null means success only dismisses.
     */
    private View.OnClickListener mSuccessReserve;

}
