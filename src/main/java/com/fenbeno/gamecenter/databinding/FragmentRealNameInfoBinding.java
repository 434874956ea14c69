/*
 * Binds the real-name info fragment layout, exposing a name text and an ID-number text under a
 * LinearLayout root. inflate creates and optionally attaches the tree, then bind resolves both
 * texts by ID and returns them in a holder, or throws naming the first one it cannot find.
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

/**
 * Holds the views of R.layout.fragment_real_name_info, the masked real-name information.
 */
public final class FragmentRealNameInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView idNumberText;

  @NonNull
  public final TextView nameText;

  public FragmentRealNameInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView idNumberText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.idNumberText = idNumberText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRealNameInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent; false leaves attaching the returned root
   * to the caller.
   */
  @NonNull
  public static FragmentRealNameInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.fragment_real_name_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRealNameInfoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id still naming the missing view.
    int id;
    // idNumberText is looked up before nameText, so a layout missing both reports idNumberText.
    missingId: {
      id = R.id.idNumberText;
      TextView idNumberText = ViewBindings.findChildViewById(rootView, id);
      if (idNumberText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root. The lookups above search only beneath rootView, so
      // the root's own ID never satisfies either of them.
      return new FragmentRealNameInfoBinding((LinearLayout) rootView, idNumberText, nameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
