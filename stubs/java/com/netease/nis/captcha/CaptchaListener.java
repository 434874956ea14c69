// Stand-in for the NetEase captcha SDK listener: called with the validate token once the captcha is passed.
package com.netease.nis.captcha;

public interface CaptchaListener {
    void onValidate(String result, String validate, String msg);
}
