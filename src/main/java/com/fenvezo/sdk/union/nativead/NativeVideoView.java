/*
 * Plays an ad's video with ExoPlayer inside a FrameLayout and draws a cover image on top until the
 * first frame renders. It exposes play, pause, stop, mute and destroy as the ad's video
 * controller. initializePlayer must run first, once ad data is supplied: it builds the player
 * view, the cover and a muted player, and registers a connectivity receiver. Player state changes
 * restart a main-thread handler that polls the position each second for progress and end
 * detection. Window focus, visibility, network changes and detachment drive play, pause and
 * destroy, and one-shot flags stop the load, start and complete callbacks from repeating.
 */
package com.fenvezo.sdk.union.nativead;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvezo.sdk.union.AdRawData;
import com.fenvezo.sdk.union.ImageError;
import com.fenvezo.sdk.union.ImageManager;
import com.fenvezo.sdk.union.ImageResponse;
import com.fenvezo.sdk.union.api.IAdVideoController;
import com.fenvezo.sdk.union.base.listener.BaseVideoAdListener;
import com.fenvezo.sdk.union.nativead.api.INativeRenderAd;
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
import com.fenvezo.sdk.union.util.Log;

import java.io.IOException;

public class NativeVideoView extends FrameLayout implements IAdVideoController {
    private final String tag = "NativeVideoView";
    private PlayerView playerView;
    private ImageView coverImage;
    private AdRawData adRawData;
    private INativeRenderAd renderAd;
    private BaseVideoAdListener videoAdListener;

    /**
     * Guards initializePlayer so the player and receiver are built once; destroy clears it only
     * when a player existed.
     */
    protected boolean initialized = false;
    /**
     * Cached player volume, refreshed on each mute change and by isVideoMute; 0 means muted.
     */
    protected float volume = 0.0F;
    /**
     * Lets destroy unregister networkReceiver only while it is registered.
     */
    private boolean receiverRegistered = false;

    /**
     * One-shot flags for the load, start and complete callbacks. Nothing resets them, so a view
     * initialized again after destroy will not raise those callbacks a second time.
     */
    private boolean videoLoaded = false;
    private boolean playStarted = false;
    private boolean playCompleted = false;

    public NativeVideoView(@NonNull Context context) {
        this(context, null);
    }

