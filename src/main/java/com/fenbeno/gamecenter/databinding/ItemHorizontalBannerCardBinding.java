/*
 * Binds the item_horizontal_banner_card layout, whose root is a CardView. It holds a banner image,
 * a title, a bottom gradient overlay, a game icon and a play button. inflate creates the tree
 * detached, adds it to parent on request and calls bind. bind resolves the five children in order
 * inside a labeled block and builds the holder only if every lookup succeeds.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class ItemHorizontalBannerCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final TextView bannerTitle;

  @NonNull
  public final View bottomGradientOverlay;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView playButton;

  public ItemHorizontalBannerCardBinding(@NonNull CardView rootView,
      @NonNull ImageView bannerImage, @NonNull TextView bannerTitle,
      @NonNull View bottomGradientOverlay, @NonNull ImageView gameIcon,
      @NonNull TextView playButton) {
    this.rootView = rootView;
    this.bannerImage = bannerImage;
    this.bannerTitle = bannerTitle;
    this.bottomGradientOverlay = bottomGradientOverlay;
    this.gameIcon = gameIcon;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalBannerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalBannerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_horizontal_banner_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalBannerCardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gathers every failure into one exit. Each break leaves id holding the ID
    // that was not found, and the code after the block turns it into the message. If bannerImage
    // and bannerTitle are found but bottomGradientOverlay is not, id is that ID when control
    // reaches the throw.
    missingId: {
      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.bannerTitle;
      TextView bannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (bannerTitle == null) {
        break missingId;
      }

      id = R.id.bottomGradientOverlay;
      View bottomGradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradientOverlay == null) {
        break missingId;
      }

      id = R.id.gameIcon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.playButton;
      TextView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed. The root must be a CardView or the cast throws
      // ClassCastException.
      return new ItemHorizontalBannerCardBinding((CardView) rootView, bannerImage, bannerTitle,
          bottomGradientOverlay, gameIcon, playButton);
    }
    // Runs only after a break, so id is the last ID searched for. Its resource name is appended to
    // the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
