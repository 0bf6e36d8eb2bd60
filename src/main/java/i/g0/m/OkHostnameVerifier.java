/*
 * Checks whether a TLS peer certificate covers the host a connection asked for. The
 * HostnameVerifier entry point takes the first peer certificate. verify(String, X509Certificate)
 * then sends IP literals to a text match against the certificate's IP-address alternative names,
 * and sends every other host to DNS matching, which tries each DNS entry with
 * verifyHostname(String, String). No mutable state is kept, and alternative names are re-read from
 * the certificate on each check.
 */
package i.g0.m;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class OkHostnameVerifier implements HostnameVerifier {

    public static final OkHostnameVerifier INSTANCE = new OkHostnameVerifier();

    private OkHostnameVerifier() {
    }

    // IP address entries (type 7) followed by DNS name entries (type 2)
    public static List<String> allSubjectAltNames(X509Certificate certificate) {
        List<String> ipAddresses = getSubjectAltNames(certificate, 7);
        List<String> dnsNames = getSubjectAltNames(certificate, 2);
        List<String> allNames = new ArrayList<>(ipAddresses.size() + dnsNames.size());
        allNames.addAll(ipAddresses);
        allNames.addAll(dnsNames);
        return allNames;
    }

    /**
     * Collects the string values of subject alternative names whose type tag equals type; in
     * X.509, 2 marks a DNS name and 7 an IP address. Each entry is a tag followed by a value, so
     * entries shorter than two elements, a null tag or a null value are skipped.
     */
    private static List<String> getSubjectAltNames(X509Certificate certificate, int type) {
        List<String> result = new ArrayList<>();
        try {
            Collection<List<?>> subjectAlternativeNames = certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames == null) {
                return Collections.emptyList();
            }
            for (List<?> entry : subjectAlternativeNames) {
                if (entry != null && entry.size() >= 2) {
                    Integer entryType = (Integer) entry.get(0);
                    // The null check must come first because entryType != type unboxes the
                    // Integer, which would throw on null; the comparison is then numeric.
                    if (!(entryType == null || entryType != type)) {
                        Object value = entry.get(1);
                        if (value != null) {
                            result.add((String) value);
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            // An unparsable extension yields no names, so verification fails instead of throwing.
            return Collections.emptyList();
        }
    }

    private boolean verifyHostname(String host, X509Certificate certificate) {
        // verifyHostname(String, String) only lowercases the pattern, so the host must be lowercased here. A fixed locale keeps
        // case folding independent of the device locale.
        String lowerCaseHost = host.toLowerCase(Locale.US);
        for (String pattern : getSubjectAltNames(certificate, 2)) {
            if (verifyHostname(lowerCaseHost, pattern)) {
                return true;
            }
        }
        return false;
    }

    private boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        List<String> ipAddresses = getSubjectAltNames(certificate, 7);
        int size = ipAddresses.size();
        for (int i = 0; i < size; i++) {
            // The comparison is textual, so the host must be written in the same form as the
            // certificate entry; ignoring case lets IPv6 hex digits match either way.
            if (ipAddress.equalsIgnoreCase(ipAddresses.get(i))) {
                return true;
            }
        }
        return false;
    }

    // IP addresses are compared against IP entries, everything else against DNS entries
    public boolean verify(String host, X509Certificate certificate) {
        return okhttp3.internal.Util.verifyAsIpAddress(host) ? verifyIpAddress(host, certificate) : verifyHostname(host, certificate);
    }

    // Matches a host against a DNS pattern; only a single leading "*." wildcard is accepted
    public boolean verifyHostname(String host, String pattern) {
        if (host == null || host.length() == 0 || host.startsWith(".") || host.endsWith("..")) {
            return false;
        }
        if (pattern == null || pattern.length() == 0 || pattern.startsWith(".") || pattern.endsWith("..")) {
            return false;
        }
        // Appending a trailing dot makes absolute and relative names compare alike: example.com
        // and example.com. both become example.com.
        if (!host.endsWith(".")) {
            host += '.';
        }
        if (!pattern.endsWith(".")) {
            pattern += '.';
        }
        String normalizedPattern = pattern.toLowerCase(Locale.US);
        if (!normalizedPattern.contains("*")) {
            return host.equals(normalizedPattern);
        }
        // Rejects a wildcard that is not the whole first label, a second '*', a host shorter than
        // the pattern, and the bare pattern "*." (from "*" or "*."), which would otherwise match
        // every single-label host.
        if (!normalizedPattern.startsWith("*.") || normalizedPattern.indexOf('*', 1) != -1 || host.length() < normalizedPattern.length() || "*.".equals(normalizedPattern)) {
            return false;
        }
        String suffix = normalizedPattern.substring(1);
        if (!host.endsWith(suffix)) {
            return false;
        }
        int prefixLength = host.length() - suffix.length();
        // The wildcard covers exactly one label. For *.example.com., host a.example.com. leaves
        // prefix "a" with no dot and matches, but a.b.example.com. leaves "a.b" and fails.
        return prefixLength <= 0 || host.lastIndexOf('.', prefixLength - 1) == -1;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        try {
            // Element 0 of the peer chain is the server's own certificate; an unverified peer
            // makes getPeerCertificates throw an SSLException subclass, which is reported as no
            // match.
            return verify(hostname, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }
}
