/*
 * Binds the fragment_ranking_list layout: a RecyclerView plus three included layouts that are
 * wrapped as nested bindings under a FrameLayout root. inflate produces the tree and passes it to
 * bind. bind finds four ids in order, wrapping each included root through its own binding class as
 * soon as it is found. It throws a NullPointerException naming the first missing id, or builds the
 * binding with all of them.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class FragmentRankingListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LayoutNetErrorBinding errorContainer;

  @NonNull
  public final LayoutDataLoadingBinding loadingContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding built from the included layout whose root has id skeletonViewContainer; its
   * inner views are reached through this object.
   */
  @NonNull
  public final LayoutRankingListSkeletonBinding skeletonViewContainer;

  /**
   * Receives the nested bindings, not their root views, and stores every argument unchecked.
   */
  public FragmentRankingListBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutNetErrorBinding errorContainer,
      @NonNull LayoutDataLoadingBinding loadingContainer, @NonNull RecyclerView recyclerView,
      @NonNull LayoutRankingListSkeletonBinding skeletonViewContainer) {
    this.rootView = rootView;
    this.errorContainer = errorContainer;
    this.loadingContainer = loadingContainer;
    this.recyclerView = recyclerView;
    this.skeletonViewContainer = skeletonViewContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root parent-type layout params while leaving
    // attachment to the next line.
    View root = inflater.inflate(R.layout.fragment_ranking_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break exits this labelled block with id naming the view that was missing; only a full
    // pass reaches the return.
    missingId: {
      id = R.id.errorContainer;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      LayoutNetErrorBinding errorContainerBinding = LayoutNetErrorBinding.bind(errorContainer);

      id = R.id.loadingContainer;
      View loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }
      LayoutDataLoadingBinding loadingContainerBinding = LayoutDataLoadingBinding.bind(loadingContainer);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.skeletonViewContainer;
      View skeletonViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (skeletonViewContainer == null) {
        break missingId;
      }
      // The nested binding is made as soon as its root is found; there are no later lookups here,
      // so it always ends up in the result.
      LayoutRankingListSkeletonBinding skeletonViewContainerBinding = LayoutRankingListSkeletonBinding.bind(skeletonViewContainer);

      // The cast to FrameLayout throws ClassCastException if the layout's root is another type.
      return new FragmentRankingListBinding((FrameLayout) rootView, errorContainerBinding,
          loadingContainerBinding, recyclerView, skeletonViewContainerBinding);
    }
    // Builds the message from the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
