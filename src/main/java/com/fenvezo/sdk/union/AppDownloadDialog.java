/*
 * Shows a download confirmation dialog for an app. onCreate inflates one of two content stubs,
 * depending on whether an AdPlacement was given, then finds the views and routes their clicks to
 * onClick. It then binds the name, version, developer, date, icon, up to three screenshots and the
 * button text from the placement. The main button opens the installed app or passes the placement
 * to DialogListener.onDownload, and cancel calls onCancel; both dismiss the dialog. The permission
 * and privacy links open secondary dialogs, and each action first checks that the hosting Activity
 * is still alive.
 */
package com.fenvezo.sdk.union;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.fenvezo.sdk.union.util.AppUtil;
import com.fenvezo.sdk.union.util.CollectionsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppDownloadDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null; onCreate then inflates stub A and dismisses at once without binding anything.
     */
    private AdPlacement appInfo;

    private TextView titleView;
    private View contentView;

    private TextView downloadButton;
    private View cancelView;

    private TextView updateDateView;
    private TextView permissionsView;
    private TextView privacyView;
    private TextView developerView;
    private TextView versionView;
    private TextView appNameView;

    private ImageView image1View;
    private ImageView image2View;
    private ImageView image3View;

    private ImageView iconView;
    /**
     * Gets onDownload when the app is not installed and onCancel from the cancel view.
     */
    private DialogListener listener;

    public AppDownloadDialog(@NonNull Activity activity, AdPlacement appInfo, DialogListener listener) {
        super(activity);
        this.appInfo = appInfo;
        this.listener = listener;
    }


    private void showPermissions() {
        if (!isActivityAlive() || appInfo == null) {
            return;
        }

        // Free-text permission info wins over the permission list, and if both are empty no dialog
        // opens.
        if(!TextUtils.isEmpty(appInfo.getPermissionsInfo())) {
            InfoDialog dialog = new InfoDialog(getContext(), appInfo.getPermissionsInfo());
            dialog.show();
        } else if(!appInfo.getPermissions().isEmpty()) {
            PermissionsDialog dialog = new PermissionsDialog(getContext(), appInfo.getPermissions());
            dialog.show();
        }
    }

    private void showPrivacyPolicy() {
        if (!isActivityAlive() || appInfo == null) {
            return;
        }

        // Opens whatever privacy text the placement holds; bindAppInfo hides this link when that
        // text is empty.
        InfoDialog dialog = new InfoDialog(getContext(), appInfo.getPrivacyPolicy());
        dialog.show();
    }

    private void dismissAndNotify() {
        if (listener != null) {
            listener.onCancel();
        }

        this.dismiss();
    }

    /**
     * Unwraps ContextWrapper layers until it reaches an Activity or a non-wrapper. Only an
     * Activity found that way and finishing or destroyed counts as dead, so a context with no
     * Activity beneath it counts as alive.
     */
    private boolean isActivityAlive() {
        boolean isAlive = true;
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                isAlive = false;
            }
        }

        return isAlive;
    }

    private void showContent() {
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    private void bindAppInfo() {
        // The whole bind is wrapped in a catch of Throwable, so a failure part-way leaves the
        // dialog partly filled instead of crashing it.
        try {
            if (appInfo == null || !isActivityAlive()) {
                return;
            }

            showContent();

            if (appNameView != null) {
                appNameView.setText(appInfo.getAppName());
            }

            if (versionView != null) {
                // Each text field gets a fixed label prefix followed by the placement's value.
                versionView.setText("版本号：" + appInfo.getVersionName());
            }

            if (developerView != null) {
                developerView.setText("开发商：" + appInfo.getDeveloperName());
            }

            if (updateDateView != null) {
                updateDateView.setText("更新日期：" + appInfo.getUpdateDate());
            }

            if (iconView != null) {
                // The callback reaches the icon through getIconView; a null response, a null
                // bitmap or a load error leaves the icon as it is.
                ImageManager.loadImage(getContext(), appInfo.getIconUrl(), new ImageManager.ImageListener() {
                    @Override
                    public void onImageLoaded(ImageResponse response, boolean isCache) {
                        if (response != null && response.bitmap != null) {
                            getIconView(AppDownloadDialog.this).setImageBitmap(response.bitmap);
                        }
                    }

                    @Override
                    public void onImageError(ImageError imageError) {
                    }
                });
            }

            List<Pair<Integer, String>> images = appInfo.getImages();
            if (images != null) {
                // Filters a copy so the placement's own list is not changed. Only entries whose
                // first value is 0 are kept, for example [(0,a),(1,b),(0,c)] becomes [a,c], which
                // fills image1 and image2 and leaves image3 untouched.
                List<Pair<Integer, String>> list = new ArrayList<>(appInfo.getImages());
                for (Iterator<Pair<Integer, String>> iterator = list.iterator(); iterator.hasNext(); ) {
                    if (iterator.next().first != 0) {
                        iterator.remove();
                    }
                }

                if (!list.isEmpty()) {
                    int size = list.size();
                    if (image1View != null && size >= 1) {
                        ImageManager.displayImage(getContext(), list.get(0).second, image1View);
                    }
                    if (image2View != null && size >= 2) {
                        ImageManager.displayImage(getContext(), list.get(1).second, image2View);
                    }
                    if (image3View != null && size >= 3) {
                        ImageManager.displayImage(getContext(), list.get(2).second, image3View);
                    }
                }
            }

            // The button reads as open when the package is installed and as download otherwise;
            // onAttachedToWindow repeats this check.
            if (AppUtil.isAppInstalled(appInfo.getPackageName())) {
                downloadButton.setText("立即打开");

            } else {
                downloadButton.setText("开始下载");
            }

            if(TextUtils.isEmpty(appInfo.getPrivacyPolicy())) {
                privacyView.setVisibility(View.GONE);
            }

            // The permissions link is hidden only when the list is null or empty and the free-text
            // info is empty as well.
            boolean gone = CollectionsUtil.isNullOrEmpty(appInfo.getPermissions())
                    && TextUtils.isEmpty(appInfo.getPermissionsInfo());

            if (permissionsView != null && gone) {
                permissionsView.setVisibility(View.GONE);
            }

        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Re-checked on every attach, so the button text follows the install state if the app
        // changed while the dialog was hidden.
        if (appInfo != null) {
            if (AppUtil.isAppInstalled(appInfo.getPackageName())) {
                downloadButton.setText("立即打开");
            } else {
                downloadButton.setText("开始下载");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id; clicks from ids not listed here are ignored.
        int id = v.getId();
        if (id == R.id.app_permissions) {
            showPermissions();

        } else if (id == R.id.privacy_policy) {
            showPrivacyPolicy();

        } else if (id == R.id.dialog_cancel) {
            dismissAndNotify();

        } else if (id == R.id.dialog_download_btn) {
            onDownloadClicked();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fenvezo_api_download_confirm_dialog);
        // A transparent window background and a full-width layout let the inflated content draw
        // its own shape, with height following the content.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // Stub A is used when there is no placement, and stub B holds the layout that bindAppInfo
        // fills.
        if (appInfo == null) {
            ViewStub stub = findViewById(R.id.confirmDialogContentStubA);
            contentView = stub.inflate();

        } else {
            ViewStub stub = findViewById(R.id.confirmDialogContentStubB);
            contentView = stub.inflate();
        }

        downloadButton = findViewById(R.id.dialog_download_btn);
        cancelView = findViewById(R.id.dialog_cancel);
        updateDateView = findViewById(R.id.date_updated);

        permissionsView = findViewById(R.id.app_permissions);
        privacyView = findViewById(R.id.privacy_policy);
        developerView = findViewById(R.id.app_developer);
        versionView = findViewById(R.id.app_version);

        appNameView = findViewById(R.id.app_name);
        image1View = findViewById(R.id.app_image1);
        image2View = findViewById(R.id.app_image2);
        image3View = findViewById(R.id.app_image3);
        iconView = findViewById(R.id.app_icon);

        // These four views are used without null checks, so both stub layouts must supply them.
        permissionsView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        downloadButton.setOnClickListener(this);

        if (titleView != null) {
            titleView.setOnClickListener(this);
        }

        if (appInfo != null) {
            bindAppInfo();

        } else {
            // Without a placement the dialog dismisses itself during creation.
            dismiss();
        }
    }

    @Override
    public void show() {
        // show is skipped entirely when the hosting Activity is finishing or destroyed, so no
        // window is added to a dying Activity.
        if (isActivityAlive()) {
            super.show();
        }
    }

    private void onDownloadClicked() {
        if (!isActivityAlive() || appInfo == null) {
            return;
        }

        // Install state is checked again at tap time. Both branches dismiss afterwards without
        // calling onCancel.
        if (AppUtil.isAppInstalled(appInfo.getPackageName())) {
            AppUtil.openApp(getContext(), appInfo.getPackageName());

        } else {
            listener.onDownload(appInfo);
        }

        this.dismiss();
    }

    /**
     * Static accessor that the icon loader callback uses to reach the icon view.
     */
    public static ImageView getIconView(AppDownloadDialog dialog) {
        return dialog.iconView;
    }

    public interface DialogListener {

        /**
         * 开始下载
         */
        void onDownload(AdPlacement appInfo);

        /**
         * 取消
         */
        void onCancel();
    }
}
