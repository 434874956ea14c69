/*
 * Gives typed access to the views of the fragment_mine layout: three RecyclerViews, two CardViews,
 * a button, several text views and two images under a FrameLayout root. inflate builds the view
 * tree from the layout resource and always ends in bind. bind resolves nineteen views by id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find; otherwise it
 * passes all of them to the constructor. Once built, the binding only exposes those final
 * references, and getRoot hands back the root for use as the fragment's content view.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it is the object bind receives, cast to FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Button activateButton;

  /**
   * Typed as plain View, so any view class placed under this id satisfies the lookup, and callers
   * get no subtype methods through this field.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final CardView gameCard;

  /**
   * The three RecyclerView fields are separate lists, and a RecyclerView shows no items until a
   * caller gives it an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView gameRecyclerView;

  @NonNull
  public final TextView loginPrompt;

  @NonNull
  public final LinearLayout oftenGamesBottomActionLayout;

  @NonNull
  public final CardView oftenGamesCard;

  /**
   * Declared as TextView, so only TextView methods are reachable through this field even though
   * its name says button; clicks still work through the View listener methods.
   */
  @NonNull
  public final TextView oftenGamesDeleteButton;

  @NonNull
  public final TextView oftenGamesManagement;

  @NonNull
  public final RecyclerView oftenGamesRecyclerView;

  @NonNull
  public final TextView oftenGamesSelectedCount;

  @NonNull
  public final TextView oftenGamesTitle;

  @NonNull
  public final RecyclerView recentGamesRecyclerView;

  @NonNull
  public final TextView recentGamesTitle;

  @NonNull
  public final TextView rightsText;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final ImageView settingsIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView userAvatar;

  /**
   * Assigns each argument to its field without validation. Arguments come in the same order as the
   * fields, so a new view must be added to the field list, this parameter list and the bind call
   * together.
   */
  public FragmentMineBinding(@NonNull FrameLayout rootView, @NonNull Button activateButton,
      @NonNull View dividerLine, @NonNull CardView gameCard,
      @NonNull RecyclerView gameRecyclerView, @NonNull TextView loginPrompt,
      @NonNull LinearLayout oftenGamesBottomActionLayout, @NonNull CardView oftenGamesCard,
      @NonNull TextView oftenGamesDeleteButton, @NonNull TextView oftenGamesManagement,
      @NonNull RecyclerView oftenGamesRecyclerView, @NonNull TextView oftenGamesSelectedCount,
      @NonNull TextView oftenGamesTitle, @NonNull RecyclerView recentGamesRecyclerView,
      @NonNull TextView recentGamesTitle, @NonNull TextView rightsText,
      @NonNull TextView sectionTitle, @NonNull ImageView settingsIcon, @NonNull TextView titleText,
      @NonNull ImageView userAvatar) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.dividerLine = dividerLine;
    this.gameCard = gameCard;
    this.gameRecyclerView = gameRecyclerView;
    this.loginPrompt = loginPrompt;
    this.oftenGamesBottomActionLayout = oftenGamesBottomActionLayout;
    this.oftenGamesCard = oftenGamesCard;
    this.oftenGamesDeleteButton = oftenGamesDeleteButton;
    this.oftenGamesManagement = oftenGamesManagement;
    this.oftenGamesRecyclerView = oftenGamesRecyclerView;
    this.oftenGamesSelectedCount = oftenGamesSelectedCount;
    this.oftenGamesTitle = oftenGamesTitle;
    this.recentGamesRecyclerView = recentGamesRecyclerView;
    this.recentGamesTitle = recentGamesTitle;
    this.rightsText = rightsText;
    this.sectionTitle = sectionTitle;
    this.settingsIcon = settingsIcon;
    this.titleText = titleText;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, which suits callers that add the returned root to a
    // container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false while still passing parent gives the root layout params matching
    // the parent's type; attaching is then done by hand on the next line.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      // Calls addView on parent directly, so a null parent combined with attachToParent true
      // throws before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labelled block whose only exits are the return at its end or a break on a missing view.
    // After a break, id still holds the id of the view that failed, which the code after the block
    // needs.
    missingId: {
      id = R.id.activateButton;
      Button activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      // Inference makes the generic lookup return View here, matching the field's plain View type,
      // so no cast is checked for this id.
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.gameCard;
      CardView gameCard = ViewBindings.findChildViewById(rootView, id);
      if (gameCard == null) {
        break missingId;
      }

      id = R.id.gameRecyclerView;
      RecyclerView gameRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (gameRecyclerView == null) {
        break missingId;
      }

      id = R.id.loginPrompt;
      TextView loginPrompt = ViewBindings.findChildViewById(rootView, id);
      if (loginPrompt == null) {
        break missingId;
      }

      id = R.id.oftenGamesBottomActionLayout;
      LinearLayout oftenGamesBottomActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (oftenGamesBottomActionLayout == null) {
        break missingId;
      }

      id = R.id.oftenGamesCard;
      CardView oftenGamesCard = ViewBindings.findChildViewById(rootView, id);
      if (oftenGamesCard == null) {
        break missingId;
      }

      id = R.id.oftenGamesDeleteButton;
      TextView oftenGamesDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (oftenGamesDeleteButton == null) {
        break missingId;
      }

      id = R.id.oftenGamesManagement;
      TextView oftenGamesManagement = ViewBindings.findChildViewById(rootView, id);
      if (oftenGamesManagement == null) {
        break missingId;
      }

      id = R.id.oftenGamesRecyclerView;
      RecyclerView oftenGamesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (oftenGamesRecyclerView == null) {
        break missingId;
      }

      id = R.id.oftenGamesSelectedCount;
      TextView oftenGamesSelectedCount = ViewBindings.findChildViewById(rootView, id);
      if (oftenGamesSelectedCount == null) {
        break missingId;
      }

      id = R.id.oftenGamesTitle;
      TextView oftenGamesTitle = ViewBindings.findChildViewById(rootView, id);
      if (oftenGamesTitle == null) {
        break missingId;
      }

      id = R.id.recentGamesRecyclerView;
      RecyclerView recentGamesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentGamesRecyclerView == null) {
        break missingId;
      }

      id = R.id.recentGamesTitle;
      TextView recentGamesTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentGamesTitle == null) {
        break missingId;
      }

      id = R.id.rightsText;
      TextView rightsText = ViewBindings.findChildViewById(rootView, id);
      if (rightsText == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.settingsIcon;
      ImageView settingsIcon = ViewBindings.findChildViewById(rootView, id);
      if (settingsIcon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Runs only after all nineteen lookups found a view. The FrameLayout cast fails with
      // ClassCastException if the layout's root is a different type.
      return new FragmentMineBinding((FrameLayout) rootView, activateButton, dividerLine, gameCard,
          gameRecyclerView, loginPrompt, oftenGamesBottomActionLayout, oftenGamesCard,
          oftenGamesDeleteButton, oftenGamesManagement, oftenGamesRecyclerView,
          oftenGamesSelectedCount, oftenGamesTitle, recentGamesRecyclerView, recentGamesTitle,
          rightsText, sectionTitle, settingsIcon, titleText, userAvatar);
    }
    // Converts the failed int id into its full resource name for the message. Because lookups are
    // ordered, if both gameCard and titleText were missing, only gameCard would be named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
