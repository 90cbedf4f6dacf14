/*
 * A CertificateException subtype that only forwards a message and a cause, so code catching
 * CertificateException also catches it, and getCause holds the trust failure that was reported
 * last.
 */
package com.elririo.services;

import java.security.cert.CertificateException;

/**
 * Raised when the server's certificate chain is trusted neither by the pinned key store nor by the
 * system (see KeyStoreSocketFactory).
 */
public class CertificatePinningException extends CertificateException {
    public CertificatePinningException(String message, Throwable cause) {
        super(message, cause);
    }
}
