/*
 * Wraps one X.509 certificate for native callers and offers export of its encoding, the issuer
 * name, a host name check and signature verification against its public key. The certificate is
 * set once in the constructor, and every other method reads it.
 */
package io.agora.utils;

import io.agora.base.internal.CalledByNative;

import java.nio.ByteBuffer;
import java.security.Signature;
import java.security.cert.X509Certificate;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;
import org.apache.http.conn.ssl.X509HostnameVerifier;

class CryptoCertification
{
    private X509Certificate cert_ = null;

    @CalledByNative
    public CryptoCertification(X509Certificate cert)
    {
        super();
        cert_ = cert;
    }

    @CalledByNative
    public ByteBuffer Export()
    {
        byte[] cert_data;
        try {
            // Copies the DER encoding into a direct buffer and leaves its position at the end; an
            // encoding error yields null.
            cert_data = cert_.getEncoded();
            ByteBuffer cert = ByteBuffer.allocateDirect(cert_data.length);
            cert.put(cert_data);
            return cert;
        }
        catch (Exception e) {
            return null;
        }
    }

    public X509Certificate Get()
    {
        return cert_;
    }

    @CalledByNative
    public String GetIssuerName()
    {
        return cert_.getIssuerX500Principal().getName();
    }

    @CalledByNative
    public boolean VerifyHost(String host)
    {
        // The browser-compatible verifier reports a mismatch by throwing, and the catch below
        // turns that into false.
        X509HostnameVerifier hostNameVerifier = new BrowserCompatHostnameVerifier();
        try {
            hostNameVerifier.verify(host, cert_);
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    @CalledByNative
    public boolean VerifySignature(ByteBuffer data, ByteBuffer signature)
    {
        if (!data.hasRemaining() || !signature.hasRemaining()) {
            return false;
        }
        // Both buffers are drained into arrays, so their positions advance to their limits.
        byte[] data_byte = new byte[data.remaining()];
        byte[] signature_byte = new byte[signature.remaining()];
        data.get(data_byte);
        signature.get(signature_byte);
        Signature sig[] = new Signature[2];
        for (int i = 0; i < sig.length; i++) {
            sig[i] = null;
        }
        // PKCS#1 v1.5 is tried first and PSS second; an algorithm the provider lacks stays null
        // and is skipped in the loop.
        try {
            sig[0] = Signature.getInstance("SHA256withRSA");
        }
        catch (Exception e) {
        }
        try {
            sig[1] = Signature.getInstance("SHA256withRSA/PSS");
        }
        catch (Exception e) {
        }
        if (cert_.getPublicKey() == null) {
            return false;
        }
        for (int i = 0; i < sig.length; i++) {
            if (sig[i] == null) {
                continue;
            }
            try {
                // initVerify with the certificate uses its public key, and the first scheme that
                // verifies returns true.
                sig[i].initVerify(cert_);
                sig[i].update(data_byte);
                if (sig[i].verify(signature_byte)) {
                    return true;
                }
            }
            catch (Exception e) {
                continue;
            }
        }
        return false;
    }
}
