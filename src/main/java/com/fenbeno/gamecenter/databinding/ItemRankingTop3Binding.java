/*
 * Holds typed references to the fifteen views of the item_ranking_top3 layout: five per rank
 * (crown, description, icon, name, type) for ranks one to three. Callers fill the podium through
 * these fields without repeated id lookups. inflate creates the layout, optionally adds it to a
 * parent, then hands the root to bind. bind looks up each id in a fixed order and builds the
 * instance only when every view exists. A missing id ends binding with a NullPointerException
 * naming that resource, and a root that is not a LinearLayoutCompat fails its cast.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class ItemRankingTop3Binding implements ViewBinding {
  /**
   * Outer layout of the item; getRoot returns it, and bind obtains it by casting the view it
   * receives rather than by an id lookup.
   */
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * The five fields per rank follow the same order as the constructor parameters and the bind
   * lookups, so adding a view means updating all three in step.
   */
  @NonNull
  public final ImageView rank1Crown;

  @NonNull
  public final TextView rank1GameDesc;

  @NonNull
  public final ImageView rank1GameIcon;

  @NonNull
  public final TextView rank1GameName;

  @NonNull
  public final TextView rank1GameType;

  @NonNull
  public final ImageView rank2Crown;

  @NonNull
  public final TextView rank2GameDesc;

  @NonNull
  public final ImageView rank2GameIcon;

  @NonNull
  public final TextView rank2GameName;

  @NonNull
  public final TextView rank2GameType;

  @NonNull
  public final ImageView rank3Crown;

  @NonNull
  public final TextView rank3GameDesc;

  @NonNull
  public final ImageView rank3GameIcon;

  @NonNull
  public final TextView rank3GameName;

  @NonNull
  public final TextView rank3GameType;

  /**
   * Stores each reference as given without checking that it lies under rootView; only bind ensures
   * all fifteen views come from one inflated layout.
   */
  public ItemRankingTop3Binding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView rank1Crown,
      @NonNull TextView rank1GameDesc, @NonNull ImageView rank1GameIcon,
      @NonNull TextView rank1GameName, @NonNull TextView rank1GameType,
      @NonNull ImageView rank2Crown, @NonNull TextView rank2GameDesc,
      @NonNull ImageView rank2GameIcon, @NonNull TextView rank2GameName,
      @NonNull TextView rank2GameType, @NonNull ImageView rank3Crown,
      @NonNull TextView rank3GameDesc, @NonNull ImageView rank3GameIcon,
      @NonNull TextView rank3GameName, @NonNull TextView rank3GameType) {
    this.rootView = rootView;
    this.rank1Crown = rank1Crown;
    this.rank1GameDesc = rank1GameDesc;
    this.rank1GameIcon = rank1GameIcon;
    this.rank1GameName = rank1GameName;
    this.rank1GameType = rank1GameType;
    this.rank2Crown = rank2Crown;
    this.rank2GameDesc = rank2GameDesc;
    this.rank2GameIcon = rank2GameIcon;
    this.rank2GameName = rank2GameName;
    this.rank2GameType = rank2GameType;
    this.rank3Crown = rank3Crown;
    this.rank3GameDesc = rank3GameDesc;
    this.rank3GameIcon = rank3GameIcon;
    this.rank3GameName = rank3GameName;
    this.rank3GameType = rank3GameType;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ItemRankingTop3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because it receives addView. Inflating with
   * attach false keeps the parent's layout params but returns the item root itself rather than the
   * parent, which is the view bind needs.
   */
  @NonNull
  public static ItemRankingTop3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ranking_top3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRankingTop3Binding bind(@NonNull View rootView) {
    // id lives outside the labeled block and is reassigned before each lookup, so after a break it
    // still holds the id that was not found. The lookups run rank by rank, so if both rank2_crown
    // and rank3_game_name are absent, the message names rank2_crown.
    int id;
    missingId: {
      id = R.id.rank1_crown;
      ImageView rank1Crown = ViewBindings.findChildViewById(rootView, id);
      if (rank1Crown == null) {
        break missingId;
      }

      id = R.id.rank1_game_desc;
      TextView rank1GameDesc = ViewBindings.findChildViewById(rootView, id);
      if (rank1GameDesc == null) {
        break missingId;
      }

      id = R.id.rank1_game_icon;
      ImageView rank1GameIcon = ViewBindings.findChildViewById(rootView, id);
      if (rank1GameIcon == null) {
        break missingId;
      }

      id = R.id.rank1_game_name;
      TextView rank1GameName = ViewBindings.findChildViewById(rootView, id);
      if (rank1GameName == null) {
        break missingId;
      }

      id = R.id.rank1_game_type;
      TextView rank1GameType = ViewBindings.findChildViewById(rootView, id);
      if (rank1GameType == null) {
        break missingId;
      }

      id = R.id.rank2_crown;
      ImageView rank2Crown = ViewBindings.findChildViewById(rootView, id);
      if (rank2Crown == null) {
        break missingId;
      }

      id = R.id.rank2_game_desc;
      TextView rank2GameDesc = ViewBindings.findChildViewById(rootView, id);
      if (rank2GameDesc == null) {
        break missingId;
      }

      id = R.id.rank2_game_icon;
      ImageView rank2GameIcon = ViewBindings.findChildViewById(rootView, id);
      if (rank2GameIcon == null) {
        break missingId;
      }

      id = R.id.rank2_game_name;
      TextView rank2GameName = ViewBindings.findChildViewById(rootView, id);
      if (rank2GameName == null) {
        break missingId;
      }

      id = R.id.rank2_game_type;
      TextView rank2GameType = ViewBindings.findChildViewById(rootView, id);
      if (rank2GameType == null) {
        break missingId;
      }

      id = R.id.rank3_crown;
      ImageView rank3Crown = ViewBindings.findChildViewById(rootView, id);
      if (rank3Crown == null) {
        break missingId;
      }

      id = R.id.rank3_game_desc;
      TextView rank3GameDesc = ViewBindings.findChildViewById(rootView, id);
      if (rank3GameDesc == null) {
        break missingId;
      }

      id = R.id.rank3_game_icon;
      ImageView rank3GameIcon = ViewBindings.findChildViewById(rootView, id);
      if (rank3GameIcon == null) {
        break missingId;
      }

      id = R.id.rank3_game_name;
      TextView rank3GameName = ViewBindings.findChildViewById(rootView, id);
      if (rank3GameName == null) {
        break missingId;
      }

      id = R.id.rank3_game_type;
      TextView rank3GameType = ViewBindings.findChildViewById(rootView, id);
      if (rank3GameType == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups returned views; the cast throws ClassCastException
      // if rootView is not a LinearLayoutCompat.
      return new ItemRankingTop3Binding((LinearLayoutCompat) rootView, rank1Crown, rank1GameDesc,
          rank1GameIcon, rank1GameName, rank1GameType, rank2Crown, rank2GameDesc, rank2GameIcon,
          rank2GameName, rank2GameType, rank3Crown, rank3GameDesc, rank3GameIcon, rank3GameName,
          rank3GameType);
    }
    // getResourceName turns the numeric id into its full resource name so the exception text
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
