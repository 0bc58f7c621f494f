/*
 * Connects the views of a HomeGameFragment layout to that fragment's fields, sends every click to
 * its single onViewClicked handler, and undoes both in unbind. The constructor looks up each id
 * under the source view, casts the view to the expected widget type and stores it on the target.
 * For the nine clickable containers it also keeps the raw View in a private field, so unbind can
 * detach the listener later. Because all listeners forward to one method, the fragment must tell
 * the buttons apart by the clicked view's id. unbind may run only once for each binding.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.view.HomeTopTtitleView;
import com.pribebex.intermodal.ui.view.TopLabelTextView;

/**
 * Holds only what unbind needs: the target, which is cleared to mark the binding as released, and
 * each clickable view, so its listener can be removed.
 */
public class HomeGameFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind reads a null value here as a sign of a
   * second call.
   */
  private HomeGameFragment target;

  /**
   * The listener-holding views are kept apart from the target's fields because unbind nulls those
   * fields before it clears the listeners.
   */
  private View btnTuijianView;

  private View btnServerView;

  private View btnRackingView;

  private View btnZhekouView;

  private View btnSreachView;

  private View btnDownView;

  private View btnClassView;

  private View btnGiftView;

  private View layoutChildSearchView;

  public HomeGameFragment_ViewBinding(final HomeGameFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the id is missing under source, so a
    // layout without btn_tuijian stops binding here instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.btn_tuijian, "field 'btnTuijian' and method 'onViewClicked'");
    // castView names the field in its error if the found view is not a RelativeLayout.
    target.btnTuijian = Utils.castView(view, R.id.btn_tuijian, "field 'btnTuijian'", RelativeLayout.class);
    btnTuijianView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click is still being
    // handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button shares this handler, and the argument is the clicked view, whose id
        // identifies the button.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_server, "field 'btnServer' and method 'onViewClicked'");
    target.btnServer = Utils.castView(view, R.id.btn_server, "field 'btnServer'", RelativeLayout.class);
    btnServerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_racking, "field 'btnRacking' and method 'onViewClicked'");
    target.btnRacking = Utils.castView(view, R.id.btn_racking, "field 'btnRacking'", RelativeLayout.class);
    btnRackingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_zhekou, "field 'btnZhekou' and method 'onViewClicked'");
    target.btnZhekou = Utils.castView(view, R.id.btn_zhekou, "field 'btnZhekou'", RelativeLayout.class);
    btnZhekouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sreach, "field 'btnSreach' and method 'onViewClicked'");
    target.btnSreach = Utils.castView(view, R.id.btn_sreach, "field 'btnSreach'", RelativeLayout.class);
    btnSreachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_down, "field 'btnDown' and method 'onViewClicked'");
    target.btnDown = Utils.castView(view, R.id.btn_down, "field 'btnDown'", RelativeLayout.class);
    btnDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound without a listener need no saved reference, because unbind only nulls the
    // target's field for them.
    target.gamePager = Utils.findRequiredViewAsType(source, R.id.game_pager, "field 'gamePager'", ViewPager.class);
    target.tvTuijian = Utils.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'tvTuijian'", TopLabelTextView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.tv_server, "field 'tvServer'", TopLabelTextView.class);
    target.tvRacking = Utils.findRequiredViewAsType(source, R.id.tv_racking, "field 'tvRacking'", TopLabelTextView.class);
    target.tvZhekou = Utils.findRequiredViewAsType(source, R.id.tv_zhekou, "field 'tvZhekou'", TopLabelTextView.class);
    // The field is btnClass but the id is btn_classification, and the description uses the field
    // name so that errors point at the Java field.
    view = Utils.findRequiredView(source, R.id.btn_classification, "field 'btnClass' and method 'onViewClicked'");
    target.btnClass = Utils.castView(view, R.id.btn_classification, "field 'btnClass'", RelativeLayout.class);
    btnClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_classification, "field 'tvClass'", TopLabelTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onViewClicked'");
    target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", RelativeLayout.class);
    btnGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TopLabelTextView.class);
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
    // layoutChildSearch is the only clickable view here that is not named as a button, yet it goes
    // through the same onViewClicked handler.
    view = Utils.findRequiredView(source, R.id.layout_child_search, "field 'layoutChildSearch' and method 'onViewClicked'");
    target.layoutChildSearch = Utils.castView(view, R.id.layout_child_search, "field 'layoutChildSearch'", RelativeLayout.class);
    layoutChildSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'", HomeTopTtitleView.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local so its fields can still be cleared after this.target has been
    // nulled.
    HomeGameFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is already null after the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views, so the view tree can be
    // released while the fragment itself lives on.
    target.btnTuijian = null;
    target.btnServer = null;
    target.btnRacking = null;
    target.btnZhekou = null;
    target.btnSreach = null;
    target.btnDown = null;
    target.gamePager = null;
    target.tvTuijian = null;
    target.tvServer = null;
    target.tvRacking = null;
    target.tvZhekou = null;
    target.btnClass = null;
    target.tvClass = null;
    target.btnGift = null;
    target.tvGift = null;
    target.imgLine = null;
    target.layoutChildSearch = null;
    target.layoutTitle = null;

    // The listeners are removed as well, because each anonymous listener captures target and would
    // otherwise keep the fragment reachable from the views.
    btnTuijianView.setOnClickListener(null);
    btnTuijianView = null;
    btnServerView.setOnClickListener(null);
    btnServerView = null;
    btnRackingView.setOnClickListener(null);
    btnRackingView = null;
    btnZhekouView.setOnClickListener(null);
    btnZhekouView = null;
    btnSreachView.setOnClickListener(null);
    btnSreachView = null;
    btnDownView.setOnClickListener(null);
    btnDownView = null;
    btnClassView.setOnClickListener(null);
    btnClassView = null;
    btnGiftView.setOnClickListener(null);
    btnGiftView = null;
    layoutChildSearchView.setOnClickListener(null);
    layoutChildSearchView = null;
  }
}
