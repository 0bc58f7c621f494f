/*
 * Overrides only getCategory; every other behaviour is inherited unchanged from IfmZiXunFragment.
 */
package com.pribebex.intermodal.ui.fragment.homen_information;

/**
 * 资讯中心-攻略: 与资讯列表相同，category 4
 */
public class IfmGongLveFragment extends IfmZiXunFragment {

    @Override
    protected int getCategory() {
        return 4;
    }
}
