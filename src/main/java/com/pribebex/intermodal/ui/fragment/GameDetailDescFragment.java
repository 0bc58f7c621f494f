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

    @Override
    protected int setContentView() {
        return R.layout.fm_game_detail_desc;
    }

    @Override
    protected void initView(View view) {
        ButterKnife.bind(this, view);
        // The scrolling movement method lets the TextView scroll a long description by itself.
        txtDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * txtDesc must already be bound in initView, or this call hits a null field.
     */
    public void setGameDesc(String desc){
        txtDesc.setText(desc);
    }
}
