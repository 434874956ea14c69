/*
 * Holds typed references to the views of the item_module_large_card layout so callers can reach
 * its children without repeated findViewById calls. A caller gets an instance either from inflate,
 * which builds the layout and passes its root to bind, or from bind directly with a view already
 * inflated from that layout. bind resolves the eleven child views by ID and stops at the first one
 * it cannot find, throwing with that ID's resource name. Otherwise it passes all of them, with the
 * root cast to LinearLayout, to the constructor, which sets every final field once.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class ItemModuleLargeCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LinearLayout bottomContent;

  /**
   * clickOverlay is typed as a plain View, so a view of any class with this ID satisfies the
   * lookup.
   */
  @NonNull
  public final View clickOverlay;

  /**
   * gameIcon1 through gameIcon5 are five separate fields rather than an array, so code that fills
   * them must address each one by name.
   */
  @NonNull
  public final ImageView gameIcon1;

  @NonNull
  public final ImageView gameIcon2;

  @NonNull
  public final ImageView gameIcon3;

  @NonNull
  public final ImageView gameIcon4;

  @NonNull
  public final ImageView gameIcon5;

  @NonNull
  public final LinearLayout gameIconsContainer;

  @NonNull
  public final CardView largeCard;

  @NonNull
  public final ImageView rightArrow;

  public ItemModuleLargeCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull LinearLayout bottomContent,
      @NonNull View clickOverlay, @NonNull ImageView gameIcon1, @NonNull ImageView gameIcon2,
      @NonNull ImageView gameIcon3, @NonNull ImageView gameIcon4, @NonNull ImageView gameIcon5,
      @NonNull LinearLayout gameIconsContainer, @NonNull CardView largeCard,
      @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.bottomContent = bottomContent;
    this.clickOverlay = clickOverlay;
    this.gameIcon1 = gameIcon1;
    this.gameIcon2 = gameIcon2;
    this.gameIcon3 = gameIcon3;
    this.gameIcon4 = gameIcon4;
    this.gameIcon5 = gameIcon5;
    this.gameIconsContainer = gameIconsContainer;
    this.largeCard = largeCard;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleLargeCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleLargeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params suited to the parent
    // while still returning the inflated root itself. Attaching here would make inflate return
    // parent instead, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.item_module_large_card, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleLargeCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the ID of the first missing one is reported.
    int id;
    // Any lookup that returns null breaks out of this block and skips the return, so control
    // reaches the throw below with id still holding the ID just tried. For example, if gameIcon3
    // is absent, id equals R.id.gameIcon3 and gameIcon4 onward are never searched.
    missingId: {
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.bottomContent;
      LinearLayout bottomContent = ViewBindings.findChildViewById(rootView, id);
      if (bottomContent == null) {
        break missingId;
      }

      id = R.id.clickOverlay;
      View clickOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clickOverlay == null) {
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

      id = R.id.gameIcon4;
      ImageView gameIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon4 == null) {
        break missingId;
      }

      id = R.id.gameIcon5;
      ImageView gameIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon5 == null) {
        break missingId;
      }

      id = R.id.gameIconsContainer;
      LinearLayout gameIconsContainer = ViewBindings.findChildViewById(rootView, id);
      if (gameIconsContainer == null) {
        break missingId;
      }

      id = R.id.largeCard;
      CardView largeCard = ViewBindings.findChildViewById(rootView, id);
      if (largeCard == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; a root of another class throws
      // ClassCastException here, after all children have been found.
      return new ItemModuleLargeCardBinding((LinearLayout) rootView, backgroundImage, bottomContent,
          clickOverlay, gameIcon1, gameIcon2, gameIcon3, gameIcon4, gameIcon5, gameIconsContainer,
          largeCard, rightArrow);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message ends
    // in something like "id/gameIcon3" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
