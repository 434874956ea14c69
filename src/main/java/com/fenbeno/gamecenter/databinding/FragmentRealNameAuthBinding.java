/*
 * Binds the fragment_real_name_auth layout, whose root is a RelativeLayout holding two EditText
 * inputs, a checkbox, a submit button, several text views, a ScrollView and one included layout
 * wrapped as a nested binding. inflate builds the tree and hands it to bind. bind resolves eleven
 * ids in a fixed order and throws a NullPointerException naming the first one it cannot find. If
 * all are found, it passes them to the constructor, whose final fields are then the only state.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class FragmentRealNameAuthBinding implements ViewBinding {
  /**
   * Unlike the other fragment bindings here, the root is a RelativeLayout, and bind casts to that
   * type.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CheckBox agreementCheckbox;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final ScrollView contentScroll;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView hkMacaoTaiwanLink;

  @NonNull
  public final EditText idNumberInput;

  /**
   * Nested binding for an included layout, built from the view with id loadingContainer; its inner
   * views are reached through this object.
   */
  @NonNull
  public final LayoutDataLoadingBinding loadingContainer;

  @NonNull
  public final TextView privacyFooter;

  @NonNull
  public final TextView problemLink;

  @NonNull
  public final EditText realNameInput;

  @NonNull
  public final Button submitButton;

  /**
   * Stores each argument as given. bind supplies them only after every lookup has succeeded, so
   * direct callers carry that duty themselves.
   */
  public FragmentRealNameAuthBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox agreementCheckbox, @NonNull TextView agreementText,
      @NonNull ScrollView contentScroll, @NonNull TextView descriptionText,
      @NonNull TextView hkMacaoTaiwanLink, @NonNull EditText idNumberInput,
      @NonNull LayoutDataLoadingBinding loadingContainer, @NonNull TextView privacyFooter,
      @NonNull TextView problemLink, @NonNull EditText realNameInput,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.agreementCheckbox = agreementCheckbox;
    this.agreementText = agreementText;
    this.contentScroll = contentScroll;
    this.descriptionText = descriptionText;
    this.hkMacaoTaiwanLink = hkMacaoTaiwanLink;
    this.idNumberInput = idNumberInput;
    this.loadingContainer = loadingContainer;
    this.privacyFooter = privacyFooter;
    this.problemLink = problemLink;
    this.realNameInput = realNameInput;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealNameAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout_ attributes on the root are not applied at inflation
    // time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRealNameAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive the root's layout params from
    // parent; attaching happens on the next line and only when requested.
    View root = inflater.inflate(R.layout.fragment_real_name_auth, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealNameAuthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: a failed lookup breaks out with id still set to that view's id. For example,
    // if realNameInput is absent, the eight lookups before it have passed and the message names
    // realNameInput.
    missingId: {
      id = R.id.agreementCheckbox;
      CheckBox agreementCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckbox == null) {
        break missingId;
      }

      id = R.id.agreementText;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.contentScroll;
      ScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.hkMacaoTaiwanLink;
      TextView hkMacaoTaiwanLink = ViewBindings.findChildViewById(rootView, id);
      if (hkMacaoTaiwanLink == null) {
        break missingId;
      }

      id = R.id.idNumberInput;
      EditText idNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (idNumberInput == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      View loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }
      // The included layout's root is wrapped as soon as it is found, before the remaining
      // lookups; a later failure discards it.
      LayoutDataLoadingBinding loadingContainerBinding = LayoutDataLoadingBinding.bind(loadingContainer);

      id = R.id.privacyFooter;
      TextView privacyFooter = ViewBindings.findChildViewById(rootView, id);
      if (privacyFooter == null) {
        break missingId;
      }

      id = R.id.problemLink;
      TextView problemLink = ViewBindings.findChildViewById(rootView, id);
      if (problemLink == null) {
        break missingId;
      }

      id = R.id.realNameInput;
      EditText realNameInput = ViewBindings.findChildViewById(rootView, id);
      if (realNameInput == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Runs only after all eleven lookups found their views; the RelativeLayout cast throws
      // ClassCastException if the root is another type.
      return new FragmentRealNameAuthBinding((RelativeLayout) rootView, agreementCheckbox,
          agreementText, contentScroll, descriptionText, hkMacaoTaiwanLink, idNumberInput,
          loadingContainerBinding, privacyFooter, problemLink, realNameInput, submitButton);
    }
    // Resolves the int id to its resource name so the exception text names the missing view; only
    // the first missing id is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
