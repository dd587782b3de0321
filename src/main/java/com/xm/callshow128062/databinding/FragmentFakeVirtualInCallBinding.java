/*
 * Gives typed access to the fragment_fake_virtual_in_call layout under a ConstraintLayout root:
 * three text views, three buttons, two constraint Groups and a Chronometer. Callers get an
 * instance from inflate or bind. inflate builds the tree unattached, optionally adds it to the
 * parent, then delegates to bind. bind resolves all nine IDs in field order and creates the holder
 * only after every lookup succeeds, so a returned instance never has a null field.
 */
package com.xm.callshow128062.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.xm.callshow128062.R;

/**
 * Typed view references for fragment_fake_virtual_in_call, filled once by bind.
 */
public final class FragmentFakeVirtualInCallBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNumber;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final Button btnAnswer;

    @NonNull
    public final Button btnHangUp;

    @NonNull
    public final Button btnClose;

    /**
     * Changing this Group's visibility changes every view it references in the layout. Which views
     * those are is set in the layout file, not here.
     */
    @NonNull
    public final Group groupRing;

    @NonNull
    public final Group groupCall;

    /**
     * A Chronometer counts from its base time once started; nothing in this class sets the base or
     * starts it.
     */
    @NonNull
    public final Chronometer timer;

    private FragmentFakeVirtualInCallBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvName, @NonNull TextView tvNumber, @NonNull TextView tvLocation, @NonNull Button btnAnswer, @NonNull Button btnHangUp, @NonNull Button btnClose, @NonNull Group groupRing, @NonNull Group groupCall, @NonNull Chronometer timer) {
        this.rootView = rootView;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
        this.tvLocation = tvLocation;
        this.btnAnswer = btnAnswer;
        this.btnHangUp = btnHangUp;
        this.btnClose = btnClose;
        this.groupRing = groupRing;
        this.groupCall = groupCall;
        this.timer = timer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFakeVirtualInCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFakeVirtualInCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the root's layout_ attributes produce params for that parent type.
        // The false argument leaves attaching to the explicit addView below, so the returned view
        // is the layout root, not the parent.
        View root = inflater.inflate(R.layout.fragment_fake_virtual_in_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFakeVirtualInCallBinding bind(@NonNull View rootView) {
        int id;
        // This is a labeled block. Each failed lookup breaks out with id still set to that view's
        // ID, skipping the constructor and falling through to the error path.
        missingId: {
            id = R.id.tv_name;
            TextView tvName = rootView.findViewById(id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tv_number;
            TextView tvNumber = rootView.findViewById(id);
            if (tvNumber == null) {
                break missingId;
            }

            id = R.id.tv_location;
            TextView tvLocation = rootView.findViewById(id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.btn_answer;
            Button btnAnswer = rootView.findViewById(id);
            if (btnAnswer == null) {
                break missingId;
            }

            id = R.id.btn_hang_up;
            Button btnHangUp = rootView.findViewById(id);
            if (btnHangUp == null) {
                break missingId;
            }

            id = R.id.btn_close;
            Button btnClose = rootView.findViewById(id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.group_ring;
            Group groupRing = rootView.findViewById(id);
            if (groupRing == null) {
                break missingId;
            }

            id = R.id.group_call;
            Group groupCall = rootView.findViewById(id);
            if (groupCall == null) {
                break missingId;
            }

            id = R.id.timer;
            // If a view is found under an ID but is of a different class, the generic findViewById
            // cast throws ClassCastException here, not the missing-ID error.
            Chronometer timer = rootView.findViewById(id);
            if (timer == null) {
                break missingId;
            }

            return new FragmentFakeVirtualInCallBinding((ConstraintLayout) rootView, tvName, tvNumber, tvLocation, btnAnswer, btnHangUp, btnClose, groupRing, groupCall, timer);
        }
        // Example: if btn_close is absent, tv_name through btn_hang_up have all passed and id
        // equals R.id.btn_close. The message then ends with that entry's package:id/btn_close
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
