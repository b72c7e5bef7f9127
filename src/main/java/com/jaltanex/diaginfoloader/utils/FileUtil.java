/*
 * Static helpers for the local file system: sizing files and directory trees, reading text into
 * strings, lists, sets or maps, writing strings and bitmaps, creating, lower-casing and deleting
 * paths, and copying trees. Copying goes through CopyTask. countFile first walks the source into a
 * flat list of source/destination pairs and a byte total. start then copies each pair in list
 * order and posts prepare, progress and finish events to the main thread through a Handler. Many
 * helpers catch their own failures, logging or printing them and returning null, zero or -1 rather
 * than throwing.
 */
package com.jaltanex.diaginfoloader.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

@SuppressWarnings("ALL")
public class FileUtil {

    /**
     * These four constants pick the unit for FormatSize(long, int) and getFileOrDirSize; any other
     * value makes those return 0.00.
     */
    public static final int SIZETYPE_B = 1;//获取文件大小单位为B的double值
    public static final int SIZETYPE_KB = 2;//获取文件大小单位为KB的double值
    public static final int SIZETYPE_MB = 3;//获取文件大小单位为MB的double值
    public static final int SIZETYPE_GB = 4;//获取文件大小单位为GB的double值


    public static long getFileLength(String path) {
        return getFileLength(new File(path));
    }

    /**
     * 计算文件夹内所有文件大小 单位：B
     *
     * @param file
     * @return
     */
    public static long getFileLength(File file) {
        // A plain file returns its own length; anything else, including a path that does not
        // exist, falls through to listing.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        // listFiles gives null for a missing path or a non-directory, so those count as 0.
        if (files == null) return size;
        for (File temp : files) {
            // Recursion sums the lengths of nested files; directory entries themselves add
            // nothing.
            size += getFileLength(temp);
        }
        return size;
    }

    public static String readFileString(String file) {
        return readFileString(new File(file));
    }

