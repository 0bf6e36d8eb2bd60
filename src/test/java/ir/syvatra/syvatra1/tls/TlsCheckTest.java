/*
 * Checks two classes of i.g0.m on the plain JVM against a three-level chain built with okhttp-tls:
 * a root, an intermediate it signs, and a leaf signed by the intermediate. The hostname verifier
 * is exercised on a real TLS session over loopback. The chain cleaner is given shuffled or
 * untrusted chains together with a trust manager that trusts only one root. The certificates are
 * static, so every test shares one set of keys.
 */
package ir.syvatra.syvatra1.tls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import i.g0.m.CertificateChainCleaner;
import i.g0.m.OkHostnameVerifier;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.junit.Test;

/** The hostname verifier and the chain cleaner of i.g0.m (plain JVM, no Android). */
public class TlsCheckTest {
    /**
     * certificateAuthority(1) allows one intermediate CA below the root. The intermediate gets 0,
     * so it may sign only end-entity certificates.
     */
    private static final HeldCertificate ROOT = new HeldCertificate.Builder().certificateAuthority(1).build();
    private static final HeldCertificate MIDDLE = new HeldCertificate.Builder().certificateAuthority(0).signedBy(ROOT).build();
    /**
     * The leaf carries a host name, a wildcard name and an IP address as subject alternative
     * names.
     */
    private static final HeldCertificate LEAF = new HeldCertificate.Builder().signedBy(MIDDLE)
            .addSubjectAlternativeName("localhost").addSubjectAlternativeName("*.wild.test")
            .addSubjectAlternativeName("127.0.0.1").build();

    private static X509TrustManager trusting(HeldCertificate root) {
        return new HandshakeCertificates.Builder().addTrustedCertificate(root.certificate()).build().trustManager();
    }

    @Test
    public void verifierAcceptsOnlyTheNamesOfTheServersCertificate() throws Exception {
        // The server sends the leaf plus the intermediate but not the root, so the client must
        // chain up to its own trusted copy.
        HandshakeCertificates server = new HandshakeCertificates.Builder()
                .heldCertificate(LEAF, MIDDLE.certificate()).build();
        try (ServerSocket listener = server.sslContext().getServerSocketFactory()
                .createServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // The server side handshakes on its own thread because each side blocks until the
            // other answers. Its read then waits until the client closes, and its errors are
            // ignored because only the client side is asserted.
            Thread accept = new Thread(() -> {
                try (SSLSocket s = (SSLSocket) listener.accept()) {
                    s.startHandshake();
                    s.getInputStream().read();
                } catch (Exception ignored) {
                }
            });
            accept.start();
            HandshakeCertificates client = new HandshakeCertificates.Builder()
                    .addTrustedCertificate(ROOT.certificate()).build();
            try (SSLSocket socket = (SSLSocket) client.sslSocketFactory()
                    .createSocket("127.0.0.1", listener.getLocalPort())) {
                SSLSession session = socket.getSession();
                // Names match case-insensitively, a wildcard covers exactly one label, and an IP
                // address must match exactly.
                assertTrue(OkHostnameVerifier.INSTANCE.verify("localhost", session));
                assertTrue(OkHostnameVerifier.INSTANCE.verify("LocalHost", session));
                assertTrue(OkHostnameVerifier.INSTANCE.verify("a.wild.test", session));
                assertTrue(OkHostnameVerifier.INSTANCE.verify("127.0.0.1", session));
                assertFalse(OkHostnameVerifier.INSTANCE.verify("other.test", session));
                assertFalse(OkHostnameVerifier.INSTANCE.verify("a.b.wild.test", session));
                assertFalse(OkHostnameVerifier.INSTANCE.verify("wild.test", session));
                assertFalse(OkHostnameVerifier.INSTANCE.verify("127.0.0.2", session));
            }
            // Joined with a timeout, so a stuck server thread cannot hang the test.
            accept.join(5000);
        }
        // The IP address is listed before the DNS names, regardless of the order in which they
        // were added.
        assertEquals(Arrays.asList("127.0.0.1", "localhost", "*.wild.test"), OkHostnameVerifier.allSubjectAltNames(LEAF.certificate()));
    }

    @Test
    public void cleanerOrdersAShuffledChainUpToTheTrustedRoot() throws Exception {
        List<Certificate> shuffled = Arrays.asList(LEAF.certificate(), ROOT.certificate(), MIDDLE.certificate());

        // The chain arrives as leaf, root, intermediate. The cleaner returns it leaf first, up to
        // the trusted root.
        List<Certificate> cleaned = CertificateChainCleaner.get(trusting(ROOT)).clean(shuffled, "localhost");

        assertEquals(Arrays.asList(LEAF.certificate(), MIDDLE.certificate(), ROOT.certificate()), cleaned);
    }

    @Test
    public void cleanerRefusesAChainWithoutATrustedRoot() {
        // A second root with its own key, so the chain ending at ROOT reaches no trusted anchor
        // and clean must throw.
        HeldCertificate otherRoot = new HeldCertificate.Builder().certificateAuthority(1).build();
        List<Certificate> chain = Arrays.asList(LEAF.certificate(), MIDDLE.certificate(), ROOT.certificate());
        try {
            CertificateChainCleaner.get(trusting(otherRoot)).clean(chain, "localhost");
            fail("an untrusted chain was accepted");
        } catch (SSLPeerUnverifiedException expected) {
        }
    }
}
