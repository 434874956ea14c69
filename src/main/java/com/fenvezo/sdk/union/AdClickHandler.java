/*
 * Turns a click on an ad into an action. handleClick first checks that the handler is not
 * dismissed and that any Activity passed in is still live. For interaction type 1 it tries the
 * deep link, then a WeChat mini program, then the landing URL. For type 2 it opens an installed
 * app, restarts an already downloaded file, or shows a download dialog. The dialog reports back
 * through onDownload and onCancel, and onDownload may resolve a click URL over HTTP before the
 * download task starts. Subclasses supply the ad through getAd and may override the empty onStart
 * and onLoaded hooks.
 */
package com.fenvezo.sdk.union;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.union.downloader.DownloadListenerHub;
import com.fenvezo.sdk.union.util.AppUtil;
import com.fenvezo.sdk.union.util.ClickPath;
import com.fenvezo.sdk.union.util.Log;
import com.fenvezo.sdk.union.util.StringUtil;
import com.fenvezo.sdk.union.util.ToastUtil;
import com.fenvezo.sdk.union.util.WxMiniProgramLauncher;
import com.fenvezo.sdk.union.view.AppActivity;

import java.io.File;

public abstract class AdClickHandler<T extends AdItem> implements AppDownloadDialog.DialogListener {

    /**
     * Set by dismissDialog and never cleared, so every handleClick after a dismissal returns at
     * once.
     */
    private boolean dismissed = false;
    protected Context context;
    private AppDownloadDialog dialog;

    public AdClickHandler() {
        // Holds the application context, but the click paths below use the Context passed to each
        // call instead.
        this.context = FenvezoInitProvider.getAppContext();
    }

    public void handleClick(Context atx, ClickPath clickPath) {
        // acti还存活
        if (isDismissed()) {
            return;
        }
        // Clicks from a finishing or destroyed Activity are dropped, because the later steps start
        // activities or show a dialog from it. Non-Activity contexts pass through.
        if (atx instanceof Activity) {
            Activity acti = (Activity) atx;
            if (acti.isFinishing()) {
                return;
            }
            if (acti.isDestroyed()) {
                return;
            }
        }

        // 执行点击
        T adItem = getAd();
        if (adItem == null || !adItem.isValid())
            // 参数不合法
            return;
        // 有效点击
        int action = adItem.getInteractionType();
        // Interaction types other than 1 and 2 do nothing.
        if (action == 1) { // 浏览落地页
            launchLanding(atx, adItem);
        } else if (action == 2) { // 下载
            AdPlacement placement = adItem.getPlacement();
            if (placement != null) {
                // A download ad with no click URL is handled like a landing-page ad.
                if (TextUtils.isEmpty(placement.getClickUrl())) {
                    launchLanding(atx, adItem);
                    return;
                }
                // For an installed package the deep link is tried first, and AppUtil.openApp runs
                // only when the deep link could not be started.
                if(AppUtil.isAppInstalled(placement.getPackageName())) {
                    if(openUrl(atx, adItem.getDeepLink())){
                        Log.d("landing page success1: " + adItem.getDeepLink());
                        return;
                    }
                    AppUtil.openApp(atx, placement.getPackageName());
                } else {
                    if (clickPath != null) {
                        // Stores the ad size and the press and lift coordinates on the placement
                        // before any download or dialog.
                        placement.setClickPosition(clickPath.mAdWidth, clickPath.mAdHeight, clickPath.mPressXY[0], clickPath.mPressXY[1],
                                clickPath.mLiftRawXY[0], clickPath.mLiftRawXY[1]);
                    }
                    AdPlacement placement2 = adItem.getPlacement();
                    if (placement2 != null) {
                        // If a file is already saved for this download URL, the dialog is skipped
                        // and the hub's task starts directly.
                        File file = DownloadFileUtil.getDownloadedFile(placement2.getDownloadUrl());
                        if(file != null && file.exists()) {
                            DownloadListenerHub.getInstance().startTask(placement2);
                            return;
                        }
                    }
                    showDialog(atx, adItem);
                }
            } else {
                launchLanding(atx, adItem);
            }
        }
    }

    @Override
    public void onDownload(AdPlacement placement) {
        // With a click URL, the task starts only after the HTTP reply supplies a click id and
        // destination link, so a failed request or a ret other than 0 starts nothing. Without a
        // click URL the task starts at once. onLoaded runs in both cases, before any async reply
        // arrives.
        if (placement != null) {
            if (!TextUtils.isEmpty(placement.getClickUrl())) {
                AdHttp.httpGet(placement.getClickUrl(), (clickId, dstLink) -> applyDjUrls(placement, clickId, dstLink));
            } else {
                DownloadListenerHub.getInstance().startTask(placement);
            }
        }
        onLoaded();
    }