    /**
     * 读取文本文件的内容
     */
    public static String readFileString(File file) {
        // Each line is re-terminated with "\n", so CRLF input comes back with LF endings and a
        // non-empty result always ends in a newline; an empty file yields "".
        String newLine = "\n";
        String str = null;
        StringBuilder sb = null;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            // A null, missing or directory path returns null, and so does a read error caught
            // below.
            if (file != null && file.exists() && file.isFile()) {
                fr = new FileReader(file);
                br = new BufferedReader(fr);
                sb = new StringBuilder();
                while ((str = br.readLine()) != null) {
                    sb.append(str).append(newLine);
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeIO(fr);
            closeIO(br);
        }
        return null;
    }

    /**
     * 修改某个文件或文件夹的名字
     *
     * @param newPath 文件路径
     */
    private static boolean renameToNewFile(String oldPath, String newPath) {
        // Failure is reported only through the false return; renameTo throws nothing for it.
        return new File(oldPath).renameTo(new File(newPath));
    }

    /**
     * 将文件夹及其内的文件名都转化为小写
     *
     * @param path
     * @throws IOException
     */
    public static void renameDirectoryToLow(String path) throws IOException {
        File dir = new File(path);
        File[] files = dir.listFiles();
        int i = 0;
        // listFiles is null when the path is not a listable directory, so the loop then does
        // nothing.
        while (files != null && i < files.length) {
            if (files[i] == null) {
                i++;
                continue;
            }
            if (files[i].isDirectory()) {
                //将某个目录名进行转换
                boolean isSuccess = renameToNewFile(files[i].getAbsolutePath(), new File(files[i].getParentFile(), files[i].getName().toLowerCase(Locale.US)).getAbsolutePath());
                if (!isSuccess) {
                    Log.e("renameDirToLow", "rename failed:" + files[i].getAbsolutePath());
                }
                // Recursion uses the lower-cased path, so a directory is renamed before its
                // children; if that rename failed and the names differ, the new path is not
                // listable and its children stay as they are.
                renameDirectoryToLow(new File(files[i].getParentFile(), files[i].getName().toLowerCase(Locale.US)).getAbsolutePath());
            } else {
                if (files[i].isFile()) {
                    //将某个文件名进行转换
                    boolean isSuccess = renameToNewFile(files[i].getAbsolutePath(), new File(files[i].getParentFile(), files[i].getName().toLowerCase(Locale.US)).getAbsolutePath());
                    if (!isSuccess) {
                        Log.e("renameDirToLow", "rename failed:" + files[i].getAbsolutePath());
                    }
                }
            }
            i++;
        }
    }

    public static void createFile(String file) {
        createFile(new File(file));
    }

    public static void createFile(File file) {
        // An existing file is left untouched; only the log records it.
        if (file.exists()) {
            Log.e("FileTools", "file has exit! ->" + file.getAbsolutePath());
        } else {
            File dir = file.getParentFile();
            // Parent directories are made first so createNewFile does not fail on a missing
            // parent.
            mkdirs(dir);

            boolean rst = false;
            try {
                // An IOException here is swallowed; rst stays false and the failure shows only in
                // the log.
                rst = file.createNewFile();
            } catch (IOException e) {

            }

            if (!rst) {
                Log.e("FileTools", "createFile fail! ->" + file.getAbsolutePath());
            }
        }
    }

    public static void mkdirs(String file) {
        mkdirs(new File(file));
    }

    public static void mkdirs(File file) {
        Log.e("FileTools", "mkdirs ->" + file);
        if (file.exists()) {
            Log.e("FileTools", "dir has exit! ->" + file.getAbsolutePath());
        } else {
            // mkdirs returns false on failure; that is logged, not thrown.
            boolean rst = file.mkdirs();
            if (!rst) {
                Log.e("FileTools", "mkdirs fail! ->" + file.getAbsolutePath());
            }
        }
    }

    public static void delete(String file) {
        delete(new File(file));
    }

    public static void delete(File file) {
        if (file != null && file.exists()) {
            // Children are deleted depth-first because File.delete fails on a non-empty directory.
            if (file.isDirectory()) {
                if (file.listFiles() != null) {
                    File[] files = file.listFiles();
                    for (File temp : files) {
                        delete(temp);
                    }
                }
            }
            boolean rst = file.delete();
            if (!rst) {
                // When File.delete fails, the shell "rm -Rf" is tried; only a nonzero exit from it
                // is logged.
                if (deleteFileByCmd(file.getAbsolutePath()) != 0) {
                    Log.e("FileTools", "delete fail! ->" + file.getAbsolutePath());
                }
            }
        } else {
            Log.e("FileTools", "file is not exit! ->" + (file == null ? "null" : file.getAbsolutePath()));
        }
    }

    /**
     * @Description: 删除非空目录
     **/
    public static int deleteFileByCmd(String sPath) {
        // Stays -1 when exec or waitFor throws; otherwise holds the exit code of rm, 0 on success.
        int result = -1;
        Runtime runtime = Runtime.getRuntime();
        Process process;
        try {
            // The argument array passes the path as one argument without shell parsing, so spaces
            // in it need no quoting.
            process = runtime.exec(new String[]{"rm", "-Rf", sPath});
            result = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            process = null;
        }
        return result;
    }

    public static void writeStringToFile(String content, File file) {
        FileOutputStream fos = null;
        try {
            // Deleting and recreating also creates any missing parent directories before the
            // stream opens.
            delete(file);
            createFile(file);
            fos = new FileOutputStream(file);
            // getBytes uses the platform default charset, UTF-8 on Android.
            fos.write(content.getBytes());
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeIO(fos);
        }
    }

    public static void writeBitmapToFile(Bitmap bitmap, File file) {
        FileOutputStream fos = null;
        try {
            delete(file);
            createFile(file);
            fos = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored by the encoder.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeIO(fos);
        }
    }

    public static CopyTask copyFile(String src, String des, FileCopyCallback CopyCallback) {
        return copyFile(new File(src), new File(des), CopyCallback);
    }

    public static CopyTask copyFile(String src, File des, FileCopyCallback CopyCallback) {
        return copyFile(new File(src), des, CopyCallback);
    }

    public static CopyTask copyFile(File src, String des, FileCopyCallback CopyCallback) {
        return copyFile(src, new File(des), CopyCallback);
    }

    public static CopyTask copyFile(File src, File des, FileCopyCallback CopyCallback) {
        // Returns at once while a new thread runs the copy; the returned task can be cancelled
        // from the caller.
        final CopyTask task = new CopyTask(src, des, CopyCallback);
        new Thread() {
            @Override
            public void run() {
                task.start();
            }
        }.start();
        return task;
    }


    public static CopyTask syncCopyFile(File src, File des, FileCopyCallback CopyCallback) {
        final CopyTask task = new CopyTask(src, des, CopyCallback);
        // Runs on the caller's thread; callbacks still go to the main looper, so when called from
        // the main thread they run only after start returns.
        task.start();
        return task;
    }


    /**
     * format file size to number and unit<br>
     *
     * @param fileS
     * @return
     */
    public static String FormatSize(long fileS) {
        // "#.00" always prints two decimals with the default locale's separator, e.g. 512 gives
        // "512.00B" and 1536 gives "1.50K".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is special-cased because "#.00" formats 0 as ".00".
        if (fileS == 0) {
            fileSizeString = "0B";
        } else if (fileS < 1024) {
            fileSizeString = df.format((double) fileS) + "B";
        } else if (fileS < 1048576) {
            fileSizeString = df.format((double) fileS / 1024) + "K";
        } else if (fileS < 1073741824) {
            fileSizeString = df.format((double) fileS / 1048576) + "M";
        } else {
            // Everything from 1 GiB up stays in G, e.g. 2147483648 gives "2.00G".
            fileSizeString = df.format((double) fileS / 1073741824) + "G";
        }
        return fileSizeString;
    }

    /**
     * format file size to double number and unit<br>
     *
     * @param fileS
     * @return
     */
    public static double FormatSize(long fileS, int type) {
        // Locale.US fixes the separator to '.', so Double.valueOf can parse the text; the string
        // round trip rounds to two decimals, e.g. 1536 with SIZETYPE_KB gives "1.50" and then 1.5.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
        switch (type) {
            case SIZETYPE_B:
                return Double.valueOf(df.format((double) fileS));
            case SIZETYPE_KB:
                return Double.valueOf(df.format((double) fileS / 1024));
            case SIZETYPE_MB:
                return Double.valueOf(df.format((double) fileS / 1048576));
            case SIZETYPE_GB:
                return Double.valueOf(df.format((double) fileS / 1073741824));
        }
        return 0.00;
    }

    /**
     * 调用此方法自动计算大小
     *
     * @param filePath
     * @return
     */
    public static double getFileOrDirSize(String filePath, int type) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            // Directories are summed recursively; a missing path gives 0, and any exception also
            // leaves blockSize at 0, so errors look like an empty size.
            if (file.isDirectory()) {
                blockSize = getDirSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormatSize(blockSize, type);
    }

    /**
     * 调用此方法自动计算大小
     *
     * @param filePath
     * @return
     */
    public static String getAutoFileOrDirSize(String filePath) {
        File file = new File(filePath);
        long blockSize = 0;
        try {
            // Same measuring as getFileOrDirSize, but the result is the text form with an
            // automatic unit.
            if (file.isDirectory()) {
                blockSize = getDirSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return FormatSize(blockSize);
    }

    /**
     * 获取指定文件大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    private static long getFileSize(File f) throws Exception {
        long size = 0;
        // A missing file counts as 0 bytes.
        if (f.exists()) {
            size = f.length();
        }
        return size;
    }

    /**
     * 获取指定文件夹大小
     *
     * @param dirPath
     * @return
     */
    public static long getDirSizes(String dirPath) {
        File f = new File(dirPath);
        try {
            // A missing path or an exception during the walk returns 0.
            if (f.exists()) {
                return getDirSizes(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取指定文件夹大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    public static long getDirSizes(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                // Subdirectories are summed recursively; files are added through getFileSize.
                size = size + getDirSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 关闭IO流
     *
     * @param closeable
     */
    public static void closeIO(Closeable closeable) {
        // Null is ignored and close failures are printed, not thrown, so this can sit in finally
        // blocks.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取byte
     *
     * @param stm
     * @param fseek 若为<=0则保持原流不进行seek操作
     * @return
     * @throws IOException
     */
    public static byte[] readBytes(InputStream stm, long fseek, int length) throws IOException {
        if (fseek > 0) {
            long skipNum = 0;
            long remainSkip = fseek;
            // skip may move fewer bytes than asked, so it repeats until fseek bytes are skipped or
            // skip reports no progress.
            for (; remainSkip > 0; remainSkip -= skipNum) {
                skipNum = stm.skip(remainSkip);
                if (skipNum <= 0) {
                    break;
                }
            }
        }

        byte[] ret = new byte[length];
        // Bytes are read one call at a time, so an unbuffered stream costs one read per byte.
        for (int i = 0; i < length; i++) {
            ret[i] = (byte) stm.read();
        }

        return ret;
    }

    /**
     * 读取assets文件
     *
     * @return 文件内容
     */
    public static String readAssetString(Context context, String assetFileName) {
        String fileContent = null;
        InputStream is = null;
        try {
            is = context.getAssets().open(assetFileName);
            // The buffer is sized by available() and filled by one read; a zero-length asset
            // leaves fileContent null.
            byte[] buffer = new byte[is.available()];
            if (is.read(buffer) > 0) {
                // Decoded with the platform default charset.
                fileContent = new String(buffer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeIO(is);
        }
        return fileContent;
    }

    /**
     * 读取文件记录中的keyword
     *
     * @param defauleValue 如果仅存keylist而不存键值对，value可以设置为null
     * @return
     */
    public static <T> HashMap<String, T> readStringMap(String path, T defauleValue) {
        return readStringMap(new File(path), defauleValue);
    }

    /**
     * 读取文件记录中的keyword
     *
     * @param defauleValue 如果仅存keylist而不存键值对，value可以设置为null
     * @return
     */
    public static <T> HashMap<String, T> readStringMap(File file, T defauleValue) {
        // Only a missing path returns null; a directory passes this test, but opening it throws,
        // so an empty map comes back.
        if (file.exists() || file.isDirectory()) {
            HashMap<String, T> data = new HashMap<String, T>();

            FileInputStream fis = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(file);
                isr = new InputStreamReader(fis);
                br = new BufferedReader(isr);

                String keyword;
                while ((keyword = br.readLine()) != null) {
                    // Each trimmed line becomes a key with the same shared value, so duplicate
                    // lines collapse and a blank line gives the key "".
                    data.put(keyword.trim(), defauleValue);
                }

                return data;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeIO(fis);
                closeIO(br);
            }
            // After a read error, the entries read so far are returned.
            return data;
        }
        return null;
    }

    /**
     * 读取文件记录中的keyword
     *
     * @return
     */
    public static HashSet<String> readStringSet(File file) {
        if (file != null && file.exists() && file.isFile()) {
            HashSet<String> data = new HashSet<String>();

            FileInputStream fis = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(file);
                isr = new InputStreamReader(fis);
                br = new BufferedReader(isr);

                String keyword;
                while ((keyword = br.readLine()) != null) {
                    // Lines are trimmed, duplicates collapse, and after an error the partial set
                    // is returned.
                    data.add(keyword.trim());
                }

                return data;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeIO(fis);
                closeIO(br);
            }
            return data;
        }
        return null;
    }

    /**
     * 按行读取文件记录
     *
     * @return
     */
    public static List<String> readStringList(String path) {
        return readStringList(new File(path));
    }

    /**
     * 按行读取文件记录
     *
     * @return
     */
    public static List<String> readStringList(File file) {
        if (file.exists() && file.isFile()) {
            List<String> data = new ArrayList<String>();

            FileInputStream fis = null;
            InputStreamReader isr = null;
            BufferedReader br = null;
            try {
                fis = new FileInputStream(file);
                isr = new InputStreamReader(fis);
                br = new BufferedReader(isr);

                String keyword;
                while ((keyword = br.readLine()) != null) {
                    // Lines are kept untrimmed, in file order, duplicates included.
                    data.add(keyword);
                }

                return data;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeIO(fis);
                closeIO(br);
            }
            return data;
        }
        return null;
    }

    public static class CopyTask {

        /**
         * volatile because cancel is called from a thread other than the one copying.
         */
        private volatile boolean isCancel = false;
        /**
         * Filled by countFile in pre-order, so a directory's pair precedes its contents and the
         * directory is made before its files are copied.
         */
        private List<File[]> fileInfoList = new ArrayList<File[]>();
        private File src;
        private File des;
        private FileCopyCallback copyCallback;

        /**
         * Bound to the main looper so callbacks run on the UI thread whichever thread copies.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public CopyTask(File src, File des, FileCopyCallback callback) {
            this.src = src;
            this.des = des;
            this.copyCallback = callback;
        }

        public void cancel() {
            isCancel = true;
        }

        public boolean isCanceled() {
            // Thread.interrupted tests and clears the flag of the calling thread, so inside the
            // copy loop an interrupt of the copy thread counts as a cancel.
            return Thread.interrupted() || isCancel;
        }

        public void start() {
            // onPrepare is posted before the tree is walked and counted.
            postInterface(0, copyCallback, 0);

            long allSize = countFile(src, des, fileInfoList);
            long nowSize = 0;
            int progress = 0;
            byte[] temByte;
            long tem_time = System.currentTimeMillis();
            // Progress posts are throttled to at most one per 1000 ms during copying.
            long time = 1000;

            postInterface(1, copyCallback, progress);

            for (File[] finfo : fileInfoList) {
                // Cancellation is checked between entries here and between chunks through
                // isCancel; the finish event is still posted afterwards.
                if (isCanceled()) {
                    break;
                }

                if (finfo[0].isDirectory()) {
                    mkdirs(finfo[1]);
                } else {
                    FileInputStream fis = null;
                    FileOutputStream fos = null;
                    try {
                        fis = new FileInputStream(finfo[0]);
                        // FileOutputStream truncates an existing destination file.
                        fos = new FileOutputStream(finfo[1]);

                        // Copies in chunks of at most 1024 bytes while available() reports bytes
                        // left.
                        while (fis.available() > 0 && !isCancel) {
                            int size = fis.available();
                            if (size > 1024) size = 1024;
                            temByte = new byte[size];
                            int readSize = fis.read(temByte);
                            fos.write(temByte, 0, readSize);

                            nowSize += readSize;
                            // Multiplying before dividing keeps integer precision, e.g. 300 of
                            // 1200 bytes gives 25.
                            progress = (int) (100 * nowSize / allSize);

                            if (System.currentTimeMillis() - tem_time > time) {
                                tem_time = System.currentTimeMillis();
                                postInterface(1, copyCallback, progress);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A failed file is logged and the loop goes on to the next entry.
                        Log.e("FileTools", "copy err! -> " + finfo[0].getAbsolutePath());
                    } finally {
                        closeIO(fis);
                        closeIO(fos);
                    }
                }
            }

            // Finish carries the last computed progress, whether or not it was posted as a
            // progress event.
            postInterface(2, copyCallback, progress);
        }

        /**
         * 回调到主线程处理UI
         *
         * @param flag     0 prepare; 1 progress; 2 finish;
         * @param callback
         * @param progress
         */
        private void postInterface(int flag, final FileCopyCallback callback, final int progress) {
            if (callback == null) return;
            if (flag < 0 || flag > 2) return;
            // Events run later on the main thread, in the order they were posted.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (flag) {
                        case 0:
                            callback.onPrepare();
                            break;
                        case 1:
                            callback.onProgress(progress);
                            break;
                        case 2:
                            callback.onFinish();
                            break;
                    }
                }
            });
        }

        private void addCopyInfoToList(File src, File des, List<File[]> fileInfoList) {
            if (fileInfoList != null) {
                fileInfoList.add(new File[]{src, des});
            }
        }

        /**
         * Adds the pair before recursing, so parents precede children; destinations mirror names,
         * e.g. src/a/b.txt maps to des/a/b.txt. The returned total counts file lengths only.
         */
        private long countFile(File src, File des, List<File[]> fileInfoList) {
            addCopyInfoToList(src, des, fileInfoList);
            if (src.isDirectory()) {
                File[] f = src.listFiles();
                long count = 0;
                // An unlistable directory stays in the list but contributes no bytes and no
                // children.
                if (f == null) return count;
                for (int i = 0; i < f.length; i++) {
                    count += countFile(f[i], new File(des, f[i].getName()), fileInfoList);
                }
                return count;
            } else {
                return src.length();
            }
        }
    }

    /**
     * Every method is called on the main thread through postInterface, and none is called when the
     * callback is null.
     */
    public interface FileCopyCallback {
        void onPrepare();

        void onProgress(int progress);

        void onFinish();
    }

}
