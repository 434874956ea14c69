/*
 * Holds typed references to the views of the fragment_home layout so callers avoid repeated id
 * lookups. Either inflate overload turns the layout into a view tree and passes it to bind. bind
 * looks up eleven child views by id, stops at the first absent one and reports it by resource
 * name, and otherwise builds the binding through the constructor. All state is final fields set
 * once in the constructor, and getRoot returns the layout's outer FrameLayout.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.fenbeno.gamecenter.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout; bind casts whatever root it receives to FrameLayout
   * before it is stored here.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bgRankHot;

  @NonNull
  public final ImageView bgRankNew;

  @NonNull
  public final ImageView bgRankPlayable;

  @NonNull
  public final ImageView coverBg;

  @NonNull
  public final ViewPager2 homeViewPager;

  @NonNull
  public final LinearLayout navContainerLl;

  @NonNull
  public final LinearLayout navContainerTt;

  @NonNull
  public final FrameLayout rankingBackgroundContainer;

  @NonNull
  public final LinearLayout rankingBackgroundImages;

  @NonNull
  public final ImageView searchIv;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Stores each view as given, with no checks of its own. bind is the path that guarantees every
   * argument was found in the layout, so a direct caller must supply non-null views itself.
   */
  public FragmentHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgRankHot,
      @NonNull ImageView bgRankNew, @NonNull ImageView bgRankPlayable, @NonNull ImageView coverBg,
      @NonNull ViewPager2 homeViewPager, @NonNull LinearLayout navContainerLl,
      @NonNull LinearLayout navContainerTt, @NonNull FrameLayout rankingBackgroundContainer,
      @NonNull LinearLayout rankingBackgroundImages, @NonNull ImageView searchIv,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.bgRankHot = bgRankHot;
    this.bgRankNew = bgRankNew;
    this.bgRankPlayable = bgRankPlayable;
    this.coverBg = coverBg;
    this.homeViewPager = homeViewPager;
    this.navContainerLl = navContainerLl;
    this.navContainerTt = navContainerTt;
    this.rankingBackgroundContainer = rankingBackgroundContainer;
    this.rankingBackgroundImages = rankingBackgroundImages;
    this.searchIv = searchIv;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so layout_
    // attributes on the root element are not applied until the view is added somewhere else.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params that match the
    // parent's type without adding the view yet. The add happens below, and only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block: every failed lookup breaks out past the return and leaves id set to the view
    // that was missing. For example, if coverBg is absent, id holds R.id.cover_bg even though the
    // three earlier views were found.
    missingId: {
      id = R.id.bgRankHot;
      ImageView bgRankHot = ViewBindings.findChildViewById(rootView, id);
      if (bgRankHot == null) {
        break missingId;
      }

      id = R.id.bgRankNew;
      ImageView bgRankNew = ViewBindings.findChildViewById(rootView, id);
      if (bgRankNew == null) {
        break missingId;
      }

      id = R.id.bgRankPlayable;
      ImageView bgRankPlayable = ViewBindings.findChildViewById(rootView, id);
      if (bgRankPlayable == null) {
        break missingId;
      }

      id = R.id.cover_bg;
      ImageView coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      id = R.id.homeViewPager;
      ViewPager2 homeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (homeViewPager == null) {
        break missingId;
      }

      id = R.id.nav_container_ll;
      LinearLayout navContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (navContainerLl == null) {
        break missingId;
      }

      id = R.id.nav_container_tt;
      LinearLayout navContainerTt = ViewBindings.findChildViewById(rootView, id);
      if (navContainerTt == null) {
        break missingId;
      }

      id = R.id.rankingBackgroundContainer;
      FrameLayout rankingBackgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankingBackgroundContainer == null) {
        break missingId;
      }

      id = R.id.rankingBackgroundImages;
      LinearLayout rankingBackgroundImages = ViewBindings.findChildViewById(rootView, id);
      if (rankingBackgroundImages == null) {
        break missingId;
      }

      id = R.id.searchIv;
      ImageView searchIv = ViewBindings.findChildViewById(rootView, id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new FragmentHomeBinding((FrameLayout) rootView, bgRankHot, bgRankNew, bgRankPlayable,
          coverBg, homeViewPager, navContainerLl, navContainerTt, rankingBackgroundContainer,
          rankingBackgroundImages, searchIv, tabLayout);
    }
    // getResourceName turns the int id into its package:type/name form for the message. Lookups
    // run in field order, so only the first missing view is reported, even when several are
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
