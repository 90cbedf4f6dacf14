/*
 * A constant holder with a private constructor, so it is never instantiated.
 */
package com.elririo.ui;

/**
 * Array resources (string-array "states": state names of the address form).
 */
public final class ArrayIds {
	public static final int states = 0x7f0d0000;

	private ArrayIds() {
	}
}
