/*
 * Shows the update notes from an AboutUsBean in a dialog that back presses and outside taps cannot
 * cancel, and starts the download when the user agrees. When Constant.MUST_UPDATA is 1 the close
 * button is hidden, so OK is the only button that closes it. OK dismisses the dialog, requires a
 * non-empty download link and asks for external storage permission through PermissionUtils. Once
 * permission is granted, it starts UpDataAppService with the link under the "url" extra.
 */
package com.pribebex.intermodal.ui.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.AboutUsBean;
import com.pribebex.intermodal.service.UpDataAppService;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.FileTools;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.permissions.PermissionUtils;
import com.pribebex.intermodal.tools.permissions.RxPermissions;

import java.util.List;

public class UpdateDialog extends Dialog {

    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.btn_ok)
    TextView btnOk;
    @BindView(R.id.tv_updata_msg)
    TextView tvUpdataMsg;
    private View inflate;
    private AboutUsBean aboutUsBean;
    private FragmentActivity activity;

    public UpdateDialog(FragmentActivity activity, int themeResId, AboutUsBean aboutUsBean) {
        super(activity, themeResId);
        this.aboutUsBean=aboutUsBean;
        this.activity=activity;
        inflate = LinearLayout.inflate(activity, R.layout.dialog_updata, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(inflate);
        ButterKnife.bind(this);
        if (Constant.MUST_UPDATA == 1) {
            btnClose.setVisibility(View.GONE);
        }
        // The movement method lets long notes scroll inside the text view.
        tvUpdataMsg.setMovementMethod(ScrollingMovementMethod.getInstance());
        tvUpdataMsg.setText(aboutUsBean.getRemark());
        // Each creation deletes updata.apk from the update directory given by FileTools before any
        // new download starts.
        FileUtils.delete(FileTools.getInstance().getUpDataAppDir() + "/updata.apk");
        setCancelable(false);
    }

    @OnClick({R.id.btn_close, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;
            case R.id.btn_ok:
                // Dismissal happens before the link check, so the dialog closes even when the
                // download cannot start.
                dismiss();
                if (aboutUsBean!=null&&TextUtils.isEmpty(aboutUsBean.getApp_download())) {
                    MCUtils.TS("更新包下载链接为空！请稍候再试");
                    return;
                }

                // The dialog's own activity and a new RxPermissions for it are passed; the service
                // starts only in onSuccess, and refusal ends with MCUtils.TS and no download.
                PermissionUtils.requestExternalStorage(activity, new RxPermissions(activity), new PermissionUtils.RequestPermission() {
                    @Override
                    public void onSuccess() {
                        // getContext() is the dialog's context, derived from the activity passed
                        // to the constructor.
                        Intent intent = new Intent(getContext(), UpDataAppService.class);
                        intent.putExtra("url", aboutUsBean.getApp_download());
                        getContext().startService(intent);
                    }

                    @Override
                    public void onFailure(List<String> failurePermissions, List<String> askNeverAgainPermissions) {
                        MCUtils.TS("权限被拒绝，无法下载安装更新包");
                    }
                });
                break;
        }
    }
}
