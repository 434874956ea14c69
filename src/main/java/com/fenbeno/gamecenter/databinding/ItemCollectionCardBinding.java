/*
 * Binds the collection card layout to typed fields: inflate builds the view tree, then bind looks
 * up seven required child views by id and stores them, with the CardView root, in a new instance.
 * The first lookup that comes back empty ends binding with a NullPointerException naming that id,
 * so any instance returned holds every view.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.cardview.widget.CardView;

import com.fenbeno.gamecenter.R;

/**
 * Holds the views of R.layout.item_collection_card, one collection card.
 */
public final class ItemCollectionCardBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind casts the inflated root to CardView to fill it.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final ImageView gameIcon1;

  @NonNull
  public final ImageView gameIcon2;

  @NonNull
  public final ImageView gameIcon3;

  @NonNull
  public final TextView moreButton;

  @NonNull
  public final TextView titleText;

  public ItemCollectionCardBinding(@NonNull CardView rootView, @NonNull ImageView backgroundImage,
      @NonNull TextView descText, @NonNull ImageView gameIcon1, @NonNull ImageView gameIcon2,
      @NonNull ImageView gameIcon3, @NonNull TextView moreButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.descText = descText;
    this.gameIcon1 = gameIcon1;
    this.gameIcon2 = gameIcon2;
    this.gameIcon3 = gameIcon3;
    this.moreButton = moreButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the layout's root have no container to build
    // LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.item_collection_card, parent, false);
    // attachToParent true needs a non-null parent, or addView throws; a parent passed with false
    // still supplies the root's LayoutParams.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectionCardBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id still naming the missing view.
    int id;
    missingId: {
      id = R.id.backgroundImage;
      // findChildViewById searches below rootView, so the root itself never matches these ids.
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.descText;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.gameIcon1;
      ImageView gameIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon1 == null) {
        break missingId;
      }

      id = R.id.gameIcon2;
      ImageView gameIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon2 == null) {
        break missingId;
      }

      id = R.id.gameIcon3;
      ImageView gameIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon3 == null) {
        break missingId;
      }

      id = R.id.moreButton;
      TextView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a CardView, for example a view from another
      // layout that happens to carry all seven ids.
      return new ItemCollectionCardBinding((CardView) rootView, backgroundImage, descText,
          gameIcon1, gameIcon2, gameIcon3, moreButton, titleText);
    }
    // getResourceName gives the package:id/name form; with descText and titleText both absent, the
    // message names descText because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
