/*
 * Converts strings to and from a zip-compressed form. encrypt stores the text as the single entry
 * "0" of an in-memory zip and passes the bytes to ByteUtil.ByteToString; decrypt runs
 * ByteUtil.StringToByte and unzips the first entry. The class also builds an MD5 signature over
 * fixed request fields of a JSONObject, rendered as lowercase hex by byte2hex. main round-trips a
 * sample string and prints each stage.
 */
package com.quanora.tools.decrypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public class DecryptUtil {

	public static void main(String[] args) throws Exception{
		String test = "a95913c12f974a42ed581191f4660351";
		String encrypt = encrypt(test);
		System.out.println("加密结果:"+encrypt);
		System.out.println("加密原文:"+test);
		System.out.println("解密结果:"+DecryptUtil.decrypt(encrypt));
	}

    /**
     * 加密
     * @param value
     * @return
     */
	public static final String encrypt(String value) {
		// The zip bytes, or null for null input or a write failure, go straight to ByteUtil.
		byte[] b = DecryptUtil.StringToByte(value);
		return ByteUtil.ByteToString(b);
	}

    /**
     * 解密
     * @param value
     * @return
     */
	public static final String decrypt(String value){
        byte[] b = ByteUtil.StringToByte(value);
        return DecryptUtil.ByteToString(b);
	}

    /**
     * 使用zip压缩字符串
     * @param s
     * @return
     */
	final static byte[] StringToByte(String s) {
		if (s == null)
			return null;

		ByteArrayOutputStream bos = null;
		ZipOutputStream zos = null;
		byte[] buf = null;
		try {
			bos = new ByteArrayOutputStream();
			zos = new ZipOutputStream(bos);

			ZipEntry ze = new ZipEntry("0"); // 加密方法无需文件名，但要写成zip文件的话，必须提供文件名
			zos.putNextEntry(ze);

			// getBytes uses the platform default charset, and ByteToString decodes with the same
			// default, so both ends need one charset for non-ASCII text to round-trip.
			zos.write(s.getBytes());
			zos.closeEntry();
			// buf is copied here, before close in finally appends the zip's closing directory, so
			// it holds only the entry header, data and descriptor; ZipInputStream in ByteToString
			// reads entries in sequence and needs no more.
			buf = bos.toByteArray();
		} catch (IOException e) {
			// A write failure returns null rather than partial bytes.
			buf = null;
		} finally {
			try {
				if (zos != null)
					zos.close();
				if (bos != null)
					bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buf;
	}

    /**
     * 解压数据
     * @param b
     * @return
     */
	final static String ByteToString(byte[] b) {
		if (b == null)
			return null;

		ByteArrayOutputStream baos = null;
		ByteArrayInputStream bais = null;
		ZipInputStream zin = null;
		String s = null;

		try {
			baos = new ByteArrayOutputStream();
			bais = new ByteArrayInputStream(b);
			zin = new ZipInputStream(bais);

			// only the first entry is read
			zin.getNextEntry();
			// If b holds no entry, getNextEntry returns null and read then returns -1 at once, so
			// the result is an empty string; corrupt data raises an IOException and yields null.
			byte[] buf = new byte[1024];
			int j = -1;
			while ((j = zin.read(buf)) != -1) {
				baos.write(buf, 0, j);
			}
			s = baos.toString();
		} catch (IOException ex) {
			s = null;
		} finally {
			try {
				if (zin != null)
					zin.close();
				if (bais != null)
					bais.close();
				if (baos != null)
					baos.close();
			} catch (IOException e) {
			}
		}
		return s;
	}
	
	public static String byte2hex(byte[] b) {   
        StringBuilder sb = new StringBuilder("");   
        for (int n = 0; n < b.length; n++) {   
                // Masking with 0xFF maps a negative byte to 0..255 before formatting, and single
                // digits get a leading zero; byte -1 gives "ff" and byte 10 gives "0a".
                String stmp = Integer.toHexString(b[n] & 0xFF);   
                sb.append((stmp.length() == 1) ? "0" + stmp : stmp);   
        }   
        return sb.toString();   
    }   
	
	public static String signature(JSONObject json,String appid) throws Exception {
		
		StringBuilder s = new StringBuilder("");   
		
		// Fields are appended in this fixed order with no separators, and each absent key adds
		// "-". With appkey "k", os "Android" and nothing else, the text is "k--android" followed
		// by nine "-" and "0".
		s.append(json.opt("appkey") != null ? json.getString("appkey") : "-");
		s.append(json.opt("appver") != null ? json.getString("appver") : "-");
		s.append(json.opt("channel") != null ? json.getString("channel") : "-");
		s.append(json.opt("os") != null ? json.getString("os").toLowerCase() : "-");
		s.append(json.opt("osver") != null ? json.getString("osver") : "-");
		s.append(json.opt("idfa") != null ? json.getString("idfa") : "-");
		s.append(json.opt("device") != null ? json.getString("device") : "-");
		s.append(json.opt("serial") != null ? json.getString("serial") : "-");
		s.append(json.opt("server") != null ? json.getString("server") : "-");
		s.append(json.opt("account") != null ? json.getString("account") : "-");
		s.append(json.opt("uid") != null ? json.getString("uid") : "-");
		s.append(json.opt("method") != null ? json.getString("method") : "-");
		s.append(json.opt("sdkver") != null ? json.getString("sdkver") : "-");
		// getLong is used here, so a timestamp value that is not numeric throws a JSONException
		// out of the method.
		s.append(json.opt("timestamp") != null ? json.getLong("timestamp") : "0");
		// The suffix built around appid makes the digest differ per app for identical fields.
		s.append("@" + appid + "-analytics-game-hbase");
		
		MessageDigest md = MessageDigest.getInstance("MD5");
		
		// The 16-byte MD5 digest, and the 32-character hex from byte2hex, depend on the default
		// charset for non-ASCII fields.
		byte[] digest = md.digest(s.toString().getBytes());

        return byte2hex(digest);
	}
	

}
