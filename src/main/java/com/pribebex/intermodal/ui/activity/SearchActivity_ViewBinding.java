/*
 * Binds SearchActivity's views into its fields and wires the cancel button to onViewClicked;
 * unbind reverses all of it. Each required lookup throws, naming the field, when the id is missing
 * or the view has the wrong type, so a layout change that drops a view fails at bind time and not
 * later as a null.
 */
package com.pribebex.intermodal.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

/**
 * Holds the target until unbind so the same instance can null the target's fields and detach the
 * listener.
 */
public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  private View btnCancelView;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    View view;
    // btn_cancel is looked up once and used for both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    // Kept so that unbind can remove the listener from the same view.
    btnCancelView = view;
    // The debouncing listener collapses rapid repeat taps, so one burst of clicks calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.RecyclerViewGame = Utils.findRequiredViewAsType(source, R.id.RecyclerView_game, "field 'RecyclerViewGame'", RecyclerView.class);
    target.layoutGame = Utils.findRequiredViewAsType(source, R.id.layout_game, "field 'layoutGame'", LinearLayout.class);
    target.RecyclerViewGift = Utils.findRequiredViewAsType(source, R.id.RecyclerView_gift, "field 'RecyclerViewGift'", RecyclerView.class);
    target.layoutGift = Utils.findRequiredViewAsType(source, R.id.layout_gift, "field 'layoutGift'", LinearLayout.class);
    target.RecyclerViewNews = Utils.findRequiredViewAsType(source, R.id.RecyclerView_news, "field 'RecyclerViewNews'", RecyclerView.class);
    target.layoutNews = Utils.findRequiredViewAsType(source, R.id.layout_news, "field 'layoutNews'", LinearLayout.class);
    target.layoutHaveData = Utils.findRequiredViewAsType(source, R.id.layout_have_data, "field 'layoutHaveData'", LinearLayout.class);
    target.RecyclerViewHot = Utils.findRequiredViewAsType(source, R.id.RecyclerView_hot, "field 'RecyclerViewHot'", RecyclerView.class);
    target.layoutHot = Utils.findRequiredViewAsType(source, R.id.layout_hot, "field 'layoutHot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second unbind throws, because target was cleared to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editSearch = null;
    target.btnCancel = null;
    target.RecyclerViewGame = null;
    target.layoutGame = null;
    target.RecyclerViewGift = null;
    target.layoutGift = null;
    target.RecyclerViewNews = null;
    target.layoutNews = null;
    target.layoutHaveData = null;
    target.RecyclerViewHot = null;
    target.layoutHot = null;

    // Detaching the listener stops the button from keeping a reference to the activity through the
    // anonymous class.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
  }
}
