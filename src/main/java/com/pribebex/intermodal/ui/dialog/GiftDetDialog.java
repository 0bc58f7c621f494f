/*
 * Shows a gift's description, content and validity period in a frameless DialogFragment that one
 * button closes. The two-argument constructor inflates the layout and also stores the gift in the
 * arguments under "gift". onCreateView can therefore rebuild both when the system created the
 * fragment empty.
 */
package com.pribebex.intermodal.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.GameDetGiftBean;
import com.pribebex.intermodal.tools.MCUtils;

public class GiftDetDialog extends DialogFragment {

  @BindView(R.id.tv_shuming)
  TextView tvShuming;
  @BindView(R.id.tv_neirong)
  TextView tvNeirong;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.btn_close)
  RelativeLayout btnClose;
  private View inflate;
  private GameDetGiftBean gameDetGiftBean;

  /**
   * The system rebuilds the dialog after a rotation or restore through this constructor; the gift
   * then comes from the arguments.
   */
  public GiftDetDialog() {
  }

  public GiftDetDialog(Activity context, GameDetGiftBean gameDetGiftBean) {
    inflate = LinearLayout.inflate(context, R.layout.dialog_gift_det, null);
    this.gameDetGiftBean = gameDetGiftBean;
    Bundle args = new Bundle();
    args.putSerializable("gift", gameDetGiftBean);
    setArguments(args);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyDialogStyle);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // inflate is null only when the empty constructor was used, so this branch is the restore
    // path.
    if (inflate == null) {
      inflate = LinearLayout.inflate(getActivity(), R.layout.dialog_gift_det, null);
      gameDetGiftBean = (GameDetGiftBean) getArguments().getSerializable("gift");
    }
    ButterKnife.bind(this, inflate);
    tvNeirong.setText(gameDetGiftBean.getDigest());
    tvShuming.setText(gameDetGiftBean.getDesribe());
    // Appending "000" makes the timestamp string 1000 times larger, e.g. 12345 becomes "12345000".
    // The text is the start date, "-", then either the end date or the permanent-validity text
    // when end_time is 0.
    tvTime.setText(MCUtils.getServerTime(gameDetGiftBean.getStart_time() + "000", "yyyy年MM月dd日")+"-"+(gameDetGiftBean.getEnd_time() == 0 ? "永久有效" : MCUtils.getServerTime(gameDetGiftBean.getEnd_time() + "000", "yyyy年MM月dd日")));
    return inflate;
  }

  @OnClick(R.id.btn_close)
  public void onViewClicked() {
    dismiss();
  }
}
