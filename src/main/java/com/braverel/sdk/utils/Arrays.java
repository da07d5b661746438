/*
 * Linear search by equals: an empty array gives false, and a null element throws
 * NullPointerException.
 */
package com.braverel.sdk.utils;

public class Arrays {

	public static <T> boolean contain(T[] array, T value) {
		for (T item : array) {
			if (item.equals(value)) {
				return true;
			}
		}
		return false;
	}

}
