/*
 * Holds one asymmetric key pair for native callers and records its algorithm name and a bucketed
 * key size in bits. Keys arrive through GenerateKeyPair, ImportPublicKey or SetKeyPair. SetKeyPair
 * and ImportPublicKey derive the name and size from the public key, while GenerateKeyPair stores
 * the requested values as given. ExportPublicKey returns the public key as single-line Base64 of
 * its encoded form, which ImportPublicKey decodes back through an X.509 key spec.
 */
package io.agora.utils;

import io.agora.base.internal.CalledByNative;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

class CryptoAsymKeyPair
{
    private PrivateKey priv_key_ = null;

    private PublicKey pub_key_ = null;

    private String  name_ = null;

    private long key_len_bits_ = 0;

    @CalledByNative
    public CryptoAsymKeyPair()
    {
        super();
    }

    /**
     * Rounds the public key's size down to a standard bucket and sets name_ to RSA or EC. For any
     * other key type, or a null key, the size stays 0 and name_ is left unchanged.
     */
    private void ResetKeyProperties()
    {
        key_len_bits_ = 0;
        if (pub_key_ instanceof RSAPublicKey) {
            // toByteArray adds a sign byte when the modulus's top bit is set, so a 2048-bit
            // modulus gives 257 bytes, or 2056 bits, which the ladder below rounds down to 2048.
            key_len_bits_ = ((RSAPublicKey) pub_key_).getModulus().toByteArray().length * 8;
            if (key_len_bits_ < 512) {
                key_len_bits_ = 256;
            }
            else if (key_len_bits_ < 1024) {
                key_len_bits_ = 512;
            }
            else if (key_len_bits_ < 2048) {
                key_len_bits_ = 1024;
            }
            else if (key_len_bits_ < 3072) {
                key_len_bits_ = 2048;
            }
            else if (key_len_bits_ < 4096) {
                key_len_bits_ = 3072;
            }
            else if (key_len_bits_ < 8192) {
                key_len_bits_ = 4096;
            }
            else {
                key_len_bits_ = 8192;
            }
            name_ = "RSA";
        } else if (pub_key_ instanceof ECPublicKey) {
            // The size comes from the curve's field size, so 256, 384 and 521 map to themselves.
            // A field smaller than 256 bits yields 0.
            key_len_bits_ = ((ECPublicKey) pub_key_).getParams().getCurve().getField().getFieldSize();
            if (key_len_bits_ < 256) {
                key_len_bits_ = 0;
            }
            else if (key_len_bits_ < 384) {
                key_len_bits_ = 256;
            }
            else if (key_len_bits_ < 512) {
                key_len_bits_ = 384;
            }
            else {
                key_len_bits_ = 521;
            }
            name_ = "EC";
        } else {
            return;
        }
    }

    /**
     * Stores both keys as given, either possibly null, and derives the name and size from the
     * public key alone.
     */
    public void  SetKeyPair(PrivateKey priv_key, PublicKey pub_key)
    {
        priv_key_ = priv_key;
        pub_key_ = pub_key;
        ResetKeyProperties();
    }

    public PrivateKey getPrivateKey()
    {
        return priv_key_;
    }

    public PublicKey  getPublicKey()
    {
        return pub_key_;
    }

    @CalledByNative
    public String ExportPublicKey()
    {
        // An empty string means there is no key or the key has no encoding.
        if (pub_key_ == null) {
            return "";
        }
        byte[] key = null;
        try {
            key = pub_key_.getEncoded();
        }
        catch (Exception e) {
        }
        if (key == null) {
            return "";
        }
        // NO_WRAP keeps the Base64 on a single line.
        return new String(android.util.Base64.encode(key, android.util.Base64.NO_WRAP));
    }

    @CalledByNative
    public boolean GenerateKeyPair(String name, long key_len_bits)
    {
        KeyPairGenerator key_gen;
        try {
            key_gen = KeyPairGenerator.getInstance(name);
        }
        catch (Exception e) {
            return false;
        }
        // The size is narrowed to int, and initialize sits outside the try, so an exception it
        // raises reaches the caller instead of becoming false.
        key_gen.initialize((int) key_len_bits);
        KeyPair akp = key_gen.generateKeyPair();
        if (akp == null) {
            return false;
        }
        priv_key_ = akp.getPrivate();
        pub_key_  = akp.getPublic();
        name_ = name;
        // Unlike the import path, the requested size is kept as given and is not bucketed.
        key_len_bits_ = key_len_bits;
        return true;
    }

    @CalledByNative
    public long GetKeyLenBits()
    {
        return key_len_bits_;
    }

    @CalledByNative
    public boolean ImportPublicKey(String name, String pub_key)
    {
        // Clears the old keys and size first, so a failed import leaves no key, although name_
        // keeps its previous value.
        priv_key_ = null;
        pub_key_ = null;
        key_len_bits_ = 0;
        if (pub_key == null || pub_key.isEmpty()) {
            return false;
        }
        try {
            byte[] encoded = android.util.Base64.decode(pub_key, android.util.Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encoded);
            // name selects the KeyFactory algorithm, such as RSA or EC, and the decoded bytes must
            // be an X.509 SubjectPublicKeyInfo.
            KeyFactory keyFactory = KeyFactory.getInstance(name);
            pub_key_ = keyFactory.generatePublic(keySpec);
            priv_key_ = null;
        }
        catch (Exception e) {
            return false;
        }
        name_ = name;
        // For RSA or EC keys this overwrites name_ with the name derived from the key, and it also
        // recomputes the size.
        ResetKeyProperties();
        return true;
    }
}
