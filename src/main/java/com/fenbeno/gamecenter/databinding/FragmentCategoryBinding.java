/*
 * Binds the category screen: a FrameLayout root holding two RecyclerViews, a TabLayout, a
 * SmartRefreshLayout with a ClassicsFooter, a search icon and a nav FrameLayout. It also holds
 * four included sub-layouts for the empty, network error, loading and skeleton states. inflate
 * creates the tree from fragment_category and passes the root to bind. bind looks ids up in a
 * fixed order; for each include it finds the included root as a plain View and passes it straight
 * to that layout's own binding class. The returned binding nests those four bindings as fields
 * next to the direct views.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenbeno.gamecenter.R;

public final class FragmentCategoryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView categoryGameRecyclerView;

  @NonNull
  public final RecyclerView categoryRecyclerView;

  @NonNull
  public final TabLayout categoryTabLayout;

  /**
   * A nested binding, not a view: it is built from the view with id emptyContainer, and its
   * contents are reached through its own fields.
   */
  @NonNull
  public final LayoutCategoryEmptyBinding emptyContainer;

  @NonNull
  public final LayoutNetErrorBinding errorContainer;

  @NonNull
  public final LayoutDataLoadingBinding loadingContainer;

  /**
   * Bound from id navContainerFl, so errors name that id rather than this field.
   */
  @NonNull
  public final FrameLayout navContainer;

  @NonNull
  public final ClassicsFooter refreshFooter;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Bound from id searchIv.
   */
  @NonNull
  public final ImageView searchIcon;

  /**
   * Nested binding built from the view with id skeletonViewContainer; the field, the id and the
   * binding class names all differ.
   */
  @NonNull
  public final LayoutCategorySkeletonBinding skeletonContainer;

  public FragmentCategoryBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView categoryGameRecyclerView, @NonNull RecyclerView categoryRecyclerView,
      @NonNull TabLayout categoryTabLayout, @NonNull LayoutCategoryEmptyBinding emptyContainer,
      @NonNull LayoutNetErrorBinding errorContainer,
      @NonNull LayoutDataLoadingBinding loadingContainer, @NonNull FrameLayout navContainer,
      @NonNull ClassicsFooter refreshFooter, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull ImageView searchIcon, @NonNull LayoutCategorySkeletonBinding skeletonContainer) {
    this.rootView = rootView;
    this.categoryGameRecyclerView = categoryGameRecyclerView;
    this.categoryRecyclerView = categoryRecyclerView;
    this.categoryTabLayout = categoryTabLayout;
    this.emptyContainer = emptyContainer;
    this.errorContainer = errorContainer;
    this.loadingContainer = loadingContainer;
    this.navContainer = navContainer;
    this.refreshFooter = refreshFooter;
    this.refreshLayout = refreshLayout;
    this.searchIcon = searchIcon;
    this.skeletonContainer = skeletonContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only provides layout params here; attachToParent true needs a non-null parent,
   * since addView is called on it.
   */
  @NonNull
  public static FragmentCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Eleven lookups run in order before the root is cast to FrameLayout; four of them also bind an
   * included layout as soon as that layout's root is found.
   */
  @NonNull
  public static FragmentCategoryBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.categoryGameRecyclerView;
      RecyclerView categoryGameRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryGameRecyclerView == null) {
        break missingId;
      }

      id = R.id.categoryRecyclerView;
      RecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.categoryTabLayout;
      TabLayout categoryTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoryTabLayout == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      // Found as a plain View because only the include's root is needed here; its children are
      // resolved by LayoutCategoryEmptyBinding.bind.
      View emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }
      // The nested bind runs before errorContainer and later ids are tried, so any exception it
      // raises comes ahead of those checks and from that class, not from the throw at the end of
      // this method.
      LayoutCategoryEmptyBinding binding_emptyContainer = LayoutCategoryEmptyBinding.bind(emptyContainer);

      id = R.id.errorContainer;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      LayoutNetErrorBinding binding_errorContainer = LayoutNetErrorBinding.bind(errorContainer);

      id = R.id.loadingContainer;
      View loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }
      LayoutDataLoadingBinding binding_loadingContainer = LayoutDataLoadingBinding.bind(loadingContainer);

      // The id differs from the field name navContainer; keep both in mind when renaming.
      id = R.id.navContainerFl;
      FrameLayout navContainer = ViewBindings.findChildViewById(rootView, id);
      if (navContainer == null) {
        break missingId;
      }

      id = R.id.refreshFooter;
      ClassicsFooter refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchIv;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // Last lookup; only after it and its nested bind succeed is the root cast and the binding
      // built.
      id = R.id.skeletonViewContainer;
      View skeletonContainer = ViewBindings.findChildViewById(rootView, id);
      if (skeletonContainer == null) {
        break missingId;
      }
      LayoutCategorySkeletonBinding binding_skeletonContainer = LayoutCategorySkeletonBinding.bind(skeletonContainer);

      // The nested bindings, not the raw include views, are passed for the four container fields,
      // matching the constructor's parameter types.
      return new FragmentCategoryBinding((FrameLayout) rootView, categoryGameRecyclerView,
          categoryRecyclerView, categoryTabLayout, binding_emptyContainer, binding_errorContainer,
          binding_loadingContainer, navContainer, refreshFooter, refreshLayout, searchIcon,
          binding_skeletonContainer);
    }
    // id holds the last id assigned before the break, e.g. navContainerFl when the nav frame is
    // absent, and getResourceName turns it into the full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
