/*
 * Passes each interface call unchanged to the wrapped delegate and returns its result. The
 * constructor accepts only the m0 type but stores it as the interface.
 */
package com.fenvezo.ads.union;

import java.util.Map;

public final class ForwardingHandler implements ms.bz.bd.c.Pgl.n0.pgla {
    public final ms.bz.bd.c.Pgl.n0.pgla delegate;

    public ForwardingHandler(ms.bz.bd.c.Pgl.m0 delegate) {
        this.delegate = delegate;
    }

    @Override
    public Map a(String key, byte[] data) {
        return delegate.a(key, data);
    }

    @Override
    public void b(String value) {
        delegate.b(value);
    }

    @Override
    public void c(String value) {
        delegate.c(value);
    }
}
