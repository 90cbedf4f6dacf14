/*
 * Builds a TLS SSLContext whose only trust manager is PinningTrustManager, which asks the key
 * store's trust manager first and the system's second, and accepts the chain as soon as one
 * passes. Both socket creation methods take their sockets from this context rather than from the
 * superclass, and the layered method also runs the inherited hostname verifier. Client checks and
 * accepted issuers come from the system manager alone.
 */
package com.elririo.services;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * TLS socket factory for the app's own servers: a server chain must be trusted by the given key
 * store or by the system, else the handshake fails with a CertificatePinningException.
 */
class KeyStoreSocketFactory extends SSLSocketFactory {
    /**
     * Initialised in the constructor; every socket this factory returns is created from it.
     */
    private final SSLContext sslContext = SSLContext.getInstance("TLS");

    KeyStoreSocketFactory(KeyStore trustStore) throws GeneralSecurityException {
        super(trustStore);
        // The key managers and the random source are null, so no client certificate is offered and
        // the default SecureRandom is used.
        sslContext.init(null, new TrustManager[] { new PinningTrustManager(trustStore) }, null);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // A socket from a plain SSLContext factory does not check the host name by itself, so the
        // check is done here. verify throws on a mismatch, so a socket whose host does not match
        // is never returned.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }

    /**
     * Accepts a server chain that the key store's or the system's trust manager accepts.
     */
    static class PinningTrustManager implements X509TrustManager {
        private final X509TrustManager[] managers;

        PinningTrustManager(KeyStore trustStore) throws GeneralSecurityException {
            // Index 0 is the key store's manager and index 1 is the system's. checkServerTrusted
            // tries them in that order, and checkClientTrusted and getAcceptedIssuers rely on
            // index 1 being the system manager.
            managers = new X509TrustManager[] { managerFor(trustStore), managerFor(null) };
        }

        private static X509TrustManager managerFor(KeyStore store) throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Calling init with null makes the factory use the platform's default trust store,
            // which is how managerFor(null) yields the system manager.
            factory.init(store);
            return (X509TrustManager) factory.getTrustManagers()[0];
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Only the latest failure is kept, so when both managers reject the chain, the thrown
            // exception's cause is the system manager's error.
            Exception last = null;
            for (X509TrustManager manager : managers) {
                try {
                    manager.checkServerTrusted(chain, authType);
                    return;
                } catch (Exception e) {
                    last = e;
                }
            }
            throw new CertificatePinningException("Server certificate is not trusted", last);
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            managers[1].checkClientTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return managers[1].getAcceptedIssuers();
        }
    }
}
