/*
 * Binds VideoDZDetActivity's views under a root view. img_top, img_danmu and the recyclerview are
 * only assigned to fields, while btn_back and btn_tanmu also forward debounced clicks to the
 * activity's shared onViewClicked, which branches on the view it receives. unbind clears the five
 * fields and both listeners, and may be called only once.
 */
package com.pribebex.intermodal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

/**
 * Binds VideoDZDetActivity's views by id and routes their clicks to onViewClicked.
 */
public class VideoDZDetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; it also serves as the already-cleared check.
   */
  private VideoDZDetActivity target;

  /**
   * Kept so that unbind can still reach these two clickable views after the fields are nulled.
   */
  private View btnBackView;
  private View btnTanmuView;

  /**
   * Looks up ids from the window's decor view, so construct this after setContentView.
   */
  public VideoDZDetActivity_ViewBinding(VideoDZDetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoDZDetActivity_ViewBinding(final VideoDZDetActivity target, View source) {
    this.target = target;

    View view;
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgDanmu = Utils.findRequiredViewAsType(source, R.id.img_danmu, "field 'imgDanmu'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_tanmu, "field 'btnTanmu' and method 'onViewClicked'");
    target.btnTanmu = Utils.castView(view, R.id.btn_tanmu, "field 'btnTanmu'", RelativeLayout.class);
    btnTanmuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Typed as the androidx RecyclerView, so the layout element must be of that class or the
    // binding fails.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoDZDetActivity target = this.target;
    // A repeat call throws because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTop = null;
    target.btnBack = null;
    target.imgDanmu = null;
    target.btnTanmu = null;
    target.recyclerView = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnTanmuView.setOnClickListener(null);
    btnTanmuView = null;
  }
}
