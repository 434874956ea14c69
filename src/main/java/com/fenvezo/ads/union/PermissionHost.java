package com.fenvezo.ads.union;

/**
 * A fragment that asks for permissions on behalf of PermissionRequester.
 */
public interface PermissionHost {
}
