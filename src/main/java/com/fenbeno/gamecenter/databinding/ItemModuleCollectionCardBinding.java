/*
 * Holds typed references to the views of the collection card module layout, so a caller can reach
 * its recycler view, icon and title without repeated lookups. A binding is made either by inflate,
 * which builds the layout and hands the new root to bind, or by calling bind directly on a view
 * that is already inflated. bind checks each required child in a fixed order and throws on the
 * first one it cannot find, so a returned binding always has every field set.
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

/**
 * 卡包模块ViewBinding
 */
public final class ItemModuleCollectionCardBinding implements ViewBinding {
    /**
     * Root of the layout; bind casts the given view to LinearLayout, so a layout with another root
     * type fails with a ClassCastException there.
     */
    @NonNull public final LinearLayout rootView;

    @NonNull public final RecyclerView collectionRecyclerView;

    @NonNull public final ImageView moduleIcon;

    @NonNull public final TextView moduleTitle;

    public ItemModuleCollectionCardBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView collectionRecyclerView, @NonNull ImageView moduleIcon,
            @NonNull TextView moduleTitle) {
        this.rootView = rootView;
        this.collectionRecyclerView = collectionRecyclerView;
        this.moduleIcon = moduleIcon;
        this.moduleTitle = moduleTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModuleCollectionCardBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent means the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModuleCollectionCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params are resolved against it; attaching is done by
        // hand below, so the inflater returns the layout's own root for bind in both cases.
        View root = inflater.inflate(R.layout.item_module_collection_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModuleCollectionCardBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.collectionRecyclerView;
            RecyclerView collectionRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (collectionRecyclerView == null) {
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

            return new ItemModuleCollectionCardBinding((LinearLayout) rootView, collectionRecyclerView,
                    moduleIcon, moduleTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
