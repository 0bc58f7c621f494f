/*
 * Connects AdActivity to its layout. It finds the required img and btn_jump views under source,
 * stores them in the activity's fields, and sends taps on img through a debouncing listener to
 * onViewClicked. unbind undoes this once; a second call throws.
 */
package com.pribebex.intermodal.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pribebex.intermodal.R;

public class AdActivity_ViewBinding implements Unbinder {
    private AdActivity target;

    /**
     * Kept so that unbind can detach the click listener from the img view.
     */
    private View view7f08014f;

    public AdActivity_ViewBinding(AdActivity target) {
        // Searches for the views under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AdActivity_ViewBinding(final AdActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img, "field 'img' and method 'onViewClicked'");
        target.img = Utils.castView(view, R.id.img, "field 'img'", ImageView.class);
        view7f08014f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.btnJump = Utils.findRequiredViewAsType(source, R.id.btn_jump, "field 'btnJump'", TextView.class);
    }

    @Override
    public void unbind() {
        AdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.btnJump = null;

        view7f08014f.setOnClickListener(null);
        view7f08014f = null;
    }
}
