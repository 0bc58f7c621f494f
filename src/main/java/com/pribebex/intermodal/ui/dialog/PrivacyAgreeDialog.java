/*
 * Shows the updated agreement and privacy notice, with each agreement title in the text turned
 * into a blue link that opens its URL. Agree and cancel both record the choice in
 * CHLLoginManager's isAgree flag, dismiss the dialog and then call the listener the caller
 * supplied, if any. Builder.show builds the fragment, hands it both listeners and adds it to the
 * given FragmentManager under Constant.FRAGMENT_TAG.
 */
package com.pribebex.intermodal.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.model.quicklogin.CHLLoginManager;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrivacyAgreeDialog extends DialogFragment {

  private static final String TAG = "PlatformLogin";
  private Context mContext;
  private View.OnClickListener mCancelClick;
  private View.OnClickListener mAgreeClick;
  /**
   * Set in initView and used by setMsgData, so initView must run first.
   */
  TextView tvMsg;
  public PrivacyAgreeDialog() {
  }

  public PrivacyAgreeDialog(Context con) {
    mContext = con;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View containerView = inflater.inflate(R.layout.dialog_privacy_policy_1, container, false);
    initView(containerView);
    setMsgData();
    // Back presses and outside taps close the dialog without changing isAgree or calling either
    // listener.
    setCancelable(true);
    return containerView;
  }

  private void initView(View containerView) {
    tvMsg = containerView.findViewById(R.id.tv_msg);
    containerView.findViewById(R.id.btn_ok).setOnClickListener(agreeClick);
    containerView.findViewById(R.id.btn_cancel).setOnClickListener(closeClick);
  }

  private void setMsgData() {
    String msgText = "我们依据最新的监管要求更新了"+Constant.AGREEMENT_TITLE+"与"+Constant.YINSI_TITLE+"，特向您说明如下：\n" +
            "为保证您的正常应用体验，特地向您申请该权限。" +
            "\n设备信息收集说明\n" +
            "为了更好的适配您的机型，我们会获取OAID，来获取设备信息，以便适配您的机型展示。\n" +
            "您可以在系统设置中关闭授权，但可能会影响部分功能的使用。\n";
    SpannableString mStyledText = new SpannableString(msgText);
    // Each title is used as a regular expression pattern and searched for in the finished message.
    Pattern fuwu = Pattern.compile(Constant.AGREEMENT_TITLE);
    Pattern yinsi = Pattern.compile(Constant.YINSI_TITLE);
    //为匹配到的字符串设置点击监听
    Matcher fuwuxieyi = fuwu.matcher(msgText);
    // Every match gets its own span, so a title that appears twice in the text is linked twice. No
    // match leaves the text plain.
    while (fuwuxieyi.find()){
      ClickableSpan what = new ClickableSpan() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_VIEW);
          // ACTION_VIEW with the parsed URL lets the system choose an app to open the agreement
          // page.
          Uri content_url = Uri.parse(Constant.AGREEMENT_URL);
          intent.setData(content_url);
          startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          ds.setColor(Color.parseColor("#2089FE")); //设置字体颜色
          ds.setUnderlineText(false); //字下是否显示下划线
        }
      };
      // EXCLUSIVE_EXCLUSIVE keeps text that is later inserted at either edge of the title out of
      // the link.
      mStyledText.setSpan(what, fuwuxieyi.start(), fuwuxieyi.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    Matcher YinSi = yinsi.matcher(msgText);
    while (YinSi.find()){
      ClickableSpan what = new ClickableSpan() {
        @Override
        public void onClick(View view) {
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_VIEW);
          Uri content_url = Uri.parse(Constant.YINSI_URL);
          intent.setData(content_url);
          startActivity(intent);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
          ds.setColor(Color.parseColor("#2089FE")); //设置字体颜色
          ds.setUnderlineText(false); //字下是否显示下划线
        }
      };
      mStyledText.setSpan(what, YinSi.start(), YinSi.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    // A transparent highlight hides the colored background a TextView paints behind a link while
    // it is pressed.
    tvMsg.setHighlightColor(Color.TRANSPARENT);
    tvMsg.setText(mStyledText);
    // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so the
    // links would not open.
    tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyDialogStyle);
  }

  public void setCancelClick(View.OnClickListener cancelClick) {
    mCancelClick = cancelClick;
  }
  public void setAgreeClick(View.OnClickListener agreeClick) {
    mAgreeClick = agreeClick;
  }

  View.OnClickListener agreeClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The flag is set before the caller's listener runs, so that listener already sees true.
      CHLLoginManager.getInstance().isAgree = true;
      dismissAllowingStateLoss();
      if (mAgreeClick != null) {
        mAgreeClick.onClick(v);
      }
    }
  };
  View.OnClickListener closeClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // Cancel stores false, which overwrites any earlier agreement.
      CHLLoginManager.getInstance().isAgree = false;
      dismissAllowingStateLoss();
      if (mCancelClick != null) {
        mCancelClick.onClick(v);
      }
    }
  };

  public static class Builder {
    /**
     * Holds both listeners until show, and create then passes them to the new dialog. mmBundle
     * becomes the dialog's arguments.
     */
    private View.OnClickListener mmCancelClick;
    private Bundle mmBundle = new Bundle();
    private View.OnClickListener mmAgreeClick;

    public Builder() {
    }

    public Builder setCancelClick(View.OnClickListener cancelClick) {
      mmCancelClick = cancelClick;
      return this;
    }
    public Builder setAgreeClick(View.OnClickListener agreeClick) {
      mmAgreeClick = agreeClick;
      return this;
    }

    private PrivacyAgreeDialog create(Context context) {
      final PrivacyAgreeDialog dialog = new PrivacyAgreeDialog(context);
      dialog.setArguments(mmBundle);
      dialog.setCancelClick(mmCancelClick);
      dialog.setAgreeClick(mmAgreeClick);
      return dialog;
    }

    /**
     * Returns null and shows nothing when fm is null. Otherwise the dialog is added and committed
     * with state loss allowed, so it can be shown even after the host has saved its state.
     */
    public PrivacyAgreeDialog show(Context context, FragmentManager fm) {
      if (fm == null) {
        MCLog.e(TAG, "show error : fragment manager is null.");
        return null;
      }
      final PrivacyAgreeDialog dialog = create(context);
      MCLog.e(TAG, "show PlatformLoginDialog.");
      FragmentTransaction ft = fm.beginTransaction();
      ft.add(dialog, Constant.FRAGMENT_TAG);
      ft.show(dialog);
      ft.commitAllowingStateLoss();
      return dialog;
    }
  }
}
