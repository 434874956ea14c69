/*
 * Wraps the custom tab layout, a LinearLayout holding two ImageViews and a TextView, so callers
 * reach those views through final fields instead of repeated lookups. Both inflate overloads build
 * the view tree and hand its root to bind. bind finds each child by id in a fixed order and then
 * either builds the binding or throws, naming the first id it could not find.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class CustomTabViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView tabIcon;

  @NonNull
  public final ImageView tabIconEnd;

  /**
   * Holds the same object as rootView, because bind casts the root itself here instead of looking
   * up a child, so for instances built by bind, tabLayout == rootView.
   */
  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView tabText;

  public CustomTabViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView tabIcon,
      @NonNull ImageView tabIconEnd, @NonNull LinearLayout tabLayout, @NonNull TextView tabText) {
    this.rootView = rootView;
    this.tabIcon = tabIcon;
    this.tabIconEnd = tabIconEnd;
    this.tabLayout = tabLayout;
    this.tabText = tabText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomTabViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater.inflate only so the root gets layout params generated
   * from it; attachToRoot is false and adding is done below instead, so attachToParent true needs
   * a non-null parent.
   */
  @NonNull
  public static CustomTabViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_tab_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomTabViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.tab_icon;
      ImageView tabIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabIcon == null) {
        break missingId;
      }

      id = R.id.tab_icon_end;
      ImageView tabIconEnd = ViewBindings.findChildViewById(rootView, id);
      if (tabIconEnd == null) {
        break missingId;
      }

      // No lookup and no null check here: if the root is not a LinearLayout, this cast throws
      // ClassCastException rather than the missing-view error.
      LinearLayout tabLayout = (LinearLayout) rootView;

      id = R.id.tab_text;
      TextView tabText = ViewBindings.findChildViewById(rootView, id);
      if (tabText == null) {
        break missingId;
      }

      return new CustomTabViewBinding((LinearLayout) rootView, tabIcon, tabIconEnd, tabLayout,
          tabText);
    }
    // Reached only through a break, since success returns inside the block; id still holds the id
    // that failed, so a layout lacking tab_icon_end reports the full resource name of
    // tab_icon_end.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
