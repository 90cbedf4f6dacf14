/*
 * Only Unknown exists, so fromString maps every input to Unknown, including null, because
 * equalsIgnoreCase(null) is false.
 */
package com.elririo.services;

/**
 * Where the cash voucher of an order comes from, read from the order's "cash_voucher_type".
 */
public enum CashVoucherSource {
    Unknown;

    /**
     * Returns the constant whose name matches the given value, ignoring case, or Unknown.
     */
    public static CashVoucherSource fromString(String value) {
        // The lookup is a linear scan of values(), so a newly added constant is matched by its
        // name with no other change.
        for (CashVoucherSource source : values()) {
            if (source.name().equalsIgnoreCase(value)) {
                return source;
            }
        }
        return Unknown;
    }
}
