/*
 * One constant for each kind of cart change.
 */
package com.elririo.model.shop;

/**
 * The cart change a CartActionListener is told about, one per cart task.
 */
public enum CartActionType {
    AddItems, RemoveItems, ClearCart, RefreshCart
}
