/*
 * Looks up MyGameCollectFragment's list, no-data text, select-all button, check image and delete
 * button, and routes clicks on the two buttons to the fragment's onViewClicked through debouncing
 * listeners. The button views are also kept in this object's own fields, so unbind can still
 * detach their listeners after nulling the fragment's fields.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

/**
 * Binds MyGameCollectFragment's views by id and routes their clicks to onViewClicked.
 */
public class MyGameCollectFragment_ViewBinding implements Unbinder {
  private MyGameCollectFragment target;

  /**
   * Kept apart from the fragment's button fields because unbind nulls those first but still needs
   * these views to remove their listeners.
   */
  private View btnSelectAllView;
  private View btnDeleteView;

  /**
   * target is final so the anonymous listeners below can call it.
   */
  public MyGameCollectFragment_ViewBinding(final MyGameCollectFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.layoutNoData = Utils.findRequiredViewAsType(source, R.id.layout_no_data, "field 'layoutNoData'", TextView.class);
    // The untyped lookup is used because the same view is needed both for the cast field and for
    // attaching the listener.
    view = Utils.findRequiredView(source, R.id.btn_select_all, "field 'btnSelectAll' and method 'onViewClicked'");
    target.btnSelectAll = Utils.castView(view, R.id.btn_select_all, "field 'btnSelectAll'", LinearLayout.class);
    btnSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgGou = Utils.findRequiredViewAsType(source, R.id.img_gou, "field 'imgGou'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btnDelete' and method 'onViewClicked'");
    target.btnDelete = Utils.castView(view, R.id.btn_delete, "field 'btnDelete'", RelativeLayout.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyGameCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.layoutNoData = null;
    target.btnSelectAll = null;
    target.imgGou = null;
    target.btnDelete = null;

    // The listeners hold the fragment captured in the constructor, so without removing them a
    // click after unbind would still reach onViewClicked.
    btnSelectAllView.setOnClickListener(null);
    btnSelectAllView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
  }
}
