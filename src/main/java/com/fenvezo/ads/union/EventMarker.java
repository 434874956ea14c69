/*
 * Interface with no methods, so implementing it adds no behaviour.
 */
package com.fenvezo.ads.union;

public interface EventMarker {

}
