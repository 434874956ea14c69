/*
 * Binds the item_pre_search_result layout's LinearLayout root and six children: an enter button,
 * the game icon, an info container, and three text views for name, type and a hot value. inflate
 * builds the layout and hands the root to bind. bind finds each child by its snake_case resource
 * ID and stores it under a camelCase field name. A missing child stops the lookups and raises a
 * NullPointerException carrying that ID's resource name.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class ItemPreSearchResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * enterButton is typed Button, so the view with ID enter_btn must be a Button or a subclass;
   * findChildViewById's result is cast at assignment and would otherwise throw ClassCastException.
   */
  @NonNull
  public final Button enterButton;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final LinearLayout gameInfoLayout;

  @NonNull
  public final TextView gameHot;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView gameType;

  public ItemPreSearchResultBinding(@NonNull LinearLayout rootView, @NonNull Button enterButton,
      @NonNull ImageView gameIcon, @NonNull LinearLayout gameInfoLayout, @NonNull TextView gameHot,
      @NonNull TextView gameName, @NonNull TextView gameType) {
    this.rootView = rootView;
    this.enterButton = enterButton;
    this.gameIcon = gameIcon;
    this.gameInfoLayout = gameInfoLayout;
    this.gameHot = gameHot;
    this.gameName = gameName;
    this.gameType = gameType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the inflated root, not parent, because attach is false; parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_pre_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreSearchResultBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the ID of the first missing one is reported.
    int id;
    missingId: {
      // Field names differ from IDs here (enter_btn becomes enterButton, iv_game_icon becomes
      // gameIcon, ll_game_info becomes gameInfoLayout, and the tv_game_ entries become gameHot,
      // gameName and gameType), so an error message shows the resource name, such as enter_btn,
      // rather than the field name.
      id = R.id.enter_btn;
      Button enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
        break missingId;
      }

      id = R.id.iv_game_icon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.ll_game_info;
      LinearLayout gameInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (gameInfoLayout == null) {
        break missingId;
      }

      id = R.id.tv_game_hot;
      TextView gameHot = ViewBindings.findChildViewById(rootView, id);
      if (gameHot == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.tv_game_type;
      TextView gameType = ViewBindings.findChildViewById(rootView, id);
      if (gameType == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root must be a LinearLayout or the cast
      // throws.
      return new ItemPreSearchResultBinding((LinearLayout) rootView, enterButton, gameIcon,
          gameInfoLayout, gameHot, gameName, gameType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
