/*
 * Binds the horizontal list module without a title row, whose root is a ConstraintLayout instead
 * of a LinearLayout. Besides the recycler view, it exposes a recent-play container and a tag text
 * view. inflate builds the layout and always passes the new root to bind; bind requires all three
 * children and throws naming the first one it cannot find.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class ItemModuleH01HorizontalNoTitleBinding implements ViewBinding {
    /**
     * Typed as ConstraintLayout to match the cast in bind; getRoot returns this narrower type
     * rather than View.
     */
    @NonNull public final ConstraintLayout rootView;

    @NonNull public final RecyclerView horizontalRecyclerView;

    @NonNull public final LinearLayout recentPlayContainer;

    @NonNull public final TextView recentPlayTag;

    public ItemModuleH01HorizontalNoTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView horizontalRecyclerView,
            @NonNull LinearLayout recentPlayContainer, @NonNull TextView recentPlayTag) {
        this.rootView = rootView;
        this.horizontalRecyclerView = horizontalRecyclerView;
        this.recentPlayContainer = recentPlayContainer;
        this.recentPlayTag = recentPlayTag;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModuleH01HorizontalNoTitleBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModuleH01HorizontalNoTitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the attach flag false and adding afterwards lets bind run on the layout
        // root itself; if the inflater attached it, the call would return the parent instead.
        View root = inflater.inflate(R.layout.item_module_h01_horizontal_no_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModuleH01HorizontalNoTitleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Checks run recycler view, then container, then tag; with only recentPlayTag missing, two
        // lookups succeed and the message names R.id.recentPlayTag.
        missingId: {
            id = R.id.horizontalRecyclerView;
            RecyclerView horizontalRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalRecyclerView == null) {
                break missingId;
            }

            id = R.id.recentPlayContainer;
            LinearLayout recentPlayContainer = ViewBindings.findChildViewById(rootView, id);
            if (recentPlayContainer == null) {
                break missingId;
            }

            id = R.id.recentPlayTag;
            TextView recentPlayTag = ViewBindings.findChildViewById(rootView, id);
            if (recentPlayTag == null) {
                break missingId;
            }

            return new ItemModuleH01HorizontalNoTitleBinding((ConstraintLayout) rootView,
                    horizontalRecyclerView, recentPlayContainer, recentPlayTag);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException is used for every missing child, whichever one it is.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
