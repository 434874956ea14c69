/*
 * Wraps the root of the item_module_ranking_list layout, which exposes no child views by ID, so
 * the binding holds only that root. inflate builds the layout and passes it to bind, which rejects
 * null and casts the view to LinearLayout.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenbeno.gamecenter.R;

public final class ItemModuleRankingListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemModuleRankingListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view by hand keeps the returned view as the
    // layout root, which bind needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_module_ranking_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleRankingListBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException for any view that is not a LinearLayout, so bind accepts
    // only roots of this layout's type.
    return new ItemModuleRankingListBinding((LinearLayout) rootView);
  }
}
