/*
 * Wraps the footer tips layout, a LinearLayout root with a single required TextView, in a binding
 * object. inflate builds the layout and passes it to bind, which finds the text view and throws a
 * NullPointerException naming its id if it is absent.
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

public final class ItemModuleFooterTipsBinding implements ViewBinding {
    @NonNull public final LinearLayout rootView;

    /**
     * Text view found under R.id.footerTips among the root's children; it is never null in a
     * constructed binding because bind checks it first.
     */
    @NonNull public final TextView footerTips;

    public ItemModuleFooterTipsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView footerTips) {
        this.rootView = rootView;
        this.footerTips = footerTips;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemModuleFooterTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemModuleFooterTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag given to the inflater is always false here, so the inflater only borrows
        // the parent's layout params; the optional add happens next.
        View root = inflater.inflate(R.layout.item_module_footer_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemModuleFooterTipsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.footerTips;
            TextView footerTips = ViewBindings.findChildViewById(rootView, id);
            if (footerTips == null) {
                break missingId;
            }

            // The cast to LinearLayout assumes the layout's root type; another root type raises a
            // ClassCastException here.
            return new ItemModuleFooterTipsBinding((LinearLayout) rootView, footerTips);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
