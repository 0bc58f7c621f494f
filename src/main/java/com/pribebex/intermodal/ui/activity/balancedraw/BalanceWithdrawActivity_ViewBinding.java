/*
 * Connects BalanceWithdrawActivity's view fields to the views with matching ids under a root view,
 * and routes clicks on six of those views to target.onViewClicked. The constructor finds each
 * required view, checks its type and assigns it to the activity. It also keeps the clickable views
 * in its own fields so that unbind can later detach their listeners. unbind clears both the
 * activity's fields and those listeners, and it may be called only once per binding.
 */
package com.pribebex.intermodal.ui.activity.balancedraw;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

public class BalanceWithdrawActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private BalanceWithdrawActivity target;

    /**
     * These six references are kept only so unbind can remove the click listener set on each view.
     */
    private View zfbView;
    private View wxView;
    private View backView;
    private View totalMoneyView;
    private View submitView;
    private View recordView;

    public BalanceWithdrawActivity_ViewBinding(BalanceWithdrawActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set for the ids
        // to be found.
        this(target, target.getWindow().getDecorView());
    }

    public BalanceWithdrawActivity_ViewBinding(final BalanceWithdrawActivity target, View source) {
        this.target = target;

        View view;

        // findRequiredView throws an exception that includes this description if the id is absent
        // from the layout, so a layout change that drops the view fails at bind time.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        // castView checks that the found view is a RelativeLayout and fails with a similar message
        // if it is not.
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
        backView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        // Views without a click handler use findRequiredViewAsType, which finds and casts in a
        // single call.
        target.txtTotalMoney = Utils.findRequiredViewAsType(source, R.id.txt_total_money, "field 'txtTotalMoney'", TextView.class);

        target.txtTotalOthers = Utils.findRequiredViewAsType(source, R.id.txt_total_other, "field 'txtTotalOthers'", TextView.class);

        view = Utils.findRequiredView(source, R.id.txt_btn_total_money, "field 'btnTotalMoney' and method 'onViewClicked'");
        target.btnTotalMoney = Utils.castView(view, R.id.txt_btn_total_money, "field 'btnTotalMoney'", TextView.class);
        totalMoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.edtMoney = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edtMoney'", EditText.class);

        view = Utils.findRequiredView(source, R.id.rl_btn_withdraw_zfb, "field 'btnSelectZFB' and method 'onViewClicked'");
        target.btnSelectZFB = Utils.castView(view, R.id.rl_btn_withdraw_zfb, "field 'btnSelectZFB'", RelativeLayout.class);
        zfbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.imgZFBSelected = Utils.findRequiredViewAsType(source, R.id.img_zfb_selected, "field 'imgZFBSelected'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.rl_btn_withdraw_wx, "field 'btnSelectWX' and method 'onViewClicked'");
        target.btnSelectWX = Utils.castView(view, R.id.rl_btn_withdraw_wx, "field 'btnSelectWX'", RelativeLayout.class);
        wxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.imgWXSelected = Utils.findRequiredViewAsType(source, R.id.img_wx_selected, "field 'imgWXSelected'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.ll_btn_submit_withdraw, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = Utils.castView(view, R.id.ll_btn_submit_withdraw, "field 'btnSubmit'", LinearLayout.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_btn_withdraw_record, "field 'btnRecord' and method 'onViewClicked'");
        target.btnRecord = Utils.castView(view, R.id.ll_btn_withdraw_record, "field 'btnRecord'", LinearLayout.class);
        recordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });

        target.llZfb = Utils.findRequiredViewAsType(source, R.id.ll_zfb, "field 'llZfb'", LinearLayout.class);

        target.edtZfbAccount = Utils.findRequiredViewAsType(source, R.id.edt_zfb_account, "field 'edtZfbAccount'", EditText.class);

        target.llZfbName = Utils.findRequiredViewAsType(source, R.id.ll_zfb_name, "field 'llZfbName'", LinearLayout.class);

        target.edtZfbAccountName = Utils.findRequiredViewAsType(source, R.id.edt_zfb_account_name, "field 'edtZfbAccountName'", EditText.class);

        // viewSpace is declared as a plain View, so no cast is needed.
        target.viewSpace = Utils.findRequiredView(source, R.id.rl_btn_space, "field 'viewSpace'");
    }

    @Override
    public void unbind() {
        BalanceWithdrawActivity target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references to its views.
        target.btnBack = null;

        target.txtTotalMoney = null;

        target.txtTotalOthers = null;

        target.btnTotalMoney = null;

        target.edtMoney = null;

        target.btnSelectZFB = null;

        target.imgZFBSelected = null;

        target.btnSelectWX = null;

        target.imgWXSelected = null;

        target.btnSubmit = null;

        target.btnRecord = null;

        target.llZfb = null;

        target.edtZfbAccount = null;

        target.llZfbName = null;

        target.edtZfbAccountName = null;

        target.viewSpace = null;

        // Each anonymous listener captures target, so leaving the listeners set would keep the
        // activity reachable from its views.
        backView.setOnClickListener(null);
        backView = null;
        totalMoneyView.setOnClickListener(null);
        totalMoneyView = null;
        zfbView.setOnClickListener(null);
        zfbView = null;
        wxView.setOnClickListener(null);
        wxView = null;
        submitView.setOnClickListener(null);
        submitView = null;
        recordView.setOnClickListener(null);
        recordView = null;
    }
}
