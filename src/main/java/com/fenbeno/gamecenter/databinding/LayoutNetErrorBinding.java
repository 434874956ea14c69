/*
 * Wraps the net-error layout, whose root is a LinearLayout, and exposes that single view under
 * four fields. No children are looked up, so bind succeeds for any LinearLayout and throws
 * ClassCastException for a view of any other class.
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

public final class LayoutNetErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootAlias;

  /**
   * The same view as rootView, under the name callers use.
   */
  @NonNull
  public final LinearLayout retryButton;

  /**
   * The same view as rootView, under the name callers use.
   */
  @NonNull
  public final LinearLayout errorLayout;

  public LayoutNetErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout rootAlias) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    // retryButton refers to the root itself, so a click listener set through it applies to the
    // whole layout.
    this.retryButton = rootView;
    this.errorLayout = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNetErrorBinding bind(@NonNull View rootView) {
    // This explicit check fails with a message naming the argument; without it, casting null below
    // would not throw, and the constructor would store null in all four fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout rootAlias = (LinearLayout) rootView;
    return new LayoutNetErrorBinding((LinearLayout) rootView, rootAlias);
  }
}
