/*
 * Binds the recommend feed layout: a SmartRefreshLayout, a RecyclerView, a loading image and two
 * state containers under a FrameLayout root. inflate builds the tree and passes the root to bind.
 * bind locates the five children by ID in order and returns a holder of final references, or
 * throws with the resource name of the first absent one. The holder only stores views and performs
 * no view logic of its own.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenbeno.gamecenter.R;

/**
 * Holds the views of R.layout.fragment_recommend, the recommend feed.
 */
public final class FragmentRecommendBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Typed as plain View, so the layout may use any view class for errorContainer and
   * loadingContainer without failing the typed lookup in bind.
   */
  @NonNull
  public final View errorContainer;

  @NonNull
  public final View loadingContainer;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This class comes from the SmartRefresh library rather than the platform, so the layout must
   * declare that class or a subclass under this ID.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public FragmentRecommendBinding(@NonNull FrameLayout rootView, @NonNull View errorContainer,
      @NonNull View loadingContainer, @NonNull ImageView loadingImage,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.loadingContainer = loadingContainer;
    this.loadingImage = loadingImage;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static FragmentRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecommendBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id still naming the missing view.
    int id;
    // Order is errorContainer, loadingContainer, loadingImage, recyclerView, refreshLayout. If
    // loadingImage is missing, the first two are found and the message names loadingImage.
    missingId: {
      id = R.id.errorContainer;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      View loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loadingImage;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The FrameLayout cast fixes the root type, while the five children may sit at any depth
      // below it.
      return new FragmentRecommendBinding((FrameLayout) rootView, errorContainer, loadingContainer,
          loadingImage, recyclerView, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
