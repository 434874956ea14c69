/*
 * Binds the H5 game web page layout: a WebView plus navigation, loading and error views under a
 * FrameLayout root. inflate builds the tree and forwards its root to bind. bind resolves all
 * thirteen children by ID in field order, then either returns a holder whose final fields expose
 * them or throws naming the first absent ID. The holder itself shows, hides and loads nothing.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

/**
 * Holds the views of R.layout.activity_union_web, the H5 game page and its states.
 */
public final class ActivityUnionWebBinding implements ViewBinding {
  /**
   * Root of the layout; the FrameLayout cast in bind requires the layout's outermost element to be
   * of that type.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final TextView gameDesc;

  @NonNull
  public final ImageView gameIcon;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final ImageView imWebBack;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final TextView retryButton;

  @NonNull
  public final TextView tvWebTitle;

  /**
   * Bound from R.id.union_web_view, the one ID in this class whose spelling differs from its field
   * name.
   */
  @NonNull
  public final WebView unionWebView;

  @NonNull
  public final ImageView unionWebLoadErrorIcon;

  @NonNull
  public final TextView unionWebLoadErrorText;

  @NonNull
  public final LinearLayout webNav;

  public ActivityUnionWebBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout errorContainer, @NonNull TextView gameDesc, @NonNull ImageView gameIcon,
      @NonNull TextView gameName, @NonNull ImageView imWebBack,
      @NonNull LinearLayout loadingContainer, @NonNull ImageView loadingIcon,
      @NonNull TextView retryButton, @NonNull TextView tvWebTitle, @NonNull WebView unionWebView,
      @NonNull ImageView unionWebLoadErrorIcon, @NonNull TextView unionWebLoadErrorText,
      @NonNull LinearLayout webNav) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.gameDesc = gameDesc;
    this.gameIcon = gameIcon;
    this.gameName = gameName;
    this.imWebBack = imWebBack;
    this.loadingContainer = loadingContainer;
    this.loadingIcon = loadingIcon;
    this.retryButton = retryButton;
    this.tvWebTitle = tvWebTitle;
    this.unionWebView = unionWebView;
    this.unionWebLoadErrorIcon = unionWebLoadErrorIcon;
    this.unionWebLoadErrorText = unionWebLoadErrorText;
    this.webNav = webNav;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnionWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true; otherwise it may be null.
   */
  @NonNull
  public static ActivityUnionWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_union_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnionWebBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id still naming the missing view.
    int id;
    // Lookups follow field order. For example, a layout lacking both loadingIcon and webNav
    // reports loadingIcon, because the search stops at the first null and webNav is never
    // searched.
    missingId: {
      id = R.id.errorContainer;
      LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.gameDesc;
      TextView gameDesc = ViewBindings.findChildViewById(rootView, id);
      if (gameDesc == null) {
        break missingId;
      }

      id = R.id.gameIcon;
      ImageView gameIcon = ViewBindings.findChildViewById(rootView, id);
      if (gameIcon == null) {
        break missingId;
      }

      id = R.id.gameName;
      TextView gameName = ViewBindings.findChildViewById(rootView, id);
      if (gameName == null) {
        break missingId;
      }

      id = R.id.imWebBack;
      ImageView imWebBack = ViewBindings.findChildViewById(rootView, id);
      if (imWebBack == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      LinearLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingIcon;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.retryButton;
      TextView retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.tvWebTitle;
      TextView tvWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWebTitle == null) {
        break missingId;
      }

      id = R.id.union_web_view;
      // The WebView is required like every other child here; a layout variant without it cannot be
      // bound by this class.
      WebView unionWebView = ViewBindings.findChildViewById(rootView, id);
      if (unionWebView == null) {
        break missingId;
      }

      id = R.id.unionWebLoadErrorIcon;
      ImageView unionWebLoadErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (unionWebLoadErrorIcon == null) {
        break missingId;
      }

      id = R.id.unionWebLoadErrorText;
      TextView unionWebLoadErrorText = ViewBindings.findChildViewById(rootView, id);
      if (unionWebLoadErrorText == null) {
        break missingId;
      }

      id = R.id.webNav;
      LinearLayout webNav = ViewBindings.findChildViewById(rootView, id);
      if (webNav == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two views of the same type,
      // such as gameDesc and gameName, would still compile but would bind the wrong widgets.
      return new ActivityUnionWebBinding((FrameLayout) rootView, errorContainer, gameDesc, gameIcon,
          gameName, imWebBack, loadingContainer, loadingIcon, retryButton, tvWebTitle, unionWebView,
          unionWebLoadErrorIcon, unionWebLoadErrorText, webNav);
    }
    // Only break statements lead here, so id is always assigned; getResourceName expands it to the
    // package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
