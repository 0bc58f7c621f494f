/*
 * Shows the signed-in user's profile and routes each row to its edit screen. onCreate sends the
 * user to login if no local user is stored. Otherwise it wires the rows and, if intent extras ask
 * for it, opens the head-image popup or the QQ-bind dialog. onResume reloads the profile from the
 * server every time the screen returns, so edits made in child screens appear. The loaded
 * UserInfoBean in bean is the shared state: rows that need phone, mail or nickname do nothing
 * until it arrives. A new head image goes from showPaizhao through the camera or album into
 * onActivityResult, is shrunk, encoded and uploaded, and then the profile is reloaded.
 */
package com.pribebex.intermodal.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.bean.UserInfoBean;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.PopupWindow_Paizhao;
import com.pribebex.intermodal.tools.permissions.RxPermissions;
import com.pribebex.intermodal.ui.dialog.BindQQDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

/**
 * 个人信息: 头像、昵称、账号、手机、邮箱、实名，及各项修改入口
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes that tell the two image sources apart in onActivityResult; they only need to
     * differ from each other and from other codes this activity handles.
     */
    private static final int REQUEST_CAMERA = 201;
    private static final int REQUEST_ALBUM = 202;

    /**
     * Static handle to the live screen. It is set only after the login check passes and cleared in
     * onDestroy only if it still points here, so an older instance being destroyed does not wipe a
     * newer one.
     */
    public static UserInfoActivity instance = null;

    private ImageView imgHead;
    private TextView tvNickname;
    private TextView tvAccount;
    private TextView tvPhone;
    private TextView tvMail;
    private TextView tvRealName;
    private View layoutRoot;
    private PopupWindow_Paizhao popupPaizhao;
    /**
     * Null until the first successful profile request; onClick uses it to gate the rows that need
     * profile data.
     */
    private UserInfoBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no stored user there is nothing to show. Login is launched and this screen finishes
        // before any layout is set, which is why onResume checks isFinishing.
        if (SQLiteDbHelper.getUser() == null) {
            CHLLoginManager.getInstance().launcherLogin(this);
            finish();
            return;
        }
        instance = this;
        setContentView(R.layout.act_user_info);
        BarUtils.setStatusBarLightMode(this);
        layoutRoot = findViewById(R.id.layout_root);
        imgHead = findViewById(R.id.img_head);
        tvNickname = findViewById(R.id.tv_nickname);
        tvAccount = findViewById(R.id.tv_account);
        tvPhone = findViewById(R.id.tv_phone);
        tvMail = findViewById(R.id.tv_mail);
        tvRealName = findViewById(R.id.tv_real_name);
        // All rows share this activity as their listener and are told apart by id in onClick.
        int[] ids = {R.id.btn_back, R.id.btn_head, R.id.btn_nickname, R.id.btn_password, R.id.btn_pay_password,
                R.id.btn_phone, R.id.btn_mail, R.id.btn_real_name, R.id.btn_qq};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }

        if (getIntent().getBooleanExtra("isChangeHeadImg", false)) {
            // 窗口附着后才能弹出PopupWindow
            layoutRoot.post(new Runnable() {
                @Override
                public void run() {
                    showPaizhao();
                }
            });
        }
        // The QQ dialog needs no profile data, so it can be shown immediately, unlike the rows
        // gated on bean.
        if (getIntent().getBooleanExtra("isBindQQ", false)) {
            new BindQQDialog(this, R.style.MyDialogStyle).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the request when onCreate has already finished the activity for lack of a user.
        if (!isFinishing()) {
            getUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // The first switch handles rows that work without profile data and returns. Any other id
        // falls through to the bean check below.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                return;
            case R.id.btn_head:
                showPaizhao();
                return;
            case R.id.btn_password:
                startActivity(new Intent(this, ChangePasswordActivity.class));
                return;
            case R.id.btn_qq:
                new BindQQDialog(this, R.style.MyDialogStyle).show();
                return;
        }
        // 以下入口需要已加载的用户信息
        if (bean == null) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_nickname:
                intent = new Intent(this, SettingNickname.class);
                intent.putExtra("nickname", bean.getNickname());
                startActivity(intent);
                break;
            case R.id.btn_pay_password:
                intent = new Intent(this, ChangePayPasswordActivity.class);
                intent.putExtra("user_phone", bean.getPhone());
                startActivity(intent);
                break;
            // With no phone bound, this row opens binding. Otherwise it opens unbinding and passes
            // the current number along.
            case R.id.btn_phone:
                if (TextUtils.isEmpty(bean.getPhone())) {
                    startActivity(new Intent(this, BindPhoneActivity.class));
                } else {
                    intent = new Intent(this, UnBindPhoneActivity.class);
                    intent.putExtra("bind_phone", bean.getPhone());
                    startActivity(intent);
                }
                break;
            // Three outcomes: an existing mail goes to unbinding with both mail and phone; no mail
            // and no phone only shows a toast; no mail but a phone opens mail binding with that
            // phone.
            case R.id.btn_mail:
                if (!TextUtils.isEmpty(bean.getEmail())) {
                    intent = new Intent(this, UnBindMailActivity.class);
                    intent.putExtra("bind_mail", bean.getEmail());
                    intent.putExtra("bind_phone", bean.getPhone());
                    startActivity(intent);
                } else if (TextUtils.isEmpty(bean.getPhone())) {
                    // 绑定邮箱要先验证已绑定的手机号
                    MCUtils.TS("请先绑定手机号");
                } else {
                    intent = new Intent(this, BindMailActivity.class);
                    intent.putExtra("bind_phone", bean.getPhone());
                    startActivity(intent);
                }
                break;
            case R.id.btn_real_name:
                intent = new Intent(this, AuthenticationActivity.class);
                // The whole bean travels as an intent extra, so UserInfoBean must be Parcelable or
                // Serializable.
                intent.putExtra("bean", bean);
                startActivity(intent);
                break;
        }
    }

    /**
     * 重新加载用户信息
     */
    public void getUserInfo() {
        // Returns silently if no user is stored anymore; the read of getUser().id below relies on
        // this check.
        if (SQLiteDbHelper.getUser() == null) {
            return;
        }
        // Tagged with this activity so that requests can be cancelled by tag. Each success
        // replaces bean wholesale with the server's data.
        OkGo.<McResponse<UserInfoBean>>post(HttpCom.GET_USER_INFO)
                .tag(this)
                .params("user_id", SQLiteDbHelper.getUser().id)
                .execute(new JsonCallback<McResponse<UserInfoBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<UserInfoBean>> response) {
                        bean = response.body().data;
                        tvNickname.setText(bean.getNickname());
                        tvAccount.setText(bean.getAccount());
                        // Empty values show a placeholder label. Non-empty phone, mail and real
                        // name are shown through MCUtils.hiddenPhone, hiddenMail and hiddenName
                        // rather than as raw values.
                        tvPhone.setText(TextUtils.isEmpty(bean.getPhone()) ? "未绑定" : MCUtils.hiddenPhone(bean.getPhone()));
                        tvMail.setText(TextUtils.isEmpty(bean.getEmail()) ? "未绑定" : MCUtils.hiddenMail(bean.getEmail()));
                        tvRealName.setText(TextUtils.isEmpty(bean.getReal_name()) ? "未认证" : MCUtils.hiddenName(bean.getReal_name()));
                        // Glide loads the head-image URL cropped to a circle. With no URL, the
                        // bundled default is set so that an image from an earlier load is not left
                        // showing.
                        if (!TextUtils.isEmpty(bean.getHead_img())) {
                            Glide.with(MCUtils.con).load(bean.getHead_img())
                                    .apply(RequestOptions.circleCropTransform()).into(imgHead);
                        } else {
                            imgHead.setImageResource(R.mipmap.my_img_head);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<UserInfoBean>> response) {
                        // Only failures that carry an exception are logged and toasted; other
                        // errors pass silently.
                        if (response.getException() != null) {
                            MCLog.e("请求用户信息失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * Builds a fresh popup on each call. The field lets the click listener dismiss the very
     * instance it belongs to.
     */
    private void showPaizhao() {
        popupPaizhao = new PopupWindow_Paizhao(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupPaizhao.dismiss();
                if (v.getId() == R.id.mch_paizhao) {
                    new RxPermissions(UserInfoActivity.this).request(new RxPermissions.Result() {
                        @Override
                        public void onResult(List<String> denied, List<String> neverAskAgain) {
                            // The camera intent starts only when no permission was denied. With no
                            // output target, the camera returns its picture in the data extra,
                            // which onActivityResult reads.
                            if (denied.isEmpty()) {
                                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                            } else {
                                MCUtils.TS("权限被拒绝，无法拍照");
                            }
                        }
                    }, Manifest.permission.CAMERA);
                } else if (v.getId() == R.id.mch_xiangce) {
                    // The album pick returns a content URI in the result's data, which
                    // onActivityResult opens as a stream.
                    startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
                }
            }
        });
        // Anchored to the root view at the bottom centre, so the root must already be attached.
        popupPaizhao.showAtLocation(layoutRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or missing data ends here with no message.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        try {
            // The two sources yield the bitmap differently: the camera through its extras bundle,
            // the album through a decoded stream from the picked URI. Any exception while reading
            // leaves bitmap null, which is reported just below.
            if (requestCode == REQUEST_CAMERA && data.getExtras() != null) {
                bitmap = (Bitmap) data.getExtras().get("data");
            } else if (requestCode == REQUEST_ALBUM && data.getData() != null) {
                InputStream in = getContentResolver().openInputStream(data.getData());
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            }
        } catch (Exception e) {
            MCLog.e("读取头像图片失败", e.toString());
        }
        if (bitmap == null) {
            MCUtils.TS("图片读取失败");
            return;
        }
        uploadHeadIcon(bitmap);
    }

    /**
     * 头像缩放到300px内，JPEG的Base64以表单参数head_img上传
     */
    private void uploadHeadIcon(Bitmap bitmap) {
        // Worked example: 1200x900 gives scale = min(1, 300/1200) = 0.25, so the result is
        // 300x225. A 200x150 image keeps scale 1 and is not enlarged. Math.max(1, ...) stops a
        // very thin image from rounding to a zero width or height.
        float scale = Math.min(1f, 300f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80, then Base64 with NO_WRAP so that the string has no line breaks
        // inside the form field.
        small.compress(Bitmap.CompressFormat.JPEG, 80, out);
        String headImg = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        // The loading dialog is dismissed in both callbacks, on success and on error.
        MCUtils.ShowLoadDialog(this);
        OkGo.<McResponse<Object>>post(HttpCom.USER_uploadHeadIcon)
                .tag(this)
                .params("head_img", headImg)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        MCUtils.TS("头像修改成功");
                        // Reloads the profile instead of setting the image locally, so the
                        // displayed head comes from the server's URL.
                        getUserInfo();
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        MCUtils.DissLoadDialog();
                        if (response.getException() != null) {
                            MCLog.e("上传头像失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static handle only if no newer instance has replaced it.
        if (instance == this) {
            instance = null;
        }
    }
}
