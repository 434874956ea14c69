/*
 * Binds the item_history_tag layout, whose root is itself the tag's TextView. bind does no ID
 * lookups: it casts the root and uses the same object for both rootView and tagText.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenbeno.gamecenter.R;

/**
 * ItemHistoryTagBinding - item_history_tag.xml 的 ViewBinding 类
 */
public final class ItemHistoryTagBinding implements ViewBinding {
    @NonNull
    public final TextView rootView;
    
    @NonNull
    public final TextView tagText;
    
    /**
     * 构造函数
     * @param rootView 根view
     * @param tagText 标签文本TextView
     */
    public ItemHistoryTagBinding(@NonNull TextView rootView,
                                @NonNull TextView tagText) {
        this.rootView = rootView;
        this.tagText = tagText;
    }
    
    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }
    
    @NonNull
    public static ItemHistoryTagBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ItemHistoryTagBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_history_tag, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ItemHistoryTagBinding bind(@NonNull View rootView) {
        // Explicit guard on the parameter; a null root fails here with the message "rootView"
        // rather than at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        
        // Both fields receive this one TextView, so setting text through tagText changes the root
        // itself. A root that is not a TextView throws ClassCastException.
        final TextView textView = (TextView) rootView;
        return new ItemHistoryTagBinding(textView, textView);
    }
}