    /**
     * Runs on the OkHttp callback thread. It stores the destination link, passes each of the seven
     * tracking URL lists to StringUtil.getDJUrls together with the click id and link, and then
     * starts the task.
     */
    private static void applyDjUrls(AdPlacement placement, String msg, String data) {
        placement.setDstLink(data);
        StringUtil.getDJUrls(placement.getDownloadStartUrls(), msg, data);
        StringUtil.getDJUrls(placement.getDownloadFinishUrls(), msg, data);
        StringUtil.getDJUrls(placement.getInstallStartUrls(), msg, data);
        StringUtil.getDJUrls(placement.getInstallFinishUrls(), msg, data);
        StringUtil.getDJUrls(placement.getOpenUrls(), msg, data);
        StringUtil.getDJUrls(placement.getDownloadPauseUrls(), msg, data);
        StringUtil.getDJUrls(placement.getDownloadResumeUrls(), msg, data);
        DownloadListenerHub.getInstance().startTask(placement);
    }

    @Override
    public void onCancel() {
        // Cancelling the dialog calls the onStart hook, which is empty in this class.
        onStart();
    }

    public void onStart() {

    }

    public void onLoaded() {

    }

    public void dismissDialog() {
        // The flag is set even when no dialog was ever shown, so it also blocks clicks that come
        // later.
        dismissed = true;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public TaskCallback getTracker() {
        T adItem = this.getAd();
        if (adItem != null && adItem.getTracker() != null) {
            TaskCallback tracker = adItem.getTracker();
            return tracker;
        }
        return null;
    }

    public abstract T getAd();

    public boolean isDismissed() {
        return dismissed;
    }

    public void reportEvent() { // 数据上报
        T adItem = this.getAd();
        if (adItem != null && adItem.getTracker() != null) {
            TaskCallback tracker = adItem.getTracker();
            if (tracker != null) {
                tracker.report();
            }
        }
    }

    private void showDialog(@NonNull Context context, @Nullable AdItem adItem) {
        if (adItem == null || adItem.getPlacement() == null) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        Activity acti = (Activity) context;
        if (acti.isFinishing()) {
            return;
        }
        if (acti.isDestroyed()) {
            return;
        }
        // The dialog is built on the first call and reused by later ones, keeping the placement it
        // was built with.
        if (dialog == null) {
            dialog = new AppDownloadDialog(acti, adItem.getPlacement(), this);
        }
        dialog.show();
    }

    public void reportClick(ClickPath clickPath) {
        T adItem = this.getAd();
        if (adItem == null) {
            return;
        }
        if (clickPath == null) {
            return;
        }
        final TaskCallback tracker = adItem.getTracker();
        if (tracker != null)
            tracker.reportClick(clickPath);
    }

    public void reportSize(int length, int width) {
        T adItem = this.getAd();
        if (adItem != null) {
            if (adItem.getTracker() != null) {
                adItem.getTracker().reportSize(length, width);
            }
        }
    }

    // ---------------------- ad page open ---------------------

    private void launchLanding(Context context, AdItem adItem) {
        // Tries the three targets in order and stops at the first one that starts an activity. If
        // none works, it only logs.
        if (context == null || adItem == null) {
            return;
        }
        // fenvezo landing page
        if(openUrl(context, adItem.getDeepLink())) {
            Log.d("landing page success1: " + adItem.getDeepLink());
            return;
        }

        // wx launch landing page
        String appId = adItem.getConfig().getWXAppId();
        // The config's WeChat app id wins, and the ad's own id is used only when the config value
        // is empty.
        appId = TextUtils.isEmpty(appId) ?  adItem.getWxAppId() : appId;
        if (WxMiniProgramLauncher.launchWxMiniProgram(appId, adItem.getWxMiniProgramId(), adItem.getWxMiniProgramPath(), adItem.getWxMiniProgramType())) {
            Log.d("landing page success2: " + adItem.getWxMiniProgramId());
            return;
        }

        // frompage landing page
        if (openUrl(context, adItem.getLandingUrl())) {
            Log.d("landing page success3: " + adItem.getLandingUrl());
            return;
        }

        Log.d("Landing page failed! interaction：" + adItem.getInteractionType());

    }

    /**
     * Returns true only when an activity was started. Strings starting with http open the SDK's
     * AppActivity with the URL in the "url" extra. Any other string is parsed as an intent URI and
     * started only if some activity resolves it.
     */
    private boolean openUrl(Context context, String url) {
        if (!StringUtil.isValuableString(url)) {
            return false;
        }
        if (url.startsWith("http") || url.startsWith("https")) {
            Intent intent = new Intent(context, AppActivity.class);
            intent.putExtra("url", url);
            if (!(context instanceof Activity)) {
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);

            return true;
        } else {
            // Any throwable from parsing, resolving or starting, such as a malformed URI, ends in
            // returning false.
            try {
                Intent i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                PackageManager mPackageManager = context.getPackageManager();

                ResolveInfo resolveInfo = mPackageManager.resolveActivity(i, 0);
                if (resolveInfo != null) {
                    String targetActName = resolveInfo.loadLabel(mPackageManager).toString();
                    ToastUtil.showToast(context.getApplicationContext(),
                            "正在跳转至" + targetActName, Toast.LENGTH_LONG);
                    // Clears any explicit component or selector named in the URI, so the system
                    // picks the target from the intent's other fields.
                    i.setComponent(null);
                    i.setSelector(null);
                    if (!(context instanceof Activity)) {
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(i);
                    return true;
                }
            } catch (Throwable e) {

            }
        }

        return false;
    }

}
