/*
 * Shows a full-screen LandingPageView for the URL passed in the intent's "url" extra, and closes
 * itself when that view sends any message to the shared handler. The back key is consumed while
 * the page reports it can go back; otherwise the default handling applies.
 */
package com.fenvezo.sdk.union.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.fenvezo.sdk.union.util.Log;

public class AppActivity extends Activity {


    private LandingPageView landingPage;
    private String logTag = "AppActivity";

    @Override
    public void finish() {
        ((ViewGroup)getWindow().getDecorView()).removeAllViews();
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("appactivity oncreate!!!");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This is null when the extra is absent, and it is passed to the view unchanged.
        String url = getIntent().getStringExtra("url");
        FrameLayout.LayoutParams params_webView = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT );

        landingPage = new LandingPageView(this, handler, url);
        setContentView(landingPage, params_webView);
    }

    /**
     * Built on the thread that constructs the activity, so a message from the landing page runs
     * finish() there; the message's contents are ignored.
     */
    Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            finish();
        }

    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("appactivity ondestroy!");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        try {
            if (keyCode == KeyEvent.KEYCODE_BACK ) {
                // Returning true consumes the press, so the activity stays open; an exception here
                // falls through to the default handling.
                if (landingPage.canGoBack())
                {
                    return true;
                }
            }
        } catch (Exception ex) {
            Log.d(logTag, ex);
        }

        return super.onKeyDown(keyCode, event);
    }


}
