/*
 * Filesystem helpers built on java.io: copying one file without overwriting an existing target,
 * reading a UTF-8 text file as lower-cased lines, deleting files or whole trees, and creating
 * folders or empty files. delete(File) removes children before their parent and falls back to
 * deleteFileByCmd when File.delete fails. createFile creates missing parent folders through mkdirs
 * first. Failures are printed, logged through SLog or ignored rather than thrown, so callers must
 * check the disk themselves.
 */
package com.jaltanex.diag.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Does nothing when the source is missing. When the target exists, the copy goes to
     * "<parent>/" + a yyyyMMddHHmm stamp + "_" + name, so two copies to the same target within one
     * minute land on the same stamped name and the second replaces the first.
     */
    public static void copyOneFile(String srcFilePath, String destFilePath) {
        File srcFile = new File(srcFilePath);
        if (srcFile.exists()) {
            File destFile = new File(destFilePath);
            if (!destFile.getParentFile().exists()) {
                destFile.getParentFile().mkdirs();
            }
            // Keep an existing destination: write to a time-stamped name next to it
            if (destFile.exists()) {
                SimpleDateFormat dateFm = new SimpleDateFormat(
                        "yyyyMMddHHmm");
                String dateStr = dateFm.format(Calendar.getInstance()
                        .getTime());
                String newDestFilePath = destFile.getParent() + "/"
                        + dateStr + "_" + destFile.getName();
                destFilePath = newDestFilePath;
            }
            FileInputStream in = null;
            FileOutputStream out = null;
            try {
                in = new FileInputStream(srcFile);
                out = new FileOutputStream(destFilePath);
                int bufSize = 5120;
                byte[] buf = new byte[bufSize];
                int bytesRead = 0;
                // Writes only bytesRead bytes, so the last, shorter chunk is not padded with stale
                // data from the 5120-byte buffer.
                while ((bytesRead = in.read(buf)) != -1) {
                    out.write(buf, 0, bytesRead);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the path is not an existing regular file, or when opening or reading
     * throws, even partway through. An empty file gives an empty list. Each line is lower-cased
     * and its line ending is dropped.
     */
    public static List<String> readDTCFile(File datFile) {
        List<String> dataStr = null;
        try {
            if (datFile.isFile() && datFile.exists()) {
                InputStreamReader read = new InputStreamReader(new FileInputStream(datFile), "utf-8");
                try {
                    BufferedReader reader = new BufferedReader(read);
                    dataStr = new ArrayList<>();
                    String lineTxt = null;
                    while ((lineTxt = reader.readLine()) != null) {
                        dataStr.add(lineTxt.toLowerCase());
                    }
                    return dataStr;
                } finally {
                    // Closing the InputStreamReader also closes the FileInputStream under it, and
                    // the finally does this even on a read error.
                    read.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void delete(String file) {
        delete(new File(file));
    }

    public static void delete(File file) {

        if (null == file) return;

        if (!file.exists()) {
            SLog.d("FileTools", "file is not exit! ->" +file.getAbsolutePath());
            return;
        }

        // Children go first because File.delete fails on a directory that still has entries;
        // listFiles returns null on an I/O error, which the check below skips.
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile != null)
                for (File child : childFile) {
                    delete(child);
                }
        }

        if (file.delete()) {
            SLog.d("FileTools", "delete success:" + file);
            return;
        }

        // Only a non-zero exit code is logged, and the -1 from a failed exec counts as non-zero.
        if (deleteFileByCmd(file.getAbsolutePath()) != 0)
            SLog.d("FileTools", "delete fail! ->" + file.getAbsolutePath());
    }

    public static void mkdirs(String dir) {
        mkdirs(new File(dir));
    }

    /**
     * The mkdirs result is ignored, so a caller that needs the folder must test for it again.
     */
    public static void mkdirs(final File dir) {
        if (dir.exists()) return;
        dir.mkdirs();
    }

    public static void createFile(String filePath) {
        File file = new File(filePath);
        createFile(file);
    }

    /**
     * An existing file is left untouched, and an IOException is swallowed with no trace, so
     * success can only be known by calling exists() afterwards.
     */
    public static void createFile(File file) {
        if (file.exists()) return;
        mkdirs(file.getParentFile());
        try {
            file.createNewFile();
        } catch (IOException e) {
        }
    }

    /**
     * Returns the rm exit code, where 0 means success, or -1 when starting or waiting for it
     * throws; waitFor blocks the caller until rm ends.
     */
    public static int deleteFileByCmd(String path) {
        Process process = null;
        int result = -1;
        Runtime runtime = Runtime.getRuntime();
        try {
            // Pass the path as a single argument so spaces cannot split it
            process = runtime.exec(new String[] { "rm", "-Rf", path });
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
