/*
 * Binds the item_module_banner layout: a LinearLayout root with a module title, a ViewPager2 for
 * banner pages and a LinearLayout that holds the indicators. inflate creates the tree detached,
 * adds it to parent when asked, and calls bind. bind resolves the pager, the indicator container
 * and the title in that order, and fails with the first missing resource name.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.fenbeno.gamecenter.R;

public final class ItemModuleBannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ViewPager2 bannerViewPager;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final TextView moduleTitle;

  public ItemModuleBannerBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 bannerViewPager, @NonNull LinearLayout indicatorContainer,
      @NonNull TextView moduleTitle) {
    this.rootView = rootView;
    this.bannerViewPager = bannerViewPager;
    this.indicatorContainer = indicatorContainer;
    this.moduleTitle = moduleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, so the inflater returns the item root. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_module_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleBannerBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id naming the view that was not found. If bannerViewPager is found but
    // indicatorContainer is not, the exception names indicatorContainer, and moduleTitle is never
    // searched.
    missingId: {
      id = R.id.bannerViewPager;
      ViewPager2 bannerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (bannerViewPager == null) {
        break missingId;
      }

      id = R.id.indicatorContainer;
      // The assignment type means the indicatorContainer ID must be a LinearLayout or subclass in
      // the layout.
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.moduleTitle;
      TextView moduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (moduleTitle == null) {
        break missingId;
      }

      // Built only after all three lookups succeed. The root must itself be a LinearLayout, or the
      // cast throws ClassCastException.
      return new ItemModuleBannerBinding((LinearLayout) rootView, bannerViewPager,
          indicatorContainer, moduleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
