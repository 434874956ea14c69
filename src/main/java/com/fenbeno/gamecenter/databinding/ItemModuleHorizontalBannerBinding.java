/*
 * Binds the horizontal banner module layout, whose only required child is a recycler view inside a
 * LinearLayout root. inflate loads the layout and delegates to bind; bind finds the recycler view
 * or throws, then wraps both views in a binding whose fields are final.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class ItemModuleHorizontalBannerBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    /**
     * No adapter or layout manager is set on it here.
     */
    @NonNull public final RecyclerView horizontalRecyclerView;

    public ItemModuleHorizontalBannerBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView horizontalRecyclerView) {
        this.rootView = rootView;
        this.horizontalRecyclerView = horizontalRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModuleHorizontalBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false): no parent, so no parent layout params and
        // no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModuleHorizontalBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_module_horizontal_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModuleHorizontalBannerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.horizontalRecyclerView;
            // findChildViewById looks among the root's descendants and returns null when nothing
            // matches, which is what the check below relies on.
            RecyclerView horizontalRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalRecyclerView == null) {
                break missingId;
            }

            return new ItemModuleHorizontalBannerBinding((LinearLayout) rootView,
                    horizontalRecyclerView);
        }
        // Reached only when the recycler view was absent, so the message always names
        // R.id.horizontalRecyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
