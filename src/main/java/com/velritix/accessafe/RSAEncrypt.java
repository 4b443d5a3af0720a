/*
 * Encrypts bytes with a fixed RSA public key. The input is cut into chunks that each fit one
 * PKCS#1 block, each chunk is encrypted separately, and the ciphertexts are joined and
 * Base64-encoded.
 */
package com.velritix.accessafe;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 用本项目的RSA公钥(2048位)加密，按块(每块至多245字节，PKCS#1填充)加密后拼接，结果为Base64文本
 */
public class RSAEncrypt {
	/** 公钥，X.509格式的Base64 */
	private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAyAE9Wbn7cLWx90yjcUyn/7lBLe/LihXHxCNIRjm93ky9gCGMJ/lbjBGAW7iXGGHm5nUl0E7oA9zAHzs0Krv1iBwDE3QHjm5CzX6c5oA9ZuPIBuhXp7qbsL9LqfvM21rz/ElEzYZSyM348kPpH5oXolUHDVSinUUTUL59hzY73vW9UE39+Q61Dcg6YKeVmJzcV7voJfm9xYuWBx49OlC13OAVCrfr2r7n6bkZXupQ8GK0u8VgWVSmhGJL+RWYvztxSfQ1sqhubrosjWArdQOUgBmEWJBPMWJzCMBIvEzOU/rj93qqCIiSOAAh4L0wv/12hieMK329+zXm1bF+Lt9ocQIDAQAB";
	/**
	 * With a 256-byte modulus, PKCS#1 v1.5 padding leaves 256 − 11 = 245 bytes of data per block.
	 */
	private static final int BLOCK = 245;

	public String encryptSubpackage(byte[] data) throws Exception {
		PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(android.util.Base64.decode(PUBLIC_KEY, android.util.Base64.DEFAULT)));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Each chunk yields one modulus-length ciphertext. 500 bytes split into 245, 245 and 10,
		// giving three blocks. Empty input runs the loop zero times and encodes an empty array.
		for (int i = 0; i < data.length; i += BLOCK) {
			out.write(cipher.doFinal(data, i, Math.min(BLOCK, data.length - i)));
		}
		return Base64.encode(out.toByteArray());
	}
}
