/*
 * Binds the item_horizontal_game_section layout: a LinearLayout root with a title, a more button
 * and a horizontal RecyclerView. inflate builds the tree detached, attaches on request, and calls
 * bind. bind finds the RecyclerView, the button and the title in that order and builds the holder
 * only when all three exist.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class ItemHorizontalGameSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView horizontalRecyclerView;

  @NonNull
  public final Button moreButton;

  @NonNull
  public final TextView sectionTitle;

  public ItemHorizontalGameSectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView horizontalRecyclerView, @NonNull Button moreButton,
      @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.horizontalRecyclerView = horizontalRecyclerView;
    this.moreButton = moreButton;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHorizontalGameSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHorizontalGameSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so root is the section itself and bind searches the right
    // tree. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_horizontal_game_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHorizontalGameSectionBinding bind(@NonNull View rootView) {
    int id;
    // Any break leaves id set to the missing view's ID. If horizontalRecyclerView is found but
    // moreButton is not, the exception names moreButton, and sectionTitle is never looked up.
    missingId: {
      id = R.id.horizontalRecyclerView;
      RecyclerView horizontalRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRecyclerView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      // The lookup is typed by assignment, so moreButton must be a Button or a subclass in the
      // layout.
      Button moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // The holder is only built after every lookup succeeds. A root that is not a LinearLayout
      // makes the cast throw ClassCastException.
      return new ItemHorizontalGameSectionBinding((LinearLayout) rootView, horizontalRecyclerView,
          moreButton, sectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
