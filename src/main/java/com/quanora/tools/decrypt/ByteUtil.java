/*
 * Converts between bytes and hex text; encoding goes through DecryptUtil.byte2hex.
 */
package com.quanora.tools.decrypt;

/**
 * 字节数组与十六进制字符串互转
 */
public class ByteUtil {

	public static String ByteToString(byte[] b) {
		return DecryptUtil.byte2hex(b);
	}

	public static byte[] StringToByte(String s) {
		// Two hex digits per byte: "0aff" gives {10, -1}. An odd trailing digit is ignored, and a
		// non-hex pair throws NumberFormatException.
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return b;
	}
}
