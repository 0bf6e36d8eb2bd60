/*
 * Wraps the platform's certificate chain cleaner for a trust manager behind this package's own
 * abstract type. get asks the current platform for a cleaner once. The returned object hands every
 * clean call to that cleaner with the same chain and hostname, and its SSLPeerUnverifiedException
 * reaches the caller unchanged.
 */
package i.g0.m;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.Platform;

public abstract class CertificateChainCleaner {

    /**
     * The concrete instance for the given trust manager comes from Platform.get(); the cleaning
     * itself is OkHttp's own.
     */
    public static CertificateChainCleaner get(X509TrustManager trustManager) {
        final okhttp3.internal.tls.CertificateChainCleaner cleaner = Platform.get().buildCertificateChainCleaner(trustManager);
        return new CertificateChainCleaner() {
            @Override
            public List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
                return cleaner.clean(chain, hostname);
            }
        };
    }

    public abstract List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
