/*
 * Binds the layout_category_skeleton view: a ConstraintLayout root with columns, leftDots and
 * tabLayout containers, all LinearLayouts. inflate builds the tree and passes the root to bind.
 * bind looks up three ids and takes the skeleton container from the root by casting. The binding
 * exposes that root as rootView, skeletonContainer and skeletonView. A missing id throws a
 * NullPointerException naming it.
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

public final class LayoutCategorySkeletonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout columns;

  @NonNull
  public final LinearLayout leftDots;

  // The same view as rootView.
  @NonNull
  public final ConstraintLayout skeletonContainer;

  /**
   * The same view as rootView, under the name callers use.
   */
  @NonNull
  public final ConstraintLayout skeletonView;

  @NonNull
  public final LinearLayout tabLayout;

  /**
   * skeletonView always comes from rootView, even if a direct caller passes a different view as
   * skeletonContainer.
   */
  public LayoutCategorySkeletonBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout columns, @NonNull LinearLayout leftDots,
      @NonNull ConstraintLayout skeletonContainer, @NonNull LinearLayout tabLayout) {
    this.rootView = rootView;
    this.columns = columns;
    this.leftDots = leftDots;
    this.skeletonContainer = skeletonContainer;
    this.skeletonView = rootView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategorySkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent for addView. Inflating with attach false still
   * gives the root the parent's layout params.
   */
  @NonNull
  public static LayoutCategorySkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_category_skeleton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategorySkeletonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.columns;
      LinearLayout columns = ViewBindings.findChildViewById(rootView, id);
      if (columns == null) {
        break missingId;
      }

      id = R.id.leftDots;
      LinearLayout leftDots = ViewBindings.findChildViewById(rootView, id);
      if (leftDots == null) {
        break missingId;
      }

      // The cast sits between the lookups. If columns is missing, binding breaks before the cast.
      // A root that is not a ConstraintLayout throws ClassCastException before tabLayout is
      // checked. A ConstraintLayout root lacking tabLayout gets a message naming tabLayout.
      ConstraintLayout skeletonContainer = (ConstraintLayout) rootView;

      id = R.id.tabLayout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as skeletonContainer.
      return new LayoutCategorySkeletonBinding(skeletonContainer, columns, leftDots,
          skeletonContainer, tabLayout);
    }
    // Reached only via break; id holds whichever of the three lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
