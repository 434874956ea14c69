/*
 * Holds typed references to the views of the loading-skeleton layout, so callers reach each
 * placeholder through a field instead of an id lookup. Either inflate overload builds the view
 * tree from R.layout.layout_loading_skeleton and passes its root to bind. bind finds all 36
 * required children under that root and passes them, with the root, to the constructor. bind can
 * also be called directly on a view inflated elsewhere. Every field is final and set once, so a
 * binding never changes which views it points to. If any required child is absent, no binding is
 * made and bind throws.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

/**
 * Implementing ViewBinding lets generic code get the root through getRoot without knowing this
 * concrete class.
 */
public final class LayoutLoadingSkeletonBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the view it is given to ConstraintLayout, so a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Placeholder for the banner; like the other fields typed plain View, it places no requirement
   * on the widget class used in the layout.
   */
  @NonNull
  public final View bannerView;

  /**
   * gameCard1 to gameCard6 are six card placeholders, each a separate required child; removing any
   * one from the layout makes bind throw with its id.
   */
  @NonNull
  public final View gameCard1;

  @NonNull
  public final View gameCard2;

  @NonNull
  public final View gameCard3;

  @NonNull
  public final View gameCard4;

  @NonNull
  public final View gameCard5;

  @NonNull
  public final View gameCard6;

  /**
   * grid1 to grid8 are eight more required placeholders, looked up after the game cards.
   */
  @NonNull
  public final View grid1;

  @NonNull
  public final View grid2;

  @NonNull
  public final View grid3;

  @NonNull
  public final View grid4;

  @NonNull
  public final View grid5;

  @NonNull
  public final View grid6;

  @NonNull
  public final View grid7;

  @NonNull
  public final View grid8;

  /**
   * The three module containers are typed ConstraintLayout, so bind's lookup casts them; a view
   * with one of these ids but another class raises ClassCastException instead of the missing-view
   * error.
   */
  @NonNull
  public final ConstraintLayout module1Container;

  @NonNull
  public final ConstraintLayout module2Container;

  @NonNull
  public final View module2Title;

  @NonNull
  public final ConstraintLayout module3Container;

  @NonNull
  public final View module3Title;

  /**
   * smallBlock10 comes right after smallBlock1 here, and the constructor parameters and bind's
   * lookups follow the same order, so an added field must go into all three in matching position.
   */
  @NonNull
  public final View smallBlock1;

  @NonNull
  public final View smallBlock10;

  @NonNull
  public final View smallBlock2;

  @NonNull
  public final View smallBlock3;

  @NonNull
  public final View smallBlock4;

  @NonNull
  public final View smallBlock5;

  @NonNull
  public final View smallBlock6;

  @NonNull
  public final View smallBlock7;

  @NonNull
  public final View smallBlock8;

  @NonNull
  public final View smallBlock9;

  /**
   * titleLine2 to titleLine6 are five line placeholders, each required by bind.
   */
  @NonNull
  public final View titleLine2;

  @NonNull
  public final View titleLine3;

  @NonNull
  public final View titleLine4;

  @NonNull
  public final View titleLine5;

  @NonNull
  public final View titleLine6;

  /**
   * The only field typed TextView, so callers can read or set its text without a cast.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Takes the root followed by the 36 children in the order bind passes them; since most
   * parameters share the type View, swapping two would still compile and bind the wrong
   * placeholder to a field.
   */
  public LayoutLoadingSkeletonBinding(@NonNull ConstraintLayout rootView, @NonNull View bannerView,
      @NonNull View gameCard1, @NonNull View gameCard2, @NonNull View gameCard3,
      @NonNull View gameCard4, @NonNull View gameCard5, @NonNull View gameCard6,
      @NonNull View grid1, @NonNull View grid2, @NonNull View grid3, @NonNull View grid4,
      @NonNull View grid5, @NonNull View grid6, @NonNull View grid7, @NonNull View grid8,
      @NonNull ConstraintLayout module1Container, @NonNull ConstraintLayout module2Container,
      @NonNull View module2Title, @NonNull ConstraintLayout module3Container,
      @NonNull View module3Title, @NonNull View smallBlock1, @NonNull View smallBlock10,
      @NonNull View smallBlock2, @NonNull View smallBlock3, @NonNull View smallBlock4,
      @NonNull View smallBlock5, @NonNull View smallBlock6, @NonNull View smallBlock7,
      @NonNull View smallBlock8, @NonNull View smallBlock9, @NonNull View titleLine2,
      @NonNull View titleLine3, @NonNull View titleLine4, @NonNull View titleLine5,
      @NonNull View titleLine6, @NonNull TextView titleText) {
    // Each argument is stored unchanged with no runtime null check; bind only passes views it
    // actually found, and a direct caller must do the same.
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.gameCard1 = gameCard1;
    this.gameCard2 = gameCard2;
    this.gameCard3 = gameCard3;
    this.gameCard4 = gameCard4;
    this.gameCard5 = gameCard5;
    this.gameCard6 = gameCard6;
    this.grid1 = grid1;
    this.grid2 = grid2;
    this.grid3 = grid3;
    this.grid4 = grid4;
    this.grid5 = grid5;
    this.grid6 = grid6;
    this.grid7 = grid7;
    this.grid8 = grid8;
    this.module1Container = module1Container;
    this.module2Container = module2Container;
    this.module2Title = module2Title;
    this.module3Container = module3Container;
    this.module3Title = module3Title;
    this.smallBlock1 = smallBlock1;
    this.smallBlock10 = smallBlock10;
    this.smallBlock2 = smallBlock2;
    this.smallBlock3 = smallBlock3;
    this.smallBlock4 = smallBlock4;
    this.smallBlock5 = smallBlock5;
    this.smallBlock6 = smallBlock6;
    this.smallBlock7 = smallBlock7;
    this.smallBlock8 = smallBlock8;
    this.smallBlock9 = smallBlock9;
    this.titleLine2 = titleLine2;
    this.titleLine3 = titleLine3;
    this.titleLine4 = titleLine4;
    this.titleLine5 = titleLine5;
    this.titleLine6 = titleLine6;
    this.titleText = titleText;
  }

  /**
   * Returns the ConstraintLayout given to the constructor, typed more narrowly than ViewBinding
   * requires.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is
   * attached nowhere; the caller must add getRoot() to a view tree before it can appear.
   */
  @NonNull
  public static LayoutLoadingSkeletonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly to add the
   * root.
   */
  @NonNull
  public static LayoutLoadingSkeletonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout parameters suited to parent while
    // still returning the inflated root; with true, LayoutInflater would return parent instead,
    // which bind could not use as this layout's root.
    View root = inflater.inflate(R.layout.layout_loading_skeleton, parent, false);
    // Attaching happens after inflation and before bind, so if bind then throws, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree carries the expected ids, whether this class inflated it or not.
   */
  @NonNull
  public static LayoutLoadingSkeletonBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // The labeled block gives every failed lookup one exit: a break skips the constructor call and
    // falls through to the error path below, while id still holds the id that was not found.
    missingId: {
      // id is set before each lookup so that, on a break, it names the failed child; for example,
      // if grid3 is absent, the first nine lookups succeed, id is R.id.grid3 when the break runs,
      // and the message reports that resource name.
      id = R.id.bannerView;
      // findChildViewById returns null when no view under rootView has the id, and that null is
      // what each check here and below tests.
      View bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.gameCard1;
      View gameCard1 = ViewBindings.findChildViewById(rootView, id);
      if (gameCard1 == null) {
        break missingId;
      }

      id = R.id.gameCard2;
      View gameCard2 = ViewBindings.findChildViewById(rootView, id);
      if (gameCard2 == null) {
        break missingId;
      }

      id = R.id.gameCard3;
      View gameCard3 = ViewBindings.findChildViewById(rootView, id);
      if (gameCard3 == null) {
        break missingId;
      }

      id = R.id.gameCard4;
      View gameCard4 = ViewBindings.findChildViewById(rootView, id);
      if (gameCard4 == null) {
        break missingId;
      }

      id = R.id.gameCard5;
      View gameCard5 = ViewBindings.findChildViewById(rootView, id);
      if (gameCard5 == null) {
        break missingId;
      }

      id = R.id.gameCard6;
      View gameCard6 = ViewBindings.findChildViewById(rootView, id);
      if (gameCard6 == null) {
        break missingId;
      }

      id = R.id.grid1;
      View grid1 = ViewBindings.findChildViewById(rootView, id);
      if (grid1 == null) {
        break missingId;
      }

      id = R.id.grid2;
      View grid2 = ViewBindings.findChildViewById(rootView, id);
      if (grid2 == null) {
        break missingId;
      }

      id = R.id.grid3;
      View grid3 = ViewBindings.findChildViewById(rootView, id);
      if (grid3 == null) {
        break missingId;
      }

      id = R.id.grid4;
      View grid4 = ViewBindings.findChildViewById(rootView, id);
      if (grid4 == null) {
        break missingId;
      }

      id = R.id.grid5;
      View grid5 = ViewBindings.findChildViewById(rootView, id);
      if (grid5 == null) {
        break missingId;
      }

      id = R.id.grid6;
      View grid6 = ViewBindings.findChildViewById(rootView, id);
      if (grid6 == null) {
        break missingId;
      }

      id = R.id.grid7;
      View grid7 = ViewBindings.findChildViewById(rootView, id);
      if (grid7 == null) {
        break missingId;
      }

      id = R.id.grid8;
      View grid8 = ViewBindings.findChildViewById(rootView, id);
      if (grid8 == null) {
        break missingId;
      }

      id = R.id.module1Container;
      // The lookup's result type is inferred from the declared local, so the cast to
      // ConstraintLayout happens in this assignment; a matching view of another class throws
      // ClassCastException here and never reaches the null check.
      ConstraintLayout module1Container = ViewBindings.findChildViewById(rootView, id);
      if (module1Container == null) {
        break missingId;
      }

      id = R.id.module2Container;
      ConstraintLayout module2Container = ViewBindings.findChildViewById(rootView, id);
      if (module2Container == null) {
        break missingId;
      }

      id = R.id.module2Title;
      View module2Title = ViewBindings.findChildViewById(rootView, id);
      if (module2Title == null) {
        break missingId;
      }

      id = R.id.module3Container;
      ConstraintLayout module3Container = ViewBindings.findChildViewById(rootView, id);
      if (module3Container == null) {
        break missingId;
      }

      id = R.id.module3Title;
      View module3Title = ViewBindings.findChildViewById(rootView, id);
      if (module3Title == null) {
        break missingId;
      }

      id = R.id.smallBlock1;
      View smallBlock1 = ViewBindings.findChildViewById(rootView, id);
      if (smallBlock1 == null) {
        break missingId;
      }

      id = R.id.smallBlock10;
      View smallBlock10 = ViewBindings.findChildViewById(rootView, id);
      if (smallBlock10 == null) {
        break missingId;
      }

      id = R.id.smallBlock2;
      View smallBlock2 = ViewBindings.findChildViewById(rootView, id);
      if (smallBlock2 == null) {
        break missingId;
      }

      id = R.id.smallBlock3;
      View smallBlock3 = ViewBindings.findChildViewById(rootView, id);
      if (smallBlock3 == null) {
        break missingId;
      }

      id = R.id.smallBlock4;
      View smallBlock4 = ViewBindings.findChildViewById(rootView, id);
      if (smallBlock4 == null) {
        break missingId;
      }

      id = R.id.smallBlock5;
      View smallBlock5 = ViewBindings.findChildViewById(rootView, id);
      if (smallBlock5 == null) {
        break missingId;
      }

      id = R.id.smallBlock6;
      View smallBlock6 = ViewBindings.findChildViewById(rootView, id);
      if (smallBlock6 == null) {
        break missingId;
      }

      id = R.id.smallBlock7;
      View smallBlock7 = ViewBindings.findChildViewById(rootView, id);
      if (smallBlock7 == null) {
        break missingId;
      }

      id = R.id.smallBlock8;
      View smallBlock8 = ViewBindings.findChildViewById(rootView, id);
      if (smallBlock8 == null) {
        break missingId;
      }

      id = R.id.smallBlock9;
      View smallBlock9 = ViewBindings.findChildViewById(rootView, id);
      if (smallBlock9 == null) {
        break missingId;
      }

      id = R.id.titleLine2;
      View titleLine2 = ViewBindings.findChildViewById(rootView, id);
      if (titleLine2 == null) {
        break missingId;
      }

      id = R.id.titleLine3;
      View titleLine3 = ViewBindings.findChildViewById(rootView, id);
      if (titleLine3 == null) {
        break missingId;
      }

      id = R.id.titleLine4;
      View titleLine4 = ViewBindings.findChildViewById(rootView, id);
      if (titleLine4 == null) {
        break missingId;
      }

      id = R.id.titleLine5;
      View titleLine5 = ViewBindings.findChildViewById(rootView, id);
      if (titleLine5 == null) {
        break missingId;
      }

      id = R.id.titleLine6;
      View titleLine6 = ViewBindings.findChildViewById(rootView, id);
      if (titleLine6 == null) {
        break missingId;
      }

      id = R.id.titleText;
      // The same inferred cast as for the containers, here to TextView.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all 36 lookups returned a view; the cast of rootView to ConstraintLayout
      // is checked only here, after every child was found.
      return new LayoutLoadingSkeletonBinding((ConstraintLayout) rootView, bannerView, gameCard1,
          gameCard2, gameCard3, gameCard4, gameCard5, gameCard6, grid1, grid2, grid3, grid4, grid5,
          grid6, grid7, grid8, module1Container, module2Container, module2Title, module3Container,
          module3Title, smallBlock1, smallBlock10, smallBlock2, smallBlock3, smallBlock4,
          smallBlock5, smallBlock6, smallBlock7, smallBlock8, smallBlock9, titleLine2, titleLine3,
          titleLine4, titleLine5, titleLine6, titleText);
    }
    // getResourceName turns the failed id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException, which matches the non-null contract of the
    // field that could not be filled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
