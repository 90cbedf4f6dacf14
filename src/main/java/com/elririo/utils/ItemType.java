/*
 * Two-value enum that tells offer buttons which kind of item they show.
 */
package com.elririo.utils;

/**
 * What an offer button stands for: an offer or a product.
 */
public enum ItemType {
    OFFER, PRODUCT
}
