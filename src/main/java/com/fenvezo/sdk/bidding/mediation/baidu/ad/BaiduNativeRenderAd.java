/*
 * Turns one SDK NativeResponse into a CustomMediationNativeRenderAd whose assets the host app lays
 * out itself. The constructor copies text, image and package data into the base class, classifies
 * the material and, when all four compliance fields are present, marks the ad as a download ad
 * with compliance info. bindAdToViewForInteraction registers the app's views with the response and
 * relays exposure, click and download-state events, and updateDownloadStatus turns the SDK's
 * numeric download status into the base class's download callbacks. The bidding, binding and
 * status methods read nativeResponse, which onDestroy clears, after which they stop acting.
 */
package com.fenvezo.sdk.bidding.mediation.baidu.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.config.FenvezoAdRequest;
import com.fenvezo.sdk.bidding.data.FenvezoAdViewBinder;
import com.fenvezo.sdk.bidding.mediation.gdt.GdtComplianceInfo;
import com.fenvezo.sdk.bidding.mediation.custom.CustomMediationInitializer;
import com.fenvezo.sdk.bidding.mediation.custom.nativead.CustomMediationNativeRenderAd;
import com.baidu.mobads.sdk.api.BiddingListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class BaiduNativeRenderAd extends CustomMediationNativeRenderAd {

    /**
     * Video player created lazily for video material; the download-window listener pauses and
     * resumes it.
     */
    private XNativeView nativeView;
    private NativeResponse nativeResponse;

    private FenvezoAdRequest request;

    private boolean downloadStarted = false;

    public BaiduNativeRenderAd(NativeResponse nativeResponse, FenvezoAdRequest request) {
        // The field must be set before hasComplianceInfo runs below, since that check reads it.
        this.nativeResponse = nativeResponse;
        this.request = request;

        // 2 = download ad, 1 = browsing ad
        setInteractionType((hasComplianceInfo()) ? 2 : 1);

        // A missing or empty title leaves the base title unset; otherwise it is trimmed.
        if (!TextUtils.isEmpty(nativeResponse.getTitle())) {
            setTitle(nativeResponse.getTitle().trim());
        }
        setDesc(nativeResponse.getDesc());
        setIconUrl(nativeResponse.getIconUrl());
        setSource(nativeResponse.getBrandName());
        setMainImageUrl(nativeResponse.getImageUrl());

        // Example: NORMAL material with two picture URLs, one empty, gets type 1, style 3 and a
        // group list holding the one non-empty URL; NORMAL with no picture list gets style 2 and
        // the main image; VIDEO gets type 2 and any other kind -1.
        switch (NativeResponse.MaterialType.parse(nativeResponse.getAdMaterialType())) {
            case NORMAL:
                setMaterialType(1);
                List<String> imgList = nativeResponse.getMultiPicUrls();
                if (imgList != null && !imgList.isEmpty()) {
                    setMaterialStyle(3);
                    List<String> groupUrls = new ArrayList<>();
                    for (String imgUrl : imgList) {
                        if (!TextUtils.isEmpty(imgUrl)) {
                            groupUrls.add(imgUrl);
                        }
                    }

                    setGroupImageUrls(groupUrls);
                } else {
                    setMainImageUrl(nativeResponse.getImageUrl());
                    setMaterialStyle(2);
                }
                break;
            case VIDEO:
                setMaterialType(2);
                break;
            default:
                setMaterialType(-1);
                break;
        }

        // The listener is installed for every ad, but it only affects playback once
        // bindAdToViewForInteraction has created nativeView.
        nativeResponse.setAdPrivacyListener(new NativeResponse.AdDownloadWindowListener() {
            @Override
            public void adDownloadWindowClose() {
                // Resume video play
                if (nativeView != null)
                    nativeView.resume();
            }

            @Override
            public void adDownloadWindowShow() {
                // Pause video play
                if (nativeView != null)
                    nativeView.pause();
            }

            @Override
            public void onADFunctionClick() {

            }

            @Override
            public void onADPermissionClose() {

            }

            @Override
            public void onADPermissionShow() {

            }

            @Override
            public void onADPrivacyClick() {

            }
        });

        // Built only for download ads, from the same fields hasComplianceInfo tested, with an
        // empty map for the map argument.
        if (getInteractionType() == 2) {
            GdtComplianceInfo info = new GdtComplianceInfo(nativeResponse.getBrandName(), nativeResponse.getAppSize(),
                    nativeResponse.getAppVersion(), nativeResponse.getPublisher(),
                    nativeResponse.getAppPrivacyLink(), nativeResponse.getAppPermissionLink(),
                    new HashMap<>(), nativeResponse.getAppFunctionLink());
            setComplianceInfo(info);
        }

        if (!TextUtils.isEmpty(nativeResponse.getAppPackage())) {
            setPackageName(nativeResponse.getAppPackage().trim());
        }
    }

    @Override
    public void bindAdToViewForInteraction(@Nullable Activity activity, ViewGroup targetContainer, List<View> clickViews, List<View> creativeViews, FenvezoAdViewBinder binder) {
        // After onDestroy the response is null and binding is skipped.
        if (nativeResponse == null) {
            return;
        }

        // A video view is created only once, for video material. Without an activity the
        // container's context is used.
        if (NativeResponse.MaterialType.VIDEO == NativeResponse.MaterialType.parse(nativeResponse.getAdMaterialType())) {
            // The player's mute state is the inverse of the request's video-voice setting, so
            // voice off means a muted player.
            if (nativeView == null) {
                // Video material, CAN use XNativeView
                nativeView = new XNativeView((activity != null ? activity : targetContainer.getContext()).getApplicationContext());

                nativeView.setNativeItem(nativeResponse);
                // Disable download progress frame
                nativeView.setUseDownloadFrame(false);
                nativeView.setVideoMute(!request.isVideoVoiceOn());
            }
        }

        // The SDK reports exposure, clicks and download changes through this listener; both click
        // kinds count as one click, and an exposure failure becomes an ad error with a fixed
        // message.
        nativeResponse.registerViewForInteraction(targetContainer, clickViews, creativeViews, new NativeResponse.AdInteractionListener() {
            @Override
            public void onADExposed() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native render ad onADExposed.");
                }

                callAdShow();
            }

            @Override
            public void onADExposureFailed(int code) {
                Log.i("mediation.baidu", "Native render ad onADExposureFailed: code=" + code);

                callAdError(code, "Unknown error.");
            }

            @Override
            public void onADStatusChanged() {
                updateDownloadStatus();
            }

            @Override
            public void onAdClick() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native render ad onAdClick.");
                }

                callAdClick();
            }

            @Override
            public void onAdUnionClick() {
                if (CustomMediationInitializer.isLogEnabled()) {
                    Log.i("mediation.baidu", "Native render ad onAdUnionClick.");
                }

                callAdClick();
            }
        });

        // Publishes the current download state right away instead of waiting for the first status
        // change.
        updateDownloadStatus();
    }

    @Override
    public int getBiddingPrice() {
        // Parses the eCPM level string; "120" gives 120, while no response, an empty string or
        // non-numeric text gives -1.
        String bid = (nativeResponse != null) ? nativeResponse.getECPMLevel() : null;
        if (!TextUtils.isEmpty(bid)) {
            try {
                return Integer.parseInt(bid);
            } catch (Throwable t) {
                return -1;
            }
        }

        return -1;
    }

    @Nullable
    @Override
    public View getRenderVideoView() {
        return null;
    }

    @Override
    public void lostBidding(long lossPrice, int reason) {
        if (nativeResponse != null) {
            final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("ecpm", lossPrice);

            nativeResponse.biddingFail(map, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isSuccess, String msg, HashMap<String, Object> data) {
                    // Ignored.
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (CustomMediationInitializer.isLogEnabled()) {
            Log.i("mediation.baidu", "Native render ad onDestroy.");
        }

        // Only the reference is cleared, so later bids, binds and status updates are skipped;
        // nativeView is left as is.
        if (nativeResponse != null) {
            nativeResponse = null;
        }
    }

    @Override
    public void winBidding(long adPrice, long secondPrice) {
        if (nativeResponse != null) {
            final LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("ecpm", secondPrice);

            nativeResponse.biddingSuccess(map, new BiddingListener() {
                @Override
                public void onBiddingResult(boolean isSuccess, String msg, HashMap<String, Object> data) {
                    // Ignored.
                }
            });
        }
    }

    /**
     * True only when version, publisher, privacy link and permission link are all non-empty; this
     * one test decides both the interaction type and whether download status is tracked.
     */
    private boolean hasComplianceInfo() {
        return !TextUtils.isEmpty(nativeResponse.getAppVersion())
                && !TextUtils.isEmpty(nativeResponse.getPublisher())
                && !TextUtils.isEmpty(nativeResponse.getAppPrivacyLink())
                && !TextUtils.isEmpty(nativeResponse.getAppPermissionLink());
    }

    private void updateDownloadStatus() {
        if (nativeResponse == null || !hasComplianceInfo()) {
            // Not download ad, ignored
            return;
        }

        // Example: 57 calls callDownloading(57); 101, 102, 103 and 104 map to complete, paused,
        // installed and failed; anything else, such as -1, reports idle.
        int status = nativeResponse.getDownloadStatus();

        /*
        status

        在下载的各状态下，相应返回0~100的值，代表下载进度；其它情况下，返回值及含义如下：

        值为101：completed，下载完毕
        值为102：paused，下载暂停
        值为103：installed，安装完成
        值为104：error，下载异常
        */
        if (status >= 0 && status <= 100) {
            callDownloading(status);

            if (!downloadStarted) {
                downloadStarted = true;
            }

        } else if (status == 101) {
            callDownloadComplete();
        } else if (status == 102) {
            callDownloadPaused();
        } else if (status == 103) {
            callInstalled();
        } else if (status == 104) {
            callDownloadFailed();
        } else {
            callDownloadIdle();
        }
    }
}
