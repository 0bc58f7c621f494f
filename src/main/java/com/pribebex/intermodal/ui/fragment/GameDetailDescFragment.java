/*
 * Displays a game's description in a scrollable text view. setGameDesc keeps the text and shows it
 * at once if the view is already bound, and initView shows the kept text, so the two work in
 * either order. lazyLoad fetches nothing.
 */
package com.pribebex.intermodal.ui.fragment;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseFragment;

public class GameDetailDescFragment extends BaseFragment {

    @BindView(R.id.txt_detail_desc)
    TextView txtDesc;
    private String desc;

    @Override
    protected int setContentView() {
        return R.layout.fm_game_detail_desc;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // Lets the TextView scroll long text within its own bounds.
        txtDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        txtDesc.setText(desc);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Kept for initView when the view is not bound yet.
     */
    public void setGameDesc(String desc){
        this.desc = desc;
        if (txtDesc != null) {
            txtDesc.setText(desc);
        }
    }
}
