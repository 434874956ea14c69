/*
 * Gives typed access to the seven child views of the item_search_result layout: an enter button,
 * the game icon, an info container and four text views. inflate creates the tree from the layout
 * resource and delegates to bind. bind resolves the ids in a fixed order and constructs the
 * binding once all are present. The first id that resolves to null aborts binding with a
 * NullPointerException carrying its resource name.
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

public final class ItemSearchResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button enterBtn;

  @NonNull
  public final ImageView ivGameIcon;

  /**
   * Found by id like the other children, so a missing container is reported by name just as a
   * missing text view is.
   */
  @NonNull
  public final LinearLayout llGameInfo;

  @NonNull
  public final TextView tvGameDesc;

  @NonNull
  public final TextView tvGameHot;

  @NonNull
  public final TextView tvGameName;

  @NonNull
  public final TextView tvGameType;

  /**
   * Assigns each view as given; nothing here checks that the views belong to rootView.
   */
  public ItemSearchResultBinding(@NonNull LinearLayout rootView, @NonNull Button enterBtn,
      @NonNull ImageView ivGameIcon, @NonNull LinearLayout llGameInfo,
      @NonNull TextView tvGameDesc, @NonNull TextView tvGameHot, @NonNull TextView tvGameName,
      @NonNull TextView tvGameType) {
    this.rootView = rootView;
    this.enterBtn = enterBtn;
    this.ivGameIcon = ivGameIcon;
    this.llGameInfo = llGameInfo;
    this.tvGameDesc = tvGameDesc;
    this.tvGameHot = tvGameHot;
    this.tvGameName = tvGameName;
    this.tvGameType = tvGameType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   * Inflating with attach false returns the item root, which is what bind expects to receive.
   */
  @NonNull
  public static ItemSearchResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_search_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchResultBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each lookup. If enter_btn is present but iv_game_icon is not, the break
    // leaves id at iv_game_icon and the message names it.
    missingId: {
      id = R.id.enter_btn;
      Button enterBtn = ViewBindings.findChildViewById(rootView, id);
      if (enterBtn == null) {
        break missingId;
      }

      id = R.id.iv_game_icon;
      ImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivGameIcon == null) {
        break missingId;
      }

      id = R.id.ll_game_info;
      LinearLayout llGameInfo = ViewBindings.findChildViewById(rootView, id);
      if (llGameInfo == null) {
        break missingId;
      }

      id = R.id.tv_game_desc;
      TextView tvGameDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGameDesc == null) {
        break missingId;
      }

      id = R.id.tv_game_hot;
      TextView tvGameHot = ViewBindings.findChildViewById(rootView, id);
      if (tvGameHot == null) {
        break missingId;
      }

      id = R.id.tv_game_name;
      TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
      if (tvGameName == null) {
        break missingId;
      }

      id = R.id.tv_game_type;
      TextView tvGameType = ViewBindings.findChildViewById(rootView, id);
      if (tvGameType == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned views; a non-LinearLayout root makes the cast
      // throw ClassCastException.
      return new ItemSearchResultBinding((LinearLayout) rootView, enterBtn, ivGameIcon, llGameInfo,
          tvGameDesc, tvGameHot, tvGameName, tvGameType);
    }
    // Converts the failing numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
