/*
 * Binds one game item of a horizontal list: inflate builds the layout, then bind finds gameIcon,
 * gameName and hotIcon beneath the LinearLayout root and wraps all four in a new instance. Lookups
 * go in that order, and the first absent view aborts with a NullPointerException naming its id.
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
 * Holds the views of R.layout.item_d01_horizontal_game, one game of a D01 horizontal list.
 */
public final class ItemD01HorizontalGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final ImageView hotIcon;

  /**
   * Stores references without checking them; bind is where their presence is verified.
   */
  public ItemD01HorizontalGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView gameIcon,
      @NonNull TextView gameName, @NonNull ImageView hotIcon) {
    this.rootView = rootView;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.hotIcon = hotIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemD01HorizontalGameBinding inflate(@NonNull LayoutInflater inflater) {
    // The root's layout_ attributes go unused here, since no container is given to build
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemD01HorizontalGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.item_d01_horizontal_game, parent, false);
    // parent must not be null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemD01HorizontalGameBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id still naming the missing view.
    int id;
    missingId: {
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

      id = R.id.hotIcon;
      ImageView hotIcon = ViewBindings.findChildViewById(rootView, id);
      if (hotIcon == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the bound root is not a LinearLayout.
      return new ItemD01HorizontalGameBinding((LinearLayout) rootView, gameIcon, gameName, hotIcon);
    }
    // If only hotIcon is absent, id still holds R.id.hotIcon here and that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
