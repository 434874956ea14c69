/*
 * An empty abstract class with no state and no behaviour.
 */
package com.fenvezo.ads.union;

public abstract class AbstractRegistry {
}
