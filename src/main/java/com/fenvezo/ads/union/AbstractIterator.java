/*
 * Walks a chain in which each element produces the next through computeNext, and iteration ends
 * when that returns null. A null start gives an empty iterator, and Guava's UnmodifiableIterator
 * makes remove unsupported.
 */
package com.fenvezo.ads.union;

import com.google.common.collect.UnmodifiableIterator;

import java.util.NoSuchElementException;

public abstract class AbstractIterator extends UnmodifiableIterator {
    public Object current;

    public AbstractIterator(Object current) {
        this.current = current;
    }

    public abstract Object computeNext(Object o);

    @Override
    public final Object next() {
        Object old = current;
        if (old == null) {
            throw new NoSuchElementException();
        }
        // The iterator advances before returning, so computeNext runs once for every element, the
        // last included.
        current = computeNext(old);
        return old;
    }

    @Override
    public final boolean hasNext() {
        return current != null;
    }

}
