// Stand-in for the NetEase captcha SDK configuration: keeps the captcha id, the listener and the context.
package com.netease.nis.captcha;

import android.content.Context;

public class CaptchaConfiguration {
    public enum Theme {
        LIGHT, DARK
    }

    final String captchaId;
    final CaptchaListener listener;
    final Context context;
    final boolean touchOutsideDisappear;

    CaptchaConfiguration(Builder builder, Context context) {
        this.captchaId = builder.captchaId;
        this.listener = builder.listener;
        this.touchOutsideDisappear = builder.touchOutsideDisappear;
        this.context = context;
    }

    public static class Builder {
        String captchaId;
        CaptchaListener listener;
        boolean touchOutsideDisappear = true;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        /**
         * Debug, timeout, dim amount, close-button, loading and theme settings are all dropped
         * here; the NetEase builder applies them to the captcha it shows.
         */
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder timeout(long timeout) {
            return this;
        }

        public Builder backgroundDimAmount(float amount) {
            return this;
        }

        public Builder touchOutsideDisappear(boolean disappear) {
            this.touchOutsideDisappear = disappear;
            return this;
        }

        public Builder hideCloseButton(boolean hide) {
            return this;
        }

        public Builder isCloseButtonBottom(boolean bottom) {
            return this;
        }

        public Builder isShowLoading(boolean show) {
            return this;
        }

        public Builder theme(Theme theme) {
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        // the stand-in reads its server from the system property ixvirex.vip.baseUrl instead
        public Builder apiServer(String host) {
            return this;
        }

        public Builder staticServer(String host) {
            return this;
        }

        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this, context);
        }
    }
}
