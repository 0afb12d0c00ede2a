/*
 * Static helpers and instance operations that native code uses for public-key work on ByteBuffers.
 * Two static methods convert an EC public key between a raw uncompressed point (0x04, X, Y) and
 * single-line Base64 of its X.509 encoding, moving coordinates between bytes and BigInteger
 * through hex strings. Encrypt and Decrypt run a named Cipher with the public or private key of a
 * CryptoAsymKeyPair, and ShareSecret runs a key agreement between one pair's private key and
 * another pair's public key. Failures caught inside the try blocks come back as 0, an empty string
 * or null.
 */
package io.agora.utils;

import io.agora.base.internal.CalledByNative;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.AlgorithmParameters;
import java.security.Key;
import java.security.KeyFactory;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;

class CryptoAsymmetric
{
    /**
     * Upper-case hex digit table that GetFromByteArray uses.
     */
    final static protected char[] hexArray = "0123456789ABCDEF".toCharArray();

    @CalledByNative
    public CryptoAsymmetric()
    {
        super();
    }

    /**
     * Shared by Encrypt and Decrypt. It returns the number of bytes doFinal wrote, or 0 for a null
     * key, empty input or any exception.
     */
    private long CipherOperation(String      algorithm,
                                int          opmode,
                                Key          key,
                                long         block_size,
                                ByteBuffer   input,
                                ByteBuffer   output)
    {
        if (key == null || input == null || !input.hasRemaining()) {
            return 0;
        }

        Cipher cipher;
        try {
            cipher = Cipher.getInstance(algorithm);
            if (cipher == null) {
                return 0;
            }
            cipher.init(opmode, key);
            // doFinal consumes input's remaining bytes and advances output's position by the count
            // it returns.
            return cipher.doFinal(input, output);
        }
        catch (Exception e) {
            return 0;
        }
    }

    @CalledByNative
    public static String ECCPublicKeyAsnToDer(ByteBuffer asn)
    {
        // Import via asn data
        if (asn.get() != 0x04) {
            // Only the uncompressed point form, which starts with 0x04, is accepted; a compressed
            // point starts with 0x02 or 0x03 and yields an empty string.
            return "";
        }
        long key_len_bits;
        // The bytes after the marker are split into equal halves for X and Y, so a 65-byte input
        // gives two 32-byte coordinates.
        byte[] x_byte = new byte[asn.remaining() / 2];
        byte[] y_byte = new byte[asn.remaining() / 2];
        asn.get(x_byte);
        asn.get(y_byte);
        // The curve is inferred from coordinate length: 32 bytes gives 256 (secp256r1), 48 gives
        // 384, and 66 bytes gives 528 bits, which maps to 521. Fewer than 32 bytes gives 0, and
        // the name check below then returns an empty string.
        key_len_bits = x_byte.length * 8;
        if (key_len_bits < 256) {
            key_len_bits = 0;
        }
        else if (key_len_bits < 384) {
            key_len_bits = 256;
        }
        else if (key_len_bits < 512) {
            key_len_bits = 384;
        }
        else {
            key_len_bits = 521;
        }
        ECPublicKey ec_pub_key;
        byte[]      pub_key;
        try {
            BigInteger affine_x = GetFromByteArray(x_byte);
            BigInteger affine_y = GetFromByteArray(y_byte);
            ECPoint ec_pt = new ECPoint(affine_x, affine_y);
            String name;
            if (key_len_bits == 256) {
                name = "secp256r1";
            } else if (key_len_bits == 384) {
                name = "secp384r1";
            } else if (key_len_bits == 521) {
                name = "secp521r1";
            } else {
                return "";
            }
            AlgorithmParameters  parameters;
            ECParameterSpec      ec_param;
            // The named curve's parameters are looked up so they can be combined with the point
            // into a public key spec.
            parameters = AlgorithmParameters.getInstance("EC");
            parameters.init(new ECGenParameterSpec(name));
            ec_param = parameters.getParameterSpec(ECParameterSpec.class);
            ECPublicKeySpec pub_key_spec = new ECPublicKeySpec(ec_pt, ec_param);
            KeyFactory key_factory = KeyFactory.getInstance("EC");
            ec_pub_key = (ECPublicKey) key_factory.generatePublic(pub_key_spec);
            pub_key = null;
            try {
                pub_key = ec_pub_key.getEncoded();
            }
            catch (Exception e) {
            }
            if (pub_key == null) {
                return "";
            }
        }
        catch (Exception e) {
            return "";
        }
        // The result is single-line Base64 of the key's X.509 SubjectPublicKeyInfo encoding.
        return new String(android.util.Base64.encode(pub_key, android.util.Base64.NO_WRAP));
    }

