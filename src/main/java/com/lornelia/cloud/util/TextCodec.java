/*
 * Static string helpers: a reversible shift-and-swap pair, an MD5 hex digest and a prefixed Base64
 * encoding. decodeText undoes encodeText by swapping the halves back and then subtracting 2 from
 * each char.
 */
package com.lornelia.cloud.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * @desc 字符串的编码/解码
 * 
 */
public class TextCodec {

	/**
	 * 对字符串进行简单编码
	 * 
	 * @param input
	 */
	public static String encodeText(String input) {
		char[] chars = new char[input.length()];

		for (int i = 0; i < input.length(); i++) {
			// 对字符+2
			chars[i] = (char) (input.charAt(i) + 2);
		}

		// 换位
		int mid = input.length() / 2;
		// XOR-swaps each char of the first half with the one mid places later, and for odd lengths
		// the last char stays put. For abc, adding 2 gives cde and the swap with mid 1 gives dce.
		for (int j = 0; j < mid; j++) {
			chars[j] = (char) (chars[j] ^ chars[j + mid]);
			chars[j + mid] = (char) (chars[j] ^ chars[j + mid]);
			chars[j] = (char) (chars[j] ^ chars[j + mid]);
		}

		return new String(chars).substring(0, input.length());
	}
	
	/**
	 * @desc 对密文进行解码
	 * @param input
	 * @return 明文
	 */
	public static String decodeText(String input) {

		int length;

		if (TextUtils.isEmpty(input))
			return "";

		char[] chars = new char[input.length()];

		for (int i = 0; i < input.length(); i++) {
			chars[i] = input.charAt(i);
		}

		// 换位
		int mid = input.length() / 2;
		// The swap is its own inverse and runs before the -2 step, which reverses encodeText's
		// order: dce swaps back to cde, then becomes abc.
		for (int j = 0; j < mid; j++) {
			chars[j] = (char) (chars[j] ^ chars[j + mid]);
			chars[j + mid] = (char) (chars[j] ^ chars[j + mid]);
			chars[j] = (char) (chars[j] ^ chars[j + mid]);
		}

		// 对字符-2
		length = chars.length;
		for (int j = 0; j < length; j++) {
			chars[j] = (char) (chars[j] - 2);
		}

		return new String(chars).substring(0, input.length());
	}
	
	/**
	 * 字符串md5
	 * 
	 * @param data
	 * @return 采用UTF-8方式编码，小写，32位
	 */
	public static String md5(String data) {
		String result = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data.getBytes("UTF-8"));
			byte b[] = md.digest();
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < b.length; offset++) {
				// Bytes below 0x10 give one hex digit and are padded with 0, so 0x0a becomes 0a
				// and the result stays 32 chars.
				if (Integer.toHexString(0xFF & b[offset]).length() == 1) {
					buf.append("0").append(Integer.toHexString(0xFF & b[offset]));
				} else {
					buf.append(Integer.toHexString(0xFF & b[offset]));
				}
			}
			result = buf.toString();
		} catch (Exception ex) {
			return "";
		}
		return result;
	}

	/**
	 * 对内容添加前缀后进行Base64编码，编码方式为UTF-8
	 * 
	 */
	public static String encodeWithPrefix(String strData) {
		String strResult = "";
		if (strData != null && strData.length() != 0) {
			try {
				// With Base64.DEFAULT, Android's encoder wraps long lines and ends with a newline,
				// so the result may contain line breaks; null or empty input returns an empty
				// string.
				byte[] bData = ("vjxd@" + strData).getBytes("UTF-8");
				strResult = new String(Base64.encode(bData, 0, bData.length, Base64.DEFAULT),
						"UTF-8");
				return strResult;
			} catch (UnsupportedEncodingException e) {

			}
		}
		return strResult;
	}
}
