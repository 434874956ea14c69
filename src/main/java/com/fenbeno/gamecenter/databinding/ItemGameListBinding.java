/*
 * Binds one row of the game list layout: inflate builds the row, then bind fetches enterButton,
 * gameDesc, gameIcon, gameName and gameRating beneath the LinearLayout root and returns them in a
 * new instance. They are checked in that order, and the first one absent stops binding with a
 * NullPointerException naming it, so a returned instance holds all five views.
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
 * Holds the views of R.layout.item_game_list, one row of a game list.
 */
public final class ItemGameListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView enterButton;

  @NonNull
  public final TextView gameDesc;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView gameRating;

  /**
   * Assigns only; the presence of each view is checked in bind before this runs.
   */
  public ItemGameListBinding(@NonNull LinearLayout rootView, @NonNull TextView enterButton,
      @NonNull TextView gameDesc, @NonNull ImageView gameIcon, @NonNull TextView gameName,
      @NonNull TextView gameRating) {
    this.rootView = rootView;
    this.enterButton = enterButton;
    this.gameDesc = gameDesc;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.gameRating = gameRating;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means layout_ attributes on the row root find no container to form LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.item_game_list, parent, false);
    // Attaching requires a non-null parent, else addView throws NullPointerException; passing a
    // parent without attaching still gives the row LayoutParams matching that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameListBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id still naming the missing view.
    int id;
    missingId: {
      id = R.id.enterButton;
      // findChildViewById looks only among descendants, so an id on the root itself is not found.
      TextView enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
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

      id = R.id.gameRating;
      TextView gameRating = ViewBindings.findChildViewById(rootView, id);
      if (gameRating == null) {
        break missingId;
      }

      // ClassCastException results if the bound root is not a LinearLayout.
      return new ItemGameListBinding((LinearLayout) rootView, enterButton, gameDesc, gameIcon,
          gameName, gameRating);
    }
    // With enterButton present but gameDesc and gameRating missing, the message names gameDesc,
    // the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
