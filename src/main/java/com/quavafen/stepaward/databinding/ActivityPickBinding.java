/*
 * Inflates activity_pick with no parent and looks up seven views by id in the constructor, keeping
 * them in final fields; getRoot hands back the FrameLayout root for setContentView.
 */
package com.quavafen.stepaward.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.module.fake.clickpick.PickView;

/**
 * Typed view references for activity_pick, filled once by inflate.
 */
public final class ActivityPickBinding implements ViewBinding {
    /**
     * The layout's root must be a FrameLayout, or the cast in inflate throws ClassCastException.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final PickView pickView;
    @NonNull
    public final TextView tipView;
    @NonNull
    public final TextView optionOneButton;
    @NonNull
    public final TextView optionTwoButton;
    @NonNull
    public final ImageView resultImage;
    @NonNull
    public final TextView restartButton;
    @NonNull
    public final TextView closeButton;

    private ActivityPickBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        // Each lookup searches the whole inflated tree; an id absent from the layout leaves its
        // field null.
        pickView = rootView.findViewById(R.id.pick_view);
        tipView = rootView.findViewById(R.id.tip_view);
        optionOneButton = rootView.findViewById(R.id.option_one_button);
        optionTwoButton = rootView.findViewById(R.id.option_two_button);
        resultImage = rootView.findViewById(R.id.result_image);
        restartButton = rootView.findViewById(R.id.restart_button);
        closeButton = rootView.findViewById(R.id.close_button);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPickBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's own layout_* attributes are dropped, and attachToRoot
        // false leaves it unattached for the caller to add.
        View root = inflater.inflate(R.layout.activity_pick, null, false);
        return new ActivityPickBinding((FrameLayout) root);
    }
}
