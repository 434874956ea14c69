/*
 * Binds the settings page layout: a ScrollView holding rows for about, update check, feedback,
 * privacy settings and teen mode, plus logout, real-name status and version texts. inflate creates
 * the tree without attaching it, optionally adds it to parent, and passes the root to bind. bind
 * searches for eight children by ID in a fixed order and stops at the first missing one, throwing
 * with its resource name. Otherwise it returns a holder whose public final fields let callers
 * reach each view directly.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

/**
 * Holds the views of R.layout.fragment_settings, the settings page rows.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * The root is a ScrollView, so the cast in bind requires the layout's outermost element to be
   * one.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Rows are typed LinearLayout, so each row ID must be declared on a LinearLayout or a subclass,
   * or the typed lookup in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout aboutLayout;

  @NonNull
  public final LinearLayout checkUpdateLayout;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final TextView logoutButton;

  @NonNull
  public final TextView nameAuthText;

  @NonNull
  public final LinearLayout privacySettingsLayout;

  @NonNull
  public final LinearLayout teenModeLayout;

  @NonNull
  public final TextView versionText;

  public FragmentSettingsBinding(@NonNull ScrollView rootView, @NonNull LinearLayout aboutLayout,
      @NonNull LinearLayout checkUpdateLayout, @NonNull LinearLayout feedbackLayout,
      @NonNull TextView logoutButton, @NonNull TextView nameAuthText,
      @NonNull LinearLayout privacySettingsLayout, @NonNull LinearLayout teenModeLayout,
      @NonNull TextView versionText) {
    this.rootView = rootView;
    this.aboutLayout = aboutLayout;
    this.checkUpdateLayout = checkUpdateLayout;
    this.feedbackLayout = feedbackLayout;
    this.logoutButton = logoutButton;
    this.nameAuthText = nameAuthText;
    this.privacySettingsLayout = privacySettingsLayout;
    this.teenModeLayout = teenModeLayout;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on it.
   */
  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id still naming the missing view.
    int id;
    // Lookups go aboutLayout, checkUpdateLayout, feedbackLayout, logoutButton, nameAuthText,
    // privacySettingsLayout, teenModeLayout, versionText. With teenModeLayout missing, the first
    // six are found, versionText is never searched and the message names teenModeLayout.
    missingId: {
      id = R.id.aboutLayout;
      LinearLayout aboutLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutLayout == null) {
        break missingId;
      }

      id = R.id.checkUpdateLayout;
      LinearLayout checkUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdateLayout == null) {
        break missingId;
      }

      id = R.id.feedbackLayout;
      LinearLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.logoutButton;
      TextView logoutButton = ViewBindings.findChildViewById(rootView, id);
      if (logoutButton == null) {
        break missingId;
      }

      id = R.id.nameAuthText;
      TextView nameAuthText = ViewBindings.findChildViewById(rootView, id);
      if (nameAuthText == null) {
        break missingId;
      }

      id = R.id.privacySettingsLayout;
      LinearLayout privacySettingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacySettingsLayout == null) {
        break missingId;
      }

      id = R.id.teenModeLayout;
      LinearLayout teenModeLayout = ViewBindings.findChildViewById(rootView, id);
      if (teenModeLayout == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order, since several are the same type
      // and a swap would compile but mix up the rows.
      return new FragmentSettingsBinding((ScrollView) rootView, aboutLayout, checkUpdateLayout,
          feedbackLayout, logoutButton, nameAuthText, privacySettingsLayout, teenModeLayout,
          versionText);
    }
    // id still holds the ID that failed, so the message names exactly one missing view even when
    // several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
