/*
 * Binds the item_h01_more_button layout, whose LinearLayout root wraps one image. inflate creates
 * the tree detached, optionally adds it to parent, and passes the root to bind. bind requires the
 * moreButtonImage child and stores it with the cast root.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

/**
 * 更多按钮的 ViewBinding
 */
public final class ItemH01MoreButtonBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout root;
    
    @NonNull
    public final ImageView moreButtonImage;
    
    public ItemH01MoreButtonBinding(@NonNull LinearLayout root,
                                    @NonNull ImageView moreButtonImage) {
        this.root = root;
        this.moreButtonImage = moreButtonImage;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
    
    @NonNull
    public static ItemH01MoreButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemH01MoreButtonBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent,
                                                  boolean attachToParent) {
        // Returns the item root, not the parent, because attaching is left to the check below. A
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.item_h01_more_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ItemH01MoreButtonBinding bind(@NonNull View view) {
        // The only required child. If it is absent, the NullPointerException names its resource.
        int id = R.id.moreButtonImage;
        ImageView moreButtonImage = ViewBindings.findChildViewById(view, id);
        if (moreButtonImage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        
        // A view whose type is not LinearLayout makes this cast throw ClassCastException.
        return new ItemH01MoreButtonBinding((LinearLayout) view, moreButtonImage);
    }
}
