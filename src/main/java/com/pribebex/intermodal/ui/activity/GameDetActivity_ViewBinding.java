/*
 * Binds the views of a game detail screen into the fields of a GameDetActivity and routes clicks
 * on fourteen of them to its single onViewClicked(View) handler. Binding happens once, in the
 * constructor, which looks each view up by id under a root view, casts it to the field's type and
 * stores it on the activity. Clickable views are also kept in this object's own fields so that
 * unbind() can later detach their listeners. unbind() must be called at most once, after which the
 * activity's view fields are null again.
 */
package com.pribebex.intermodal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.ui.view.FlikerProgressBar;
import com.pribebex.intermodal.ui.view.GameDetTabView;
import com.pribebex.intermodal.ui.view.NiceImageView;

public class GameDetActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; set in the constructor and cleared by unbind(), so a null here means the
   * bindings were already released.
   */
  private GameDetActivity target;

  /**
   * This and the other view fields below hold each view that received a click listener, so
   * unbind() can remove exactly those listeners without looking the views up again.
   */
  private View view7f080066;

  private View view7f080073;

  private View view7f0800b6;

  private View view7f080071;

  private View view7f080072;

  private View view7f080083;

  private View view7f0800ca;

  private View view7f080084;

  private View view7f08008a;

  private View view7f080077;

  private View view7f0800dd;

  private View view7f080206;

  private View view7f080158;

  private View view7f080159;

  /**
   * Uses the window's decor view as the root for all lookups, so every bound id must exist
   * somewhere in the activity's inflated content; call this only after the content view is set, or
   * the required lookups will fail.
   */
  public GameDetActivity_ViewBinding(GameDetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any view passed as source works as the lookup root; the target parameter is final because
   * every anonymous click listener below captures it.
   */
  public GameDetActivity_ViewBinding(final GameDetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the field in its message, when
    // the id is missing or the view is not of the given class, so a layout change surfaces at bind
    // time rather than as a later null field.
    target.imgTop = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'imgTop'", ImageView.class);
    // Clickable views are fetched untyped first so the same View can be both cast into the field
    // and given a listener; the description string names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", LinearLayout.class);
    // Kept here only so unbind() can clear this view's listener.
    view7f080066 = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click's handling has
    // not yet been re-enabled on the main thread, so rapid double taps reach onViewClicked once;
    // the handler receives the clicked view and must tell the buttons apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollect' and method 'onViewClicked'");
    target.btnCollect = Utils.castView(view, R.id.btn_collect, "field 'btnCollect'", RelativeLayout.class);
    view7f080073 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btnShare is bound as a field but gets no listener here, so any click handling for it has to
    // be attached by the activity itself.
    target.btnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'btnShare'", RelativeLayout.class);
    target.layoutTop = Utils.findRequiredViewAsType(source, R.id.layout_top, "field 'layoutTop'", RelativeLayout.class);
    target.imgGame = Utils.findRequiredViewAsType(source, R.id.img_game, "field 'imgGame'", NiceImageView.class);
    target.layoutFen = Utils.findRequiredViewAsType(source, R.id.layout_fen, "field 'layoutFen'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.lable1 = Utils.findRequiredViewAsType(source, R.id.lable_1, "field 'lable1'", TextView.class);
    target.lable2 = Utils.findRequiredViewAsType(source, R.id.lable_2, "field 'lable2'", TextView.class);
    target.lable3 = Utils.findRequiredViewAsType(source, R.id.lable_3, "field 'lable3'", TextView.class);
    target.tvType1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tvType1'", TextView.class);
    target.tvType2 = Utils.findRequiredViewAsType(source, R.id.tv_type2, "field 'tvType2'", TextView.class);
    target.tvDownNum = Utils.findRequiredViewAsType(source, R.id.tv_downNum, "field 'tvDownNum'", TextView.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    // The field name starts with an uppercase letter; it is used exactly as the activity declares
    // it.
    target.RecyclerViewPic = Utils.findRequiredViewAsType(source, R.id.RecyclerView_pic, "field 'RecyclerViewPic'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_re_dowm, "field 'btnRedowmload' and method 'onViewClicked'");
    target.btnRedowmload = Utils.castView(view, R.id.btn_re_dowm, "field 'btnRedowmload'", TextView.class);
    view7f0800b6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cloud_game, "field 'btnCloudGame' and method 'onViewClicked'");
    target.btnCloudGame = Utils.castView(view, R.id.btn_cloud_game, "field 'btnCloudGame'", TextView.class);
    view7f080071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cloudgame_dowm, "field 'btnCloudGameDown' and method 'onViewClicked'");
    target.btnCloudGameDown = Utils.castView(view, R.id.btn_cloudgame_dowm, "field 'btnCloudGameDown'", TextView.class);
    view7f080072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_dowm, "field 'btnDowm' and method 'onViewClicked'");
    target.btnDowm = Utils.castView(view, R.id.btn_dowm, "field 'btnDowm'", TextView.class);
    view7f080083 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Tab view and pager are only bound here; coupling the tabs to the pager's pages is left to
    // the activity.
    target.gameTabView = Utils.findRequiredViewAsType(source, R.id.gameTabView, "field 'gameTabView'", GameDetTabView.class);
    target.gamePager = Utils.findRequiredViewAsType(source, R.id.game_pager, "field 'gamePager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_top_down, "field 'btnTopDown' and method 'onViewClicked'");
    target.btnTopDown = Utils.castView(view, R.id.btn_top_down, "field 'btnTopDown'", RelativeLayout.class);
    view7f0800ca = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The progress container and the progress bar inside it are bound separately; only the bar,
    // btnDowmProgress, forwards clicks.
    target.llDownloadProgress = Utils.findRequiredViewAsType(source, R.id.ll_dowm_progress, "field 'llDownloadProgress'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_dowm_progress, "field 'btnDowmProgress' and method 'onViewClicked'");
    target.btnDowmProgress = Utils.castView(view, R.id.btn_dowm_progress, "field 'btnDowmProgress'", FlikerProgressBar.class);
    view7f080084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvGameFen = Utils.findRequiredViewAsType(source, R.id.tv_game_fen, "field 'tvGameFen'", TextView.class);
    target.tvTopName = Utils.findRequiredViewAsType(source, R.id.tv_top_name, "field 'tvTopName'", TextView.class);
    target.layoutTop2 = Utils.findRequiredViewAsType(source, R.id.layout_top2, "field 'layoutTop2'", RelativeLayout.class);
    target.layoutTop3 = Utils.findRequiredViewAsType(source, R.id.layout_top3, "field 'layoutTop3'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_fanli, "field 'btnFanli' and method 'onViewClicked'");
    target.btnFanli = Utils.castView(view, R.id.btn_fanli, "field 'btnFanli'", ImageView.class);
    view7f08008a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_daijinquan, "field 'btnDaijinquan' and method 'onViewClicked'");
    target.btnDaijinquan = Utils.castView(view, R.id.btn_daijinquan, "field 'btnDaijinquan'", ImageView.class);
    view7f080077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.imgCollect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'imgCollect'", ImageView.class);
    target.llLayoutDown = Utils.findRequiredViewAsType(source, R.id.ll_layout_down, "field 'llLayoutDown'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_weiduan, "field 'btnWeiDuan' and method 'onViewClicked'");
    target.btnWeiDuan = Utils.castView(view, R.id.btn_weiduan, "field 'btnWeiDuan'", TextView.class);
    view7f0800dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are bound as plain View with no cast, so any view type at these ids is accepted.
    target.shu1 = Utils.findRequiredView(source, R.id.view_shu_1, "field 'shu1'");
    target.shu2 = Utils.findRequiredView(source, R.id.view_shu_2, "field 'shu2'");
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    // Same pattern as the other clickable views: look up, cast into the field, remember for
    // unbind, attach the shared handler.
    view = Utils.findRequiredView(source, R.id.ll_vip_game, "field 'llVipGame' and method 'onViewClicked'");
    target.llVipGame = Utils.castView(view, R.id.ll_vip_game, "field 'llVipGame'", LinearLayout.class);
    view7f080206 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtVipGame = Utils.findRequiredViewAsType(source, R.id.txt_vip_game_name, "field 'txtVipGame'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_btn_comment, "field 'imgBtnComment' and method 'onViewClicked'");
    target.imgBtnComment = Utils.castView(view, R.id.img_btn_comment, "field 'imgBtnComment'", ImageView.class);
    view7f080158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The second comment button is wired to the same handler as the first, so onViewClicked
    // decides whether the two ids behave alike.
    view = Utils.findRequiredView(source, R.id.img_btn_comment2, "field 'imgBtnComment2' and method 'onViewClicked'");
    target.imgBtnComment2 = Utils.castView(view, R.id.img_btn_comment2, "field 'imgBtnComment2'", ImageView.class);
    view7f080159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the bindings: first the activity's view fields, then the listeners; call it once when
   * the views are being torn down, typically when the activity is destroyed.
   */
  @Override
  public void unbind() {
    GameDetActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing, which
    // exposes duplicate teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so this binding holds no reference to the activity even
    // while the rest of the method runs.
    this.target = null;

    // Nulling every bound field lets the view tree be collected even if the activity object
    // outlives it; code in the activity that reads these fields after unbind() sees null.
    target.imgTop = null;
    target.btnBack = null;
    target.btnCollect = null;
    target.btnShare = null;
    target.layoutTop = null;
    target.imgGame = null;
    target.layoutFen = null;
    target.tvName = null;
    target.lable1 = null;
    target.lable2 = null;
    target.lable3 = null;
    target.tvType1 = null;
    target.tvType2 = null;
    target.tvDownNum = null;
    target.tvSize = null;
    target.RecyclerViewPic = null;
    target.btnRedowmload = null;
    target.btnCloudGame = null;
    target.btnCloudGameDown = null;
    target.btnDowm = null;
    target.gameTabView = null;
    target.gamePager = null;
    target.btnTopDown = null;
    target.llDownloadProgress = null;
    target.btnDowmProgress = null;
    target.tvGameFen = null;
    target.tvTopName = null;
    target.layoutTop2 = null;
    target.layoutTop3 = null;
    target.btnFanli = null;
    target.btnDaijinquan = null;
    target.imgCollect = null;
    target.llLayoutDown = null;
    target.btnWeiDuan = null;
    target.shu1 = null;
    target.shu2 = null;
    target.rlMain = null;
    target.llVipGame = null;
    target.txtVipGame = null;
    target.imgBtnComment = null;
    target.imgBtnComment2 = null;

    // Each listener captures the activity, so removing it breaks the view-to-activity reference;
    // the stored view is then nulled to drop this object's own reference as well.
    view7f080066.setOnClickListener(null);
    view7f080066 = null;
    view7f080073.setOnClickListener(null);
    view7f080073 = null;
    view7f0800b6.setOnClickListener(null);
    view7f0800b6 = null;
    view7f080071.setOnClickListener(null);
    view7f080071 = null;
    view7f080072.setOnClickListener(null);
    view7f080072 = null;
    view7f080083.setOnClickListener(null);
    view7f080083 = null;
    view7f0800ca.setOnClickListener(null);
    view7f0800ca = null;
    view7f080084.setOnClickListener(null);
    view7f080084 = null;
    view7f08008a.setOnClickListener(null);
    view7f08008a = null;
    view7f080077.setOnClickListener(null);
    view7f080077 = null;
    view7f0800dd.setOnClickListener(null);
    view7f0800dd = null;
    view7f080206.setOnClickListener(null);
    view7f080206 = null;
    // The two comment buttons are released last, in the same order they were bound, completing the
    // fourteen listener removals that match the fourteen setOnClickListener calls in the
    // constructor.
    view7f080158.setOnClickListener(null);
    view7f080158 = null;
    view7f080159.setOnClickListener(null);
    view7f080159 = null;
  }
}
