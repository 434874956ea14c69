/*
 * Binds the about screen layout: a ScrollView root with an app icon, app name, version text, and
 * LinearLayout rows for registration, version, privacy policy and user agreement. Both inflate
 * overloads inflate fragment_about and pass the root to bind. bind resolves seven children in a
 * fixed order and casts the root to ScrollView. Any missing child stops the lookups and raises an
 * error naming that id.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appName;

  @NonNull
  public final LinearLayout appRegistrationLayout;

  @NonNull
  public final LinearLayout appVersionLayout;

  /**
   * Bound from id privacy_policy; unlike the other fields, the name differs from the id, so a
   * missing-view error names privacy_policy.
   */
  @NonNull
  public final LinearLayout privacyPolicy;

  @NonNull
  public final LinearLayout userAgreementLayout;

  @NonNull
  public final TextView versionText;

  public FragmentAboutBinding(@NonNull ScrollView rootView, @NonNull ImageView appIcon,
      @NonNull TextView appName, @NonNull LinearLayout appRegistrationLayout,
      @NonNull LinearLayout appVersionLayout, @NonNull LinearLayout privacyPolicy,
      @NonNull LinearLayout userAgreementLayout, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appName = appName;
    this.appRegistrationLayout = appRegistrationLayout;
    this.appVersionLayout = appVersionLayout;
    this.privacyPolicy = privacyPolicy;
    this.userAgreementLayout = userAgreementLayout;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent gives the root its layout params without attaching it; when attachToParent is true
   * the parent must be non-null for the addView call.
   */
  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookups sets which id is reported when several are missing: appIcon is checked first
   * and versionText last.
   */
  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.appIcon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.appRegistrationLayout;
      LinearLayout appRegistrationLayout = ViewBindings.findChildViewById(rootView, id);
      if (appRegistrationLayout == null) {
        break missingId;
      }

      id = R.id.appVersionLayout;
      LinearLayout appVersionLayout = ViewBindings.findChildViewById(rootView, id);
      if (appVersionLayout == null) {
        break missingId;
      }

      // The only lookup here whose id is not spelled like its field; renaming either side needs
      // the other kept in step.
      id = R.id.privacy_policy;
      LinearLayout privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.userAgreementLayout;
      LinearLayout userAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (userAgreementLayout == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The ScrollView cast runs last, so a root of another type throws ClassCastException only
      // after all seven children were found.
      return new FragmentAboutBinding((ScrollView) rootView, appIcon, appName,
          appRegistrationLayout, appVersionLayout, privacyPolicy, userAgreementLayout,
          versionText);
    }
    // id holds the first id whose lookup returned null, since each break happens right after its
    // own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
