/*
 * Declares a runtime-visible annotation with a value string and an encoding that defaults to
 * "binary".
 */
package com.fenvezo.ads.union;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedField {

    String value() default "";

    String encoding() default "binary";

}
