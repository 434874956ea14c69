/*
 * Binds a game section layout: a LinearLayout root with a title, a RecyclerView of games and a
 * Button for more. Both inflate overloads inflate fragment_game_section and pass the root to bind.
 * bind finds the three children in order and builds the binding. A missing child makes bind throw
 * with that child's id name, and a root of another type fails at the LinearLayout cast.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class FragmentGameSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView gamesRecyclerView;

  /**
   * Declared as Button, so the XML element behind moreButton must be a Button or a subclass for
   * the cast in the lookup to succeed.
   */
  @NonNull
  public final Button moreButton;

  @NonNull
  public final TextView sectionTitle;

  public FragmentGameSectionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView gamesRecyclerView, @NonNull Button moreButton,
      @NonNull TextView sectionTitle) {
    this.rootView = rootView;
    this.gamesRecyclerView = gamesRecyclerView;
    this.moreButton = moreButton;
    this.sectionTitle = sectionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is false in the inflate call; the parent is used for the root's layout params and
   * is added to only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static FragmentGameSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_game_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is gamesRecyclerView, moreButton and then sectionTitle, which decides which name
   * is reported when several are missing.
   */
  @NonNull
  public static FragmentGameSectionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.gamesRecyclerView;
      RecyclerView gamesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gamesRecyclerView == null) {
        break missingId;
      }

      id = R.id.moreButton;
      Button moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null, so every field of the new binding
      // is set.
      return new FragmentGameSectionBinding((LinearLayout) rootView, gamesRecyclerView, moreButton,
          sectionTitle);
    }
    // Runs only after a break; for a layout without sectionTitle but with the other two children,
    // the message names sectionTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