    @CalledByNative
    public static ByteBuffer ECCPublicKeyDerToAsn(String pub_key)
    {
        if (pub_key == null || pub_key.isEmpty()) {
            return null;
        }
        X509EncodedKeySpec key_spec;
        try {
            // Line breaks are stripped so that wrapped Base64 still decodes.
            pub_key = pub_key.replace("\r\n", "");
            pub_key = pub_key.replace("\n", "");
            byte[] encoded = android.util.Base64.decode(pub_key, android.util.Base64.DEFAULT);
            key_spec = new X509EncodedKeySpec(encoded);
        }
        catch (Exception e) {
            return null;
        }

        try {
            // A key that is not EC makes generatePublic or the cast throw, which yields null.
            KeyFactory key_factory = KeyFactory.getInstance("EC");
            ECPublicKey ec_pub_key
                        = (ECPublicKey) key_factory.generatePublic(key_spec);
            // Each coordinate is right-aligned in the curve's field size, so a 32-byte coordinate
            // whose top byte is zero keeps its leading zero and X and Y stay of equal length.
            int coord_len = (ec_pub_key.getParams().getCurve().getField().getFieldSize() + 7) / 8;
            byte[] x_byte = GetFromBigInteger(ec_pub_key.getW().getAffineX());
            byte[] y_byte = GetFromBigInteger(ec_pub_key.getW().getAffineY());
            // The layout is 0x04 followed by fixed-width X and Y, for example 65 bytes for a
            // 256-bit field. Because a direct buffer starts zero-filled, right-aligning a short
            // coordinate leaves leading zeros: a 31-byte X starts at position 2, so index 1 stays
            // 0.
            ByteBuffer pub_asn = ByteBuffer.allocateDirect(coord_len + 1 + coord_len);
            pub_asn.put((byte) 0x04);
            pub_asn.position(1 + coord_len - x_byte.length);
            pub_asn.put(x_byte);
            pub_asn.position(1 + 2 * coord_len - y_byte.length);
            pub_asn.put(y_byte);
            // The buffer is returned without a flip, so its position equals its capacity.
            return pub_asn;
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Converts a non-negative BigInteger to minimal big-endian bytes through hex, without the sign
     * byte that toByteArray can add. For example, 0x1FF becomes "1ff", is padded to "01ff" and
     * gives {0x01, 0xFF}.
     */
    private static byte[] GetFromBigInteger(BigInteger val)
    {
        String hex_str = val.toString(16);
        int len = hex_str.length();
        if (len % 2 != 0) {
            hex_str = "0" + hex_str;
            len = hex_str.length();
        }
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex_str.charAt(i), 16) << 4)
                                  + Character.digit(hex_str.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Reads the bytes as an unsigned big-endian number, so {0x80} yields 128 rather than the -128
     * that BigInteger(byte[]) would give.
     */
    private static BigInteger GetFromByteArray(byte[] val)
    {
        char[] hex_chars = new char[val.length * 2];
        for (int j = 0; j < val.length; j++) {
            int v = val[j] & 0xFF;
            hex_chars[j * 2] = hexArray[v >>> 4];
            hex_chars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        String hex_str = new String(hex_chars);
        return new BigInteger(hex_str, 16);
    }

    @CalledByNative
    public long    Decrypt(String      algorithm,
                                CryptoAsymKeyPair key_pair,
                       ByteBuffer         input,
                       ByteBuffer         output)
    {
        if (key_pair == null) {
            return 0;
        }
        // This uses the private key, so a pair that holds only an imported public key passes null
        // and gets 0.
        return CipherOperation(algorithm,
                Cipher.DECRYPT_MODE, key_pair.getPrivateKey(),
                key_pair.GetKeyLenBits() / 8, input, output);
    }

    @CalledByNative
    public long Encrypt(String                algorithm,
                    CryptoAsymKeyPair      key_pair,
                    ByteBuffer            input,
                    ByteBuffer            output)
    {
        if (key_pair == null) {
            return 0;
        }
        // Encryption uses the pair's public key.
        return CipherOperation(algorithm,
                Cipher.ENCRYPT_MODE, key_pair.getPublicKey(),
                key_pair.GetKeyLenBits() / 8, input, output);
    }

    @CalledByNative
    public long ShareSecret(String algorithm,
                            CryptoAsymKeyPair own_key_pair,
                            CryptoAsymKeyPair peer_pub_key_pair,
                            ByteBuffer output)
    {
        if (own_key_pair ==  null || peer_pub_key_pair == null) {
            return 0;
        }
        if (own_key_pair.getPrivateKey() == null || peer_pub_key_pair.getPublicKey() == null) {
            return 0;
        }
        KeyAgreement agreement;
        try {
            agreement = KeyAgreement.getInstance(algorithm);
            if (agreement == null) {
                return 0;
            }
            // init with our own private key and a single doPhase with lastPhase true cover the
            // two-party case, such as ECDH.
            agreement.init(own_key_pair.getPrivateKey());
            agreement.doPhase(peer_pub_key_pair.getPublicKey(), true);
            byte[] ss = agreement.generateSecret();
            // The secret is written only when output has room, but its length is returned either
            // way, so a buffer that is too small receives nothing while the return value still
            // gives the size it needs.
            if (output.remaining() >= ss.length) {
                output.put(ss);
            }
            return ss.length;
        }
        catch (Exception e) {
            return 0;
        }
    }
}
