package i.g0.m;

import i.g0.k.f_2;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

/**
 * Base type that takes a peer certificate chain and the hostname, and throws
 * SSLPeerUnverifiedException when the chain cannot be accepted.
 */
public abstract class c_2 {

    /**
     * The concrete instance for the given trust manager comes from f_2.i().
     */
    public static c_2 b(X509TrustManager trustManager) {
        return f_2.i().c(trustManager);
    }

    public abstract List<Certificate> a(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;
}
