package com.fenvezo.ads.union;

/**
 * Gives the Activity or Fragment that asks for permissions, or null to use the context.
 */
public interface ContainerProvider {
    /**
     * Typed Object so that either an Activity or a Fragment can be returned.
     */
    Object getContainer();
}
