/*
 * Presents a guest-account dialog where the user keeps or edits a guest account name and password
 * and then finishes logging in. The Builder creates the dialog with preset credentials and adds it
 * to a FragmentManager. onCreateView fills the fields from those presets, and onStart sizes the
 * window from the screen. Save validates the input: unchanged credentials finish at once, while
 * changed ones are posted to the server first, and on success the returned token and the
 * credentials are stored locally. Finishing dismisses the dialog, notifies every LoginNotice
 * listener from BusManager, and closes the Activity held in mContext.
 */
package com.pribebex.intermodal.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.RelativeLayout;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.LoginBean;
import com.pribebex.intermodal.db.DBUser;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.interfaces.LoginNotice;
import com.pribebex.intermodal.tools.BusManager;
import com.pribebex.intermodal.tools.MCHEtUtils;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;

import java.util.ArrayList;

public class YKLoginDialog extends DialogFragment {

    private static final String TAG = "PlatformLogin";

    protected static final String KEY_ACCOUNT = "mc_account";
    protected static final String KEY_PASSWORD = "mc_password";
    /**
     * Preset credentials, empty by default. They prefill the fields and are later compared with
     * the edited values to decide whether a server request is needed.
     */
    private String mYKAccount = "";
    private String mYKPasswd = "";
    /**
     * Cast to Activity in loginSuccess, so it must be the hosting Activity.
     */
    private Context mContext;
    private EditText tvAccount, tvPassword;


    private View.OnClickListener mSaveToLogin;

    public YKLoginDialog() {
    }

    @SuppressLint("ValidFragment")
    public YKLoginDialog(Context con) {
        mContext = con;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View containerView = inflater.inflate(R.layout.mch_dialog_ykloginok, container, false);
        initView(containerView);
        this.setCancelable(true);
        return containerView;
    }

    private void initView(View containerView) {

        tvAccount = containerView.findViewById(R.id.edt_yklogin_account);
        RelativeLayout rlAccountClear = containerView.findViewById(R.id.rl_mch_login_acc_clear);
        tvPassword = containerView.findViewById(R.id.tv_yklogin_passwd);
        RelativeLayout rlPwdClear = containerView.findViewById(R.id.rl_mch_login_pwd_clear);

        new MCHEtUtils().etHandle(mContext, tvAccount, rlAccountClear);
        new MCHEtUtils().etHandle(mContext, tvPassword, rlPwdClear);

        // Prefill happens only when both presets are non-empty, so the setters must run before the
        // view is created. The selection puts the cursor after the account text.
        if (!TextUtils.isEmpty(mYKAccount) && !TextUtils.isEmpty(mYKPasswd)) {
            tvAccount.setText(mYKAccount);
            tvPassword.setText(mYKPasswd);
            tvAccount.setSelection(mYKAccount.length());
        }

        containerView.findViewById(R.id.mch_yklogin_save).setOnClickListener(saveClick);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog the system rebuilds (rotation, restore) comes through the empty constructor.
        mContext = getActivity();

        // Set in onCreate because the style must be in place before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyDialogStyle);
    }

    @Override
    public void onStart() {
        Window window = getDialog().getWindow();
        WindowManager wm = window.getWindowManager();
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        int size_x;
        int size_y;
        // The smaller screen side drives both dimensions. For example, 1080x1920 portrait gives
        // 956x878 via (int)(1080*0.886) and (int)(1080*0.8138). 1920x1080 landscape gives 918x950
        // from the height. A square screen takes the landscape branch.
        int width = size.x;
        int height = size.y;

        // 在竖屏幕的情况下，按照宽度来设置对话框的大小
        if (width < height) {
            size_x = (int) (width * 0.886);
            size_y = (int) (width * 0.8138);
        } else { // 横屏的情况，按照高度来设置
            size_x = (int) (height * 0.85);
            size_y = (int) (height * 0.88);
        }

        // The attributes are edited in place before super.onStart() shows the dialog, so it opens
        // at this size.
        window.getAttributes().width = size_x;
        window.getAttributes().height = size_y;
        window.setGravity(Gravity.CENTER);

        super.onStart();
    }

    public void setYKAccount(String ykAccount) {
        this.mYKAccount = ykAccount;
    }

    public void setYKPasswd(String ykPasswd) {
        this.mYKPasswd = ykPasswd;
    }

    public void setSaveToLogin(View.OnClickListener saveToLogin) {
        this.mSaveToLogin = saveToLogin;
    }

