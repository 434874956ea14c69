/*
 * Marker annotation kept at runtime, so reflection can detect it on annotated elements.
 */
package com.fenvezo.ads.union;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RuntimeAnnotation {
}
