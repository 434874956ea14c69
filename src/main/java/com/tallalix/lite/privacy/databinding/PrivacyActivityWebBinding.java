/*
 * Binds the privacy web page layout, a ConstraintLayout root holding a header include, a WebView,
 * and an error icon and text. inflate creates the tree, and bind resolves each child by ID. The
 * included header is wrapped in its own PrivacyMineHeaderBinding, so callers reach header views
 * through binding.header. A missing child throws a NullPointerException naming the first missing
 * ID.
 */
package com.tallalix.lite.privacy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tallalix.lite.privacy.R;

public final class PrivacyActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final PrivacyMineHeaderBinding header;

  @NonNull
  public final WebView web;

  @NonNull
  public final ImageView webLoadErrorIcon;

  @NonNull
  public final TextView webLoadErrorText;

  private PrivacyActivityWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull PrivacyMineHeaderBinding header,
      @NonNull WebView web, @NonNull ImageView webLoadErrorIcon,
      @NonNull TextView webLoadErrorText) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.web = web;
    this.webLoadErrorIcon = webLoadErrorIcon;
    this.webLoadErrorText = webLoadErrorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is inflated without a container to build its layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done with addView instead of the inflater's flag, so the parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.privacy_activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyActivityWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the container view; a root of any other type throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header is found as a plain View and then bound as a nested binding, since it is an
      // included layout with its own child views.
      PrivacyMineHeaderBinding binding_header = PrivacyMineHeaderBinding.bind(header);

      id = R.id.web;
      WebView web = ViewBindings.findChildViewById(rootView, id);
      if (web == null) {
        break missingId;
      }

      id = R.id.web_load_error_icon;
      ImageView webLoadErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (webLoadErrorIcon == null) {
        break missingId;
      }

      id = R.id.web_load_error_text;
      TextView webLoadErrorText = ViewBindings.findChildViewById(rootView, id);
      if (webLoadErrorText == null) {
        break missingId;
      }

      return new PrivacyActivityWebBinding((ConstraintLayout) rootView, container, binding_header,
          web, webLoadErrorIcon, webLoadErrorText);
    }
    // id holds the last ID tried, so if web and the error text are both missing, the message names
    // web.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
