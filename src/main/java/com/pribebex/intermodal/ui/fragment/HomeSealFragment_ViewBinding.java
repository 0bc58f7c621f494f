/*
 * Attaches the web view, an image view and a linear layout from the inflated layout to
 * HomeSealFragment's fields; every lookup is required, so that layout must already exist when this
 * is constructed.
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
 * Binds HomeSealFragment's views by id. unbind clears them and refuses a second call.
 */
public class HomeSealFragment_ViewBinding implements Unbinder {
  private HomeSealFragment target;

  public HomeSealFragment_ViewBinding(HomeSealFragment target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.imgLine = Utils.findRequiredViewAsType(source, R.id.img_line, "field 'imgLine'", ImageView.class);
    target.llSealMain = Utils.findRequiredViewAsType(source, R.id.ll_seal_main, "field 'llSealMain'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HomeSealFragment target = this.target;
    // The fields are cleared only after this.target is nulled, so a repeat call throws here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.imgLine = null;
    target.llSealMain = null;
  }
}
