/*
 * Changes an OkHttpClient.Builder so its TLS connections accept only servers whose certificates
 * chain to the given ones. Each stream is parsed as an X.509 certificate into an empty in-memory
 * KeyStore. The default TrustManagerFactory is built over that store, and its X509TrustManager
 * plus a matching SSLSocketFactory are set on the builder. Any exception is logged, not thrown,
 * and only the final step changes the builder.
 */
package com.ralnolor.home.lib.common.net.ssl;

import com.ralnolor.home.lib.log.Logger;

import okhttp3.OkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 自定义证书：只信任给定的证书
 */
public class CertificateInstaller {
    /**
     * The builder that installCertificates writes into; it is set only by the constructor.
     */
    private OkHttpClient.Builder builder;

    public CertificateInstaller(OkHttpClient.Builder builder) {
        this.builder = builder;
    }

    /**
     * Sets the builder's sslSocketFactory to one that trusts these X.509 certificates. The
     * streams are closed.
     */
    public void installCertificates(List<InputStream> certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) starts an empty store, so only the certificates added below are trusted.
            keyStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are positions ("0", "1", ...), so each certificate gets its own entry
                // even if two are alike.
                String alias = Integer.toString(index++);
                keyStore.setCertificateEntry(alias, certificateFactory.generateCertificate(certificate));
                // Each stream is closed once parsed, and a failure to close is ignored.
                try {
                    if (certificate != null) {
                        certificate.close();
                    }
                } catch (IOException e) {
                }
            }

            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            X509TrustManager trustManager = null;
            // The first X509TrustManager the factory offers is used.
            for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                    break;
                }
            }

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            builder.sslSocketFactory(sslContext.getSocketFactory(), trustManager);
        } catch (Exception e) {
            Logger.error("http", "installCertificates failed", e);
        }
    }
}
