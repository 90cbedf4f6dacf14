/*
 * A two-constant enum with no fields or behavior of its own.
 */
package com.elririo.services;

/**
 * Which part of the wallet a WalletListService reads: the active items or the archived ones.
 */
public enum TicketListType {
    Active,
    Archived
}
