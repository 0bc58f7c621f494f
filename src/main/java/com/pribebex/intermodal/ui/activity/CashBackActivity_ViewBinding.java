/*
 * Binds CashBackActivity's views for ButterKnife. The constructor looks up each required view in
 * source, casts it and assigns it to the activity's package-private fields. It also routes
 * btn_back clicks to onViewClicked through a DebouncingOnClickListener. unbind clears those fields
 * and the listener.
 */
package com.pribebex.intermodal.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

public class CashBackActivity_ViewBinding implements Unbinder {
  private CashBackActivity target;

  private View btnBackView;

  /**
   * Uses the window's decor view as the root in which every id is looked up.
   */
  public CashBackActivity_ViewBinding(CashBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CashBackActivity_ViewBinding(final CashBackActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so a layout missing any of these
    // views fails at bind time.
    target.lineview = Utils.findRequiredView(source, R.id.lineview, "field 'lineview'");
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", LinearLayout.class);
    // Kept so unbind can detach the click listener from this exact view.
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.listFanli = Utils.findRequiredViewAsType(source, R.id.list_fanli, "field 'listFanli'", RecyclerView.class);
    target.listZhekou = Utils.findRequiredViewAsType(source, R.id.list_zhekou, "field 'listZhekou'", RecyclerView.class);
    target.listBind = Utils.findRequiredViewAsType(source, R.id.list_bind, "field 'listBind'", RecyclerView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", TextView.class);
    target.layoutFanLi = Utils.findRequiredViewAsType(source, R.id.layout_fanli, "field 'layoutFanLi'", LinearLayout.class);
    target.layoutCCZhekou = Utils.findRequiredViewAsType(source, R.id.layout_CCzhekou, "field 'layoutCCZhekou'", LinearLayout.class);
    target.layoutBBZhekou = Utils.findRequiredViewAsType(source, R.id.layout_BBzhekou, "field 'layoutBBZhekou'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CashBackActivity target = this.target;
    // unbind may run once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineview = null;
    target.btnBack = null;
    target.listFanli = null;
    target.listZhekou = null;
    target.listBind = null;
    target.layoutNoData = null;
    target.layoutFanLi = null;
    target.layoutCCZhekou = null;
    target.layoutBBZhekou = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
