/*
 * Computes MD5 digests of a string's UTF-8 bytes or of a file's contents and formats them through
 * a shared lowercase-hex helper. Any exception becomes null.
 */
package com.jaltanex.adiagservice.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * MD5，结果为 32 位小写十六进制；出错（如文件不存在）返回 null
 */
public class MD5Util {

    public static String getMd5String(String str) {
        if (str == null) return null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(str.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFileMd5(File file) {
        // A directory or missing file returns null before opening. The file is streamed in 8 KB
        // chunks rather than loaded whole.
        if (file == null || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) md.update(buf, 0, n);
            return toHex(md.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // b & 0xFF turns a negative byte into 0 to 255, so -1 becomes 255 and prints as ff. %02x
        // pads 10 to 0a, so 16 digest bytes always give 32 characters.
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xFF));
        return sb.toString();
    }
}
