/*
 * Connects AuthenticationActivity to its layout. The constructor finds each required view under
 * source and casts it to the field's type. For btn_back, btn_1_next, btn_2_next and
 * img_btn_realname_check it also attaches a debouncing listener that passes the tapped view to the
 * single onViewClicked, which switches on its id. unbind reverses all of this once.
 */
package com.pribebex.intermodal.ui.activity;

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

public class AuthenticationActivity_ViewBinding implements Unbinder {
    private AuthenticationActivity target;

    /**
     * The four views given click listeners, kept so that unbind can detach them.
     */
    private View view7f080066;
    private View view7f08005d;
    private View view7f08005e;
    private View view7f08015a;

    public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
        // Uses the window's decor view as the root for every lookup.
        this(target, target.getWindow().getDecorView());
    }

    public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
        this.target = target;

        View view;
        // A missing required view makes this lookup fail with the given description rather than
        // leave the field null.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", RelativeLayout.class);
        view7f080066 = view;
        // The debouncing base class drops rapid repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that need no listener are found and cast in one step.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.img1IcoName = Utils.findRequiredViewAsType(source, R.id.img_1_ico_name, "field 'img1IcoName'", ImageView.class);
        target.edt1Name = Utils.findRequiredViewAsType(source, R.id.edt_1_name, "field 'edt1Name'", EditText.class);
        target.img1IcoIdcard = Utils.findRequiredViewAsType(source, R.id.img_1_ico_idcard, "field 'img1IcoIdcard'", ImageView.class);
        target.edt1Idcard = Utils.findRequiredViewAsType(source, R.id.edt_1_idcard, "field 'edt1Idcard'", EditText.class);
        // The submit button also gets a listener, so the activity's checks and request run from
        // its tap.
        view = Utils.findRequiredView(source, R.id.btn_1_next, "field 'btn1Next' and method 'onViewClicked'");
        target.btn1Next = Utils.castView(view, R.id.btn_1_next, "field 'btn1Next'", TextView.class);
        view7f08005d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout_1, "field 'layout1'", LinearLayout.class);
        target.tv2Name = Utils.findRequiredViewAsType(source, R.id.tv_2_name, "field 'tv2Name'", TextView.class);
        target.tv2Idcard = Utils.findRequiredViewAsType(source, R.id.tv_2_idcard, "field 'tv2Idcard'", TextView.class);
        // The close button on the summary panel reaches the same handler.
        view = Utils.findRequiredView(source, R.id.btn_2_next, "field 'btn2Next' and method 'onViewClicked'");
        target.btn2Next = Utils.castView(view, R.id.btn_2_next, "field 'btn2Next'", TextView.class);
        view7f08005e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout_2, "field 'layout2'", LinearLayout.class);
        // Tapping the agreement icon toggles isAgree in the activity.
        view = Utils.findRequiredView(source, R.id.img_btn_realname_check, "field 'imgBtnCheck' and method 'onViewClicked'");
        target.imgBtnCheck = Utils.castView(view, R.id.img_btn_realname_check, "field 'imgBtnCheck'", ImageView.class);
        view7f08015a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnYinsi = Utils.findRequiredViewAsType(source, R.id.btn_tv_yinsi, "field 'btnYinsi'", TextView.class);
        target.btnAgreement = Utils.findRequiredViewAsType(source, R.id.btn_tv_agreement, "field 'btnAgreement'", TextView.class);
    }

    @Override
    public void unbind() {
        AuthenticationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer refers to the layout's views.
        target.btnBack = null;
        target.tvTitle = null;
        target.img1IcoName = null;
        target.edt1Name = null;
        target.img1IcoIdcard = null;
        target.edt1Idcard = null;
        target.btn1Next = null;
        target.layout1 = null;
        target.tv2Name = null;
        target.tv2Idcard = null;
        target.btn2Next = null;
        target.layout2 = null;
        target.imgBtnCheck = null;
        target.btnYinsi = null;
        target.btnAgreement = null;

        // Detaches each stored listener, since each listener holds the activity as target.
        view7f080066.setOnClickListener(null);
        view7f080066 = null;
        view7f08005d.setOnClickListener(null);
        view7f08005d = null;
        view7f08005e.setOnClickListener(null);
        view7f08005e = null;
        view7f08015a.setOnClickListener(null);
        view7f08015a = null;
    }
}
