/*
 * Plays an interstitial video ad with ExoPlayer inside a RelativeLayout and reports its lifecycle
 * to two optional listeners. Attaching the view builds the player through initPlayer unless one is
 * already loading, starts the cover image load, registers a connectivity receiver and then calls
 * play(). Detaching calls destroy(), which releases the player, drops playerView and unregisters
 * the receiver. While playing, progressHandler ticks on the main thread about once a second,
 * reporting position, the 50% and 70% marks and completion. Focus, visibility and network changes
 * go through pause() and play(), and one-shot flags let load, start, progress marks and completion
 * be reported at most once per view.
 */
package com.fenvezo.sdk.union.interstitial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.union.AdEventListener;
import com.fenvezo.sdk.union.AdInfo;
import com.fenvezo.sdk.union.ImageManager;
import com.fenvezo.sdk.union.api.IAdVideoController;
import com.fenvezo.sdk.union.base.listener.BaseVideoAdListener;
import com.fenvezo.sdk.union.base.listener.VideoAdReportListener;
import com.fenvezo.sdk.union.interstitial.api.IInterstitialAd;
import com.fenvezo.sdk.union.util.Log;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;

/**
 * Base for interstitial video views. Subclasses supply the layout and bind(), and must set
 * playerView before attachment, because initPlayer builds no player without it.
 */
abstract public class InterstitialBaseVideoAdView extends RelativeLayout implements IAdVideoController {
    private final String tag = "InterstitialBaseVideoAdView";
    /**
     * Supplies the cover and video URLs through its video info; initPlayer does nothing while it
     * is null, so it must be set before the view is attached.
     */
    protected AdInfo adData;
    protected AdEventListener displayConfig;

    //播放器
    protected PlayerView playerView;
    /**
     * True from player creation until destroy(); initPlayer checks it so a second call cannot
     * build another player or register the receiver again.
     */
    protected boolean loading = false;
    protected int videoState = 0;

    /**
     * Cached player volume, refreshed by isVideoMute, setVideoMute, initPlayer and the
     * volume-change callback; 0 means muted.
     */
    protected float volume = 0;

    //背景封面
    protected ImageView backgroundImage;
    /**
     * Passed back to videoAdListener with the load, start and completion events.
     */
    protected IInterstitialAd interstitialAd;
    protected BaseVideoAdListener videoAdListener;
    /**
     * Optional second listener with its own once-only flags for load and start. It gets the 50%
     * and 70% marks only while videoAdListener is also set, because the tick reports them inside
     * that check.
     */
    private VideoAdReportListener reportListener;


    public InterstitialBaseVideoAdView(Context context) {
        this(context, null);
    }

