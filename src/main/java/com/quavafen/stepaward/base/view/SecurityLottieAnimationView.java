/*
 * Lottie view that swallows exceptions from cancel, pause, play, setComposition and adding
 * listeners, and on Android below 8.0 never starts playback. On those versions an added listener
 * is not registered with the animation. Instead, 3.5 seconds later it gets a synthetic end
 * callback, so callers waiting for the end still proceed. The animation is cancelled when the view
 * is detached.
 */
package com.quavafen.stepaward.base.view;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.obraren.tool.utils.HandlerUtils;

public class SecurityLottieAnimationView extends LottieAnimationView {
    public SecurityLottieAnimationView(Context context) {
        super(context);
    }

    public SecurityLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecurityLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void cancelAnimation() {
        try {
            super.cancelAnimation();
        } catch (Exception e) {
            // 忽略动画异常
        }
    }

    @Override
    public void pauseAnimation() {
        try {
            super.pauseAnimation();
        } catch (Exception e) {
            // 忽略动画异常
        }
    }

    @Override
    @MainThread
    public void playAnimation() {

        // Playback needs API 26 or higher; below that the call returns without starting anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                super.playAnimation();
            } catch (Exception e) {
                // 忽略动画异常
            }
        } else {
            // 8.0以下不播放
        }
    }

    @Override
    public void setComposition(@NonNull LottieComposition composition) {
        try {
            super.setComposition(composition);
        } catch (Exception e) {
            // 忽略动画异常
        }
    }

    @Override
    public void addAnimatorListener(Animator.AnimatorListener listener) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                super.addAnimatorListener(listener);
            } else {
                // Because the animation never plays on these versions, the listener would
                // otherwise never hear an end. Only onAnimationEnd is delivered, never
                // onAnimationStart, after 3500 ms.
                HandlerUtils.INSTANCE.postDelayed(() -> notifyAnimationEnd(listener), 3500);
            }
        } catch (Exception e) {
            // 忽略动画异常
        }
    }

    /**
     * The anonymous Animator reports zero start delay and zero duration, says it is not running,
     * and ignores setters. setDuration returns null, so a listener that chains on the animator it
     * receives gets null.
     */
    private void notifyAnimationEnd(Animator.AnimatorListener listener) {
        listener.onAnimationEnd(new Animator() {
            @Override
            public long getStartDelay() {
                return 0;
            }

            @Override
            public void setStartDelay(long startDelay) {

            }

            @Override
            public long getDuration() {
                return 0;
            }

            @Override
            public Animator setDuration(long duration) {
                return null;
            }

            @Override
            public void setInterpolator(TimeInterpolator value) {

            }

            @Override
            public boolean isRunning() {
                return false;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Below API 26 this goes through the exception-swallowing cancelAnimation override above.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            cancelAnimation();
        }
    }

}
