/*
 * Overrides only getCategory, so loading, paging and empty-state handling all come from
 * IfmZiXunFragment.
 */
package com.pribebex.intermodal.ui.fragment.homen_information;

/**
 * 资讯中心-公告: 与资讯列表相同，category 3
 */
public class IfmGongGaoFragment extends IfmZiXunFragment {

    @Override
    protected int getCategory() {
        return 3;
    }
}
