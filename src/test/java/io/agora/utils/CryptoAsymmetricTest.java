package io.agora.utils;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;

@RunWith(RobolectricTestRunner.class)
public class CryptoAsymmetricTest {

    /** A P-256 key whose X has a leading zero byte comes out as a full 65-byte point and reads back as the same key. */
    @Test
    public void aKeyWithALeadingZeroInXRoundTrips() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec("secp256r1"));
        ECPublicKey key;
        do {
            key = (ECPublicKey) generator.generateKeyPair().getPublic();
        } while (key.getW().getAffineX().bitLength() > 248); // about one key in 256
        String der = Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);

        ByteBuffer point = CryptoAsymmetric.ECCPublicKeyDerToAsn(der);
        assertEquals(65, point.position());
        point.flip();
        assertEquals(der, CryptoAsymmetric.ECCPublicKeyAsnToDer(point));
    }
}
