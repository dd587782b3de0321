/*
 * Base for a horizontal segmented drag bar: a subclass supplies the layout and the progress and
 * thumb views, which are inflated into this layout during construction. A touch x position is
 * snapped to the nearest of maxProgress equal segment boundaries. The thumb is then translated
 * there, and the progress view is clipped to the same width. Progress set in code is applied after
 * layout through post and reuses the same offset routine. Each update reports the whole-number
 * progress to an optional listener.
 */
package com.xm.callshow128062.fakepage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 分段拖动进度条
 */
public abstract class BaseFakeFlashSeekbar extends LinearLayout {


    /**
     * Called on every touch-driven update and after every refresh from setProgress, even when the
     * value has not changed.
     */
    public interface OnProgressChangeListener{
        void onProgressChanged(BaseFakeFlashSeekbar seekbar, int progress);
    }

    public BaseFakeFlashSeekbar(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BaseFakeFlashSeekbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseFakeFlashSeekbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private OnProgressChangeListener progressListener;


    /**
     * Number of segments; both offset computations divide the width by it, so it needs to be
     * positive before any touch or refresh.
     */
    private int maxProgress = 10;

    private int progress = 0;

    /**
     * Last touch x in this view's coordinates; it is reset to 0 after every dispatched event.
     */
    private int touchX = 0;

    /**
     * 进度条
     */
    private View progressView;

    /**
     * 拖动条
     */
    private View thumbView;

    /**
     * 返回布局的资源id
     * @return 布局资源id
     */
    protected abstract int getLayoutId();

    /**
     * 返回进度的view对象
     * @return 可拖动的左边的进度部分的view对象
     */
    protected abstract View getProgressView();

    /**
     * 返回拖动view的view对象
     * @return 可拖动的拖动部分的view对象
     */
    protected abstract View getThumbView();

    /**
     * Runs from every constructor, so the three abstract methods are called before the subclass's
     * own fields are initialised; the view getters must find their views in the freshly inflated
     * layout.
     */
    private void initView(Context context){
        inflate(context, getLayoutId(), this);
        progressView = getProgressView();
        thumbView = getThumbView();
    }

    /**
     * 刷新进度条
     */
    private void refreshProgress(){
        updateThumbPosition();
    }

    /**
     * 设置拖动view的偏移量，并按偏移量裁剪进度view
     */
    private void setThumbOffset(View thumbView, int offset){
        // Offsets are clamped to the range 0 to width minus thumb width, and the progress view's
        // visible part always ends at the thumb's left edge, so at 0 none of it shows.
        if(offset <= 0){
            thumbView.setTranslationX(0);
            progressView.setClipBounds(new Rect(0, 0, 0, 0));
        }else if(offset >= (getWidth() - thumbView.getWidth())){
            thumbView.setTranslationX(getWidth() - thumbView.getWidth());
            progressView.setClipBounds(new Rect(0, 0, getWidth() - thumbView.getWidth(), progressView.getHeight()));
        }else{
            thumbView.setTranslationX(offset);
            progressView.setClipBounds(new Rect(0, 0, offset, progressView.getHeight()));
        }
    }

    /**
     * 根据拖动的位置刷新进度条
     */
    private void updateProgressFromTouch(){
        // A touch outside the bar changes neither progress nor the listener.
        if(touchX < 0 || touchX > getWidth()){
            return;
        }
        //中间点
        int thumbMiddle = thumbView.getWidth()/2;
        //进度条item宽度
        int itemWidth = getWidth()/maxProgress;

        //计算得出的进度值
        int computeProgress = (touchX/itemWidth);

        // With width 500 and maxProgress 10, itemWidth is 50; touchX 130 gives 2 with remainder
        // 30, which is not below 25, so progress rounds up to 3 and, with a 20 px thumb, the
        // offset is 3*50-10 = 140.
        if(computeProgress <= 0) {
            //进度小于0进度为0
            setThumbOffset(thumbView, 0);
            computeProgress = 0;
        }else if(computeProgress >= maxProgress){
            //进度大于最大进度时，进度为最大值
            setThumbOffset(thumbView, getWidth() - thumbView.getWidth());
            computeProgress = maxProgress;
        }else{
            //此时默认计算得出的进度值是正确的，然后取item宽度的一半作为边界
            if((touchX - (computeProgress*itemWidth)) < (itemWidth / 2)){
                //点击点在左边，延伸左边
                setThumbOffset(thumbView, (computeProgress*itemWidth - thumbMiddle));
            }else{
                //点击点在右边，延伸右边
                setThumbOffset(thumbView, (++computeProgress)*itemWidth-thumbMiddle);
            }

        }
        // In the middle branch the value may already have been incremented to round up, so the
        // rounded value is stored.
        progress = computeProgress;
        if(progressListener != null){
            progressListener.onProgressChanged(BaseFakeFlashSeekbar.this, computeProgress);
        }
    }

    /**
     * 刷新拖动view的位置
     */
    private void updateThumbPosition(){
        int width = getWidth();
        //进度条item宽度
        int itemWidth = width/maxProgress;
        //拖动条中间点
        int thumbMiddle = thumbView.getWidth()/2;
        // Centres the thumb on the segment boundary; at progress 0 the negative offset clamps to
        // 0.
        setThumbOffset(thumbView, progress*itemWidth-thumbMiddle);
        if(progressListener != null){
            progressListener.onProgressChanged(BaseFakeFlashSeekbar.this, progress);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only DOWN and MOVE update the position; UP, CANCEL and other actions are consumed
        // without changing progress.
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //左端的偏移量
                touchX = (int)ev.getX();
                updateProgressFromTouch();
                // Stops ancestors from intercepting, so a scrolling parent does not take over the
                // drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }
        touchX = 0;
        // The superclass dispatch is never called, so every event is consumed here and child views
        // receive no touches.
        return true;
    }

    public int getProgress(){
        return progress;
    }

    public BaseFakeFlashSeekbar setProgressListener(OnProgressChangeListener progressListener){
        this.progressListener = progressListener;
        return this;
    }

    public BaseFakeFlashSeekbar setProgress(int progress){
        // The check uses the current maximum, so setMaxProgress should be called before this.
        if(progress > maxProgress){
            throw new IllegalArgumentException("进度值不能大于最大进度值");
        }
        this.progress = progress;
        // Posted so that the view and thumb widths are measured before the offset is computed.
        post(()-> refreshProgress());
        return this;
    }

    public BaseFakeFlashSeekbar setMaxProgress(int max){
        // Nothing is redrawn; the new maximum takes effect on the next touch or setProgress.
        maxProgress = max;
        return this;
    }
}