    /**
     * 保存游客账号密码
     */
    View.OnClickListener saveClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            updateAccountPwd();
        }
    };

    private void updateAccountPwd() {
        // Checks run in order: account, then password, then a minimum length of 6. No upper bound
        // is checked here, so a 5-character password stops but a 16-character one passes.
        final String ykAccount = tvAccount.getText().toString();
        final String ykPasswd = tvPassword.getText().toString();
        if (TextUtils.isEmpty(ykAccount)) {
            MCUtils.TS("请输入账号");
            return;
        }
        if (TextUtils.isEmpty(ykPasswd)) {
            MCUtils.TS("请输入密码");
            return;
        }
        if (ykPasswd.length() < 6) {
            MCUtils.TS("密码由6-15位字母数字组合");
            return;
        }
        // Unchanged credentials skip the network. If the Builder passed null presets, equals is
        // false and a request is always made.
        if (ykAccount.equals(mYKAccount) && ykPasswd.equals(mYKPasswd)) {
            loginSuccess();
            return;
        }
        // The request is tagged with this dialog, and user_id comes from the user record currently
        // stored in SQLiteDbHelper.
        OkGo.<McResponse<LoginBean>>post(HttpCom.EDIT_YK_LOGIN_INFO)
                .tag(this)
                .params("user_id", SQLiteDbHelper.getUser().id)
                .params("account", ykAccount)
                .params("password", ykPasswd)
                .execute(new JsonCallback<McResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<LoginBean>> response) {
                        // The server's token replaces the stored user's token and the record is
                        // written back. The credentials are persisted only after the server
                        // accepted them.
                        LoginBean loginBean = response.body().data;
                        DBUser dbUser = SQLiteDbHelper.getUser();
                        dbUser.token = loginBean.getToken();
                        SQLiteDbHelper.addUser(dbUser);
                        SharedPreferencesUtils.setYKLoginInfo(mContext, ykAccount, ykPasswd);
                        loginSuccess();
                    }

                    @Override
                    public void onError(Response<McResponse<LoginBean>> response) {
                        // The failure message is built only when the response carries an
                        // exception; otherwise the dialog just stays open for another try.
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null)
                            MCUtils.TS("登录失败," + MCUtils.getErrorString(response));
                    }
                });
    }

    /**
     * Dismissal allows state loss because this can run from a network callback after the Activity
     * saved its state. Listeners are notified in list order, then the Activity is finished.
     */
    private void loginSuccess() {
        YKLoginDialog.this.dismissAllowingStateLoss();
        ArrayList<LoginNotice> bus = BusManager.getInstance().getBus();
        for (int i = 0; i < bus.size(); i++) {
            LoginNotice loginNotice = bus.get(i);
            loginNotice.LoginNotice();
        }
        ((Activity) mContext).finish();
    }

    /**
     * Collects presets that stay null unless set. create() copies them onto a new dialog and
     * attaches an empty arguments Bundle.
     */
    public static class Builder {

        private View.OnClickListener mmSaveToLogin;
        private String mmYKAccount;
        private String mmYKPasswd;
        private Bundle mmBundle;

        public Builder() {
            mmBundle = new Bundle();
        }

        public Builder setYKAccount(String ykAccount) {
            this.mmYKAccount = ykAccount;
            return this;
        }

        public Builder setYKPasswd(String ykPasswd) {
            this.mmYKPasswd = ykPasswd;
            return this;
        }

        public Builder setSaveToLogin(View.OnClickListener saveToLogin) {
            this.mmSaveToLogin = saveToLogin;
            return this;
        }

        private YKLoginDialog create(Context context) {
            YKLoginDialog dialog = new YKLoginDialog(context);
            dialog.setArguments(mmBundle);
            dialog.setYKAccount(mmYKAccount);
            dialog.setYKPasswd(mmYKPasswd);
            dialog.setSaveToLogin(mmSaveToLogin);
            return dialog;
        }

        /**
         * Returns null without showing anything when there is no FragmentManager. The commit is
         * asynchronous, so the returned dialog is not yet attached when this returns.
         */
        public YKLoginDialog show(Context context, FragmentManager fm) {
            if (fm == null) {
                MCLog.e(TAG, "show error : fragment manager is null.");
                return null;
            }
            YKLoginDialog dialog = create(context);
            MCLog.e(TAG, "show PlatformLoginDialog.");
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(dialog, Constant.FRAGMENT_TAG);
            ft.show(dialog);
            ft.commitAllowingStateLoss();
            return dialog;
        }

    }
}
