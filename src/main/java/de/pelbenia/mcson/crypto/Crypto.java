package de.pelbenia.mcson.crypto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The {@code Crypto} class provides the static key, hash and decryption helpers.
 * 
 */
public class Crypto {

	private static final String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();

	/**
	 * Returns a random string of letters and digits.
	 * @param length Number of characters.
	 * @return The random string.
	 */
	public static String randomString(int length) {
		StringBuilder result = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			result.append(CHARACTERS.charAt(RANDOM.nextInt(CHARACTERS.length())));
		}
		return result.toString();
	}

	/**
	 * Returns the MD5 hash of the UTF-8 text as lowercase hex.
	 * @param text The text to hash.
	 * @return The hex string.
	 * @throws GeneralSecurityException When MD5 is not available.
	 */
	public static String md5(String text) throws GeneralSecurityException {
		StringBuilder result = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			result.append(String.format("%02x", b));
		}
		return result.toString();
	}

	/**
	 * Decrypts a Base64 body of AES (ECB, PKCS5 padding) under the UTF-8 bytes of the key.
	 * @param body Base64 text; line breaks are allowed.
	 * @param key 16, 24 or 32 characters.
	 * @return The plain text.
	 * @throws GeneralSecurityException On a bad key or padding; bad Base64 throws IllegalArgumentException.
	 */
	public static String decrypt(String body, String key) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
		return new String(cipher.doFinal(Base64.getDecoder().decode(body.replaceAll("\\s", ""))), StandardCharsets.UTF_8);
	}

}
