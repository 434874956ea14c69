/*
 * Binds the privacy consent dialog layout, a LinearLayout root with a title, body text, a Button
 * to agree and a TextView for the browse option. The inflate overloads create the tree from
 * dialog_privacy_consent and forward the root to bind. bind looks up the four children in order
 * and builds the binding only when all are found; otherwise it throws with the name of the first
 * absent id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenbeno.gamecenter.R;

public final class DialogPrivacyConsentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Declared as Button, unlike btnBrowseMode, which is a TextView. The lookup result is cast to
   * this type, so an XML element that is not a Button fails at that assignment.
   */
  @NonNull
  public final Button btnAgreeContinue;

  @NonNull
  public final TextView btnBrowseMode;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogTitle;

  public DialogPrivacyConsentBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnAgreeContinue, @NonNull TextView btnBrowseMode,
      @NonNull TextView dialogContent, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.btnAgreeContinue = btnAgreeContinue;
    this.btnBrowseMode = btnBrowseMode;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent; the parent is otherwise used only for the
   * root's layout params.
   */
  @NonNull
  public static DialogPrivacyConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_privacy_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout; the cast happens only after all four children are found.
   */
  @NonNull
  public static DialogPrivacyConsentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Each id is stored before its lookup so the error path can report exactly which child was
      // missing.
      id = R.id.btn_agree_continue;
      Button btnAgreeContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeContinue == null) {
        break missingId;
      }

      id = R.id.btn_browse_mode;
      TextView btnBrowseMode = ViewBindings.findChildViewById(rootView, id);
      if (btnBrowseMode == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      return new DialogPrivacyConsentBinding((LinearLayout) rootView, btnAgreeContinue,
          btnBrowseMode, dialogContent, dialogTitle);
    }
    // Only reached by a break; for example, a layout missing dialog_content but holding
    // btn_agree_continue and btn_browse_mode reports dialog_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
