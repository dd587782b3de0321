/*
 * Collects the eight required views of xingfu_fragment_home under its LinearLayout root: three
 * text inputs, four buttons and a RecyclerView. The two inflate overloads share one path, and both
 * end in bind; the single-argument form passes a null parent and no attachment. bind checks the
 * IDs in a fixed sequence and throws on the first missing one, so a constructed instance always
 * has every field set.
 */
package com.xm.callshow128062.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xm.callshow128062.R;

/**
 * Typed view references for xingfu_fragment_home, filled once by bind.
 */
public final class XingfuFragmentHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText callerNameInput;

    @NonNull
    public final Button contactButton;

    @NonNull
    public final EditText callerNumberInput;

    @NonNull
    public final EditText callContentInput;

    /**
     * Only the list widget itself is referenced; nothing in this class sets its adapter or layout
     * manager.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button startButton;

    @NonNull
    public final Button previewButton;

    @NonNull
    public final Button settingsButton;

    private XingfuFragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull EditText callerNameInput, @NonNull Button contactButton, @NonNull EditText callerNumberInput, @NonNull EditText callContentInput, @NonNull RecyclerView recyclerView, @NonNull Button startButton, @NonNull Button previewButton, @NonNull Button settingsButton) {
        this.rootView = rootView;
        this.callerNameInput = callerNameInput;
        this.contactButton = contactButton;
        this.callerNumberInput = callerNumberInput;
        this.callContentInput = callContentInput;
        this.recyclerView = recyclerView;
        this.startButton = startButton;
        this.previewButton = previewButton;
        this.settingsButton = settingsButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static XingfuFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no layout params, because LayoutInflater builds them
        // only against a given parent. The root's own layout_ attributes are therefore dropped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XingfuFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.xingfu_fragment_home, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, which then requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XingfuFragmentHomeBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that the error path after it can still read the ID
        // that failed.
        int id;
        missingId: {
            id = R.id.caller_name_input;
            EditText callerNameInput = rootView.findViewById(id);
            if (callerNameInput == null) {
                break missingId;
            }

            id = R.id.contact_button;
            Button contactButton = rootView.findViewById(id);
            if (contactButton == null) {
                break missingId;
            }

            id = R.id.caller_number_input;
            EditText callerNumberInput = rootView.findViewById(id);
            if (callerNumberInput == null) {
                break missingId;
            }

            id = R.id.call_content_input;
            EditText callContentInput = rootView.findViewById(id);
            if (callContentInput == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            // Lookups run in this order, so when several IDs are absent only the earliest is
            // reported. For example, caller_name_input is reported before recycler_view.
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.start_button;
            Button startButton = rootView.findViewById(id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.preview_button;
            Button previewButton = rootView.findViewById(id);
            if (previewButton == null) {
                break missingId;
            }

            id = R.id.settings_button;
            Button settingsButton = rootView.findViewById(id);
            if (settingsButton == null) {
                break missingId;
            }

            // The root is cast to LinearLayout. A layout whose root is another type fails here
            // with ClassCastException, after all eight lookups have passed.
            return new XingfuFragmentHomeBinding((LinearLayout) rootView, callerNameInput, contactButton, callerNumberInput, callContentInput, recyclerView, startButton, previewButton, settingsButton);
        }
        // Turns the numeric ID into its resource name, so the exception names the layout ID rather
        // than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
