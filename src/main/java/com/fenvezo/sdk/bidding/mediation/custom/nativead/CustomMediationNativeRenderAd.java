/*
 * Self-render native ad base for a custom mediation adapter. The adapter fills the material fields
 * (title, images, compliance info and so on) through the setters, and the host reads them back
 * through the getters to build its own layout. Interaction and download events go out through the
 * final call methods to the listeners stored by setEventListener and setDownloadListener, each a
 * no-op while its listener is unset. registerNativeClickableView moves the host container's
 * children into an inner container and hands that inner container to the adapter's
 * bindAdToViewForInteraction. On a repeat registration, the tagged children move into a fresh
 * inner container, so the tree stays one wrapper deep.
 */
package com.fenvezo.sdk.bidding.mediation.custom.nativead;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.bidding.AdInteractionCallback;
import com.fenvezo.sdk.bidding.BiddingLog;
import com.fenvezo.sdk.bidding.api.IComplianceInfo;
import com.fenvezo.sdk.bidding.data.FenvezoAdViewBinder;
import com.fenvezo.sdk.bidding.listener.FenvezoDownloadListener;
import com.fenvezo.sdk.bidding.mediation.widget.NativeSelfRenderAdContainer;
import com.fenvezo.sdk.bidding.mediation.widget.NativeSelfRenderAdInnerContainer;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomMediationNativeRenderAd extends BaseMediationNativeAd {

    private int interactionType = 0; // 交互类型
    /**
     * Stays -1 until setMaterialType runs; materialStyle below works the same way with
     * setMaterialStyle.
     */
    private int materialType = -1; // 物料类型
    private int materialStyle = -1; // 物料样式
    /**
     * Text and URL fields start empty rather than null, so a getter returns "" for any field the
     * adapter never sets; a setter given null still stores null.
     */
    private String title = ""; // 文本标题
    private String desc = ""; // 文本描述
    private String iconUrl = ""; // 图片：ICON图标地址
    private String source = ""; // 文本来源
    private String mainImageUrl = ""; // 图片：主图地址，单图使用
    /**
     * Kept by reference: setGroupImageUrls stores the caller's list and getGroupImageUrls returns
     * that same list, so changes on either side show through.
     */
    private List<String> groupImageUrls = new ArrayList<>(); // 图片：组图地址，多图使用
    /**
     * Protected with no accessor in this class, so only subclasses read or set it.
     */
    protected String mDspLogoUrl = ""; // 图片：DSP logo 地址

    private IComplianceInfo complianceInfo = null; // 合规信息
    private String packageName = ""; // 应用包名

    /**
     * Null until setEventListener runs; the click, close, show, error and close-request methods
     * all check it first.
     */
    private AdInteractionCallback eventListener; // 事件回调

    /**
     * Target of the download call methods; null until setDownloadListener runs.
     */
    private FenvezoDownloadListener downloadListener;

    public int getInteractionType() {
        return interactionType;
    }

    public int getMaterialType() {
        return materialType;
    }

    public int getMaterialStyle() {
        return materialStyle;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSource() {
        return source;
    }

    /**
     * 单图广告
     */
    public String getMainImageUrl() {
        return mainImageUrl;
    }

    /**
     * 多图广告
     */
    public List<String> getGroupImageUrls() {
        return groupImageUrls;
    }

    public IComplianceInfo getComplianceInfo() {
        return complianceInfo;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * 【接入方必须实现】返回视频View
     */
    @Nullable
    public abstract View getRenderVideoView();

    /**
     * 设置下载状态回调
     */
    public void setDownloadListener(FenvezoDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * 回调广告点击
     */
    public final void callAdClick() {
        if (eventListener != null) {
            eventListener.onAdClick();
        }
    }

    /**
     * 回调广告关闭
     */
    public final void callAdClose() {
        if (eventListener != null) {
            eventListener.onAdClose();
        }
    }

    /**
     * 回调广告展示
     * <p>
     * 仅首次调用时回调
     */
    public final void callAdShow() {
        // The mark is set before the listener check, so if hasAdShown reflects it, a show reported
        // while no listener is set is not delivered later either.
        if (!hasAdShown()) {
            markAdShown();

            if (eventListener != null) {
                eventListener.onAdShow();
            }
        }
    }

    /**
     * 回调广告错误
     */
    public final void callAdError(int errorCode, String errorMsg) {
        if (eventListener != null) {
            eventListener.onAdError(errorCode, errorMsg);
        }
    }

    /**
     * 设置事件回调
     */
    public void setEventListener(AdInteractionCallback eventListener) {
        this.eventListener = eventListener;
    }

    public void setMaterialType(int materialType) {
        this.materialType = materialType;
    }

    public void setMaterialStyle(int materialStyle) {
        this.materialStyle = materialStyle;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * 单图广告
     *
     * @param mainImageUrl 广告图片地址
     */
    public void setMainImageUrl(String mainImageUrl) {
        this.mainImageUrl = mainImageUrl;
    }

    /**
     * 多图广告
     *
     * @param imageUrls 广告图片地址数组
     */
    public void setGroupImageUrls(List<String> imageUrls) {
        // Stored as given, so passing null makes getGroupImageUrls return null instead of the
        // initial empty list.
        this.groupImageUrls = imageUrls;
    }

    /**
     * @param complianceInfo 要设置的合规信息
     */
    public void setComplianceInfo(IComplianceInfo complianceInfo) {
        this.complianceInfo = complianceInfo;
    }

    /**
     * @param packageName 要设置的应用包名
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final void callDownloadIdle() {
        if (downloadListener != null) {
            downloadListener.onIdle();
        }
    }

    public final void callDownloading(int progress) {
        if (downloadListener != null) {
            // progress is passed through unchanged; no range check is made here.
            downloadListener.onProgressUpdate(progress);
        }
    }

    public final void callDownloadPaused() {
        if (downloadListener != null) {
            downloadListener.onDownloadPaused();
        }
    }

    public final void callDownloadComplete() {
        if (downloadListener != null) {
            downloadListener.onDownloadFinished();
        }
    }

    public final void callDownloadFailed() {
        if (downloadListener != null) {
            downloadListener.onDownloadFailed();
        }
    }

    public final void callInstalled() {
        if (downloadListener != null) {
            downloadListener.onInstalled();
        }
    }

    public boolean callDownloadTransfer(boolean active) {
        if (this.eventListener != null) {
            // Forwards active to the event listener's onCloseRequested and returns its answer;
            // with no listener set it returns false.
            return eventListener.onCloseRequested(active);
        }

        return false;
    }

    /**
     * false
     */
    @Override
    public final boolean isNativeExpressAd() {
        // Final, so every self-render subclass reports itself as not template.
        return false;
    }

    /**
     * 自渲染广告默认没有模板View，返回null
     */
    @Nullable
    public View getExpressAdView(Activity activity) {
        // Not final: a subclass may override it, but this base always returns null.
        return null;
    }

    /**
     * 为原生自渲染广告注册点击区域。容器为NativeSelfRenderAdContainer时，先用内部容器包装其子视图，
     * 再交给bindAdToViewForInteraction；未传入创意点击控件时，以内部容器作为创意点击区域。
     *
     * @param activity         触发注册的Activity，无效时只打印日志
     * @param container        注册容器，必须为NativeSelfRenderAdContainer或其子类
     * @param creativeViews    创意点击控件，可能为null
     * @param nonCreativeViews 非创意点击控件，可能为null
     * @param dislikeView      视图绑定信息
     */
    public void registerNativeClickableView(@NonNull Activity activity,
                                            ViewGroup container,
                                            List<View> creativeViews,
                                            List<View> nonCreativeViews,
                                            FenvezoAdViewBinder dislikeView) {
        // Rejects a null, finishing or destroyed Activity before any view is touched, so the
        // container is left unchanged in that case.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            BiddingLog.logInfo("Call native render ad registerNativeClickableView failed: invalid activity.");
            return;
        }

        // Any other container type, including null, is ignored without wrapping, binding or
        // logging.
        if (container instanceof NativeSelfRenderAdContainer) {
            ViewGroup realRegisterContainer = wrapWithInnerContainer(activity, (NativeSelfRenderAdContainer) container);
            // A null list is replaced by a new one, but a caller's list is used directly, so
            // adding the container below changes the caller's own list.
            List<View> realCreativeViews = (null == creativeViews) ? new ArrayList() : creativeViews;
            // With no creative views given, the whole inner container becomes the creative click
            // area, e.g. an empty list ends up holding just that one view.
            if (realCreativeViews.isEmpty()) {
                realCreativeViews.add(realRegisterContainer);
            }
            // The adapter receives the inner container, not the container the host passed in.
            bindAdToViewForInteraction(activity, realRegisterContainer, realCreativeViews, nonCreativeViews, dislikeView);
        }
    }

    /**
     * 【接入方必须实现】将广告绑定到视图以处理交互
     *
     * @param activity         触发注册的Activity，可能为null
     * @param container        包装后的内部注册容器
     * @param creativeViews    创意点击控件
     * @param nonCreativeViews 非创意点击控件，可能为null
     * @param dislikeView      视图绑定信息
     */
    public abstract void bindAdToViewForInteraction(@Nullable Activity activity,
                                                    ViewGroup container,
                                                    List<View> creativeViews,
                                                    List<View> nonCreativeViews,
                                                    FenvezoAdViewBinder dislikeView);

    /**
     * 递归查找已有的内部容器，找不到时返回null
     */
    private NativeSelfRenderAdInnerContainer findInnerContainer(ViewGroup container) {
        try {
            // Depth-first: the container itself is checked first, then each child group in index
            // order, so the first match in that order wins.
            if (container instanceof NativeSelfRenderAdInnerContainer) {
                return (NativeSelfRenderAdInnerContainer) container;
            } else {
                if (container.getChildCount() > 0) {
                    View childView;
                    ViewGroup subContainer;
                    int childCount = container.getChildCount();
                    for (int index = 0; index < childCount; index++) {
                        childView = container.getChildAt(index);
                        if (childView instanceof ViewGroup) {
                            subContainer = (ViewGroup) childView;
                            NativeSelfRenderAdInnerContainer adContainer = findInnerContainer(subContainer);
                            if (null != adContainer) {
                                return adContainer;
                            }
                        }
                    }
                }
            }
        } catch (Exception err) {
        }
        return null;
    }

    /**
     * 用新的内部容器包装外部容器中带标记的子视图
     */
    private ViewGroup wrapWithInnerContainer(@NonNull Context context, NativeSelfRenderAdContainer container) {
        ViewGroup innerContainer;
        View childView;
        // A non-null result means this container was wrapped before.
        ViewGroup viewGroup = findInnerContainer(container);

        if (null != viewGroup) {
            innerContainer = new NativeSelfRenderAdInnerContainer(context);
            int childCount = viewGroup.getChildCount();
            // Children are copied to a list first, because removing them while indexing with
            // getChildAt would shift the indexes and skip views.
            ArrayList<View> outerContainerChildViews = new ArrayList<>();
            for (int index = 0; index < childCount; index++) {
                childView = viewGroup.getChildAt(index);
                outerContainerChildViews.add(childView);
            }

            for (View view : outerContainerChildViews) {
                viewGroup.removeView(view);
                // Only children tagged on an earlier wrap move into the new inner container;
                // untagged views are removed and dropped.
                if ("NativeAdsResponse".equals(view.getTag())) {
                    innerContainer.addView(view);
                }
            }

            // Clears the outer container, dropping the old inner container and anything else added
            // there, so only the new wrapper remains as its child.
            container.removeAllViews();
            // 一级
            container.addView(innerContainer);
            // 二级container
            return innerContainer;
        }

        // first time to wrap
        innerContainer = new NativeSelfRenderAdInnerContainer(context);
        // First wrap: every direct child moves into the new inner container.
        int childCount = container.getChildCount();
        ArrayList<View> outerContainerChildViews = new ArrayList<>();
        for (int index = 0; index < childCount; index++) {
            childView = container.getChildAt(index);
            outerContainerChildViews.add(childView);
        }

        for (View view : outerContainerChildViews) {
            container.removeView(view);
            // setTag replaces any tag the host had set on these views; the tag is what lets a
            // later wrap decide which views to keep.
            view.setTag("NativeAdsResponse");
            innerContainer.addView(view);
        }

        // 一级
        container.addView(innerContainer);
        // 二级container
        return innerContainer;
    }
}
