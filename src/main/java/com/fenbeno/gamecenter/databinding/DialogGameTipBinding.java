/*
 * Binds the game tip dialog layout: a ConstraintLayout root holding a title, message and
 * sub-message, two text buttons, two divider views, and a Barrier and Guideline that only place
 * other views. Both inflate overloads inflate dialog_game_tip and pass its root to bind. bind
 * resolves nine children by id in a fixed order, then casts the root and builds the binding, so
 * every field of a returned instance is set. If a child is missing, the id last stored names the
 * failure.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class DialogGameTipBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  /**
   * Barrier and Guideline are layout helpers, not visible content, yet bind requires them just
   * like the text views; removing either from the XML makes bind throw.
   */
  @NonNull
  public final Barrier buttonsBarrier;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final View dividerVertical;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvSubMessage;

  @NonNull
  public final TextView tvTitle;

  public DialogGameTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnNegative,
      @NonNull TextView btnPositive, @NonNull Barrier buttonsBarrier, @NonNull View dividerTop,
      @NonNull View dividerVertical, @NonNull Guideline guidelineCenter,
      @NonNull TextView tvMessage, @NonNull TextView tvSubMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.buttonsBarrier = buttonsBarrier;
    this.dividerTop = dividerTop;
    this.dividerVertical = dividerVertical;
    this.guidelineCenter = guidelineCenter;
    this.tvMessage = tvMessage;
    this.tvSubMessage = tvSubMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGameTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflated root because attachToRoot is false; the
   * view is added afterwards when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static DialogGameTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_game_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All nine lookups must succeed before the root is cast to ConstraintLayout, so a wrong root
   * type shows up as ClassCastException only once every child is present.
   */
  @NonNull
  public static DialogGameTipBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Order matters only for the error: with both btnNegative and tvTitle absent, the block
      // breaks at btnNegative, and that is the single name reported.
      id = R.id.btnNegative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.buttonsBarrier;
      Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBarrier == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.dividerVertical;
      View dividerVertical = ViewBindings.findChildViewById(rootView, id);
      if (dividerVertical == null) {
        break missingId;
      }

      id = R.id.guidelineCenter;
      // The result is cast to the declared type, so changing this element in the XML to something
      // other than a Guideline fails here rather than at a later use.
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvSubMessage;
      TextView tvSubMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogGameTipBinding((ConstraintLayout) rootView, btnNegative, btnPositive,
          buttonsBarrier, dividerTop, dividerVertical, guidelineCenter, tvMessage, tvSubMessage,
          tvTitle);
    }
    // getResourceName turns the numeric id left in id into its package-qualified name, and the
    // failure is thrown as NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
