/*
 * Encrypts and decrypts strings with AES under a key derived from a seed string, and carries
 * ciphertext as uppercase hex text. Both directions pass the seed bytes to generateKey, so a round
 * trip depends on the seeded generator giving the same key for the same seed. encrypt hex-encodes
 * the cipher output, and decrypt hex-decodes its input before the cipher runs.
 */
package app.util;

import android.os.Build;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
	public static String decrypt(String seed , String cleartext) throws Exception {
		byte[] rawKey = generateKey(seed.getBytes());
		// The second argument is hex text as produced by encrypt, so it is turned back into bytes
		// before decryption.
		byte[] encrypted = hexToBytes(cleartext);
		byte[] result = aesDecrypt(rawKey, encrypted);
		return new String(result);
	}

	private static byte[] aesDecrypt(byte[] raw, byte[] encrypted)
			throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		return cipher.doFinal(encrypted);
	}

	public static String encrypt(String seed, String text) throws Exception {
		byte[] rawKey = generateKey(seed.getBytes());
		byte[] result = aesEncrypt(rawKey, text.getBytes());
		String enc = bytesToHex(result);
		return enc;
	}

	private static byte[] aesEncrypt(byte[] raw, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		return cipher.doFinal(clear);
	}

	private static String hexToString(String hex) {
		return new String(hexToBytes(hex));
	}

	private static byte[] generateKey(byte[] seed) throws Exception {
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr = null;
		// From API 17 the generator comes from the provider named "Crypto"; earlier versions use
		// the default SHA1PRNG provider.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		} else {
			sr = SecureRandom.getInstance("SHA1PRNG");
		}
		sr.setSeed(seed);
		kgen.init(256, sr);
		SecretKey skey = kgen.generateKey();
		return skey.getEncoded();
	}

	private static byte[] hexToBytes(String hexString) {
		// Two hex digits make one byte, and an odd trailing digit is dropped; parsing accepts
		// either letter case, so "ff" and "FF" both give byte -1.
		int length = hexString.length() / 2;
		byte[] result = new byte[length];
		for (int i = 0; i < length; i++) {
			result[i] = (new Integer(Integer.parseInt(
					hexString.substring(i * 2, i * 2 + 2), 16))).byteValue();
		}
		return result;
	}

	private static final String HEX_DIGITS = "0123456789ABCDEF";

	private static String stringToHex(String src) {
		return bytesToHex(src.getBytes());
	}

	private static String bytesToHex(byte[] data) {
		if (data == null) {
			return "";
		}

		StringBuffer buffer = new StringBuffer(data.length * 2);

		for (int i = 0; i < data.length; i++) {
			appendHexByte(buffer, data[i]);
		}

		return buffer.toString();
	}

	private static void appendHexByte(StringBuffer buffer, byte i) {
		// The shift sign-extends negative bytes, so the 0x0F mask is needed: byte -1 gives
		// (-1>>4)&15 = 15 and -1&15 = 15, which is "FF".
		buffer.append(HEX_DIGITS.charAt((i >> 4) & 0x0F)).append(
				HEX_DIGITS.charAt(i & 0x0F));
	}
}
