/*
 * Fragment base that defers building a page until it becomes visible, as with pages inside a
 * ViewPager. onCreateView calls loadContent. A visible page runs onLazyCreate at once; a hidden
 * one gets a tagged FrameLayout placeholder, optionally holding a loading view from
 * createContentView. A later setUserVisibleHint(true) runs onLazyCreate, whose setContentView
 * swaps the real layout into that placeholder. The loaded flag gates the lazy resume, pause and
 * destroy hooks and the visibility callbacks, and onDetach clears the child fragment manager
 * through reflection.
 */
package com.zenvetia.fhcloudpark.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

/**
 * 懒加载Fragment,初衷是针对ViewPager展示的Fragment.懒加载思路：懒加载页面布局，可以先显示空白布局或者加载中布局
 * 另外，如果如果用于非ViewPager页面，那么默认情况下即等同于普通Fragment,即在onCreateView时加载布局。
 */
public class LazyFragment extends Fragment {
    private static final String TAG_ROOT_FRAMELAYOUT = "tag_root_framelayout";
    protected Activity activity;
    protected LayoutInflater layoutInflater;
    /**
     * 是否已经加载布局
     */
    private boolean loaded = false;
    /**
     * 记录用户可见状态：未设置、可见、不可见
     */
    private int userVisibleState = -1;
    /**
     * The view returned from onCreateView: either the page layout itself or the placeholder frame.
     */
    private View contentView;
    private ViewGroup container;
    /**
     * Stores the bundle from onCreateView so that a deferred onLazyCreate receives the same saved
     * state.
     */
    private Bundle savedState;
    private boolean useRootLayout = true;
    private FrameLayout rootLayout;
    /**
     * Keeps onVisible and onInvisible paired across onStart, onStop and visibility-hint changes.
     */
    private boolean visibleNotified = false;

    private void loadContent(Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
        boolean isVisible;
        // Until setUserVisibleHint has been called, the fragment's own hint is used, and that hint
        // is true for fragments outside a pager.
        if (userVisibleState == -1) {
            isVisible = getUserVisibleHint();
        } else {
            isVisible = (userVisibleState == 1);
        }

        if (useRootLayout) {
            if (isVisible && !loaded) {
                // While this runs, contentView is still null. Any setContentView call made inside
                // onLazyCreate therefore stores its view directly as contentView.
                onLazyCreate(savedInstanceState);
                loaded = true;
            } else {
                LayoutInflater inflater = layoutInflater;
                if (inflater == null && activity != null) {
                    inflater = LayoutInflater.from(activity);
                }
                rootLayout = new FrameLayout(activity);
                rootLayout.setTag(TAG_ROOT_FRAMELAYOUT);
                // Subclasses can return a loading view here; null leaves the placeholder empty.
                View loadingContentView = createContentView(inflater, rootLayout);
                if (loadingContentView != null) {
                    rootLayout.addView(loadingContentView);
                }
                ViewGroup.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                rootLayout.setLayoutParams(lp);
                // contentView is null at this point, so this stores the placeholder frame as
                // contentView for onCreateView to return.
                setContentView(rootLayout);
            }
        } else {
            onLazyCreate(savedInstanceState);
            loaded = true;
        }
    }

    protected View createContentView(LayoutInflater inflater, FrameLayout rootLayout) {
        return null;
    }

    protected void onLazyDestroy() {
    }

    protected void setContentView(int layoutId) {
        // The swap into the placeholder happens only once the placeholder is already attached to a
        // parent, meaning it is on screen. Before that, the view is stored as contentView for
        // onCreateView to return.
        if (useRootLayout && getRootView() != null && getRootView().getParent() != null) {
            rootLayout.removeAllViews();
            // Inflating against rootLayout with attachToRoot false applies the layout's
            // FrameLayout params; the view is then added explicitly.
            View newContentView = layoutInflater.inflate(layoutId, rootLayout, false);
            rootLayout.addView(newContentView);
        } else {
            contentView = layoutInflater.inflate(layoutId, container, false);
        }
    }

    protected void setContentView(View view) {
        if (useRootLayout && getRootView() != null && getRootView().getParent() != null) {
            rootLayout.removeAllViews();
            rootLayout.addView(view);
        } else {
            contentView = view;
        }
    }

    /**
     * 懒加载，取代onViewCreated
     */
    protected void onLazyCreate(Bundle savedInstanceState) {
    }

    /**
     * 获取内容布局
     */
    protected View getContentView() {
        // When contentView is the tagged placeholder, its first child is returned, which after a
        // deferred create is the real page. A page created immediately is returned as it is.
        if (null != contentView && contentView instanceof FrameLayout && TAG_ROOT_FRAMELAYOUT
                .equals(contentView.getTag())) {
            FrameLayout frameLayout = (FrameLayout) contentView;
            View childView = frameLayout.getChildAt(0);
            return childView;
        } else {
            return contentView;
        }
    }

    protected View getRootView() {
        return contentView;
    }

    /**
     * 用户可见时调用,相当于onResume
     */
    protected void onVisible() {
    }

    /**
     * 用户不可见时调用，相当于onPause
     */
    protected void onInvisible() {
    }

    protected void onLazyResume() {
    }

    protected void onLazyPause() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        this.container = container;

        loadContent(savedInstanceState);

        // If loadContent set no view, the call falls back to the framework's default view
        // creation.
        return contentView == null ? super.onCreateView(inflater, container, savedInstanceState) : contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // References are dropped, and loaded is reset so that the next onCreateView makes the lazy
        // decision again. onLazyDestroy runs only for a page that was actually created.
        contentView = null;
        container = null;
        layoutInflater = null;
        if (loaded) {
            onLazyDestroy();
        }
        loaded = false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
        try {
            // Sets Fragment's private mChildFragmentManager to null through reflection. A missing
            // or inaccessible field is rethrown as a RuntimeException.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (loaded) {
            onLazyPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loaded) {
            onLazyResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fires onVisible on start only when the page is created, not yet reported visible, and
        // its hint is true.
        if (loaded && !visibleNotified && getUserVisibleHint()) {
            visibleNotified = true;
            onVisible();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The hint must still be true, so a page already reported invisible through
        // setUserVisibleHint is not reported again.
        if (loaded && visibleNotified && getUserVisibleHint()) {
            visibleNotified = false;
            onInvisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisibleState = isVisibleToUser ? 1 : 0;
        // Deferred creation happens only after onCreateView has made a view. onLazyResume follows
        // because the fragment's own resume has already passed.
        if (isVisibleToUser && !loaded && getRootView() != null) {
            loaded = true;
            onLazyCreate(savedState);
            onLazyResume();
        }
        // Once the page is created, every hint change fires a callback. For example, swiping to an
        // unloaded page runs onLazyCreate, then onLazyResume, then onVisible.
        if (loaded && getRootView() != null) {
            if (isVisibleToUser) {
                visibleNotified = true;
                onVisible();
            } else {
                visibleNotified = false;
                onInvisible();
            }
        }
    }
}
