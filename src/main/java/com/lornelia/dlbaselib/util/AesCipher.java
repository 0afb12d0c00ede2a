/*
 * Encrypts and decrypts strings with AES-256 in CBC mode with PKCS5 padding. The key and IV come
 * from a fixed passphrase and a random 8-byte salt through repeated MD5. Output is Base64 of an
 * 8-byte "Salted__" marker, then the salt, then the ciphertext, and decrypt reads the salt back
 * from that layout to rebuild the same key and IV. A cipher failure prints a stack trace, and
 * decrypt then returns null.
 */
package com.lornelia.dlbaselib.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private final static String PASSWORD = "YOUR_PASSPHRASE";
    private final static String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
		"6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };

	public static String decrypt(String data) {
		byte[] bytesDecrypt = Base64.decode(data, Base64.DEFAULT);
		// 盐占用了8byte，从第8byte之后到第16byte之前是盐
		byte[] salt = Arrays.copyOfRange(bytesDecrypt, 8, 16);
		// Everything from byte 16 on is ciphertext, and bytes 0 to 7 are not read; a decoded
		// buffer shorter than 8 bytes makes the copyOfRange above throw.
		byte[] key_data = Arrays.copyOfRange(bytesDecrypt, 16, bytesDecrypt.length);
		// 产生加密信息
		byte[] keyAndIV = AesCipher.deriveKey(PASSWORD, salt);

		// The first 32 derived bytes are the AES-256 key and the next 16 the CBC IV; both depend
		// only on passphrase and salt, so encrypt and decrypt agree.
		byte[] key = Arrays.copyOfRange(keyAndIV, 0, 32);
		byte[] iv = Arrays.copyOfRange(keyAndIV, 32, 48);
		// 使用key和盐对string解密，获得plaintext
		return aesDecrypt(key_data, key, iv);
	}

	private static String aesDecrypt(byte[] data, byte[] key, byte[] iv) {
		byte[] plain = aesCrypt(data, key, iv, false);
		// Bytes become a string in the platform default charset, the same charset getBytes uses in
		// aesEncrypt.
		return plain == null ? null : new String(plain);
	}

	public static String encrypt(String data) {
		// 生成盐
		byte[] salt = randomBytes(8);
		// 产生加密信息
		byte[] keyAndIV = AesCipher.deriveKey(PASSWORD, salt);
		byte[] key = Arrays.copyOfRange(keyAndIV, 0, 32);
		byte[] iv = Arrays.copyOfRange(keyAndIV, 32, 48);

		// 使用key和盐对string加密，获得密文
		byte[] sedata = AesCipher.aesEncrypt(data, key, iv);
		String gugu = "Salted__";// 盐标志
		// For a 5-byte plaintext, padding gives 16 ciphertext bytes, so the buffer is 8 + 8 + 16 =
		// 32 bytes before Base64.
		byte[] dsds = concat(gugu.getBytes(), salt);
		sedata = concat(dsds, sedata);
		byte[] request = Base64.encode(sedata, Base64.DEFAULT);
		return new String(request);
	}

	public static byte[] md5Bytes(String data) {
		return md5Digest(data.getBytes());
	}

	// 由口令MD5的十六进制串和盐循环MD5，派生出48字节的key与iv
	private static byte[] deriveKey(String passphrase, byte[] salt) {
		// The MD5 digest's lowercase hex text, 32 characters, serves as the password bytes in
		// place of the passphrase itself.
		byte[] password = AesCipher.toHex(AesCipher.md5Bytes(passphrase)).getBytes();
		byte[] result = md5Digest(concat(password, salt));
		byte[] currentVal = result;
		// Each MD5 adds 16 bytes: 16, then 32, then 48, so the loop runs twice and the result is
		// exactly 48 bytes; each round hashes the previous digest, the password and the salt.
		while (result.length < 48) {
			currentVal = md5Digest(concat(concat(currentVal, password), salt));
			result = concat(result, currentVal);
		}

		return result;
	}

	public static byte[] md5Digest(byte[] data) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data);
			return md.digest();
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] aesEncrypt(String planText, byte[] key, byte[] iv) {
		return aesCrypt(planText.getBytes(), key, iv, true);
	}

	private static byte[] aesCrypt(byte[] clear, byte[] key, byte[] iv,
			boolean mode) {
		try {
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
			Cipher mCipher = Cipher.getInstance(TRANSFORMATION);
			mCipher.init(mode ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
					keySpec, ivSpec);
			return mCipher.doFinal(clear);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static byte[] randomBytes(int leng) {
		byte[] by = new byte[leng];
		new SecureRandom().nextBytes(by);
		return by;
	}

	private static byte[] concat(byte[] key, byte[] salt) {
		byte[] key_salt = new byte[key.length + salt.length];
		for (int i = 0; i < key_salt.length; i++) {
			if (i < key.length) {
				key_salt[i] = key[i];
			} else {
				key_salt[i] = salt[i - key.length];
			}
		}
		return key_salt;
	}

	private static String toHex(byte[] bytes) {
		StringBuffer md5StrBuff = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			md5StrBuff.append(AesCipher.byteToHex(bytes[i]));
		}
		return md5StrBuff.toString();
	}

	private static String byteToHex(byte b) {
		// Java bytes are signed, so negatives are shifted into 0-255: byte -1 becomes 255, which
		// gives "f" + "f"; 58 splits into 3 and 10, which gives "3a".
		int n = b;
		if (n < 0) {
			n += 256;
		}
		int d1 = n / 16;
		int d2 = n % 16;
		return HEX_DIGITS[d1] + HEX_DIGITS[d2];

	}
}
