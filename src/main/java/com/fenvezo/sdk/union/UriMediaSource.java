/*
 * Media source for one URI that publishes a single-period timeline and hands out
 * ProgressiveMediaPeriod instances for loading. prepareSource stores the manifest and publishes an
 * initial timeline; each createPeriod builds a fresh DataSource, applies that manifest if present,
 * and registers this object as the period's refresh listener. When a period reports a duration or
 * connection flag, onSourceInfoRefreshed republishes the timeline only if something changed.
 * Instances come from the nested builder, which fills defaults for the extractors, buffer size and
 * load error policy.
 */
package com.fenvezo.sdk.union;

import android.net.Uri;

import androidx.annotation.Nullable;

public final class UriMediaSource extends BaseMediaSource implements ProgressiveMediaPeriod.SourceInfoRefreshListener
{

  private final Uri mediaUri;
  private final DataSource.DataSourceFactory dataSourceFactory;
  private final LoadErrorPolicy loadErrorPolicy;
  private final ExtractorsProvider extractorsProvider;
  @Nullable private final String customCacheKey;
  private final int bufferSize;

  @Nullable private final Object tag;

  /**
   * These two hold the values of the last published timeline, letting onSourceInfoRefreshed skip
   * refreshes that change nothing.
   */
  private boolean multiConnection;
  private long durationUs;

  @Nullable private SourceManifest sourceManifest;

  private UriMediaSource(Uri uri, DataSource.DataSourceFactory dataSourceFactory,
          LoadErrorPolicy loadErrorPolicy, ExtractorsProvider extractorsProvider,
          @Nullable String customCacheKey, int bufferSize, @Nullable Object tag)
  {
    this.mediaUri = uri;
    this.dataSourceFactory = dataSourceFactory;
    this.loadErrorPolicy = loadErrorPolicy;
    this.extractorsProvider = extractorsProvider;
    this.customCacheKey = customCacheKey;
    this.bufferSize = bufferSize;
    // sentinel for an unset duration
    durationUs = -9223372036854775807L;
    this.tag = tag;
  }

  @Override
  public void maybeThrowSourceInfoRefreshError()
  {
  }

  private void updateTimeline(long durationUs, boolean multiConnection)
  {
    this.durationUs = durationUs;
    this.multiConnection = multiConnection;
    refreshSourceInfo(new SinglePeriodTimeline(this.durationUs, this.multiConnection,
            false, tag), null);
  }

  @Override
  public void prepareSource(@Nullable SourceManifest sourceManifest)
  {
    this.sourceManifest = sourceManifest;
    // Publishes the current values at once, which before any refresh means the unset duration and
    // multiConnection false.
    updateTimeline(this.durationUs, this.multiConnection);
  }

  @Override
  public MediaPeriod createPeriod(MediaSource.MediaPeriodId id, Allocator allocator, long startPositionUs)
  {
    DataSource dataSource = dataSourceFactory.createDataSource();
    if (sourceManifest != null)
    {
      dataSource.setManifest(sourceManifest);
    }
    return new ProgressiveMediaPeriod(mediaUri, dataSource, loadErrorPolicy.create(),
            extractorsProvider, createEventDispatcher(id), this, allocator, customCacheKey, bufferSize);
  }

  /**
   * Only periods from createPeriod may be passed in, since the cast assumes
   * ProgressiveMediaPeriod.
   */
  @Override
  public void releasePeriod(MediaPeriod mediaPeriod)
  {
    ((ProgressiveMediaPeriod) mediaPeriod).release();
  }

  @Override
  public void releaseSource()
  {
  }

  @Override
  public void onSourceInfoRefreshed(long durationUs, boolean multiConnection)
  {
    // An unset duration from the period keeps the known one, so a refresh carrying only a new flag
    // does not erase it.
    if (durationUs == -9223372036854775807L)
    {
      durationUs = this.durationUs;
    }
    if (this.durationUs == durationUs && this.multiConnection == multiConnection)
    {
      return;
    }
    updateTimeline(durationUs, multiConnection);
  }

  public static final class UriMediaSourceBuilder
  {
    private final DataSource.DataSourceFactory dataSourceFactory;
    private ExtractorsProvider extractorsProvider;
    @Nullable
    private LoadErrorPolicy loadErrorPolicy;
    @Nullable private String customCacheKey;

    private int bufferSize;
    private boolean uriSet;
    @Nullable private Object tag;

    public UriMediaSourceBuilder(DataSource.DataSourceFactory dataSourceFactory)
    {
      this.dataSourceFactory = dataSourceFactory;
      extractorsProvider = new DefaultExtractorsProvider();
      // 1 MiB
      bufferSize = 1048576;
    }

    public UriMediaSource build(Uri uri)
    {
      uriSet = true;
      // The default policy is stored on the builder, so later builds reuse the same one.
      if (loadErrorPolicy == null)
      {
        loadErrorPolicy = new DefaultLoadErrorPolicy();
      }
      return new UriMediaSource(uri, dataSourceFactory, loadErrorPolicy, extractorsProvider,
              customCacheKey, bufferSize, tag);
    }
  }
}
