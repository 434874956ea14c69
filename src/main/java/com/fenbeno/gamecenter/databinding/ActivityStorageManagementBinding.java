/*
 * Binds the storage management layout: a back button, four clean-action texts and a storage usage
 * text. inflate creates the view tree without attaching it, optionally adds it to parent, and
 * hands the root to bind. bind finds each of the six required children by ID in a fixed order. A
 * complete set yields a holder whose final fields give callers direct access without further
 * lookups; any missing view aborts with a NullPointerException carrying that view's resource name.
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

/**
 * Holds the views of R.layout.activity_storage_management, the storage management page.
 */
public final class ActivityStorageManagementBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView cleanBuiltinGamesButton;

  @NonNull
  public final TextView cleanImagesButton;

  @NonNull
  public final TextView cleanMinigamesButton;

  @NonNull
  public final TextView cleanTempFilesButton;

  @NonNull
  public final TextView storageUsageText;

  public ActivityStorageManagementBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView cleanBuiltinGamesButton,
      @NonNull TextView cleanImagesButton, @NonNull TextView cleanMinigamesButton,
      @NonNull TextView cleanTempFilesButton, @NonNull TextView storageUsageText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cleanBuiltinGamesButton = cleanBuiltinGamesButton;
    this.cleanImagesButton = cleanImagesButton;
    this.cleanMinigamesButton = cleanMinigamesButton;
    this.cleanTempFilesButton = cleanTempFilesButton;
    this.storageUsageText = storageUsageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStorageManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is false, parent may be null; otherwise it must be non-null because the
   * root is added to it.
   */
  @NonNull
  public static ActivityStorageManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_storage_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorageManagementBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with id still naming the missing view.
    int id;
    // Checks go backButton, then the four clean buttons, then storageUsageText, and the first null
    // ends the search: if both cleanImagesButton and storageUsageText were absent, only
    // cleanImagesButton would be reported.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cleanBuiltinGamesButton;
      // findChildViewById casts its result to the declared type, so a view of another class under
      // this ID throws ClassCastException instead of reaching the null check.
      TextView cleanBuiltinGamesButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanBuiltinGamesButton == null) {
        break missingId;
      }

      id = R.id.cleanImagesButton;
      TextView cleanImagesButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanImagesButton == null) {
        break missingId;
      }

      id = R.id.cleanMinigamesButton;
      TextView cleanMinigamesButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanMinigamesButton == null) {
        break missingId;
      }

      id = R.id.cleanTempFilesButton;
      TextView cleanTempFilesButton = ViewBindings.findChildViewById(rootView, id);
      if (cleanTempFilesButton == null) {
        break missingId;
      }

      id = R.id.storageUsageText;
      TextView storageUsageText = ViewBindings.findChildViewById(rootView, id);
      if (storageUsageText == null) {
        break missingId;
      }

      return new ActivityStorageManagementBinding((LinearLayout) rootView, backButton,
          cleanBuiltinGamesButton, cleanImagesButton, cleanMinigamesButton, cleanTempFilesButton,
          storageUsageText);
    }
    // Reached only by a break, so id holds the last ID tried; getResourceName turns it into the
    // full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
