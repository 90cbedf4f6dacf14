/*
 * Widens the parent's accepted set with ASCII letters only, so accented and other non-ASCII
 * letters stay rejected.
 */
package com.elririo.utils;

/**
 * Lets only ASCII letters and digits into a field (alphanumeric card numbers).
 */
public class AlphanumericInputFilter extends DigitsInputFilter {

    @Override
    boolean accept(char c) {
        return super.accept(c) || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
