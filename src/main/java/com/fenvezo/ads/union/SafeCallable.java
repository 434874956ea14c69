/*
 * Wraps another Callable so that calling it runs the delegate, swallows any Exception it throws,
 * and always returns null.
 */
package com.fenvezo.ads.union;

import java.util.concurrent.Callable;

public class SafeCallable implements Callable {
    public final Callable delegate;


    public SafeCallable(Callable delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object call() {
        try {
            // A null delegate makes call a no-op that still returns null.
            if (delegate != null) {
                delegate.call();
            }
        } catch (Exception e) {
        }

        return null;
    }
}
