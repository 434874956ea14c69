/*
 * Binds the category module layout: a module icon, title and more button, plus a first and a
 * second row, each made of a LinearLayout and a recycler view. inflate builds the layout and
 * passes its root to bind, which performs seven lookups in a fixed order and calls the constructor
 * only when all of them succeed. Fields are final and assigned once, so the two rows' views stay
 * paired with the tree they were found in. Callers fill the rows themselves; nothing here sets
 * adapters or adds children.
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

public final class ItemModuleHorizontalCategoryBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    /**
     * Paired with firstRowRecyclerView below; the second row has the same shape through
     * secondRowCategories and secondRowRecyclerView.
     */
    @NonNull public final LinearLayout firstRowCategories;

    @NonNull public final RecyclerView firstRowRecyclerView;

    @NonNull public final ImageView moduleIcon;

    @NonNull public final TextView moduleTitle;

    @NonNull public final LinearLayout moreButton;

    @NonNull public final LinearLayout secondRowCategories;

    @NonNull public final RecyclerView secondRowRecyclerView;

    /**
     * Parameter order must match the call in bind; the two row LinearLayouts and moreButton share
     * a type, so swapped arguments would compile and silently mix them up.
     */
    public ItemModuleHorizontalCategoryBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout firstRowCategories, @NonNull RecyclerView firstRowRecyclerView,
            @NonNull ImageView moduleIcon, @NonNull TextView moduleTitle,
            @NonNull LinearLayout moreButton, @NonNull LinearLayout secondRowCategories,
            @NonNull RecyclerView secondRowRecyclerView) {
        this.rootView = rootView;
        this.firstRowCategories = firstRowCategories;
        this.firstRowRecyclerView = firstRowRecyclerView;
        this.moduleIcon = moduleIcon;
        this.moduleTitle = moduleTitle;
        this.moreButton = moreButton;
        this.secondRowCategories = secondRowCategories;
        this.secondRowRecyclerView = secondRowRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModuleHorizontalCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModuleHorizontalCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout params only; attaching after inflation keeps root
        // pointing at the layout's own LinearLayout so bind can cast it.
        View root = inflater.inflate(R.layout.item_module_horizontal_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModuleHorizontalCategoryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookups follow the constructor's argument order: first row, icon, title, more button,
        // second row. With both row recycler views missing, the message names
        // R.id.firstRowRecyclerView, because the break happens at the first failure and the second
        // row is never searched.
        missingId: {
            id = R.id.firstRowCategories;
            LinearLayout firstRowCategories = ViewBindings.findChildViewById(rootView, id);
            if (firstRowCategories == null) {
                break missingId;
            }

            id = R.id.firstRowRecyclerView;
            RecyclerView firstRowRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (firstRowRecyclerView == null) {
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

            id = R.id.moreButton;
            LinearLayout moreButton = ViewBindings.findChildViewById(rootView, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.secondRowCategories;
            LinearLayout secondRowCategories = ViewBindings.findChildViewById(rootView, id);
            if (secondRowCategories == null) {
                break missingId;
            }

            id = R.id.secondRowRecyclerView;
            RecyclerView secondRowRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (secondRowRecyclerView == null) {
                break missingId;
            }

            // All seven views were found; the root cast to LinearLayout is the last step that can
            // fail.
            return new ItemModuleHorizontalCategoryBinding((LinearLayout) rootView,
                    firstRowCategories, firstRowRecyclerView, moduleIcon, moduleTitle, moreButton,
                    secondRowCategories, secondRowRecyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
