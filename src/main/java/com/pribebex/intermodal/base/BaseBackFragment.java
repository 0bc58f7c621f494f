/*
 * Fragment base class that adds an onBackPressed hook. The default returns false, which leaves the
 * back press unhandled.
 */
package com.pribebex.intermodal.base;

/**
 * 可处理返回键的Fragment，由HandleBackUtil先询问
 */
public abstract class BaseBackFragment extends BaseFragment {

    /**
     * @return true 已处理返回键
     */
    public boolean onBackPressed() {
        return false;
    }
}
