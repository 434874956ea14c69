/*
 * Abstract class with no members, so it holds no state or behaviour.
 */
package com.fenvezo.ads.union;

public abstract class BaseCodec {

}