    public NativeVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

    }

    /**
     * Each message reads the position, reports it with the duration, and reposts itself one second
     * later while the position is below the duration. It reschedules only while a listener is set.
     * Once the position reaches a positive duration, completion is reported once, the player is
     * destroyed and the cover is shown again. For example, position 15000 with duration 15000 ms
     * ends the loop. An unknown duration, which ExoPlayer reports as a negative constant, stops
     * polling until a state change restarts it.
     */
    private Handler progressHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Also absorbs ticks that arrive after destroy has cleared playerView.
            if (playerView == null ||
                    playerView.getPlayer() == null) {
                return;
            }
            long progress = playerView.getPlayer().getCurrentPosition();
            if (videoAdListener != null) {
                videoAdListener.onProgressUpdate(progress, playerView.getPlayer().getDuration());
                if (progress < playerView.getPlayer().getDuration()) {
                    this.sendEmptyMessageDelayed(0, 1000L);
                } else if (playerView.getPlayer().getDuration() > 0L) {
                    if (!playCompleted){
                        videoAdListener.onVideoAdComplete(renderAd);
                        playCompleted = true;
                        // destroy nulls playerView, so later ticks and controls return early; the
                        // cover remains in the layout and is made visible.
                        destroy();
                    }
                    coverImage.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    public void pause() {
        // Acts only when play was requested; clearing the handler stops progress polling while
        // paused.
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
        if (playerView == null ||
                playerView.getPlayer() == null) {
            return;
        }
        // Posts an immediate tick to restart the polling chain that pause or stop cleared.
        if (!isPlaying()) {
            try {
                progressHandler.sendEmptyMessage(0);
                playerView.getPlayer().setPlayWhenReady(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void stop() {
        // Unlike destroy, this keeps the player and its view; only playback and polling stop.
        if (isPlaying()) {
            try {
                playerView.getPlayer().stop();
                progressHandler.removeCallbacksAndMessages(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registered by initializePlayer and unregistered by destroy. It pauses when connectivity is
     * lost and resumes on reconnection unless playback already reached the duration.
     */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override

        public void onReceive(Context context, Intent intent) {

            ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo networkInfo = conn.getActiveNetworkInfo();

            // A network that is still connecting counts as connected, so playback resumes as soon
            // as one starts coming up.
            boolean isConnectivityNetwork = (networkInfo != null && networkInfo.isConnectedOrConnecting());

            if (playerView == null ||
                    playerView.getPlayer() == null) {
                return;
            }

            if (isConnectivityNetwork) {
                if (playerView.getPlayer().getCurrentPosition() < playerView.getPlayer().getDuration()) {
                    play();
                }
            } else {
                pause();
            }

        }

    };

    /**
     * Reports playWhenReady, which means play was requested, so it is also true while buffering.
     * It returns false without a player or if the player throws.
     */
    @Override
    public boolean isPlaying() {
        try {
            if (playerView == null ||
                    playerView.getPlayer() == null) {
                return false;
            }
            return playerView.getPlayer().getPlayWhenReady();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Each branch sets the volume and then caches what the player reports, keeping volume in step
     * with the player.
     */
    @Override
    public void setVideoMute(boolean isMute) {
        if (isMute) {
            if (playerView == null ||
                    playerView.getPlayer() == null) {
                return;
            }
            ((SimpleExoPlayer) playerView.getPlayer()).setVolume(0);
            volume = ((SimpleExoPlayer) playerView.getPlayer()).getVolume();
        } else {
            if (playerView == null ||
                    playerView.getPlayer() == null) {
                return;
            }
            ((SimpleExoPlayer) playerView.getPlayer()).setVolume(50);
            volume = ((SimpleExoPlayer) playerView.getPlayer()).getVolume();
        }
    }

    @Override
    public boolean isVideoMute() {
        if (playerView == null ||
                playerView.getPlayer() == null) {
            return false;
        }
        // Rereads the player's volume, so a change made directly on the player is also seen.
        volume = ((SimpleExoPlayer) playerView.getPlayer()).getVolume();
        return 0.0f == volume;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player and receiver whenever the view leaves the window; a later reattach
        // shows no video until initializePlayer runs again.
        destroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // play and pause both return early before initializePlayer or after destroy, so focus
        // changes are harmless then.
        if (hasWindowFocus) {
            play();
        } else {
            pause();
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE leaves playback untouched; only GONE pauses.
        if (VISIBLE == visibility) {
            play();
        } else if (GONE == visibility) {
            pause();
        }
    }

    /**
     * Drops queued progress ticks, releases the player and removes its view. Because initialized
     * is reset, a later initializePlayer can rebuild everything.
     */
    @Override
    public void destroy() {
        try {
            if (playerView != null &&
                    playerView.getPlayer() != null) {
                progressHandler.removeCallbacksAndMessages(null);
                playerView.getPlayer().release();
                initialized = false;
                removeView(playerView);
                playerView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try block ensures the receiver is unregistered even if releasing the player
        // throws. The flag avoids a second unregister, which Android rejects with
        // IllegalArgumentException.
        try {
            if (receiverRegistered) {
                getContext().unregisterReceiver(networkReceiver);
                receiverRegistered = false;
            }
        } catch (Exception e) {
            Log.e("ExoPlayer net unregisterReceiver" + e);
        }
    }

    /**
     * Returns without effect when there is no ad data or the ad has no video. adData may be null
     * to reuse data given earlier through setAdRawData.
     */
    public void initializePlayer(Context context, AdRawData adData) {
        if (adData != null) {
            setAdRawData(adData);
        }
        if (adRawData == null || adRawData.getVideo() == null) {
            return;
        }
        if (!initialized) {
            initialized = true;
            // Here only a failure to fetch the cover is logged; setupCoverImage puts the cover on
            // screen.
            ImageManager.loadImage(context, adRawData.getVideo().getCoverUrl(), new ImageManager.ImageListener() {
                @Override
                public void onImageLoaded(ImageResponse response, boolean isCache) {

                }

                @Override
                public void onImageError(ImageError error) {
                    Log.d(tag, "loadImage error:" + adRawData.getVideo().getCoverUrl() + " " + error);
                }
            });
            // Clears any earlier player view and cover. The player view is added before the cover,
            // so in FrameLayout order the cover draws on top.
            removeAllViews();
            playerView = new PlayerView(context);
            addView(playerView);
            setupCoverImage(context);
            SimpleExoPlayer simpleExoPlayer = new SimpleExoPlayer.Builder(context).build();
            playerView.setPlayer(simpleExoPlayer);
            // Keeps the last shown frame on screen when the player is reset.
            playerView.setKeepContentOnPlayerReset(true);
            //静音
            simpleExoPlayer.setVolume(0F);
            volume = simpleExoPlayer.getVolume();
            // 缩放填满
            playerView.setResizeMode(4);
            // The progressive source streams the single video URL directly, with a user agent
            // built from the app name "union".
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "union"));
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(Uri.parse(adRawData.getVideo().getVideoUrl())));
            simpleExoPlayer.prepare(mediaSource);
            simpleExoPlayer.addAnalyticsListener(new AnalyticsListener() {
                @Override
                public void onLoadCompleted(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {

                }

                @Override
                public void onPlayerStateChanged(AnalyticsListener.EventTime eventTime, boolean playWhenReady, int playbackState) {

                    // 1, 2 and 3 are ExoPlayer's idle, buffering and ready states. Ended (4) is
                    // left to the polling tick, which detects completion from position and
                    // duration.
                    if (playbackState == 1
                            || playbackState == 2
                            || playbackState == 3) {
                        // Load is reported at the first ready state. The flag is set only when a
                        // listener received it, so a listener attached later still gets it.
                        if (!videoLoaded && playbackState == 3) {
                            if (videoAdListener != null) {
                                videoAdListener.onVideoLoad(renderAd);
                                videoLoaded = true;
                            }
                        }
                        // Removing before sending keeps a single polling chain alive however many
                        // state changes arrive.
                        progressHandler.removeCallbacksAndMessages(null);
                        progressHandler.sendEmptyMessage(0);
                    }
                }

                @Override
                public void onLoadError(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
                    Log.e(tag, "播放load错误：${error.message}");
                    if (videoAdListener != null) {
                        // A load failure carries no player error code, so -1 is reported.
                        videoAdListener.onVideoError(-1, error.getMessage());
                    }
                }

                @Override
                public void onPlayerError(AnalyticsListener.EventTime eventTime, PlaybackException error) {
                    Log.e(tag, "播放错误：${error.message}");
                    if (videoAdListener != null) {
                        videoAdListener.onVideoError(error.errorCode, error.getMessage());
                    }
                }

                @Override
                public void onPositionDiscontinuity(AnalyticsListener.EventTime eventTime, int reason) {
                    Log.d(tag, "onPositionDiscontinuity $reason");
                }

                @Override
                public void onRenderedFirstFrame(AnalyticsListener.EventTime eventTime, Object output, long renderTimeMs) {
                    AnalyticsListener.super.onRenderedFirstFrame(eventTime, output, renderTimeMs);
                    // The first rendered frame hides the cover and, once, reports start of play.
                    // It also reports load if the ready state has not already done so.
                    if (coverImage != null) {
                        coverImage.setVisibility(View.GONE);
                    }
                    if (!playStarted) {
                        if (videoAdListener != null) {
                            if (!videoLoaded) {
                                videoAdListener.onVideoLoad(renderAd);
                                videoLoaded = true;
                            }
                            videoAdListener.onVideoAdStartPlay(renderAd);
                            playStarted = true;
                        }
                    }
                }
            });

            //监听网络变化
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            context.registerReceiver(networkReceiver, filter);
            // Tells destroy that an unregister is due.
            receiverRegistered = true;
        }
    }

    /**
     * Passed back to the listener with the load, start and complete callbacks.
     */
    public void setNativeRenderAd(INativeRenderAd nativeRenderAd) {
        this.renderAd = nativeRenderAd;
    }

    /**
     * Without a listener, progress polling does not reschedule and the load, start and complete
     * callbacks are skipped.
     */
    public void setNativeVideoAdListener(BaseVideoAdListener videoAdListener) {
        this.videoAdListener = videoAdListener;
    }

    /**
     * Called after the player view is added, so the cover overlays it. addView assigns FrameLayout
     * params, which makes the cast valid. Without video data the cover stays empty.
     */
    private void setupCoverImage(Context context) {
        coverImage = new ImageView(context);
        coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverImage);
        LayoutParams coverImageLayoutParams = (LayoutParams) coverImage.getLayoutParams();
        if (adRawData != null && adRawData.getVideo() != null) {
            coverImageLayoutParams.width = LayoutParams.MATCH_PARENT;
            coverImageLayoutParams.height = LayoutParams.MATCH_PARENT;
            coverImage.setBackgroundColor(Color.parseColor("#ffffff"));
            ImageManager.displayImage(context, adRawData.getVideo().getCoverUrl(), coverImage);
        }
    }

    /**
     * Read by initializePlayer and setupCoverImage. Passing new data to initializePlayer again
     * does nothing until destroy resets initialized.
     */
    public void setAdRawData(AdRawData adRawData) {
        this.adRawData = adRawData;
    }
}
