/*
 * Gives typed access to the main layout: a FrameLayout root holding mainLayout, a ViewPager2 and a
 * CustomBottomNavigationView. inflate inflates the layout and passes its root to bind. bind finds
 * the three children by id in order and builds the binding, or throws a NullPointerException with
 * the resource name of the first missing id.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenbeno.gamecenter.view.CustomBottomNavigationView;
import com.fenbeno.gamecenter.R;

/**
 * Holds the views of R.layout.activity_main, the main tab shell.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The root is a FrameLayout here, and bind casts to it, so a different root class in
   * activity_main fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final CustomBottomNavigationView bottomNavigation;

  /**
   * Stores the four views unchecked; bind is what ensures they were all found under one
   * activity_main root.
   */
  public ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout mainLayout,
      @NonNull ViewPager2 viewPager, @NonNull CustomBottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.viewPager = viewPager;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id still naming the missing view.
    int id;
    missingId: {
      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.bottomNavigation;
      // A view with id bottomNavigation but a different class fails here with ClassCastException,
      // not with the missing-view message.
      CustomBottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      return new ActivityMainBinding((FrameLayout) rootView, mainLayout, viewPager,
          bottomNavigation);
    }
    // id still holds the lookup that failed, for example viewPager if mainLayout was found but
    // viewPager was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
