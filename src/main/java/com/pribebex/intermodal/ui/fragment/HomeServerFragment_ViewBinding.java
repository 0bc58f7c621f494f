/*
 * Stores the MagicIndicator and the ViewPager found in the inflated layout on HomeServerFragment,
 * and unbind clears both fields.
 */
package com.pribebex.intermodal.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import com.pribebex.intermodal.R;

/**
 * Binds HomeServerFragment's views by id. unbind clears them and refuses a second call.
 */
public class HomeServerFragment_ViewBinding implements Unbinder {
  private HomeServerFragment target;

  /**
   * source must be the root of the fragment's inflated layout, since both ids are looked up
   * beneath it and a missing one throws.
   */
  public HomeServerFragment_ViewBinding(HomeServerFragment target, View source) {
    this.target = target;

    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeServerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.viewPager = null;
  }
}
