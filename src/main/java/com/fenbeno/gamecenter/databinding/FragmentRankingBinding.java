/*
 * Binds the fragment_ranking layout, where three of the looked-up views are roots of included
 * layouts and become nested binding objects rather than plain views. inflate creates the tree and
 * calls bind. bind looks up ten ids in order, wraps the three included roots through their own
 * binding class's bind as soon as each is found, and collects the rest as typed views. A missing
 * id ends the lookups with a NullPointerException naming it; otherwise the constructor stores
 * everything in final fields.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.fenbeno.gamecenter.R;

public final class FragmentRankingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from the view whose id is contentSkeletonOverlay, not an id matching this field's name,
   * so the layout id and the field must be matched by hand.
   */
  @NonNull
  public final LayoutRankingListSkeletonBinding contentSkeleton;

  /**
   * Nested binding for an included layout; the views inside it are reached through this object,
   * not as fields of this class.
   */
  @NonNull
  public final LayoutNetErrorBinding errorContainer;

  @NonNull
  public final LayoutDataLoadingBinding loadingContainer;

  /**
   * Plain View type, so any view class under this id is accepted.
   */
  @NonNull
  public final View rankTabIndicator;

  @NonNull
  public final TabLayout rankTabLayout;

  @NonNull
  public final NestedScrollView rankingScrollView;

  @NonNull
  public final ViewPager2 rankingViewPager;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final FrameLayout tabContainer;

  @NonNull
  public final View tabSkeletonOverlay;

  /**
   * Takes the three nested bindings already built, not their root views, and stores all arguments
   * unchecked.
   */
  public FragmentRankingBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutRankingListSkeletonBinding contentSkeleton,
      @NonNull LayoutNetErrorBinding errorContainer,
      @NonNull LayoutDataLoadingBinding loadingContainer, @NonNull View rankTabIndicator,
      @NonNull TabLayout rankTabLayout, @NonNull NestedScrollView rankingScrollView,
      @NonNull ViewPager2 rankingViewPager, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FrameLayout tabContainer, @NonNull View tabSkeletonOverlay) {
    this.rootView = rootView;
    this.contentSkeleton = contentSkeleton;
    this.errorContainer = errorContainer;
    this.loadingContainer = loadingContainer;
    this.rankTabIndicator = rankTabIndicator;
    this.rankTabLayout = rankTabLayout;
    this.rankingScrollView = rankingScrollView;
    this.rankingViewPager = rankingViewPager;
    this.refreshLayout = refreshLayout;
    this.tabContainer = tabContainer;
    this.tabSkeletonOverlay = tabSkeletonOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params are generated for the root at inflation time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false still lets the inflater give the root layout params suited
    // to parent; the add is done separately and only on request.
    View root = inflater.inflate(R.layout.fragment_ranking, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRankingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every break leaves this labelled block with id holding the first id that was not found,
    // which the message after the block depends on.
    missingId: {
      id = R.id.contentSkeletonOverlay;
      View contentSkeletonOverlay = ViewBindings.findChildViewById(rootView, id);
      if (contentSkeletonOverlay == null) {
        break missingId;
      }
      // The nested binding is built right after its root is found and before the later lookups. If
      // a later lookup fails, this object is simply dropped along with the rest.
      LayoutRankingListSkeletonBinding contentSkeleton = LayoutRankingListSkeletonBinding.bind(contentSkeletonOverlay);

      id = R.id.errorContainer;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }
      // The raw view and its binding use different local names so the binding can be passed to the
      // constructor in place of the view.
      LayoutNetErrorBinding errorContainerBinding = LayoutNetErrorBinding.bind(errorContainer);

      id = R.id.loadingContainer;
      View loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }
      LayoutDataLoadingBinding loadingContainerBinding = LayoutDataLoadingBinding.bind(loadingContainer);

      id = R.id.rankTabIndicator;
      View rankTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (rankTabIndicator == null) {
        break missingId;
      }

      id = R.id.rank_tab_layout;
      TabLayout rankTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankTabLayout == null) {
        break missingId;
      }

      id = R.id.rankingScrollView;
      NestedScrollView rankingScrollView = ViewBindings.findChildViewById(rootView, id);
      if (rankingScrollView == null) {
        break missingId;
      }

      id = R.id.rankingViewPager;
      ViewPager2 rankingViewPager = ViewBindings.findChildViewById(rootView, id);
      if (rankingViewPager == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabSkeletonOverlay;
      View tabSkeletonOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tabSkeletonOverlay == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast to FrameLayout throws
      // ClassCastException if the root is another type.
      return new FragmentRankingBinding((FrameLayout) rootView, contentSkeleton, errorContainerBinding,
          loadingContainerBinding, rankTabIndicator, rankTabLayout, rankingScrollView,
          rankingViewPager, refreshLayout, tabContainer, tabSkeletonOverlay);
    }
    // Turns the failed int id into its resource name for the exception text, so the message names
    // the layout id instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
