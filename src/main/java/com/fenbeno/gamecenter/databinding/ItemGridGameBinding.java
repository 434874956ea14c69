/*
 * Binds the views of the item_grid_game layout so callers get typed references without looking
 * them up again. Each inflate overload builds the view tree from the layout resource and hands its
 * root to bind. bind looks up six child views by ID in a fixed order and stops at the first one
 * that is absent, naming its resource. The binding then holds the root and those six children in
 * final fields. The root is cast to LinearLayout, so the layout's root element must be of that
 * type.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

/**
 * ItemGridGameBinding - item_grid_game.xml 的 ViewBinding 类
 */
public final class ItemGridGameBinding implements ViewBinding {

    /**
     * 根布局，即 item_grid_game.xml 的根 LinearLayout
     */
    public final LinearLayout root;

    /**
     * 背景容器
     */
    public final FrameLayout backgroundContainer;

    /**
     * 游戏图标
     */
    public final ImageView gameIcon;

    /**
     * 游戏名称
     */
    public final TextView gameName;

    /**
     * 热门标识
     */
    public final ImageView hotIcon;

    /**
     * 图标边框背景
     */
    public final View iconBorderBackground;

    /**
     * 白色遮罩
     */
    public final View whiteMask;

    /**
     * 构造函数，使用 final 字段
     */
    public ItemGridGameBinding(@NonNull LinearLayout root,
                               @NonNull FrameLayout backgroundContainer,
                               @NonNull ImageView gameIcon,
                               @NonNull TextView gameName,
                               @NonNull ImageView hotIcon,
                               @NonNull View iconBorderBackground,
                               @NonNull View whiteMask) {
        // Stores the references exactly as given and checks nothing. Going through bind guarantees
        // they are non-null; a direct caller must ensure that itself.
        this.root = root;
        this.backgroundContainer = backgroundContainer;
        this.gameIcon = gameIcon;
        this.gameName = gameName;
        this.hotIcon = hotIcon;
        this.iconBorderBackground = iconBorderBackground;
        this.whiteMask = whiteMask;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemGridGameBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the inflater has no container to build layout params for the
        // root from, and the root stays detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemGridGameBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        // The inflater is told not to attach, and attaching is done by hand below. Passing true
        // would make the inflater return the parent rather than the item root, and bind would then
        // search the wrong tree. Here parent only supplies layout params.
        final View root = inflater.inflate(R.layout.item_grid_game, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemGridGameBinding bind(@NonNull View rootView) {
        // Each lookup reuses id, so a failure message names the ID that was just searched for.
        int id;

        // 背景容器
        id = R.id.backgroundContainer;
        // findChildViewById searches the descendants of rootView. A layout lacking
        // backgroundContainer throws here, before any later view is checked, and the message
        // carries that ID's full resource name from getResourceName.
        final FrameLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
        if (backgroundContainer == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // 游戏图标
        id = R.id.gameIcon;
        final ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
        if (gameIcon == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // 游戏名称
        id = R.id.gameName;
        final TextView gameName = ViewBindings.findChildViewById(rootView, id);
        if (gameName == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // 热门标识
        id = R.id.hotIcon;
        final ImageView hotIcon = ViewBindings.findChildViewById(rootView, id);
        if (hotIcon == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // 边框背景
        id = R.id.iconBorderBackground;
        final View iconBorderBackground = ViewBindings.findChildViewById(rootView, id);
        if (iconBorderBackground == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // 白色遮罩
        id = R.id.whiteMask;
        final View whiteMask = ViewBindings.findChildViewById(rootView, id);
        if (whiteMask == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                    rootView.getResources().getResourceName(id));
        }

        // Casting rootView to LinearLayout throws ClassCastException if bind is given a view of
        // another type, such as the root of some other layout.
        return new ItemGridGameBinding(
                (LinearLayout) rootView,
                backgroundContainer,
                gameIcon,
                gameName,
                hotIcon,
                iconBorderBackground,
                whiteMask
        );
    }
}
