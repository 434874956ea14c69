/*
 * Wraps the module header layout, a LinearLayout holding one required title TextView. The binding
 * comes from inflate, which creates the view and passes it on, or from bind on a view that already
 * exists; both end in the same single lookup.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class ItemModuleHeaderTitleBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    /**
     * Found by R.id.headerTitle under the root; bind guarantees it is non-null before the
     * constructor runs.
     */
    @NonNull public final TextView headerTitle;

    public ItemModuleHeaderTitleBinding(@NonNull LinearLayout rootView,
            @NonNull TextView headerTitle) {
        this.rootView = rootView;
        this.headerTitle = headerTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModuleHeaderTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModuleHeaderTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout root, not the parent, is what the inflater returns here, because attaching is
        // deferred to the next step.
        View root = inflater.inflate(R.layout.item_module_header_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModuleHeaderTitleBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.headerTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            return new ItemModuleHeaderTitleBinding((LinearLayout) rootView, headerTitle);
        }
        // Only one lookup exists, so id here is always R.id.headerTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
