/*
 * Contract that a pull-to-refresh header or footer implements so the refresh layout can drive it.
 * The layout hands it kernel handles, heights, drag percent and offsets, a release signal and a
 * finish signal; the component in turn supplies its View, its SpinnerStyle, theme colors and
 * whether it allows horizontal drag. Refresh state changes reach it through the inherited
 * RefreshStateListener.
 */
package unnamed;

import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

/**
 * 下拉刷新组件约束
 */
public interface RefreshComponent extends RefreshStateListener {

    /**
     * RestrictTo limits these hooks to the library and subclasses, so app code should not call
     * them; height and maxDragHeight give the component's own size and the furthest the user may
     * drag.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onStartAnimator(@NonNull RefreshLayoutHandle kernel, int height, int maxDragHeight);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    int onFinish(@NonNull RefreshLayoutHandle kernel, boolean success);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onInitialized(@NonNull RefreshLayoutHandle kernel, int height, int maxDragHeight);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onMoving(float percent, int offset, int height);

    @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onReleased(boolean success, float percent, int offset, int height, int maxDragHeight);

    /**
     * Unlike the other kernel hooks, this one receives a RefreshKernelHandle rather than a
     * RefreshLayoutHandle.
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY,
            RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void onRefreshKernelBound(@NonNull RefreshKernelHandle kernel, int height, int maxDragHeight);
    /**
     * 设置主题颜色
     */
    @RestrictTo({RestrictTo.Scope.LIBRARY,
            RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
    void setPrimaryColors(@ColorInt int... colors);

    @NonNull
    View getView();

    @NonNull
    SpinnerStyle getSpinnerStyle();

    /**
     * 是否支持水平拖动
     */
    boolean isSupportHorizontalDrag();

}
