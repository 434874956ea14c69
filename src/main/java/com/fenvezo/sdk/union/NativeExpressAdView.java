/*
 * Builds a native template ad view as a vertical stack of title, description and media, reusing
 * the banner view's own content as the media; subclasses change only the media by overriding
 * media().
 */
package com.fenvezo.sdk.union;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 原生模板广告View：标题、描述与素材图
 */
class NativeExpressAdView extends BannerAdView {

    NativeExpressAdView(Context context, AdItem data, NativeExpressAdCallback callback) {
        super(context, data, callback);
    }

    @Override
    protected View buildContent(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        // data is the AdItem field inherited from BannerAdView.
        title.setText(data.getTitle());
        layout.addView(title);
        TextView description = new TextView(context);
        description.setText(data.getDescription());
        layout.addView(description);
        layout.addView(media(context));
        return layout;
    }

    protected View media(Context context) {
        // Calls BannerAdView's buildContent directly, not the override above, so it does not
        // recurse.
        return super.buildContent(context);
    }
}
