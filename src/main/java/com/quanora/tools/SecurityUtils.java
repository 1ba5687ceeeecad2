/*
 * Hashes the UTF-8 bytes of a string with MD5 and formats the digest through DecryptUtil.byte2hex.
 */
package com.quanora.tools;

import com.quanora.tools.decrypt.DecryptUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtils {

	/**
	 * 字符串的MD5, 小写十六进制
	 * 
	 * @param str
	 * @return
	 */
	public static String getMD5Str(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			return DecryptUtil.byte2hex(md.digest(str.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected; it is rethrown
			// unchecked to keep checked exceptions out of the signature.
			throw new IllegalStateException(e);
		}
	}
}
