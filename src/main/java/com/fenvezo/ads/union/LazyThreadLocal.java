/*
 * Thread-local whose value for each thread comes from the supplier on that thread's first get, and
 * again after remove.
 */
package com.fenvezo.ads.union;

import java.util.function.Supplier;

public final class LazyThreadLocal extends ThreadLocal {
    public final Supplier supplier;

    public LazyThreadLocal(Supplier supplier) {

        this.supplier = supplier;
    }

    @Override
    public Object initialValue() {
        return supplier.get();
    }
}
