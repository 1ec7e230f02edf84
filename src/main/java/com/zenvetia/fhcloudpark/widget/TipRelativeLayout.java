/*
 * Slides this view along translationY in two chained steps: down from -titleHeight to its laid-out
 * place, then, after a two-second pause, back up. The second animator is started only from the
 * first one's end callback, and the listener is called when the second one ends. Call
 * setTitleHeight before startTipAnimation, because the distances are read when the animators are
 * built. With a height of 0 nothing moves, but the timing and the callback still happen.
 */
package com.zenvetia.fhcloudpark.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The tip bar at the top of the screen: it slides down by its title height, stays a moment,
 * slides back up and then tells its listener that it is done.
 */
public class TipRelativeLayout extends RelativeLayout {

    public interface TipAnimationListener {
        void onAnimationEnd();
    }

    private static final long SLIDE_MS = 300;
    private static final long STAY_MS = 2000;

    private int titleHeight;
    private TipAnimationListener listener;

    public TipRelativeLayout(Context context) {
        super(context);
    }

    public TipRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitleHeight(int titleHeight) {
        this.titleHeight = titleHeight;
    }

    public void setAnimationEnd(TipAnimationListener listener) {
        this.listener = listener;
    }

    public void startTipAnimation() {
        // Starting at -titleHeight puts the view just above its place (height 120 gives -120 to
        // 0), so it slides into sight.
        ObjectAnimator down = ObjectAnimator.ofFloat(this, "translationY", -titleHeight, 0);
        down.setDuration(SLIDE_MS);
        final ObjectAnimator up = ObjectAnimator.ofFloat(this, "translationY", 0, -titleHeight);
        up.setDuration(SLIDE_MS);
        // The delay counts from up.start(), which only runs when the slide down ends, so the whole
        // run takes 300 + 2000 + 300 = 2600 ms.
        up.setStartDelay(STAY_MS);
        up.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        down.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Starting up here rather than next to down.start() is what chains the steps;
                // started together, the two animators would fight over translationY.
                up.start();
            }
        });
        down.start();
    }
}
