/*
 * Support-library Fragment base that runs lazyLoad once, after both the view exists
 * (onActivityCreated) and the user can see it (setUserVisibleHint); whichever of the two comes
 * last triggers it. It tracks resumed or paused state and, in onDestroy, cancels HTTP tasks under
 * its taskKey, which getUrl also returns.
 */
package com.ralnolor.home.lib.ui.fragment;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.ralnolor.home.lib.net.HttpTaskManager;
import com.ralnolor.home.lib.net.UrlProvider;

public class BaseFragment extends Fragment implements UrlProvider{
    public static final int STATE_RESUMED = 0;
    public static final int STATE_PAUSED = 1;

    protected boolean userVisible;
    protected boolean viewCreated;
    /**
     * Once set, this is never cleared here, so a view recreated after onDestroyView does not run
     * lazyLoad again.
     */
    protected boolean dataLoaded;
    /**
     * Defaults to 0, which equals STATE_RESUMED, so it reads as resumed before the first onResume.
     */
    protected int state;
    protected final String taskKey = "HttpTaskKey_" + hashCode();

    @Override
    public String getUrl() {
        return this.taskKey;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        this.loadIfReady();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.viewCreated = true;
        this.loadIfReady();
    }

    @Override
    public void onResume() {
        super.onResume();
        state = STATE_RESUMED;
    }

    @Override
    public void onPause() {
        super.onPause();
        state = STATE_PAUSED;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super, so a visibility change after teardown cannot count as a ready
        // view.
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        HttpTaskManager.getInstance().cancel(taskKey);
        super.onDestroy();
    }

    // 视图已创建且对用户可见时只加载一次
    private void loadIfReady() {
        if (this.viewCreated && this.userVisible && !this.dataLoaded) {
            this.dataLoaded = true;
            this.lazyLoad();
        }

    }


    protected void lazyLoad() {

    }

    protected <V extends View> V findView(@IdRes int id) {
        return findViewIn(getView(), id);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewIn(View parentView, @IdRes int id) {
        // Yields null before the view exists or after it is destroyed.
        return parentView == null ? null : (V) parentView.findViewById(id);
    }
}
