package i.g0.k;

import i.g0.m.c_2;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.CertificateChainCleaner;

/**
 * Platform entry point that builds the chain cleaner for a trust manager. The cleaning itself is
 * OkHttp's own CertificateChainCleaner.
 */
public class f_2 {
    private static final f_2 PLATFORM = new f_2();

    public static f_2 i() {
        return PLATFORM;
    }

    public c_2 c(X509TrustManager trustManager) {
        final CertificateChainCleaner cleaner = CertificateChainCleaner.get(trustManager);
        return new c_2() {
            @Override
            public List<Certificate> a(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException {
                return cleaner.clean(chain, hostname);
            }
        };
    }
}
