/*
 * Static helpers for the file system: measuring sizes, reading text or lines from files, streams
 * and assets, writing strings and bitmaps, creating, renaming and deleting paths, MD5 hashing, and
 * copying trees. Most readers return null, an empty string or zero on failure and print or log the
 * exception instead of throwing; the stream helpers throw IOException and leave the caller's
 * streams open. A copy first builds a flat list of source and destination path pairs with
 * CopyTask.countFile, then copies them one by one on the caller's thread or on a new thread.
 * Progress reaches FileCopyCallback through a Handler on the main looper, so callbacks always run
 * on the main thread. Nothing is shared between calls except the state held inside each CopyTask.
 */
package com.welrorel.baseui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class FileUtils {

    /**
     * These codes are the only values formatSize(long, int) and getFileOrDirSize convert; any
     * other code yields 0.
     */
    public static final int SIZETYPE_B = 1;// 获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;// 获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;// 获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;// 获取文件大小单位为GB的double值

    public static long getFileLength(String dir) {
        return getFileLength(new File(dir));
    }

    /**
     * Sums file lengths recursively. A path that is neither a file nor a listable directory gives
     * a null listing, which is replaced by an empty array, so a missing path returns 0 instead of
     * failing.
     */
    public static long getFileLength(File dir) {
        long length = 0;
        if (dir.isFile()) {
            length = dir.length();
        } else {
            File[] files = dir.listFiles();
            for (File file : files != null ? files : new File[0]) {
                length += getFileLength(file);
            }
        }
        return length;
    }

    public static String readFileString(String path) {
        return readFileString(new File(path));
    }

    public static String readFileString(File file) {
        return readFileString(file, true);
    }

    /**
     * Lines come from readLine, which strips "\n", "\r\n" and "\r", so with isNewLine true every
     * line, the last included, is followed by a single "\n": "a\r\nb" becomes "a\nb\n". With
     * false, lines are joined with no separator. The platform default charset is used. Returns
     * null for a null, missing or non-regular file or on any read error.
     */
    public static String readFileString(File file, boolean isNewLine) {

        if (file == null || !file.exists() || !file.isFile()) {
            return null;
        }
        FileReader fr = null;
        BufferedReader br = null;
        StringBuilder result = new StringBuilder();
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line = null;
            while ((line = br.readLine()) != null) {
                result.append(line);
                if (isNewLine) {
                    result.append("\n");
                }
            }
            return result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeIO(fr);
            closeIO(br);
        }
        return null;
    }

    public static <T> HashMap<String, T> readStringMap(String path, T object) {
        return readStringMap(new File(path), object);
    }

    /**
     * The guard returns null only when the path does not exist. Every line becomes a key mapped to
     * the same object, so duplicate lines collapse to one entry. A directory passes the guard,
     * fails to open, and returns the empty map.
     */
    public static <T> HashMap<String, T> readStringMap(File file, T object) {

        if (!(file.exists() || file.isDirectory())) {
            return null;
        }
        HashMap<String, T> result = new HashMap<String, T>();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader bfr = null;
        try {
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            bfr = new BufferedReader(isr);
            String line = null;
            while ((line = bfr.readLine()) != null) {
                result.put(line, object);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                closeIO(isr);
            }
            closeIO(fis);
        }
        return result;
    }

    public static List<String> readStringList(String path) {
        return readStringList(new File(path));
    }

    /**
     * Returns null for a missing or non-regular file. On a read error the catch falls through to
     * return the lines collected so far rather than null.
     */
    public static List<String> readStringList(File file) {

        if (!file.exists() || !file.isFile()) {
            return null;
        }
        List<String> result = new ArrayList<String>();
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader bfr = null;
        try {
            fis = new FileInputStream(file);
            isr = new InputStreamReader(fis);
            bfr = new BufferedReader(isr);
            String line = null;
            while ((line = bfr.readLine()) != null) {
                result.add(line);
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (isr != null) {
                closeIO(isr);
            }
            closeIO(fis);
        }
        return result;
    }

    public static String readString(String path) {
        return readString(new File(path));
    }

    /**
     * Performs a single read into a 1024-byte buffer, so at most the first 1024 bytes are decoded,
     * using the default charset. An empty file gives -1 from read, and null is returned.
     */
    public static String readString(File file) {
        if (file.exists()) {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                byte[] buf = new byte[1024];
                int readLen = fin.read(buf);
                String content = null;
                if (readLen > 0) {
                    content = new String(buf, 0, readLen);
                }
                return content;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeIO(fin);
            }
        }
        return null;
    }

    public static String getFileNameRemoveSuffix(File file) {
        if (file != null) {
            return getFileNameRemoveSuffix(file.getName());
        }
        return null;
    }

    /**
     * Cuts at the last dot only: "a.tar.gz" gives "a.tar". A name without a dot is returned
     * unchanged, and an empty or null name gives null.
     */
    public static String getFileNameRemoveSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        if (!fileName.contains(".")) {
            return fileName;
        }
        return fileName.substring(0, fileName.lastIndexOf("."));
    }

    public static String fileFileSuffix(File file) {
        if (file == null) {
            return null;
        }
        return getFileSuffix(file.getName());
    }

    /**
     * Returns the text after the last dot, without the dot: "a.tar.gz" gives "gz" and "a." gives
     * "". A name with no dot is returned whole, not as an empty string.
     */
    public static String getFileSuffix(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        if (!fileName.contains(".")) {
            return fileName;
        }
        return fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());
    }

    /**
     * Flattens the tree into regular files only; directories themselves are never added. An empty
     * or unlistable directory returns null rather than an empty list, so callers must check for
     * null.
     */
    public static List<File> listFiles(File parent) {

        if (parent == null || !parent.exists() || parent.isFile()) {
            return null;
        }
        File[] files = parent.listFiles();
        if (files == null || files.length == 0) {
            return null;
        }
        List<File> result = new ArrayList<File>();
        for (File file : files) {
            if (file.isDirectory()) {
                // an empty sub directory yields null
                List<File> subFiles = listFiles(file);
                if (subFiles != null) {
                    result.addAll(subFiles);
                }
            } else if (file.isFile()) {
                result.add(file);
            }
        }
        return result;
    }

    public static boolean createFile(String path) {
        return createFile(new File(path));
    }

    /**
     * An existing path counts as success without checking whether it is a file or a directory.
     * Parent directories are created first because createNewFile fails when the parent is missing.
     * An IOException leaves result false and is reported only by the log line below.
     */
    public static boolean createFile(File file) {
        boolean result = false;
        String tag = "FileTools";
        if (file.exists()) {
            result = true;
            Log.d(tag, "file has exit! ->" + file.getAbsolutePath());
            return result;
        }

        if (!mkdirs(file.getParentFile())) {
            return result;
        }

        try {
            result = file.createNewFile();
        } catch (IOException e) {
        }

        if (!result) {
            Log.d(tag, "createFile fail! ->" + file.getAbsolutePath());
        }

        return result;
    }

    public static boolean mkdirs(String dir) {
        return mkdirs(new File(dir));
    }

    /**
     * The null check comes after the log call because string concatenation turns a null File into
     * "null" without failing.
     */
    public static boolean mkdirs(File dir) {
        String tag = "FileTools";
        Log.d(tag, "mkdirs ->" + dir);
        if (dir == null) {
            return false;
        }
        if (dir.exists()) {
            return true;
        }
        if (!dir.mkdirs()) {
            Log.d(tag, "mkdirs fail! ->" + dir.getAbsolutePath());
            return false;
        }
        return true;
    }

    public static void delete(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        delete(new File(path));
    }

    public static void delete(File[] files) {
        if (files == null || files.length == 0)
            return;
        for (File file : files) {
            delete(file);
        }
    }

    /**
     * Children are deleted first because File.delete cannot remove a non-empty directory. The log
     * line for a missing path comes before any listing, so a missing child is skipped without
     * counting as an error.
     */
    public static void delete(File file) {
        if (file == null) {
            return;
        }
        String tag = "FileTools";
        if (!file.exists()) {
            Log.d(tag, "file is not exit! ->" + file.getAbsolutePath());
            return;
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File _f : files) {
                    delete(_f);
                }
            }
        }

        if (file.delete()) {
            Log.d(tag, "delete success:" + file);
        } else {
            // When the Java delete fails, a recursive forced rm is tried. Failure is logged only
            // when that process also exits with a nonzero code, and nothing is returned to the
            // caller.
            if (deleteFileByCmd(file.getAbsolutePath()) != 0) {
                Log.d(tag, "delete fail! ->" + file.getAbsolutePath());
            }
        }
    }

    /**
     * Returns the exit code of rm, where 0 means success, or -1 when the process cannot be started
     * or the wait is interrupted. waitFor blocks the calling thread until rm finishes.
     */
    public static int deleteFileByCmd(String filename) {
        Runtime runtime = Runtime.getRuntime();
        Process proc;
        int exitVal = -1;
        try {
            // path passed as a single argument so spaces cannot split it
            proc = runtime.exec(new String[]{"rm", "-Rf", filename});
            exitVal = proc.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
            exitVal = -1;
        }
        return exitVal;
    }

    /**
     * Without append, the old file is deleted first so the new content fully replaces it. The
     * bytes come from getBytes with the platform default charset. The result is false only when
     * opening or writing throws IOException.
     */
    public static boolean writeStringToFile(String str, File file, boolean append) {
        if (!append) {
            delete(file);
        }
        createFile(file);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, append);
            fos.write(str.getBytes());
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeIO(fos);
        }
    }

    public static boolean writeStringToFile(String str, File file) {
        return writeStringToFile(str, file, false);
    }

    public static boolean writeStringToFile(String str, String file) {
        return writeStringToFile(str, new File(file), false);
    }

    /**
     * Any existing file is replaced, and the bitmap is always encoded as PNG.
     */
    public static boolean writeBitmapToFile(Bitmap bitmap, File file) {
        delete(file);
        createFile(file);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeIO(fos);
        }
    }

    public static CopyTask copyFile(String srcPath, String desPath, final FileCopyCallback callback) {
        return copyFile(new File(srcPath), new File(desPath), callback);
    }

    public static CopyTask copyFile(String srcPath, File des, final FileCopyCallback callback) {
        return copyFile(new File(srcPath), des, callback);
    }

    public static CopyTask copyFile(File src, String desPath, final FileCopyCallback callback) {
        return copyFile(src, new File(desPath), callback);
    }

    /**
     * Copies on a newly created thread and returns the task at once, so the caller can cancel it
     * while it runs.
     */
    public static CopyTask copyFile(File src, File des, final FileCopyCallback callback) {

        final CopyTask task = new CopyTask(src, des, callback);
        Thread thread = new Thread() {
            @Override
            public void run() {
                task.start();
            }
        };
        thread.start();
        return task;
    }

    /**
     * Runs the whole copy on the calling thread before returning. The callbacks are still posted
     * to the main looper, so when this is called from the main thread they are delivered only
     * after it returns.
     */
    public static CopyTask syncCopyFile(File src, File des, final FileCopyCallback callback) {

        final CopyTask task = new CopyTask(src, des, callback);
        task.start();
        return task;
    }

    public static CopyTask syncCopyFile(String srcPath, String desPath, final FileCopyCallback callback) {
        return syncCopyFile(new File(srcPath), new File(desPath), callback);
    }


    /**
     * 获取文件扩展名（带.）
     *
     * @param name 文件名
     * @return
     */
    public static String getExtensionName(String name) {
        // Unlike getFileSuffix, the dot is kept and missing cases give "": "a.txt" gives ".txt",
        // while "a." and "abc" both give "".
        String extensionName = "";
        if (name != null && name.length() > 0) {
            int index = name.lastIndexOf('.');
            if (index > -1 && (index < name.length() - 1)) {
                extensionName = name.substring(index);
            }
        }
        return extensionName;
    }

    /**
     * 目录内所有的文件和文件夹重命名为小写字母
     *
     * @param path 目录名
     */
    public static void renameDirectoryToLow(String path) throws IOException {
        // Each entry is renamed before recursing, and the recursion uses the lowercased path
        // because after the rename the old path no longer exists. Locale.US keeps lowercasing
        // independent of the device locale. A failed rename is logged, not thrown.
        String tag = "renameDirToLow";
        File files[] = new File(path).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (files[i] == null) {
                continue;
            }
            if (files[i].isDirectory()) {
                if (!renameToNewFile(files[i].getAbsolutePath(), new File(files[i].getParentFile(), files[i].getName().toLowerCase(Locale.US)).getAbsolutePath())) {
                    Log.d(tag, "rename failed:" + files[i].getAbsolutePath());
                }
                renameDirectoryToLow(new File(files[i].getParentFile(), files[i].getName().toLowerCase(Locale.US)).getAbsolutePath());
            } else if (files[i].isFile()) {
                if (!renameToNewFile(files[i].getAbsolutePath(), new File(files[i].getParentFile(), files[i].getName().toLowerCase(Locale.US)).getAbsolutePath())) {
                    Log.d(tag, "rename failed:" + files[i].getAbsolutePath());
                }
            }
        }
    }

    /**
     * 给文件重新命名
     *
     * @param oldPath 旧文件路径
     * @param newPath 新文件路径
     * @return
     */
    public static boolean renameToNewFile(String oldPath, String newPath) {
        // Returns the boolean from File.renameTo, so a failure gives false instead of an
        // exception.
        return new File(oldPath).renameTo(new File(newPath));
    }

    /**
     * 转换文件大小
     *
     * @param fileS
     * @return
     */
    public static String formatSize(long fileS) {
        // Uses 1024-based steps with two decimals: 1536 gives "1.50K" and 5 gives "5.00B". Zero is
        // handled apart so it prints "0B" rather than ".00B". The decimal separator follows the
        // default locale, so it may be a comma.
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }


    /**
     * 将文件大小转成对应类型的double类型
     *
     * @param fileS    文件大小
     * @param sizeType 单位类型:SIZETYPE_B、SIZETYPE_KB、SIZETYPE_MB、SIZETYPE_GB
     * @return double值
     */
    public static double formatSize(long fileS, int sizeType) {
        // Locale.US forces "." as the decimal separator so Double.valueOf can parse the formatted
        // text. Values are rounded to two decimals: 1536 with SIZETYPE_KB formats to "1.50" and
        // returns 1.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileS));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileS / 1073741824));
                break;
            default:
                break;
        }
        return fileSizeLong;
    }

    /**
     * 获取指定文件或文件夹大小
     *
     * @param filePath 文件或文件夹绝对路径
     * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
     * @return double值的大小
     */
    public static double getFileOrDirSize(String filePath, int sizeType) {
        // Any error while measuring is logged and treated as size 0, so the result is 0 instead of
        // an exception.
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return formatSize(blockSize, sizeType);
    }

    /**
     * 获取指定文件或文件夹大小
     *
     * @param filePath 文件或文件夹绝对路径
     * @return 文件或文件夹大小，带单位
     */
    public static String getAutoFileOrDirSize(String filePath) {
        // Same measurement as getFileOrDirSize, but the unit is chosen automatically by
        // formatSize(long).
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getDirSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return formatSize(blockSize);
    }

    /**
     * 获取文件大小
     *
     * @param file
     * @return
     * @throws Exception
     */
    private static long getFileSize(File file) throws Exception {
        // A missing file counts as 0 bytes.
        long size = 0;
        if (file.exists()) {
            size = file.length();
        }
        return size;
    }

    /**
     * 指定文件夹大小
     *
     * @param filePath
     * @return
     */
    public static long getDirSizes(String filePath) {
        // Returns 0 for a missing path, and also when the recursive walk throws.
        File file = new File(filePath);
        long size = 0;
        try {
            if (file.exists()) {
                size = getDirSizes(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 递归遍历文件，计算文件夹大小
     *
     * @param file
     * @return
     * @throws Exception
     */
    public static long getDirSizes(File file) throws Exception {
        // Adds file lengths over the whole tree. An unlistable directory gives a null listing, and
        // the resulting exception propagates to the caller, which may catch it.
        long size = 0;
        File flist[] = file.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }


    /**
     * The methods match the three signals in CopyTask.postInterface: flag 0 is onPrepare, 1 is
     * onProgress and 2 is onFinish.
     */
    public static interface FileCopyCallback {
        public void onPrepare();

        public void onProgress(int percent);

        public void onFinish();
    }

    /**
     * Reads until end of stream into memory. Only the ByteArrayOutputStream is closed, which has
     * no effect on its data; the caller's stream stays open.
     */
    public static byte[] readBytes(InputStream inputStream) throws IOException {
        InputStream bis = !(inputStream instanceof BufferedInputStream) ? new BufferedInputStream(inputStream)
                : inputStream;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int readNum = -1;
            while ((readNum = bis.read(buf)) != -1) {
                baos.write(buf, 0, readNum);
            }
            return baos.toByteArray();
        } finally {
            closeIO(baos);
        }
    }

    /**
     * skip may move fewer bytes than asked, so it is called in a loop and stops early when it
     * returns 0 or less. Exactly readLen single-byte reads follow; past the end, read returns -1,
     * which is stored as the byte value -1.
     */
    public static byte[] readBytes(InputStream inputStream, long skipLen, int readLen) throws IOException {
        if (skipLen > 0) {
            long toSkip = skipLen;
            while (toSkip > 0) {
                long len = inputStream.skip(toSkip);
                if (len <= 0)
                    break;
                toSkip -= len;
            }
        }
        byte[] buf = new byte[readLen];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) inputStream.read();
        }
        return buf;
    }

    public static String readStr(InputStream inputStream) throws IOException {
        return readStr(inputStream, "UTF-8");
    }

    /**
     * 读取文本信息
     *
     * @param inputStream 输入流
     * @return 文本信息
     */
    public static String readStr(InputStream inputStream, String fileCode) throws IOException {
        // A null or empty charset name falls back to UTF-8. Decoding goes through a Reader, so
        // multi-byte characters split across buffer boundaries come out intact. The stream is read
        // to its end and not closed.
        if (TextUtils.isEmpty(fileCode))
            fileCode = "UTF-8";
        InputStream bis = !(inputStream instanceof BufferedInputStream) ? new BufferedInputStream(inputStream)
                : inputStream;
        InputStreamReader isr = new InputStreamReader(bis, fileCode);
        StringBuilder strBuilder = new StringBuilder();
        char[] buf = new char[1024];
        int readNum = -1;
        while ((readNum = isr.read(buf)) >= 0) {
            strBuilder.append(buf, 0, readNum);
        }
        return strBuilder.toString();
    }

    public static void writeStr(OutputStream ops, String str) throws IOException {
        writeStr(ops, str, "UTF-8");
    }

    /**
     * The writer is flushed but not closed, because closing it would also close the caller's
     * stream.
     */
    public static void writeStr(OutputStream ops, String str, String fileCode) throws IOException {
        if (TextUtils.isEmpty(fileCode))
            fileCode = "UTF-8";
        OutputStreamWriter osw = new OutputStreamWriter(ops, fileCode);
        osw.write(str);
        osw.flush();
    }

    /**
     * 拷贝读取流数据到写入流
     *
     * @param inputStream  读取流
     * @param outputStream 写入流
     * @throws IOException 异常
     */
    public static void copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        // Both streams are wrapped in buffered streams when not already buffered. The final flush
        // pushes out bytes still held in the output wrapper. Neither stream is closed.
        InputStream bis = !(inputStream instanceof BufferedInputStream) ? new BufferedInputStream(inputStream)
                : inputStream;
        OutputStream bos = !(outputStream instanceof BufferedOutputStream) ? new BufferedOutputStream(outputStream)
                : outputStream;
        byte[] buf = new byte[1024];
        int readNum = -1;
        while ((readNum = bis.read(buf)) != -1) {
            bos.write(buf, 0, readNum);
        }
        bos.flush();
    }

    /**
     * 删除指定文件夹或文件
     *
     * @param dir 文件夹或文件路径
     * @return true删除成功，false删除失败
     */
    public static boolean deleteFileOrDir(File dir) {
        // A null or missing path counts as success. For a directory the children's results are
        // ignored, so the returned value reflects only the last delete of the directory itself,
        // which fails if a child remains.
        if (dir != null && dir.exists()) {
            if (dir.isFile()) {
                return dir.delete();
            } else {
                File files[] = dir.listFiles();
                if (files != null) {
                    for (File file : files) {
                        deleteFileOrDir(file);
                    }
                }
            }
            return dir.delete();
        } else {
            return true;
        }
    }

    /**
     * @param context   上下文
     * @param assetName asset中文件名
     * @param destPath  目的路径
     * @return 复制是否成功
     */
    public static boolean copyAsset(Context context, String assetName, String destPath) {
        // Any existing destination is deleted and recreated, and its parent directories are made
        // when absent. The asset is copied in 4096-byte blocks; any exception gives false, and
        // both streams are closed either way.
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            is = context.getAssets().open(assetName);
            File file = new File(destPath);
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) parentFile.mkdirs();
            file.delete();
            file.createNewFile();
            fos = new FileOutputStream(file);
            byte[] block = new byte[4096];
            int readTotal = -1;
            while ((readTotal = is.read(block)) > 0) {
                fos.write(block, 0, readTotal);
                fos.flush();
            }
            return true;
        } catch (Exception e2) {
            e2.printStackTrace();
            return false;
        } finally {
            closeIO(is);
            closeIO(fos);
        }
    }

    /**
     * 读取UTF-8格式文件
     *
     * @param file 文件路径
     * @return 读取结果
     */
    public static String readUtf8StrFromFile(String file) {
        return readUtf8StrFromFile(new File(file));
    }


    /**
     * The buffer size comes from available(), and a single read fills it. For an empty file read
     * returns -1, the String constructor then throws, and the swallowed exception leads to null.
     */
    public static String readUtf8StrFromFile(File file) {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            int length = fis.available();
            byte[] buffer = new byte[length];
            int readLen = fis.read(buffer);
            return new String(buffer, 0, readLen, "utf-8");
        } catch (Exception e) {
        } finally {
            closeIO(fis);
        }
        return null;
    }

    /**
     * 获取文件的MD5值
     *
     * @param file
     * @return
     */
    public static String getFileMD5(File file) {
        // Reads the file in 1024-byte chunks into the digest. BigInteger drops leading zero bytes,
        // so "%032x" pads the hex back to the full 32 characters of a 128-bit hash.
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte[] buffer = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            closeIO(in);
            return null;
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return String.format(Locale.US, "%032x", bigInt);
    }

    /**
     * 获取文件的MD5值
     *
     * @param path
     * @return
     */
    public static String getFileMD5(String path) {
        return getFileMD5(new File(path));
    }

    /**
     * 获取外部文件存储路径
     *
     * @param root 相对于外部存储的根目录
     * @return
     */
    public static String getExPath(String root) {
        // Builds the directory under the external storage root and creates it if absent; the path
        // is returned even if creating it failed.
        File appDir = new File(Environment.getExternalStorageDirectory(), root);
        if (!appDir.exists())
            mkdirs(appDir);
        return appDir.getAbsolutePath();
    }

    /**
     * 关闭IO流
     *
     * @param ios IO流
     */
    public static void closeIO(Closeable ios) {
        // Accepts null so it can be called from finally blocks before a stream was opened. An
        // IOException on close is printed, not thrown.
        if (ios != null) {
            try {
                ios.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads at most 64 bytes, splits them on single spaces, and returns the first 16 characters of
     * the sixth token. Any failure, such as fewer tokens or a shorter token, returns "" just as a
     * missing file does.
     */
    public static String getSNFromLicense(String path) {
        File file = new File(path);
        if (!file.exists())
            return "";
        byte[] buf = new byte[64];
        try {
            int len = new FileInputStream(file).read(buf);
            String s = new String(buf, 0, len);
            return s.split(" ")[5].substring(0, 16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The buffer size comes from available(), which is filled by a single read and decoded with
     * the default charset. An empty asset gives null.
     */
    public static String readAssetString(Context context, String fileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            int readLen = is.read(buffer);
            String result = null;
            if (readLen > 0) {
                result = new String(buffer);
            }
            return result;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeIO(is);
        }
        return null;
    }

    /**
     * Holds the state of one copy run: a cancel flag set from any thread, the main-thread Handler
     * used for callbacks, and a flat list of source and destination path pairs rebuilt each time
     * start runs.
     */
    public static class CopyTask {

        /**
         * volatile so a cancel() call from another thread is seen by the copy loop without
         * synchronization.
         */
        private volatile boolean isCancel = false;

        /**
         * Bound to the main looper, so every callback runs on the main thread whichever thread
         * runs start.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        private File src;

        private File des;

        private List<String> skipFileList;

        /**
         * Each entry is a two-element array: index 0 is the absolute source path and index 1 is
         * the destination path.
         */
        private List<String[]> fileList = new ArrayList<>();
        private FileCopyCallback copyCallback;

        public CopyTask(File src, File des, FileCopyCallback callback) {
            this(src, des, null, callback);
        }

        public CopyTask(File src, File des, List<String> skipFileList, FileCopyCallback callback) {
            this.src = src;
            this.des = des;
            this.copyCallback = callback;
            this.skipFileList = skipFileList;
        }

        /**
         * The match is made on the absolute source path exactly as countFile stores it.
         */
        private boolean skipFile(String filePath) {
            if (skipFileList == null)
                return false;
            return skipFileList.contains(filePath);
        }

        public void cancel() {
            isCancel = true;
        }

        /**
         * Signals prepare, counts the total bytes, then signals 0 percent before copying.
         * Cancelling stops before the next file, or mid-file, which leaves a partly written
         * destination. onFinish is posted even after a cancel. An IOException on one file is
         * logged and the loop moves on to the next.
         */
        public void start() {
            postInterface(0, copyCallback, 0);
            fileList.clear();
            long len = countFile(src, des, fileList);
            long time = System.currentTimeMillis();
            postInterface(1, copyCallback, 0);
            long total = 0;
            for (String[] info : fileList) {
                if (isCancel)
                    break;
                if (skipFile(info[0])) {
                    continue;
                }
                FileInputStream fis = null;
                FileOutputStream fos = null;

                try {
                    File newFile = createNewFile(info[1]);
                    fis = new FileInputStream(info[0]);
                    fos = new FileOutputStream(newFile);
                    int available;
                    int bufLen;
                    int readLen;
                    // The chunk size follows available(), capped at 1024 bytes, and the loop ends
                    // when it reports 0.
                    while ((available = fis.available()) > 0 && !isCancel) {
                        bufLen = available > 1024 ? 1024 : available;
                        byte[] buf = new byte[bufLen];
                        readLen = fis.read(buf);
                        fos.write(buf, 0, readLen);
                        total += readLen;
                        // Progress is counted over all files: with len 4000 and total 1024, prog
                        // is (1024*100)/4000 = 25.
                        int prog = (int) ((total * 100) / len);
                        long time2 = System.currentTimeMillis();
                        long useTime = time2 - time;
                        // report progress at most once per second
                        if (useTime > 1000) {
                            postInterface(1, copyCallback, prog);
                            time = System.currentTimeMillis();
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.d("FileTools", "copy err! -> " + info[1]);
                } finally {
                    FileUtils.closeIO(fis);
                    FileUtils.closeIO(fos);
                }
            }
            postInterface(2, copyCallback, 0);
        }

        /**
         * Any existing destination is deleted first so the copy starts from an empty file. Missing
         * parent directories are created here.
         */
        private File createNewFile(String path) throws IOException {
            File file = new File(path);
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            return file;
        }

        /**
         * Callbacks are dropped when none is set or when flag is outside 0 to 2. The values are
         * captured as finals because the Runnable runs later on the main thread.
         */
        private void postInterface(final int flag, final FileCopyCallback copyCallback, final int percent) {
            if (copyCallback == null || flag < 0 || flag > 2) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (flag) {
                        case 0:
                            copyCallback.onPrepare();
                            break;
                        case 1:
                            copyCallback.onProgress(percent);
                            break;
                        case 2:
                            copyCallback.onFinish();
                            break;
                    }
                }
            });
        }

        /**
         * Mirrors the tree by pairing each source file with the same relative name under des, and
         * returns the total byte length. Example: src /a holding b/c.txt and des /x add the pair
         * [/a/b/c.txt, /x/b/c.txt]. Empty directories add no entries, so they are not recreated.
         */
        private long countFile(File src, File des, List<String[]> fileList) {
            long len = 0;
            if (src.isDirectory()) {
                File[] files = src.listFiles();
                for (File file : files != null ? files : new File[0]) {
                    len += countFile(file, new File(des, file.getName()), fileList);
                }
            } else {
                len = src.length();
                String[] info = new String[2];
                info[0] = src.getAbsolutePath();
                info[1] = des.getAbsolutePath();
                fileList.add(info);
            }
            return len;
        }

    }
}
