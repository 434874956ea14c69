/*
 * Binds the item_h01_horizontal_game layout. Its LinearLayout root holds a game icon, a name and a
 * hot marker. inflate builds the tree detached, adds it to parent only when asked, and passes the
 * root to bind. bind resolves gameIcon, gameName and hotIcon in that order and wraps them with the
 * cast root in an immutable holder.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

/**
 * 横排游戏项目的 ViewBinding
 */
public final class ItemH01HorizontalGameBinding implements ViewBinding {
    
    @NonNull
    public final LinearLayout root;
    
    @NonNull
    public final ImageView gameIcon;
    
    @NonNull
    public final TextView gameName;
    
    @NonNull
    public final ImageView hotIcon;
    
    public ItemH01HorizontalGameBinding(@NonNull LinearLayout root,
                                         @NonNull ImageView gameIcon,
                                         @NonNull TextView gameName,
                                         @NonNull ImageView hotIcon) {
        this.root = root;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
        this.hotIcon = hotIcon;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
    
    @NonNull
    public static ItemH01HorizontalGameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemH01HorizontalGameBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // The inflater is not asked to attach, so root is the item itself rather than the parent.
        // Attaching follows only when attachToParent is set, and then parent must be non-null.
        View root = inflater.inflate(R.layout.item_h01_horizontal_game, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ItemH01HorizontalGameBinding bind(@NonNull View view) {
        // The first missing ID ends the lookups with a NullPointerException naming that resource.
        // For example, a layout lacking gameName fails at the second check, and hotIcon is never
        // searched for.
        int id = R.id.gameIcon;
        ImageView gameIcon = ViewBindings.findChildViewById(view, id);
        if (gameIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        
        id = R.id.gameName;
        TextView gameName = ViewBindings.findChildViewById(view, id);
        if (gameName == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        
        id = R.id.hotIcon;
        ImageView hotIcon = ViewBindings.findChildViewById(view, id);
        if (hotIcon == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        
        // The root is cast to LinearLayout, so the layout's root element must be one, or
        // ClassCastException is thrown.
        return new ItemH01HorizontalGameBinding((LinearLayout) view, gameIcon, gameName, hotIcon);
    }
}
