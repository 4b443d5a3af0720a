/*
 * Encrypts a string with Triple DES in CBC mode under a fixed key and IV, then returns the
 * ciphertext as single-line Base64 text.
 */
package com.velritix.accessafe;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES加密(DESede/CBC/PKCS5Padding)，用本项目的密钥和向量，结果为Base64文本
 */
public class Des3 {
	/** 密钥(24字节) */
	private static final String SECRET_KEY = "kG5d52cRmjfOGVwLQ4YKmQ5W";
	/** 向量(8字节) */
	private static final String IV = "cDcvt9mj";

	public static String encode(String plainText) throws Exception {
		// The key and IV strings are used as their UTF-8 bytes, and DESedeKeySpec needs at least
		// 24 bytes of key.
		SecretKey key = SecretKeyFactory.getInstance("desede").generateSecret(new DESedeKeySpec(SECRET_KEY.getBytes("UTF-8")));
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(IV.getBytes("UTF-8")));
		return Base64.encode(cipher.doFinal(plainText.getBytes("UTF-8")));
	}
}
