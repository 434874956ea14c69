/*
 * Binds the horizontal list module layout that has a title row: a recycler view plus an icon, a
 * title text, a more button and a title container, all reached through final fields. inflate
 * builds the layout from its resource and always finishes by calling bind, which looks up the five
 * children in a fixed order and constructs the binding only once every one was found. The fields
 * are set once in the constructor and never reassigned, so a binding stays tied to the view tree
 * it was built from.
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

public final class ItemModuleD01HorizontalTitleListBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    @NonNull public final RecyclerView horizontalRecyclerView;

    @NonNull public final ImageView moduleIcon;

    @NonNull public final TextView moduleTitle;

    /**
     * Declared as a LinearLayout, so the view with this id must be a LinearLayout or a subclass,
     * or the assignment in bind fails with a ClassCastException.
     */
    @NonNull public final LinearLayout moreButton;

    @NonNull public final LinearLayout titleContainer;

    public ItemModuleD01HorizontalTitleListBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView horizontalRecyclerView, @NonNull ImageView moduleIcon,
            @NonNull TextView moduleTitle, @NonNull LinearLayout moreButton,
            @NonNull LinearLayout titleContainer) {
        this.rootView = rootView;
        this.horizontalRecyclerView = horizontalRecyclerView;
        this.moduleIcon = moduleIcon;
        this.moduleTitle = moduleTitle;
        this.moreButton = moreButton;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModuleD01HorizontalTitleListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModuleD01HorizontalTitleListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_module_d01_horizontal_title_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModuleD01HorizontalTitleListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // Lookup order decides the message: if both moduleTitle and moreButton are absent, id
        // still holds R.id.moduleTitle when the block is left, so only the title is named.
        missingId: {
            id = R.id.horizontalRecyclerView;
            RecyclerView horizontalRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalRecyclerView == null) {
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

            id = R.id.titleContainer;
            LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
            if (titleContainer == null) {
                break missingId;
            }

            // Reached only after all five lookups returned non-null views.
            return new ItemModuleD01HorizontalTitleListBinding((LinearLayout) rootView,
                    horizontalRecyclerView, moduleIcon, moduleTitle, moreButton, titleContainer);
        }
        // getResourceName turns the int id into its full package:type/name form so the exception
        // text is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
