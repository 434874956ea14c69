/*
 * An abstract class with an empty body and no declared members.
 */
package com.fenvezo.ads.union;

public abstract class AbstractModel {
}
