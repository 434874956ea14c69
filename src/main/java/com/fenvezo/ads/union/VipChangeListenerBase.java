package com.fenvezo.ads.union;

/**
 * Base of the client's callback binder; subclasses handle the pushes of the secure-guard service.
 */
public abstract class VipChangeListenerBase extends Listener.Stub {
}
