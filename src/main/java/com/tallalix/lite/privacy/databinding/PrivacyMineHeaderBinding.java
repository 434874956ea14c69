/*
 * Binds a header layout whose root is a LinearLayout to a back view and a title TextView, so
 * callers keep the found views instead of looking them up again. The constructor is private, so
 * bind is the only way to build one, and getRoot returns the root that was passed to bind.
 */
package com.tallalix.lite.privacy.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallalix.lite.privacy.R;

public final class PrivacyMineHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View back;

  @NonNull
  public final TextView headerTitle;

  private PrivacyMineHeaderBinding(@NonNull LinearLayout rootView, @NonNull View back,
      @NonNull TextView headerTitle) {
    this.rootView = rootView;
    this.back = back;
    this.headerTitle = headerTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyMineHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path, and id still holds
    // the id tried last, so the exception names the child that is missing.
    missingId: {
      id = R.id.back;
      View back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new PrivacyMineHeaderBinding((LinearLayout) rootView, back, headerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
