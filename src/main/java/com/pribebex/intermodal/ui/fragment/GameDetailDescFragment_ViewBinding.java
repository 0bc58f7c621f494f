/*
 * Binds the description fragment's single text view and clears it again. unbind nulls target
 * first, so a second call throws.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

public class GameDetailDescFragment_ViewBinding implements Unbinder {
  private GameDetailDescFragment target;

  public GameDetailDescFragment_ViewBinding(GameDetailDescFragment target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view is not a TextView.
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_detail_desc, "field 'txtDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDetailDescFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDesc = null;
  }
}
