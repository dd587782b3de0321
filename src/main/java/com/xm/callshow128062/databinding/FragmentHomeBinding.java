/*
 * Holds typed references to the pager and horizontal list of the fragment_home layout, which has a
 * ConstraintLayout root. inflate creates the layout detached and calls bind. bind requires both
 * children, checks the pager first, and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.xm.callshow128062.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.xm.callshow128062.R;

public final class FragmentHomeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ViewPager2 customViewPager;

    @NonNull
    public final RecyclerView rvHorizontalList;

    private FragmentHomeBinding(@NonNull ConstraintLayout rootLayout,
            @NonNull ViewPager2 customViewPager, @NonNull RecyclerView rvHorizontalList) {
        this.rootLayout = rootLayout;
        this.customViewPager = customViewPager;
        this.rvHorizontalList = rvHorizontalList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies LayoutParams here; the view is added below only when attachToParent
        // is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The id constant is custom_viewpage while the field is customViewPager; an error
            // message uses the id's spelling.
            id = R.id.custom_viewpage;
            ViewPager2 customViewPager = rootView.findViewById(id);
            if (customViewPager == null) {
                break missingId;
            }

            id = R.id.rv_horizontal_list;
            RecyclerView rvHorizontalList = rootView.findViewById(id);
            if (rvHorizontalList == null) {
                break missingId;
            }

            // The cast to ConstraintLayout runs last, so a wrong root type shows up as
            // ClassCastException only after both children are found.
            return new FragmentHomeBinding((ConstraintLayout) rootView, customViewPager,
                    rvHorizontalList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
