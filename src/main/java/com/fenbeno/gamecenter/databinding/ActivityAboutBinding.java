/*
 * Gives typed access to the views of the about layout. inflate inflates the layout, optionally
 * adds it to a parent, and passes the root to bind. bind looks up six children by id in a fixed
 * order. It then either returns an instance holding them and the root, or throws a
 * NullPointerException naming the first id it could not find.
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

/**
 * Holds the views of R.layout.activity_about, the about page.
 */
public final class ActivityAboutBinding implements ViewBinding {
  /**
   * This is the root passed to bind, cast to LinearLayout, so the layout's root must be a
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * b, d, e, f, g and h hold the children with ids aboutComponentsLayout, aboutAppName,
   * aboutVersionText, aboutApplicantTermsLayout, aboutBack and aboutUserAgreementLayout,
   * respectively.
   */
  @NonNull
  public final LinearLayout b;

  @NonNull
  public final TextView d;

  @NonNull
  public final TextView e;

  @NonNull
  public final LinearLayout f;

  @NonNull
  public final ImageView g;

  @NonNull
  public final LinearLayout h;

  /**
   * Stores the references without checking them; bind is the path that verifies each view exists.
   */
  public ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout b,
      @NonNull TextView d, @NonNull TextView e, @NonNull LinearLayout f, @NonNull ImageView g,
      @NonNull LinearLayout h) {
    this.rootView = rootView;
    this.b = b;
    this.d = d;
    this.e = e;
    this.f = f;
    this.g = g;
    this.h = h;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id still naming the missing view.
    int id;
    missingId: {
      id = R.id.aboutComponentsLayout;
      LinearLayout b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.aboutAppName;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.aboutVersionText;
      TextView e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.aboutApplicantTermsLayout;
      LinearLayout f = ViewBindings.findChildViewById(rootView, id);
      if (f == null) {
        break missingId;
      }

      id = R.id.aboutBack;
      ImageView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.aboutUserAgreementLayout;
      LinearLayout h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      return new ActivityAboutBinding((LinearLayout) rootView, b, d, e, f, g, h);
    }
    // This line is reached only through a break, so id holds the first absent view in lookup
    // order. getResourceName turns that id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
