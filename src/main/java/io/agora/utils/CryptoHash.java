/*
 * Computes a digest or an HMAC incrementally over ByteBuffers, with the engine chosen once in the
 * constructor. Callers feed Update one or more times and then call Final, which also resets the
 * engine for reuse. When neither engine was set up, Update, Final and Reset do nothing.
 */
package io.agora.utils;

import io.agora.base.internal.CalledByNative;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class CryptoHash
{
    private MessageDigest commonAlg = null;

    private Mac           hmacAlg   = null;

    @CalledByNative
    public CryptoHash(String alg_name, boolean is_hmac, byte[] hmac_key)
    {
        super();
        try {
            if (is_hmac) {
                hmacAlg = Mac.getInstance(alg_name);
                if (hmacAlg == null) {
                    return;
                }
                // The algorithm name also serves as the key's algorithm, for example HmacSHA256.
                hmacAlg.init(new SecretKeySpec(hmac_key, alg_name));
            }
            else {
                commonAlg = MessageDigest.getInstance(alg_name);
            }
        } catch (Exception ignored) {
            // A failed setup leaves both engines null, so the object does nothing afterwards.
            hmacAlg = null;
        }
    }

    @CalledByNative
    public void Final(ByteBuffer output)
    {
        if (hmacAlg != null) {
            byte[] result = hmacAlg.doFinal();
            // output must have room for the whole result, for example 32 bytes for SHA-256, or put
            // throws.
            output.put(result);
            return;
        }
        if (commonAlg != null) {
            byte[] result = commonAlg.digest();
            output.put(result);
        }
    }

    @CalledByNative
    public void Reset()
    {
        if (hmacAlg != null) {
            hmacAlg.reset();
        }
        else if (commonAlg != null) {
            commonAlg.reset();
        }
    }

    @CalledByNative
    public void Update(ByteBuffer input)
    {
        if (hmacAlg != null) {
            hmacAlg.update(input);
        }
        else if (commonAlg != null) {
            commonAlg.update(input);
        }
    }
}
