/*
 * Binds the ranking-list skeleton layout: inflate builds it from
 * R.layout.layout_ranking_list_skeleton, and bind finds four required children under the
 * ConstraintLayout root and passes them, with the root, to the constructor. The root is also
 * stored as rootAlias, skeletonList and skeletonLayout, so four fields share one view. A missing
 * child makes bind throw, naming that child's id.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class LayoutRankingListSkeletonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View cardCenter;

  @NonNull
  public final View cardLeft;

  @NonNull
  public final View cardRight;

  /**
   * Typed LinearLayout, so bind's lookup casts the found view to that class, and a view of another
   * class fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final ConstraintLayout rootAlias;

  /**
   * The same view as rootView, under the name callers use.
   */
  @NonNull
  public final ConstraintLayout skeletonList;

  /**
   * The same view as rootView, under the name callers use.
   */
  @NonNull
  public final ConstraintLayout skeletonLayout;

  /**
   * Receives the root twice, as rootView and as rootAlias; bind passes the same object for both.
   */
  public LayoutRankingListSkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull View cardCenter, @NonNull View cardLeft, @NonNull View cardRight,
      @NonNull LinearLayout listContainer, @NonNull ConstraintLayout rootAlias) {
    this.rootView = rootView;
    this.cardCenter = cardCenter;
    this.cardLeft = cardLeft;
    this.cardRight = cardRight;
    this.listContainer = listContainer;
    this.rootAlias = rootAlias;
    this.skeletonList = rootView;
    this.skeletonLayout = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRankingListSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRankingListSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_ranking_list_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRankingListSkeletonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Only four lookups run, in field order; if cardCenter and listContainer are both absent, the
    // break fires at cardCenter and only that id is reported.
    missingId: {
      id = R.id.cardCenter;
      View cardCenter = ViewBindings.findChildViewById(rootView, id);
      if (cardCenter == null) {
        break missingId;
      }

      id = R.id.cardLeft;
      View cardLeft = ViewBindings.findChildViewById(rootView, id);
      if (cardLeft == null) {
        break missingId;
      }

      id = R.id.cardRight;
      View cardRight = ViewBindings.findChildViewById(rootView, id);
      if (cardRight == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      // The alias is the root under its own type; no lookup is made for it, so it can never be the
      // reported missing view.
      ConstraintLayout rootAlias = (ConstraintLayout) rootView;

      return new LayoutRankingListSkeletonBinding((ConstraintLayout) rootView, cardCenter, cardLeft,
          cardRight, listContainer, rootAlias);
    }
    // id still holds the id of the lookup that broke out, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
