/*
 * Binds the item_video_card layout, whose root is a CardView, to typed references for a cover
 * image, icon, play image, title, action view and bottom info container. inflate creates the card
 * from the layout resource and passes the root to bind. bind resolves the six ids in order and
 * builds the binding only when every one is found. Otherwise it throws a NullPointerException
 * naming the first id that was missing.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class ItemVideoCardBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Declared and looked up as a TextView, so callers get TextView members on it without a cast.
   */
  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final RelativeLayout bottomInfo;

  @NonNull
  public final ImageView coverIv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final ImageView playIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Stores references without validation; only bind checks that each view exists in the inflated
   * card.
   */
  public ItemVideoCardBinding(@NonNull CardView rootView, @NonNull TextView actionBtn,
      @NonNull RelativeLayout bottomInfo, @NonNull ImageView coverIv, @NonNull ImageView iconIv,
      @NonNull ImageView playIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.bottomInfo = bottomInfo;
    this.coverIv = coverIv;
    this.iconIv = iconIv;
    this.playIv = playIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent for addView. Passing parent to inflate with
   * attach false still lets it supply the card's layout params.
   */
  @NonNull
  public static ItemVideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoCardBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id first, so a failed lookup breaks out with id pointing at the absent
    // view.
    missingId: {
      id = R.id.actionBtn;
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.bottomInfo;
      RelativeLayout bottomInfo = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfo == null) {
        break missingId;
      }

      id = R.id.coverIv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.playIv;
      ImageView playIv = ViewBindings.findChildViewById(rootView, id);
      if (playIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a CardView.
      return new ItemVideoCardBinding((CardView) rootView, actionBtn, bottomInfo, coverIv, iconIv,
          playIv, titleTv);
    }
    // Turns the numeric id into its resource name so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
