/*
 * Gives typed access to the two text views, moduleTitle and moduleDesc, of the item_module_unknown
 * layout, plus its LinearLayout root. inflate creates the layout and delegates to bind. bind looks
 * up moduleDesc and then moduleTitle, throws naming the first one it cannot find, and otherwise
 * constructs the binding with all three views.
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

import com.fenbeno.gamecenter.R;

public final class ItemModuleUnknownBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView moduleDesc;

  @NonNull
  public final TextView moduleTitle;

  public ItemModuleUnknownBinding(@NonNull LinearLayout rootView, @NonNull TextView moduleDesc,
      @NonNull TextView moduleTitle) {
    this.rootView = rootView;
    this.moduleDesc = moduleDesc;
    this.moduleTitle = moduleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemModuleUnknownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemModuleUnknownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the inflater returns the new root, which is what bind must
    // receive. Adding it to parent afterwards requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_module_unknown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemModuleUnknownBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the ID of the first missing one is reported.
    int id;
    // A null from either lookup leaves the block with id set to that view's ID. If moduleDesc is
    // missing, moduleTitle is never searched, so the message names only moduleDesc even when both
    // are absent.
    missingId: {
      id = R.id.moduleDesc;
      TextView moduleDesc = ViewBindings.findChildViewById(rootView, id);
      if (moduleDesc == null) {
        break missingId;
      }

      id = R.id.moduleTitle;
      TextView moduleTitle = ViewBindings.findChildViewById(rootView, id);
      if (moduleTitle == null) {
        break missingId;
      }

      // Reached only when both text views were found; the cast still throws ClassCastException if
      // the root is not a LinearLayout.
      return new ItemModuleUnknownBinding((LinearLayout) rootView, moduleDesc, moduleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
