/*
 * Gives typed access to eleven views of the search layout. These are three ImageViews, the
 * TextView searchButton, the EditText etSearch, two RecyclerViews, two LinearLayout containers and
 * two containers typed as plain View. inflate inflates the layout and hands its root to bind. bind
 * looks the views up by id in a fixed order, stopping at the first absent one and throwing a
 * NullPointerException with its resource name. Only when all eleven are found does it return a
 * binding that also holds the LinearLayout root.
 */
package com.fenbeno.gamecenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Holds the views of R.layout.activity_search, the search page.
 */
public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Cast from the view passed to bind, so activity_search must have a LinearLayout root.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView clearHistoryButton;

  @NonNull
  public final LinearLayout emptyContainer;

  /**
   * errorContainer and loadingContainer are typed as plain View, so any view class with those ids
   * is accepted. Only View members can be reached on them without a cast.
   */
  @NonNull
  public final View errorContainer;

  /**
   * etSearch is an EditText, so a plain TextView with this id makes bind fail with
   * ClassCastException.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout historyContainer;

  /**
   * Two RecyclerViews are bound, historyRecyclerView and rvSearchResults. bind checks only that
   * each one exists and has the right class.
   */
  @NonNull
  public final RecyclerView historyRecyclerView;

  @NonNull
  public final View loadingContainer;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final TextView searchButton;

  /**
   * Takes all twelve views as given, unchecked; bind is what finds them under one inflated root.
   */
  public ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView clearButton, @NonNull ImageView clearHistoryButton,
      @NonNull LinearLayout emptyContainer, @NonNull View errorContainer,
      @NonNull EditText etSearch, @NonNull LinearLayout historyContainer,
      @NonNull RecyclerView historyRecyclerView, @NonNull View loadingContainer,
      @NonNull RecyclerView rvSearchResults, @NonNull TextView searchButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.clearHistoryButton = clearHistoryButton;
    this.emptyContainer = emptyContainer;
    this.errorContainer = errorContainer;
    this.etSearch = etSearch;
    this.historyContainer = historyContainer;
    this.historyRecyclerView = historyRecyclerView;
    this.loadingContainer = loadingContainer;
    this.rvSearchResults = rvSearchResults;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id still naming the missing view.
    int id;
    // Lookups run in field order, backButton first and searchButton last. The labeled block lets
    // every failure share the single throw below.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.clearHistoryButton;
      ImageView clearHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryButton == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      View errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.historyContainer;
      LinearLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.historyRecyclerView;
      RecyclerView historyRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (historyRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      View loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.searchButton;
      TextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // The root cast happens last, after every child is found, so a wrong root class shows up
      // only when the rest of the layout is complete.
      return new ActivitySearchBinding((LinearLayout) rootView, backButton, clearButton,
          clearHistoryButton, emptyContainer, errorContainer, etSearch, historyContainer,
          historyRecyclerView, loadingContainer, rvSearchResults, searchButton);
    }
    // Example: with etSearch absent, the five views before it are found, lookup stops there, and
    // the message names etSearch even if later ids are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
