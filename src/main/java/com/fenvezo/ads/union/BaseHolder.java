/*
 * Abstract, memberless base class that declares just a public empty constructor.
 */
package com.fenvezo.ads.union;

public abstract class BaseHolder {

	public BaseHolder() {
	}

}
