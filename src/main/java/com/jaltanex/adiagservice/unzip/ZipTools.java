/*
 * Extracts every entry of a zip file into a directory beside it named after the zip, and returns
 * that directory's absolute path. Any failure, or an entry whose path would fall outside the
 * directory, yields an empty string.
 */
package com.jaltanex.adiagservice.unzip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压车型包里的 zip 文件（getInfo 49）
 */
public class ZipTools {

    /**
     * 解压到与 zip 同名（去掉扩展名）的目录，返回该目录路径；失败返回空字符串
     */
    public static String unzipPkg(String zipPath) {
        if (zipPath == null) return "";
        File zip = new File(zipPath);
        if (!zip.isFile()) return "";
        String name = zip.getName();
        int dot = name.lastIndexOf('.');
        // Example: pkg.zip gives the directory pkg beside it. A name with no dot, or only a
        // leading dot, gets _unzip appended, so data gives data_unzip.
        File outDir = new File(zip.getParentFile(), dot > 0 ? name.substring(0, dot) : name + "_unzip");
        try (ZipFile zipFile = new ZipFile(zip)) {
            // The trailing separator stops a sibling such as pkg2 from passing the prefix test for
            // pkg.
            String root = outDir.getCanonicalPath() + File.separator;
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(outDir, entry.getName());
                // 拒绝解压到目录之外的条目
                if (!out.getCanonicalPath().startsWith(root)) return "";
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Creates parent directories for file entries whose directory entries are missing
                // or come later. An existing file at the target is overwritten.
                out.getParentFile().mkdirs();
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) > 0) os.write(buf, 0, n);
                }
            }
            return outDir.getAbsolutePath();
        } catch (Exception e) {
            // Any I/O or zip error returns an empty string. Files written before the failure, or
            // before a rejected entry, stay on disk.
            return "";
        }
    }
}
