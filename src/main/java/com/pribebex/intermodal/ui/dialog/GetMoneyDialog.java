/*
 * Shows a frameless dialog with two buttons. The bind button opens BindPhoneActivity, and the
 * cancel button closes the dialog and then runs an optional callback. Builder.show creates the
 * fragment, copies the cancel callback onto it and adds it to the given FragmentManager under
 * Constant.FRAGMENT_TAG. onStart then sizes the window from the screen's shorter side before the
 * dialog appears.
 */
package com.pribebex.intermodal.ui.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.ui.activity.BindPhoneActivity;

public class GetMoneyDialog extends DialogFragment {
  private static final String TAG = "PlatformLogin";
  private Context mContext;
  /**
   * Optional callback run by the cancel button after dismissal. It is set only through
   * setCancelBind.
   */
  private View.OnClickListener mCancelBind;

  public GetMoneyDialog() {
  }

  /**
   * mContext is used for the BindPhoneActivity Intent; onCreate sets it again to the host activity,
   * as a dialog the system rebuilds comes through the empty constructor.
   */
  public GetMoneyDialog(Context con) {
    mContext = con;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View containerView = inflater.inflate(R.layout.mch_dialog_getmoney, container, false);
    initView(containerView);
    // setCancelable(true) lets back presses and outside taps close the dialog, and that path does
    // not run mCancelBind.
    setCancelable(true);
    return containerView;
  }

  private void initView(View containerView) {
    containerView.findViewById(R.id.mch_getmoney_bind).setOnClickListener(toBindPhoneClick);
    containerView.findViewById(R.id.mch_getmoney_cancel).setOnClickListener(closeClick);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mContext = getActivity();
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyDialogStyle);
  }

  View.OnClickListener toBindPhoneClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      startActivity(new Intent(mContext, BindPhoneActivity.class));
      // dismissAllowingStateLoss does not throw when the click lands after the host activity has
      // saved its state, as plain dismiss would.
      dismissAllowingStateLoss();
    }
  };

  View.OnClickListener closeClick = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      // The dialog is dismissed first, so the callback runs after the dismissal has been
      // requested.
      dismissAllowingStateLoss();
      if (mCancelBind != null) {
        mCancelBind.onClick(v);
      }
    }
  };

  @Override
  public void onStart() {
    Window window = getDialog().getWindow();

    // 设置窗体大小
    WindowManager wm = window.getWindowManager();
    Point windowSize = new Point();
    wm.getDefaultDisplay().getSize(windowSize);

    int width = windowSize.x;
    int height = windowSize.y;
    int size_x, size_y;
    // Both branches size the window from the shorter side. In landscape 1920x1080, 1080*0.85 gives
    // 918 wide and 1080*0.88 gives 950 tall. In portrait 1080x1920, 1080*0.886 gives 956 wide and
    // 1080*0.8138 gives 878 tall. The int casts drop the fractions.
    if (width >= height) {
      size_x = (int) (height * 0.85);
      size_y = (int) (height * 0.88);
    } else {
      size_x = (int) (width * 0.886);
      size_y = (int) (width * 0.8138);
    }
    // The attributes are changed in place before super.onStart shows the dialog, so the sizes
    // apply when the window appears.
    window.getAttributes().width = size_x;
    window.getAttributes().height = size_y;
    window.setGravity(Gravity.CENTER);
    super.onStart();
  }

  public static class Builder {
    private View.OnClickListener mmCancelBind;
    private Bundle mmBundle = new Bundle();

    public Builder() {
    }

    public Builder setCancelBind(View.OnClickListener cancelBind) {
      mmCancelBind = cancelBind;
      return this;
    }

    private GetMoneyDialog create(Context context) {
      final GetMoneyDialog dialog = new GetMoneyDialog(context);
      dialog.setArguments(mmBundle);
      dialog.setCancelBind(mmCancelBind);
      return dialog;
    }

    /**
     * Returns null and shows nothing when fm is null, so callers must check the result.
     * commitAllowingStateLoss lets the show go through even after the host's state is saved, but
     * then the add is not kept in that saved state.
     */
    public GetMoneyDialog show(Context context, FragmentManager fm) {
      if (fm == null) {
        MCLog.e(TAG, "show error : fragment manager is null.");
        return null;
      }
      final GetMoneyDialog dialog = create(context);
      MCLog.e(TAG, "show PlatformLoginDialog.");
      FragmentTransaction ft = fm.beginTransaction();
      ft.add(dialog, Constant.FRAGMENT_TAG);
      ft.show(dialog);
      ft.commitAllowingStateLoss();
      return dialog;
    }
  }

  public void setCancelBind(View.OnClickListener cancelBind) {
    mCancelBind = cancelBind;
  }
}
