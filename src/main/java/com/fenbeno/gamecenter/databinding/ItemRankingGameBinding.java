/*
 * Binds the item_ranking_game layout, whose root is a RelativeLayout, to six typed children: a
 * rank number, icon, name, type, description and an action text view. inflate inflates the layout
 * and then calls bind. bind looks up the children in the order actionButton, gameDesc, gameIcon,
 * gameName, game_type, rankNumber and throws on the first one missing. getRoot returns the
 * RelativeLayout type, so callers need no cast.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class ItemRankingGameBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * actionButton is declared as a TextView, so any TextView subclass with this ID satisfies the
   * lookup.
   */
  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView gameDesc;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView gameType;

  @NonNull
  public final TextView rankNumber;

  public ItemRankingGameBinding(@NonNull RelativeLayout rootView, @NonNull TextView actionButton,
      @NonNull TextView gameDesc, @NonNull ImageView gameIcon, @NonNull TextView gameName,
      @NonNull TextView gameType, @NonNull TextView rankNumber) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.gameDesc = gameDesc;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.gameType = gameType;
    this.rankNumber = rankNumber;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRankingGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRankingGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps the returned view as this item's root for bind, while parent
    // still supplies layout params; it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ranking_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingGameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the ID of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.gameDesc;
      TextView gameDesc = ViewBindings.findChildViewById(rootView, id);
      if (gameDesc == null) {
        break missingId;
      }

      id = R.id.gameIcon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.gameName;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      // This ID is written game_type while the others are camelCase; it must match the layout
      // exactly, and a failure here reports game_type, not gameType.
      id = R.id.game_type;
      TextView gameType = ViewBindings.findChildViewById(rootView, id);
      if (gameType == null) {
        break missingId;
      }

      id = R.id.rankNumber;
      TextView rankNumber = ViewBindings.findChildViewById(rootView, id);
      if (rankNumber == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout and throws ClassCastException
      // for a LinearLayout or any other class.
      return new ItemRankingGameBinding((RelativeLayout) rootView, actionButton, gameDesc,
          gameIcon, gameName, gameType, rankNumber);
    }
    // id still holds the last ID assigned before the break, so if rankNumber alone is missing, the
    // message names rankNumber after the other five views were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
