/*
 * Issues Android runtime permission requests and routes each result back to the caller's callback.
 * doRequestPermissions picks a request code, stores the callback under it, and asks the provider's
 * container to show the request, or the context when there is no usable container. The host must
 * forward results into onRequestPermissionsResult, which removes the stored callback and posts a
 * PermissionResultTask to the main thread.
 */
package com.fenvezo.ads.union;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

public class PermissionRequester {
    /**
     * Looked up by request key before each request; nothing here adds entries.
     */
    public final HashMap pendingRequests;
    /**
     * Holds each callback from when its request is issued until its result arrives or the request
     * fails.
     */
    public final SparseArray callbacksByRequestCode;
    public int requestCodeCounter;
    public final Handler mainHandler;

    public PermissionRequester() {
        this.pendingRequests = new HashMap();
        this.callbacksByRequestCode = new SparseArray();
        this.requestCodeCounter = 0;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public PermissionHost getFragmentHost() {
        // Always returns null.
        return null;
    }

    public void requestPermission(ContainerProvider provider, Context context, String requestKey, String[] permissions, PermissionResultCallback callback) {
        RequestGuard.check(this.pendingRequests.get(requestKey));
        this.doRequestPermissions(provider, context, permissions, callback);
    }

    public final void doRequestPermissions(ContainerProvider provider, Context context, String[] permissions, PermissionResultCallback callback) {
        if (context == null) {
            // A null context reports -1 at once, without storing a callback or advancing the
            // counter.
            callback.onResult(-1);
        } else {
            // request codes cycle through 8000..8999
            int requestCode = this.requestCodeCounter % 1000 + 8000;
            ++this.requestCodeCounter;
            // Example: a counter of 1234 gives code 8234; after 1000 more requests the same code
            // recurs and put replaces any callback still stored under it.
            this.callbacksByRequestCode.put(requestCode, callback);
            Object container = provider.getContainer();
            if (container == null) {
                if (!(context instanceof Activity)) {
                    // The callback was already stored, so it is removed before -1 is reported.
                    this.callbacksByRequestCode.remove(requestCode);
                    callback.onResult(-1);
                    return;
                }

                ActivityCompat.requestPermissions((Activity)context, permissions, requestCode);
            } else if (container instanceof Fragment) {
                ((Fragment)container).requestPermissions(permissions, requestCode);
            } else if (container instanceof android.app.Fragment) {
                ((android.app.Fragment)container).requestPermissions(permissions, requestCode);
            } else if (container instanceof Activity) {
                ActivityCompat.requestPermissions((Activity)container, permissions, requestCode);
            } else {
                // An unrecognized container type falls back to the context, as a null container
                // does.
                if (!(context instanceof Activity)) {
                    this.callbacksByRequestCode.remove(requestCode);
                    callback.onResult(-1);
                    return;
                }

                ActivityCompat.requestPermissions((Activity)context, permissions, requestCode);
            }
        }

    }

    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Codes never issued here, or already answered, return false.
        if (this.callbacksByRequestCode.indexOfKey(requestCode) < 0) {
            return false;
        } else {
            final PermissionResultCallback callback = (PermissionResultCallback)this.callbacksByRequestCode.get(requestCode);
            this.callbacksByRequestCode.remove(requestCode);
            // The callback gets grantResults later, on the main thread; returning true marks the
            // code as handled.
            this.mainHandler.post(new PermissionResultTask(this, grantResults, callback));
            return true;
        }
    }
}
