/*
 * Binds the teen mode password layout: a title, a password EditText and a confirm text under a
 * LinearLayout root. inflate builds the tree and passes its root to bind. bind resolves the three
 * views by ID and returns them as final fields, or throws naming the first one missing.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

/**
 * Holds the views of R.layout.fragment_teen_password, the teen mode password page.
 */
public final class FragmentTeenPasswordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView confirmButton;

  /**
   * Bound from R.id.teenPasswordInput, so the field name differs from the layout ID; the view must
   * be an EditText or a subclass.
   */
  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView titleText;

  public FragmentTeenPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmButton, @NonNull EditText passwordInput,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.passwordInput = passwordInput;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeenPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentTeenPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_teen_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeenPasswordBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id still naming the missing view.
    int id;
    // Field names differ from the IDs: confirmButton comes from teenPasswordConfirm, passwordInput
    // from teenPasswordInput and titleText from teenPasswordTitle. An error message therefore
    // names the layout ID, for example teenPasswordInput, rather than the field.
    missingId: {
      id = R.id.teenPasswordConfirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.teenPasswordInput;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.teenPasswordTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The LinearLayout cast requires that root type, and the arguments follow the constructor
      // order rather than the lookup IDs' names.
      return new FragmentTeenPasswordBinding((LinearLayout) rootView, confirmButton, passwordInput,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
