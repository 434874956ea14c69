/*
 * Mutable holder for a reflective call: the Method and its receiver, together with descriptive
 * strings and a target. All its fields are public and start null.
 */
package com.fenvezo.ads.union;

import java.lang.reflect.Method;

public class ReflectCall {
	public String signature;
	public String name;
	public String path;
	public ReflectTarget target;

	public String label;
	public Method method;
	public Object receiver;

	public ReflectCall(ReflectOwner adg) {
	}

	public ReflectCall(ReflectOwner adg, ReflectAccess access) {
		this(adg);
	}
}
