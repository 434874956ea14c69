/*
 * Shows and cancels toasts by posting work to a Handler on the main looper, created when the class
 * loads, so callers may be on any thread. The single mToast field is read and written only inside
 * those posted runnables on the main thread. Showing a new toast cancels the previous one, so
 * messages replace each other instead of queueing.
 */
package com.fenvezo.sdk.union.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Match Toast.LENGTH_LONG (1) and Toast.LENGTH_SHORT (0) and are passed straight to makeText.
     */
    public static final int LENGTH_TIME = 1;
    public static final int SHORT_TIME = 0;
    private static Toast mToast;
    private static Handler mHandler;

    static {
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 弹出Toast消息
     */
    public static void showToast(final Context context, final String msg, final int leng) {
        // Any other duration is silently ignored.
        if (leng != LENGTH_TIME && leng != SHORT_TIME) {
            return;
        }
        try {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (mToast != null) {
                        mToast.cancel();
                    }
                    // Uses the application context so the toast does not keep the caller's
                    // context, such as an Activity, alive.
                    mToast = Toast.makeText(context.getApplicationContext(), msg, leng);
                    mToast.show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消Toast消息
     */
    public static void cancelToast() {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mToast != null) {
                        mToast.cancel();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
