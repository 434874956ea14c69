/*
 * Gives typed access to the views of the game list layout: the ImageView btnBack, a RecyclerView
 * and the TextView tvTitle. inflate inflates the layout and hands its root to bind. bind finds the
 * three children by id and builds the binding, or throws a NullPointerException naming the first
 * id it did not find.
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
import androidx.recyclerview.widget.RecyclerView;

import com.fenbeno.gamecenter.R;

/**
 * Holds the views of R.layout.activity_game_list, the game list page of one module.
 */
public final class ActivityGameListBinding implements ViewBinding {
  /**
   * This is the layout root, which bind casts to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvTitle;

  /**
   * Keeps the given views without checks; bind supplies views that it found in the layout.
   */
  public ActivityGameListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.recyclerView = recyclerView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with a null parent and no attachment, so the returned root has no
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_game_list, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it. The
    // binding is built the same way in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameListBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id still naming the missing view.
    int id;
    // Lookups run in the order btnBack, recyclerView, tvTitle. If recyclerView is absent, tvTitle
    // is never checked and the message names recyclerView.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityGameListBinding((LinearLayout) rootView, btnBack, recyclerView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
