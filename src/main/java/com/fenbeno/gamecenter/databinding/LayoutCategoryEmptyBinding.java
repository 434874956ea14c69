/*
 * Binds the layout_category_empty view, an image and a text under a LinearLayout root, to typed
 * fields. bind looks up the two child ids and takes the container from the root itself with a cast
 * rather than by id. Because of that, the container can never be reported as a missing view. The
 * binding then exposes the root under three fields: rootView, emptyContainer and emptyView.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class LayoutCategoryEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView emptyImageView;

  @NonNull
  public final TextView emptyTextView;

  // The same view as rootView.
  @NonNull
  public final LinearLayout emptyContainer;

  /**
   * The same view as rootView, under the name callers use.
   */
  @NonNull
  public final LinearLayout emptyView;

  /**
   * emptyView is set from rootView, not from the emptyContainer argument. bind passes the same
   * view for both, but a direct caller passing different views would see emptyContainer differ
   * from emptyView.
   */
  public LayoutCategoryEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView emptyImageView, @NonNull TextView emptyTextView,
      @NonNull LinearLayout emptyContainer) {
    this.rootView = rootView;
    this.emptyImageView = emptyImageView;
    this.emptyTextView = emptyTextView;
    this.emptyContainer = emptyContainer;
    this.emptyView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. The layout is inflated with attach false and
   * added here, so the returned root is the item, not the parent.
   */
  @NonNull
  public static LayoutCategoryEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_category_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCategoryEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Only the two child views are checked by id; the block exits early on the first one missing.
    missingId: {
      id = R.id.emptyImageView;
      ImageView emptyImageView = ViewBindings.findChildViewById(rootView, id);
      if (emptyImageView == null) {
        break missingId;
      }

      id = R.id.emptyTextView;
      TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
      if (emptyTextView == null) {
        break missingId;
      }

      // With no lookup here, a root that is not a LinearLayout fails with ClassCastException
      // instead of the missing-id message.
      LinearLayout emptyContainer = (LinearLayout) rootView;

      return new LayoutCategoryEmptyBinding(emptyContainer, emptyImageView, emptyTextView,
          emptyContainer);
    }
    // Reached only via break, with id holding emptyImageView or emptyTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
