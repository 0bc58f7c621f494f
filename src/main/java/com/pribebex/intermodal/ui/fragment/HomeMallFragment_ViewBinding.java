/*
 * Copies three views from the inflated layout onto HomeMallFragment's fields when constructed, and
 * unbind nulls those same fields so the fragment no longer holds them.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

/**
 * Binds HomeMallFragment's views by id. unbind clears them and refuses a second call.
 */
public class HomeMallFragment_ViewBinding implements Unbinder {
  private HomeMallFragment target;

  public HomeMallFragment_ViewBinding(HomeMallFragment target, View source) {
    this.target = target;

    // Each lookup throws if the layout has no view with that id or the view is of another type;
    // the quoted text names the field in that error.
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.llSealMain = Utils.findRequiredViewAsType(source, R.id.ll_seal_main, "field 'llSealMain'", LinearLayout.class);
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeMallFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.llSealMain = null;
    target.imgLine = null;
  }
}
