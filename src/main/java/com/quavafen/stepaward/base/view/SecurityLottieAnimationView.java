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
import com.obraren.tool.utils.ThreadUtils;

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
    public void oOOOO0oo() {
        try {
            super.oOOOO0oo();
        } catch (Exception e) {
            // 忽略动画异常
        }
    }

    @Override
    public void ooO00o00() {
        try {
            super.ooO00o00();
        } catch (Exception e) {
            // 忽略动画异常
        }
    }

    @Override
    @MainThread
    public void ooOOoOOO() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                super.ooOOoOOO();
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
    public void oOoooO0(Animator.AnimatorListener listener) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                super.oOoooO0(listener);
            } else {
                ThreadUtils.runDelayed(() -> notifyAnimationEnd(listener), 3500);
            }
        } catch (Exception e) {
            // 忽略动画异常
        }
    }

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
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            oOOOO0oo();
        }
    }

}
