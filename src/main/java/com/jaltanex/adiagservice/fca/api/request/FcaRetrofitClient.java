/*
 * Creates and caches a Retrofit instance that produces AutoAuthApiService proxies, with Gson for
 * bodies and RxJava2 call adapters. getApiService first runs SslConfig.initSSL, then takes its
 * client from getOkHttpClient. On Android 4.x releases that client is built here and forces
 * TLSv1.2 through SSLSocketFactoryCompat with the platform default trust manager; other releases
 * reuse OkHttpClientProvider's client. The base address is chosen from FcaInfoProvider's test flag
 * when the instance is built.
 */
package com.jaltanex.adiagservice.fca.api.request;

import android.os.Build;

import com.jaltanex.adiagservice.fca.FcaInfoProvider;
import com.jaltanex.adiagservice.fca.api.ssl.SSLSocketFactoryCompat;
import com.jaltanex.adiagservice.fca.api.ssl.SslConfig;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FcaRetrofitClient {
    /**
     * Built on the first getApiService call and reused afterwards, so a later change of the test
     * flag does not change the base address.
     */
    private static Retrofit retrofit = null;

    public static AutoAuthApiService getApiService() {
        if (retrofit == null) {
            // initSSL runs before the client is built, so on 4.x the Conscrypt provider is already
            // installed when the TLSv1.2 context below is requested.
            SslConfig.initSSL();
            OkHttpClient client = getOkHttpClient();
            retrofit = new Retrofit.Builder()
                    .baseUrl(FcaInfoProvider.get().forTest()?"https://api.staging.autoauth.com":"https://api.autoauth.com")
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        // Each call returns a new proxy from the cached Retrofit instance.
        return retrofit.create(AutoAuthApiService.class);
    }

    /**
     * Only releases starting with "4." build their own client here; all others use the shared
     * provider client. On 4.x, if the TLS setup fails, a client with the platform defaults is returned.
     */
    public static OkHttpClient getOkHttpClient() {
        // RELEASE is a version string such as "4.4.2" or "9", so only a "4." prefix selects the
        // custom client.
        String currentSdkVersion = String.valueOf(Build.VERSION.RELEASE);
        if (!currentSdkVersion.startsWith("4.")) {
            return OkHttpClientProvider.getClient();
        } else {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            //设置超时
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            //使用系统默认的https证书校验
            OkHttpClient client = null;
            try {
                X509TrustManager certs = getDefaultTrustManager();
                // The array holds only the platform default trust manager, so server certificates
                // are checked against the system store.
                TrustManager[] trustAllCerts = new TrustManager[]{certs};
                SSLSocketFactory sslSocketFactory;
                if ("4.4.2".equals(currentSdkVersion) || currentSdkVersion.startsWith("4.")) {
                    // Asks for a TLSv1.2 context, which on 4.x resolves through the provider
                    // inserted by initSSL, and wraps its socket factory in SSLSocketFactoryCompat.
                    SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                    sslContext.init(null, trustAllCerts, new SecureRandom());
                    sslSocketFactory = new SSLSocketFactoryCompat(sslContext.getSocketFactory());
                } else {
                    SSLContext sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(null, trustAllCerts, new SecureRandom());
                    sslSocketFactory = sslContext.getSocketFactory();
                }
                // OkHttp's two-argument sslSocketFactory takes the same trust manager that
                // initialized the context.
                builder.sslSocketFactory(sslSocketFactory, certs);
                client = builder.build();
            } catch (Exception e) {
                e.printStackTrace();
                // The builder still holds the timeouts, so the fallback client keeps them and only
                // the TLS setup is left at defaults.
                client = builder.build();
            }
            return client;
        }
    }

    /**
     * Initializing with a null KeyStore loads the system CA certificates. The first
     * X509TrustManager found is returned, and if there is none a KeyStoreException is thrown,
     * which getOkHttpClient catches.
     */
    private static X509TrustManager getDefaultTrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

}
