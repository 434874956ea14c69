/*
 * Keeps two fixed, read-only maps between the nine primitive classes, void included, and their
 * wrapper classes, built once in the static block. wrap and unwrap look up a class and return it
 * unchanged when it has no counterpart.
 */
package com.fenvezo.ads.union;

import com.google.common.base.Preconditions;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class PrimitiveWrappers {
	public static final Map PRIMITIVE_TO_WRAPPER;
	public static final Map WRAPPER_TO_PRIMITIVE;

	/**
	 * Writes the pair forward into the first map and reversed into the second, keeping the two
	 * maps inverse.
	 */
	public static void addPair(Map map, Map map1, Class class1, Class class2) {
		map.put(class1, class2);
		map1.put(class2, class1);
	}

	public static Set getWrapperTypes() {
		return WRAPPER_TO_PRIMITIVE.keySet();
	}

	public static Class unwrap(Class class1) {
		Preconditions.checkNotNull(class1);
		Class class2 = (Class) WRAPPER_TO_PRIMITIVE.get(class1);
		// Example: unwrap(Integer.class) gives int.class, while unwrap(String.class) returns
		// String.class; a null argument throws NullPointerException from checkNotNull.
		return ((class2 != null) ? class2 : class1);
	}

	public static Class wrap(Class class1) {
		Preconditions.checkNotNull(class1);
		Class class2 = (Class) PRIMITIVE_TO_WRAPPER.get(class1);
		return ((class2 != null) ? class2 : class1);
	}

	static {
		// Insertion order fixes the iteration order of both maps and of getWrapperTypes, which is
		// a read-only view.
		LinkedHashMap linkedhashmap = new LinkedHashMap(16);
		LinkedHashMap linkedhashmap1 = new LinkedHashMap(16);
		addPair(linkedhashmap, linkedhashmap1, Boolean.TYPE, Boolean.class);
		addPair(linkedhashmap, linkedhashmap1, Byte.TYPE, Byte.class);
		addPair(linkedhashmap, linkedhashmap1, Character.TYPE, Character.class);
		addPair(linkedhashmap, linkedhashmap1, Double.TYPE, Double.class);
		addPair(linkedhashmap, linkedhashmap1, Float.TYPE, Float.class);
		addPair(linkedhashmap, linkedhashmap1, Integer.TYPE, Integer.class);
		addPair(linkedhashmap, linkedhashmap1, Long.TYPE, Long.class);
		addPair(linkedhashmap, linkedhashmap1, Short.TYPE, Short.class);
		addPair(linkedhashmap, linkedhashmap1, Void.TYPE, Void.class);
		PRIMITIVE_TO_WRAPPER = Collections.unmodifiableMap(linkedhashmap);
		WRAPPER_TO_PRIMITIVE = Collections.unmodifiableMap(linkedhashmap1);
	}

}
