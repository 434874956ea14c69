/*
 * Binds the item_horizontal_category layout: a CardView root with a category name and a game count
 * text. inflate builds and optionally attaches the tree, then calls bind. bind finds both
 * TextViews by ID and fails with the resource name of the first one missing.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class ItemHorizontalCategoryBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView gameCount;

  public ItemHorizontalCategoryBinding(@NonNull CardView rootView,
      @NonNull TextView categoryName, @NonNull TextView gameCount) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.gameCount = gameCount;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_horizontal_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalCategoryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order: categoryName, then gameCount. A break leaves id at the ID that failed,
    // so the message after the block names exactly that view.
    missingId: {
      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.gameCount;
      TextView gameCount = ViewBindings.findChildViewById(rootView, id);
      if (gameCount == null) {
        break missingId;
      }

      // The holder is built only when both lookups succeed. A root that is not a CardView makes
      // the cast throw ClassCastException.
      return new ItemHorizontalCategoryBinding((CardView) rootView, categoryName, gameCount);
    }
    // Reached only through a break, with id set to the ID just searched for, such as gameCount
    // when only categoryName was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
