/*
 * Binds the item_horizontal_game layout: a LinearLayout root with an icon, a name and a hot
 * marker. inflate creates the item detached, adds it to parent only when attachToParent is true,
 * and hands it to bind. bind resolves the three children by ID and throws with the first missing
 * resource name.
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

public final class ItemHorizontalGameBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final ImageView hotIcon;

  public ItemHorizontalGameBinding(@NonNull LinearLayout rootView, @NonNull ImageView gameIcon,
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
  public static ItemHorizontalGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so the return value is the item root. A true attachToParent
    // then calls addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_horizontal_game, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalGameBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching and breaks out on null, so the code after the block knows
    // which view was absent. The order is gameIcon, gameName, hotIcon.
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

      // Only reached after all three lookups succeed. The root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new ItemHorizontalGameBinding((LinearLayout) rootView, gameIcon, gameName, hotIcon);
    }
    // id here is the ID whose lookup returned null; its resource name completes the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
