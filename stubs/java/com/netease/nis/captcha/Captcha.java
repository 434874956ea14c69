// Stand-in for the NetEase captcha SDK (com.netease.nis.captcha.Captcha). validate() shows the captcha
// dialog with the tree's CaptchaWebView and asks the captcha server (the phone-login stand-in server,
// system property ixvirex.vip.baseUrl) for a validate token, which goes to the listener.
package com.netease.nis.captcha;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import com.netease.nis.basesdk.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class Captcha {
    private static Captcha instance;
    private CaptchaConfiguration configuration;
    private Dialog captchaDialog;
    private Dialog loadingDialog;

    public static synchronized Captcha getInstance() {
        if (instance == null) {
            instance = new Captcha();
        }
        return instance;
    }

    public void init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
    }

    public Dialog getCaptchaDialog() {
        return captchaDialog;
    }

    public Dialog getLoadingDialog() {
        return loadingDialog;
    }

    /**
     * Does nothing here; the NetEase SDK re-lays-out its captcha dialog, as after a screen
     * rotation.
     */
    public void changeDialogLayout() {
    }

    public void validate() {
        if (configuration == null) {
            Logger.e("captcha not initialised");
            return;
        }
        final CaptchaConfiguration config = configuration;
        String base = System.getProperty("ixvirex.vip.baseUrl", "");
        CaptchaWebView webView = new CaptchaWebView(config.context);
        webView.setCaptchaListener(config.listener);
        captchaDialog = new Dialog(config.context);
        captchaDialog.setCanceledOnTouchOutside(config.touchOutsideDisappear);
        captchaDialog.setContentView(webView);
        captchaDialog.show();
        final Dialog dialog = captchaDialog;
        final Handler main = new Handler(Looper.getMainLooper());
        // No puzzle has to be solved: the token request starts at once and the dialog closes when
        // it returns, whereas the NetEase captcha waits for the user to pass the check in its web
        // view.
        new Thread(() -> {
            String token = "";
            String msg = "";
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(base + "captcha/token?id="
                        + URLEncoder.encode(String.valueOf(config.captchaId), "UTF-8")).openConnection();
                if (connection.getResponseCode() == 200) {
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[256];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                    token = out.toString("UTF-8");
                } else {
                    msg = "captcha server answered " + connection.getResponseCode();
                }
            } catch (Exception e) {
                msg = String.valueOf(e);
                ErrorReporter.getInstance().record(base, msg, -1);
                ErrorReporter.getInstance().report();
            }
            final String validate = token;
            final String error = msg;
            main.post(() -> {
                dialog.dismiss();
                config.listener.onValidate(validate.isEmpty() ? "false" : "true", validate, error);
            });
        }).start();
    }

    public void destroy() {
        if (captchaDialog != null) {
            captchaDialog.dismiss();
            captchaDialog = null;
        }
    }
}