    public InterstitialBaseVideoAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterstitialBaseVideoAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Can run more than once: the null checks and receiverRegistered turn later calls into no-ops.
     */
    @Override
    public void destroy() {
        try {
            if (playerView != null && playerView.getPlayer() != null) {
                // Queued progress ticks are dropped first so none runs against a released player.
                progressHandler.removeCallbacksAndMessages(null);
                playerView.getPlayer().release();
                // Clearing loading lets initPlayer build a new player, but initPlayer returns
                // early while playerView stays null.
                loading = false;

                removeView(playerView);
                playerView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // the flag is checked first; this return only skips the last step.
            if (!receiverRegistered) {
                return;
            }
            getContext().unregisterReceiver(networkReceiver);
            receiverRegistered = false;
        } catch (Exception e) {
            Log.e("ExoPlayer net unregisterReceiver" + e);
        }
    }

    /**
     * Reports the play-when-ready flag, so it is true while buffering with playback requested, not
     * only while frames advance; it is false when there is no player.
     */
    @Override
    public boolean isPlaying() {
        try {
            if (playerView != null && playerView.getPlayer() != null) {
                return playerView.getPlayer().getPlayWhenReady();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Also refreshes the cached volume. The cast holds because initPlayer builds a
     * SimpleExoPlayer. With no player it returns false rather than the cached value.
     */
    @Override
    public boolean isVideoMute() {
        if (playerView != null && playerView.getPlayer() != null) {
            volume = ((SimpleExoPlayer) playerView.getPlayer()).getVolume();
            return volume == 0;
        }
        return false;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // initPlayer needs adData, its video info and playerView already set; if no player gets
        // built, the following play() does nothing.
        if (!loading) {
            initPlayer(getContext());
        }
        this.play();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only logs in debug builds; the player is neither rebuilt nor paused on a configuration
        // change.
        if (Log.isDebug()) {
            Log.d(tag, " onConfigurationChanged");
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching releases everything, and since playerView becomes null, reattaching this view
        // builds no new player unless playerView is set again.
        destroy();
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        if (Log.isDebug()) {
            Log.d(tag, " onRestoreInstanceState");
        }
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState() {
        if (Log.isDebug()) {
            Log.d(tag, " onSaveInstanceState");
        }
        return super.onSaveInstanceState();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (Log.isDebug()) {
            Log.d(tag, " onSizeChanged:" + w + " " + h + " " + oldw + " " + oldh);
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 当窗口被遮挡或移动时调用
        if (hasFocus) {
            // 窗口获得焦点时播放视频
            this.play();
        } else {
            // 窗口失去焦点时暂停视频
            this.pause();
        }
    }

    /**
     * Only GONE pauses playback; INVISIBLE leaves it as it is.
     */
    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // 当视图的可见性发生变化时调用
        if (visibility == View.VISIBLE) {
            // 视图可见时播放视频
            this.play();
        } else if (View.GONE == visibility) {
            // 视图不可见时暂停视频
            this.pause();
        }
    }

    @Override
    public void pause() {
        // The isPlaying check also guarantees that playerView and its player exist before they are
        // dereferenced. Removing callbacks stops the tick chain until play() restarts it.
        if (isPlaying()) {
            try {
                playerView.getPlayer().setPlayWhenReady(false);
                progressHandler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void play() {
        // The !isPlaying guard keeps repeated calls from attach, focus, visibility and network
        // changes from starting a second tick chain.
        if (playerView != null && playerView.getPlayer() != null && !isPlaying()) {
            try {
                // An immediate tick 0 starts the one-second progress chain that pause, stop and
                // destroy remove.
                progressHandler.sendEmptyMessage(0);
                playerView.getPlayer().setPlayWhenReady(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void setVideoAdListener(BaseVideoAdListener adListener) {
        this.videoAdListener = adListener;
    }

    public void setVideoAdReportListener(VideoAdReportListener reportListener) {
        this.reportListener = reportListener;
    }

    /**
     * The volume is read back from the player after it is set, so the cache matches what the
     * player holds; nothing happens without a player.
     */
    @Override
    public void setVideoMute(boolean isMute) {
        if (isMute) {
            if (playerView != null && playerView.getPlayer() != null) {
                ((SimpleExoPlayer) playerView.getPlayer()).setVolume(0.0F);
                this.volume = ((SimpleExoPlayer) playerView.getPlayer()).getVolume();
            }
        } else {
            if (this.playerView != null && playerView.getPlayer() != null) {
                ((SimpleExoPlayer) playerView.getPlayer()).setVolume(50.0F);
                this.volume = ((SimpleExoPlayer) playerView.getPlayer()).getVolume();
            }
        }
    }

    @Override
    public void stop() {
        // Only acts while play-when-ready is set. The player is stopped but not released, which is
        // left to destroy(), and pending ticks are cleared.
        if (this.isPlaying()) {
            try {
                playerView.getPlayer().stop();
                progressHandler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    abstract public int getLayoutResourceId();

    public abstract void bind(Context context, IInterstitialAd interstitialAd, AdInfo adInfo, AdEventListener displayConfig);

    /**
     * Bound to the main looper, so ticks run on the UI thread where the player and views are used.
     * Each tick reads position and duration and queues the next one 1000 ms later while the
     * position is below the duration.
     */
    protected Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (playerView != null && playerView.getPlayer() != null) {
                //当前播放时长
                long duration = playerView.getPlayer().getCurrentPosition();
                // Without videoAdListener nothing is reported and no further tick is queued, so
                // the chain ends here.
                if (videoAdListener != null) {
                    videoAdListener.onProgressUpdate(duration, playerView.getPlayer().getDuration());
                    if (reportListener != null) {
                        // Example: at 35 s of a 50 s video percent is 0.7, so in this tick the 70%
                        // mark fires and then, if not sent earlier, the 50% mark.
                        float percent = duration * 1.0f / playerView.getPlayer().getDuration();
                        if (!seventyNotified && percent >= 0.7) {
                            reportListener.onProgressUpdate70();
                            seventyNotified = true;
                        }
                        if (!fiftyNotified && percent >= 0.5) {
                            reportListener.onProgressUpdate50();
                            fiftyNotified = true;
                        }
                    }
                    // If the duration is not above the position, for instance while it is unknown
                    // and reported as a negative value, no tick is queued. A later player state
                    // change while playing restarts the chain.
                    if (duration < playerView.getPlayer().getDuration()) {
                        progressHandler.sendEmptyMessageDelayed(0, 1000);
                    } else if (playerView.getPlayer().getDuration() > 0) {
                        // Completion fires once. destroy() then releases the player and clears
                        // playerView, so no further ticks run.
                        if (!completeNotified) {
                            videoAdListener.onVideoAdComplete(interstitialAd);
                            completeNotified = true;
                            if (reportListener != null) {
                                reportListener.onVideoAdComplete();
                            }
                            destroy();
                        }
                        // Brings the cover back over the video once playback has reached its end.
                        coverImage.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

    };

    protected ImageView coverImage;
    protected ImageView endCardImage;
    protected ImageView logoImage;
    protected ImageView iconImage;
    protected TextView titleText;
    protected TextView descriptionText;
    protected TextView actionText;
    /**
     * Set when networkReceiver is registered and cleared when destroy() unregisters it.
     */
    private boolean receiverRegistered = false;
    /**
     * Once-only guards for events: load and start have one flag per listener. destroy() resets
     * none of them, so a view reports each of these events at most once.
     */
    private boolean loadNotified = false;
    private boolean startNotified = false;
    private boolean completeNotified = false;
    private boolean fiftyNotified = false;
    private boolean seventyNotified = false;
    private boolean loadCallbackNotified = false;
    private boolean startCallbackNotified = false;

    /**
     * Does nothing when adData, its q() or playerView is null. The loading flag allows only one player and one
     * receiver registration at a time, and destroy() clears it.
     */
    public void initPlayer(Context context) {

        if (this.adData == null || this.adData.getVideoInfo() == null || playerView == null) {
            return;
        }

        if (!loading) {
            // Claiming the flag comes first. The cover load in this block uses ARGB_8888, which
            // matches the four-channel U8_4 element that blurBitmap feeds to RenderScript.
            loading = true;

            //加载背景图
            ImageManager.loadImageWithConfig(context, this.adData.getVideoInfo().getCoverUrl(), Bitmap.Config.ARGB_8888, new ImageLoadCallback(this, context));

            final SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
            playerView.setPlayer(player);
            // Keeps the last frame on screen when the player is reset instead of blanking the
            // view.
            playerView.setKeepContentOnPlayerReset(true);
            // Playback starts muted, and the cached volume is filled right away so isVideoMute is
            // correct before any callback.
            player.setVolume(0.0F);
            volume = player.getVolume();
            // Builds a progressive single-file source for the video URL; the data source factory
            // sends a user agent built from the context.
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "union"));
            ProgressiveMediaSource remoteSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(this.adData.getVideoInfo().getVideoUrl())));
            // prepare only starts loading; frames advance once play() sets play-when-ready.
            player.prepare(remoteSource);
            player.addAnalyticsListener(new AnalyticsListener() {
                // In ExoPlayer's numbering, states 1 to 3 are idle, buffering and ready. The ended
                // state 4 is left to the progress tick, which detects the end by position.
                @Override
                public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int state) {
                    // Load is reported once, when the player is ready (state 3). If already playing, the pending
                    // tick is replaced so exactly one chain runs.
                    if (state == 1 || state == 2 || state == 3) {
                        // Each flag is set only when its listener actually got the event, so a
                        // listener set before the next ready state still gets one load report.
                        if (!loadNotified && state == 3) {
                            if (videoAdListener != null) {
                                videoAdListener.onVideoLoad(interstitialAd);
                                loadNotified = true;
                            }
                        }
                        if (!loadCallbackNotified && state == 3) {
                            if (reportListener != null) {
                                reportListener.onVideoLoad();
                                loadCallbackNotified = true;
                            }
                        }
                        if (isPlaying()) {
                            progressHandler.removeCallbacksAndMessages(null);
                            progressHandler.sendEmptyMessage(0);
                        }
                    }
                }

                @Override
                public void onLoadCompleted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

                }

                // Media load failures go to both listeners with code -1 because an IOException has
                // no playback error code. Errors have no once-only guard.
                @Override
                public void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                    Log.e(tag, "播放load错误：${error.message}");
                    if (videoAdListener != null) {
                        videoAdListener.onVideoError(-1, error.getMessage());
                    }
                    if (reportListener != null) {
                        reportListener.onVideoError(-1, error.getMessage());
                    }
                }

                // Playback errors pass ExoPlayer's own error code to both listeners and are not
                // de-duplicated.
                @Override
                public void onPlayerError(AnalyticsListener.EventTime eventTime, PlaybackException error) {
                    Log.e(tag, "播放错误：${error.message}");
                    if (videoAdListener != null) {
                        videoAdListener.onVideoError(error.errorCode, error.getMessage());
                    }
                    if (reportListener != null) {
                        reportListener.onVideoError(error.errorCode, error.getMessage());
                    }
                }

                @Override
                public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, int reason) {
                    Log.d(tag, "onPositionDiscontinuity $reason");
                }

                // The first rendered frame hides the cover and reports start. If the ready state
                // was never reported, load is sent first, so each listener gets load before start.
                @Override
                public void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
                    AnalyticsListener.super.onRenderedFirstFrame(eventTime, output, renderTimeMs);
                    // 视频开始播放时的逻辑处理
                    if (coverImage != null) {
                        coverImage.setVisibility(GONE);
                    }
                    if (!startNotified && videoAdListener != null) {
                        if (!loadNotified) {
                            videoAdListener.onVideoLoad(interstitialAd);
                            loadNotified = true;
                        }
                        videoAdListener.onVideoAdStartPlay(interstitialAd);
                        startNotified = true;
                    }

                    if (!startCallbackNotified && reportListener != null) {
                        if (!loadCallbackNotified) {
                            reportListener.onVideoLoad();
                            loadCallbackNotified = true;
                        }
                        reportListener.onVideoAdStartPlay();
                        startCallbackNotified = true;
                    }
                }

                // Keeps the cached volume in step with volume changes made from any caller.
                @Override
                public void onVolumeChanged(AnalyticsListener.EventTime eventTime, float volume) {
                    AnalyticsListener.super.onVolumeChanged(eventTime, volume);
                    InterstitialBaseVideoAdView.this.volume = volume;
                }
            });
            // Network changes are watched only once a player exists; destroy() unregisters the
            // receiver through receiverRegistered.
            IntentFilter connectionFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkReceiver, connectionFilter);
            receiverRegistered = true;
        }
    }

    /**
     * On reconnect, playback resumes only if it has not reached the end and this view's own
     * visibility is VISIBLE; on loss it pauses. Both paths go through play() and pause(), whose
     * guards make repeated broadcasts do nothing extra.
     */
    protected final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            if (playerView != null && playerView.getPlayer() != null) {
                if (isConnected) {
                    if (playerView.getPlayer().getCurrentPosition() < playerView.getPlayer().getDuration() && getVisibility() == View.VISIBLE) {
                        play();
                    }
                } else {
                    pause();
                }
            }
        }
    };


    /**
     * Static entry that BlurTask calls from a pool thread to reach the private blur routine of the
     * given view.
     */
    public static Bitmap blurBitmapFor(InterstitialBaseVideoAdView view, Context context, Bitmap bitmap, float radius) {
        return view.blurBitmap(context, bitmap, radius);
    }

    /**
     * Blurs cheaply: the image is shrunk eightfold, the small copy is blurred with RenderScript,
     * then scaled back up, which widens the effective blur. Example: a 1080x1920 cover becomes
     * 135x240, is blurred with radius 10 and comes back as a new 1080x1920 bitmap, while the input
     * is left untouched.
     */
    private Bitmap blurBitmap(Context context, Bitmap bitmap, float radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        int scale = 8; // 记录缩放比例
        // This is integer division, so a side under 8 pixels gives 0; createScaledBitmap then
        // throws, and BlurTask turns that into the placeholder.
        int smallW = w / scale;
        int smallH = h / scale;

        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, smallW, smallH, true);// 缩小尺寸
        // The output takes the scaled bitmap's config, ARGB_8888 from the cover load, which
        // matches the U8_4 element used below.
        Bitmap outBitmap = Bitmap.createBitmap(smallW, smallH, scaleBitmap.getConfig());
        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        Allocation tmpIn = Allocation.createFromBitmap(renderScript, scaleBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outBitmap);

        // ScriptIntrinsicBlur accepts radii above 0 up to 25, so the radius is clamped to 1
        // through 25, and the caller's 10 passes through unchanged.
        float f = Math.min(radius, 25.0f);
        float f2 = Math.max(1.0f, f);
        scriptIntrinsicBlur.setRadius(f2);
        // Set the input.  对图像进行模糊处理
        scriptIntrinsicBlur.setInput(tmpIn);
        // Call the ScriptIntrinsic forEach().
        scriptIntrinsicBlur.forEach(tmpOut);

        // Copies the blurred pixels out of the RenderScript allocation into the bitmap before it
        // is scaled up.
        tmpOut.copyTo(outBitmap);
        Bitmap result = Bitmap.createScaledBitmap(outBitmap, w, h, true);// 放大尺寸

        // release
        renderScript.destroy();
        // The RenderScript objects and both intermediate bitmaps are freed here; only result, a
        // separate bitmap, is returned.
        tmpIn.destroy();
        tmpOut.destroy();
        scriptIntrinsicBlur.destroy();
        scaleBitmap.recycle();
        outBitmap.recycle();

        return result;
    }

}
