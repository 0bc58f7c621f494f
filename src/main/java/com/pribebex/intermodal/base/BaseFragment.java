/*
 * Subclasses supply the layout id, set up their views in initView during onCreateView, and do
 * their first data load in lazyLoad. tryLazyLoad runs when the view is created, when the
 * visibility hint changes and on resume. It calls lazyLoad only if the view exists, nothing has
 * loaded yet and the user-visible hint is true.
 */
package com.pribebex.intermodal.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 懒加载Fragment: 视图创建后且对用户可见时调用一次lazyLoad
 */
public abstract class BaseFragment extends Fragment {

    private boolean isViewCreated;
    private boolean isLoaded;

    protected abstract int setContentView();

    protected abstract void initView(View view);

    protected abstract void lazyLoad();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setContentView(), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        tryLazyLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags means a fragment whose view is rebuilt will load again.
        isViewCreated = false;
        isLoaded = false;
    }

    private void tryLazyLoad() {
        if (isViewCreated && !isLoaded && getUserVisibleHint()) {
            // The flag is set before lazyLoad is called, so a nested tryLazyLoad triggered from
            // inside lazyLoad cannot run it a second time.
            isLoaded = true;
            lazyLoad();
        }
    }
}
