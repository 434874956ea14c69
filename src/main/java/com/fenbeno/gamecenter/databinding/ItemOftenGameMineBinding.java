/*
 * Binds the item_often_game_mine layout: its LinearLayout root, a game icon, a name, an enter
 * control and a selection checkbox. inflate builds the view tree and passes its root to bind. bind
 * resolves the four children in the order enterButton, gameIcon, gameName, selectionCheckbox,
 * throws at the first one absent, and otherwise hands all of them to the constructor.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class ItemOftenGameMineBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * enterButton is declared as a TextView, so the view with this ID may be any TextView subclass;
   * it is assigned without further checks.
   */
  @NonNull
  public final TextView enterButton;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameName;

  /**
   * Because bind throws whenever this view is missing, code holding a binding can read
   * selectionCheckbox, like every other field, without a null check.
   */
  @NonNull
  public final CheckBox selectionCheckbox;

  public ItemOftenGameMineBinding(@NonNull LinearLayout rootView, @NonNull TextView enterButton,
      @NonNull ImageView gameIcon, @NonNull TextView gameName,
      @NonNull CheckBox selectionCheckbox) {
    this.rootView = rootView;
    this.enterButton = enterButton;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.selectionCheckbox = selectionCheckbox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOftenGameMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOftenGameMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the new root rather than parent, so bind always searches
    // the item's own tree.
    View root = inflater.inflate(R.layout.item_often_game_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOftenGameMineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the ID of the first missing one is reported.
    int id;
    // Suppose gameName is absent: enterButton and gameIcon were already found, id now holds
    // R.id.gameName, the break skips the selectionCheckbox lookup, and the throw below reports
    // gameName.
    missingId: {
      id = R.id.enterButton;
      TextView enterButton = ViewBindings.findChildViewById(rootView, id);
      if (enterButton == null) {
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

      id = R.id.selectionCheckbox;
      CheckBox selectionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectionCheckbox == null) {
        break missingId;
      }

      return new ItemOftenGameMineBinding((LinearLayout) rootView, enterButton, gameIcon, gameName,
          selectionCheckbox);
    }
    // The message carries the resource name from getResourceName, not the numeric ID, so the
    // failing view can be identified in a log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
