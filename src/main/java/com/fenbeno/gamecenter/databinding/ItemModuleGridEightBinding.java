/*
 * Binds the grid module layout, giving typed access to its games recycler view, module icon and
 * module title. inflate creates the layout from its resource and delegates to bind; bind may also
 * be called on an existing view that was inflated elsewhere. Either way the three children are
 * looked up in a fixed order, and the first missing one aborts with an exception, so callers never
 * receive a partly filled binding.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class ItemModuleGridEightBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    /**
     * Holds the list of games; its adapter and layout manager are not set here and must be
     * supplied by the caller.
     */
    @NonNull public final RecyclerView gamesRecyclerView;

    @NonNull public final ImageView moduleIcon;

    @NonNull public final TextView moduleTitle;

    public ItemModuleGridEightBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView gamesRecyclerView, @NonNull ImageView moduleIcon,
            @NonNull TextView moduleTitle) {
        this.rootView = rootView;
        this.gamesRecyclerView = gamesRecyclerView;
        this.moduleIcon = moduleIcon;
        this.moduleTitle = moduleTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModuleGridEightBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form that leaves the root detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModuleGridEightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_module_grid_eight, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModuleGridEightBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Example: if gamesRecyclerView is found but moduleIcon is not, id is R.id.moduleIcon at
        // the break, the thrown message names that id, and moduleTitle is never looked up.
        missingId: {
            id = R.id.gamesRecyclerView;
            RecyclerView gamesRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (gamesRecyclerView == null) {
                break missingId;
            }

            id = R.id.moduleIcon;
            ImageView moduleIcon = ViewBindings.findChildViewById(rootView, id);
            if (moduleIcon == null) {
                break missingId;
            }

            id = R.id.moduleTitle;
            TextView moduleTitle = ViewBindings.findChildViewById(rootView, id);
            if (moduleTitle == null) {
                break missingId;
            }

            return new ItemModuleGridEightBinding((LinearLayout) rootView, gamesRecyclerView,
                    moduleIcon, moduleTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
