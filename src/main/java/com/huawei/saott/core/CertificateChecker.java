/*
 * Adds checks on top of normal TLS chain validation: the validity dates of every certificate, the
 * CA flag and keyCertSign and cRLSign key usage of the last certificate in the chain, and
 * revocation against issuer CRLs held in crlCache. verifyChain is the entry point. checkRevocation
 * walks the chain and uses findIssuer to find the key that signed each CRL. Results per serial
 * number are kept in revocationCache, a static map shared by every call, so a certificate judged
 * once is not checked again.
 */
package com.huawei.saott.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.CertificateException;
import java.security.cert.X509CRL;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.X509TrustManager;

public class CertificateChecker {
    /**
     * CRLs keyed by the issuer distinguished-name string. A certificate that names a CRL
     * distribution point passes only if its issuer has an entry here.
     */
    private static final Map<String, X509CRL> crlCache = new HashMap<>();

    /**
     * Maps an upper-case hex serial number to true (not revoked) or false. Nothing in this class
     * removes entries.
     */
    private static final Map<String, Boolean> revocationCache = new HashMap<>();

    private static String CRL_DISTRIBUTION_POINTS_OID = "2.5.29.31";

    public static void verifyChain(X509Certificate[] chain, String authType, X509TrustManager trustManager) throws CertificateException {
        for (X509Certificate certificate : chain) {
            certificate.checkValidity();
        }
        // A chain of one certificate only gets the date checks above. In a longer chain the last
        // element is treated as the root.
        if (chain.length > 1) {
            X509Certificate rootCa = chain[chain.length - 1];
            // getBasicConstraints returns -1 when the certificate is not a CA.
            if (rootCa.getBasicConstraints() == -1) {
                throw new CertificateException("The root CA has no CA attribute");
            }
            boolean[] keyUsage = rootCa.getKeyUsage();
            // Indexes follow the X.509 KeyUsage bit order: 5 is keyCertSign and 6 is cRLSign.
            if (!keyUsage[5]) {
                throw new CertificateException("The root CA's keyusage has not value keyCertSign");
            }
            if (!keyUsage[6]) {
                throw new CertificateException("The root CA's keyusage has not value cRLSign");
            }
            if (!checkRevocation(chain)) {
                throw new CertificateException("The certificate is in CRL, invalid certificate");
            }
        }
    }

    private static boolean checkRevocation(X509Certificate[] x509Certificate) {
        X509CRL crl;
        for (X509Certificate certificate : x509Certificate) {
            // Cache key: for example, serial 255 becomes "FF".
            String serialNumber = certificate.getSerialNumber().toString(16).toUpperCase(Locale.ENGLISH);
            if (revocationCache.containsKey(serialNumber)) {
                if (!revocationCache.get(serialNumber)) {
                    return false;
                }
                continue;
            }
            // With no CRL distribution point extension there is nothing to check, so the
            // certificate is cached as good.
            if (certificate.getExtensionValue(CRL_DISTRIBUTION_POINTS_OID) == null) {
                revocationCache.put(serialNumber, true);
                continue;
            }
            String principal = certificate.getIssuerX500Principal().toString();
            if (crlCache.containsKey(principal)) {
                crl = crlCache.get(principal);
            } else {
                // No CRL is held for this issuer, so the certificate is cached as failing and the
                // whole chain is rejected.
                revocationCache.put(serialNumber, false);
                return false;
            }
            X509Certificate issuerCerts = findIssuer(certificate, x509Certificate);
            try {
                // Checks the CRL signature against the issuer's key. On failure the chain is
                // rejected without caching, so a later call tries again.
                crl.verify(issuerCerts.getPublicKey());
            } catch (CRLException | NoSuchAlgorithmException | InvalidKeyException | NoSuchProviderException | SignatureException ex) {
                return false;
            }
            boolean isRevoked = crl.isRevoked(certificate);
            revocationCache.put(serialNumber, !isRevoked);
            if (isRevoked) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the chain member whose subject matches this certificate's issuer, ignoring case. If
     * none matches it returns the certificate itself, as for a self-signed root.
     */
    private static X509Certificate findIssuer(X509Certificate x509Certificate, X509Certificate[] certificates) {
        String derivedName = x509Certificate.getIssuerX500Principal().toString();
        for (X509Certificate certify : certificates) {
            String name = certify.getSubjectX500Principal().toString();
            if (derivedName.equalsIgnoreCase(name)) {
                return certify;
            }
        }
        return x509Certificate;
    }
}
