/*
 * Makes TLSv1.2 available on Android 4.x by installing Conscrypt as the top-priority security
 * provider, at most once per process. On other releases initSSL only sets its flag.
 */
package com.jaltanex.adiagservice.fca.api.ssl;

import android.os.Build;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.Security;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.conscrypt.Conscrypt;

public class SslConfig {
    /**
     * The flag is set before any setup work, so a failed install is not retried on later calls.
     */
    private static boolean isConscryptInitialized = false;

    public static void initSSL() {
        if (isConscryptInitialized) {
            return;
        }
        isConscryptInitialized = true;
        String currentSdkVersion = String.valueOf(Build.VERSION.RELEASE);
        // Android 4.x needs Conscrypt for TLSv1.2
        if ("4.4.2".equals(currentSdkVersion) || currentSdkVersion.startsWith("4.")) {
            try {
                // Position 1 puts Conscrypt ahead of the built-in providers, so later
                // SSLContext.getInstance("TLSv1.2") calls in the process resolve to it.
                Security.insertProviderAt(Conscrypt.newProvider(), 1);
                SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                sslContext.init(null, new TrustManager[]{getTrustManager()}, new SecureRandom());
            } catch (Exception e) {
                // Errors are only printed, so initSSL never throws and the flag stays set.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the first trust manager from the default factory when it is an X509TrustManager.
     * Otherwise it returns null, including when the lookup throws.
     */
    private static X509TrustManager getTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            TrustManager[] trustManagers = factory.getTrustManagers();
            if (trustManagers.length > 0) {
                TrustManager baseTrustManager = trustManagers[0];
                if (baseTrustManager instanceof X509TrustManager) {
                    return ((X509TrustManager) baseTrustManager);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
