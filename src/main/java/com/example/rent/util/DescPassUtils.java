/*
 * Encrypts and decrypts strings with DES in ECB mode with PKCS5 padding and carries the ciphertext
 * as unwrapped Base64. Each call builds a new Cipher from the des_key property in Config.props.
 */
package com.example.rent.util;

import android.util.Base64;

import com.example.rent.common.Config;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 参数DES加解密(Base64)，密钥取自配置des_key
 */
public class DescPassUtils {

	public static String encode(String str) {
		try {
			return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, such as a missing or bad key or corrupt input, comes out as an
			// unchecked IllegalStateException.
			throw new IllegalStateException(e);
		}
	}

	public static String decode(String str) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(str, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Cipher cipher(int mode) throws Exception {
		// DESKeySpec uses the first 8 bytes of the key and throws if there are fewer.
		DESKeySpec spec = new DESKeySpec(Config.props.getProperty("des_key").getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
		return cipher;
	}
}
