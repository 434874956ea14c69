/*
 * Binds the layout_data_loading view, a LinearLayout root holding one loading image. bind looks up
 * the image by id, casts the root, and passes both to the constructor. The constructor exposes
 * them under several aliases: loadingContainer, loadingView and loadingLayout for the root, and
 * loadingIcon for the image. A missing image throws a NullPointerException naming its id.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class LayoutDataLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView loadingImage;

  // The same view as rootView.
  @NonNull
  public final LinearLayout loadingContainer;

  /**
   * The same view as rootView, under the name callers use.
   */
  @NonNull
  public final LinearLayout loadingView;

  /**
   * The same view as rootView, under the name callers use.
   */
  @NonNull
  public final LinearLayout loadingLayout;

  /**
   * The same view as loadingImage, under the name callers use.
   */
  @NonNull
  public final ImageView loadingIcon;

  /**
   * Only three views are passed in. loadingView and loadingLayout are set from rootView, and
   * loadingIcon from loadingImage, whatever loadingContainer is.
   */
  public LayoutDataLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView loadingImage, @NonNull LinearLayout loadingContainer) {
    this.rootView = rootView;
    this.loadingImage = loadingImage;
    this.loadingContainer = loadingContainer;
    this.loadingView = rootView;
    this.loadingLayout = rootView;
    this.loadingIcon = loadingImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDataLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent. The view is inflated with attach false, so
   * the returned root is the loading layout itself.
   */
  @NonNull
  public static LayoutDataLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_data_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDataLoadingBinding bind(@NonNull View rootView) {
    // With a single required child there is no labeled block; the missing-id exception is thrown
    // right here.
    int id = R.id.loadingImage;
    ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
    if (loadingImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // No lookup for the container: it is the root, so a root of another type throws
    // ClassCastException.
    LinearLayout loadingContainer = (LinearLayout) rootView;

    // The root fills both the rootView and loadingContainer parameters, so all three root aliases
    // refer to one view.
    return new LayoutDataLoadingBinding(loadingContainer, loadingImage, loadingContainer);
  }
}
