/*
 * Static helpers for the local file system: measuring file and directory sizes, reading a text
 * file into a string, creating, deleting, writing and renaming files, and copying a file tree with
 * progress reports. The write helpers delete and recreate the target through createFile and mkdirs
 * before opening a stream, and delete falls back to an rm command when File.delete fails. Copying
 * is done by CopyTask, which first walks the source tree into a list of source/destination pairs
 * while summing the byte total, then copies each pair and posts prepare, progress and finish
 * events to a FileCopyCallback through a main-thread Handler. Most failures are logged or printed
 * rather than thrown.
 */
package com.welrorel.vcilink.common;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.welrorel.vcilink.vcimanager.VciLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileTools {

    public static long getFileLength(String filePath){
        return getFileLength(new File(filePath));
    }

    /**
     * Returns the length of a plain file, or otherwise the recursive sum of its children's
     * lengths; a path that is neither a file nor a listable directory yields 0 because listFiles
     * returns null. Example: a folder holding a 10-byte file and a subfolder with a 5-byte file
     * gives 15.
     */
    public static long getFileLength(File file){
        long size=0;
        if(file.isFile()){
            size=file.length();
        }else{
            File flist[] = file.listFiles();
            if (flist == null) return size;
            for (File f : flist) {
                size += getFileLength(f);
            }
        }
        return size;
    }


    public static String readFileString(String path){
        return readFileString(new File(path));
    }

    /**
     * Reads line by line and rejoins the lines with \n, so non-empty content always ends with a
     * newline and CRLF endings come back as LF; an empty file yields "". Returns null for a null
     * or missing file, a directory, or any read error.
     */
    public static String readFileString(File file){
        if(file==null) return null;
        if(file.exists()&&file.isFile()){
            BufferedReader bufferedReader = null;
            FileReader fileReader = null;
            try {
                fileReader = new FileReader(file);
                bufferedReader = new BufferedReader(fileReader);
                StringBuilder sb = new StringBuilder();
                String temp;
                while ((temp = bufferedReader.readLine()) != null) {
                    sb.append(temp).append("\n");
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both readers are closed here on every exit path, including the return inside the
                // try block.
                LinkCommon.closeIO(fileReader);
                LinkCommon.closeIO(bufferedReader);
            }
        }
        return null;
    }

    public static void createFile(String path) {
        createFile(new File(path));
    }

    /**
     * Creates parent directories first, then an empty file; an existing file is left untouched and
     * only logged, and a failed or throwing createNewFile is logged instead of being reported to
     * the caller.
     */
    public static void createFile(File file) {
        if (file.exists()) {
            VciLog.e("FileTools","file has exit! ->"+file.getAbsolutePath());
        } else {
            mkdirs(file.getParentFile());
            boolean b = false;
            try {
                b = file.createNewFile();
            } catch (IOException e) {
            }
            if (!b) {
                VciLog.e("FileTools","createFile fail! ->"+file.getAbsolutePath());
            }
        }
    }

    public static void mkdirs(String path) {
        mkdirs(new File(path));
    }

    /**
     * Creates the directory and any missing ancestors; both "already exists" and failure are only
     * logged, so callers cannot tell from here whether the directory now exists.
     */
    public static void mkdirs(File dir) {
        VciLog.e("FileTools","mkdirs ->"+dir);
        if (dir.exists()) {
            VciLog.e("FileTools","dir has exit! ->"+dir.getAbsolutePath());
        } else {
            boolean b = dir.mkdirs();
            if (!b) {
                VciLog.e("FileTools","mkdirs fail! ->"+dir.getAbsolutePath());
            }
        }
    }

    public static void delete(String path) {
        delete(new File(path));
    }

    /**
     * Deletes depth first: children go before their directory, since File.delete fails on a
     * non-empty directory. If delete still fails, rm -Rf is tried and only a nonzero exit code is
     * logged.
     */
    public static void delete(File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                if (file.listFiles() != null) {
                    for (File f : file.listFiles()) {
                        delete(f);
                    }
                }
            }
            if (!file.delete()) {
                if (deleteFileByCmd(file.getAbsolutePath()) != 0) {
                    VciLog.e("FileTools","delete fail! ->" + file.getAbsolutePath());
                }
            }
        } else {
            VciLog.e("FileTools","file is not exit! ->" + file.getAbsolutePath());
        }
    }

    /**
     * Runs rm -Rf as a separate process with the path as its own argument, so no shell parses it,
     * and blocks until the process exits. Returns the exit code, 0 on success, or -1 if the
     * process could not start or the wait was interrupted.
     */
    public static int deleteFileByCmd(String filePath) {
        Runtime runtime = Runtime.getRuntime();
        int ret = -1;
        try {
            Process process = runtime.exec(new String[]{"rm", "-Rf", filePath});
            ret = process.waitFor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * In overwrite mode the old file is deleted and createFile makes a fresh one along with its
     * parent directories; in append mode createFile only logs when the file already exists. The
     * string is encoded with the platform default charset, and true is returned only after both
     * write and flush succeed.
     */
    public static boolean writeStringToFile(String str, File file, boolean isAppend) {
        if (!isAppend) {
            delete(file);
        }
        createFile(file);
        FileOutputStream fileOutputStream = null;
        boolean result = false;
        try {
            fileOutputStream = new FileOutputStream(file, isAppend);
            fileOutputStream.write(str.getBytes());
            fileOutputStream.flush();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FcarCommon.closeIO(fileOutputStream);
        }
        return result;
    }

    public static boolean writeStringToFile(String str, File file) {
        return writeStringToFile(str, file, false);
    }

    public static boolean writeStringToFile(String str, String path) {
        return writeStringToFile(str, new File(path));
    }


    /**
     * Always replaces the target and writes the bitmap as PNG, a lossless format for which the
     * quality value 100 has no effect; errors are printed, not returned.
     */
    public static void writeBitmapToFile(Bitmap bitmap, File file) {
        delete(file);
        createFile(file);
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            LinkCommon.closeIO(fileOutputStream);

        }
    }

    //将文件读取为字节数组
    public static byte[] fileToBytes(File file) {
        FileInputStream in = null;
        byte[] data = null;
        //读取文件字节数组
        try {
            in = new FileInputStream(file);
            // The buffer is sized from file.length() cast to int and filled by one read call; data
            // stays null if the file cannot be opened.
            data = new byte[(int) file.length()];
            in.read(data);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            LinkCommon.closeIO(in);
        }
        return data;
    }

    /**
     * Converts string paths to File and delegates to the asynchronous copy.
     */
    public static CopyTask copyFile(String srcPath, String desPath, FileCopyCallback copyCallback) {
        return copyFile(new File(srcPath), new File(desPath), copyCallback);
    }

    public static CopyTask copyFile(String srcPath, File des, FileCopyCallback copyCallback) {
        return copyFile(new File(srcPath), des, copyCallback);
    }

    public static CopyTask copyFile(File src, String desPath, FileCopyCallback copyCallback) {
        return copyFile(src, new File(desPath), copyCallback);
    }

    /**
     * 文件拷贝（异步）
     */
    public static CopyTask copyFile(File src, File des, FileCopyCallback copyCallback) {
        final CopyTask task = new CopyTask(src, des, copyCallback);
        new Thread() {
            @Override
            public void run() {
                task.start();
            }
        }.start();
        return task;
    }

    /**
     * 文件拷贝（同步）
     */
    public static CopyTask syncCopyFile(File src, File des, FileCopyCallback copyCallback) {
        // Runs the whole copy on the calling thread and returns only when it finishes or is
        // cancelled; callbacks are still posted to the main looper, so when called from the main
        // thread they run only after this method returns.
        final CopyTask task = new CopyTask(src, des, copyCallback);
        task.start();
        return task;
    }

    /**
     * start appends to fileInfoList without clearing it, so calling start a second time would walk
     * the tree again and copy every pair twice.
     */
    public static class CopyTask {
        private File src;
        private File des;
        private FileCopyCallback copyCallback;
        /**
         * Written by cancel from any thread and read by the copy loop; volatile makes the change
         * visible without locking.
         */
        private volatile boolean isCancel = false;
        /**
         * Pairs of {source, destination} in walk order, each directory listed before its contents,
         * filled by countFile.
         */
        private List<File[]> fileInfoList = new ArrayList<>();

        /**
         * Bound to the main looper explicitly, so the task can be constructed on any thread and
         * callbacks always run on the UI thread.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        public CopyTask(File src, File des, FileCopyCallback copyCallback) {
            this.src = src;
            this.des = des;
            this.copyCallback = copyCallback;
        }

        /**
         * Only sets the flag; the copy stops before the next pair or the next chunk, leaving a
         * partly written destination file, and onFinish is still posted.
         */
        public void cancel() {
            isCancel = true;
        }

        /**
         * Sends onPrepare, walks the tree to build the pair list and byte total, then handles
         * pairs in order; because the walk lists a directory before its children, each destination
         * directory is created before any file inside it is opened.
         */
        public void start() {
            postInterface(0, copyCallback, 0);

            long totalSize = countFile(src, des, fileInfoList);

            long currentSize = 0;
            long time = System.currentTimeMillis();
            int progress = 0;

            postInterface(1, copyCallback, progress);
            for (File[] copyInfo : fileInfoList) {
                if (isCancel) break;

                File srcOne = copyInfo[0];
                File desOne = copyInfo[1];
                if (srcOne.isDirectory()) {
                    mkdirs(desOne);
                } else {
                    FileInputStream in = null;
                    FileOutputStream out = null;
                    try {
                        in = new FileInputStream(srcOne);
                        out = new FileOutputStream(desOne);

                        // Copies in chunks of at most 1024 bytes, sized by available(), and stops
                        // when available() reports 0 or cancel is set.
                        while (true) {
                            int available = in.available();
                            if (available <= 0) break;
                            if (isCancel) break;

                            if (available > 1024) available = 1024;
                            byte[] buffer = new byte[available];
                            int iC = in.read(buffer);
                            out.write(buffer, 0, iC);
                            currentSize += iC;
                            // Progress is the percent of all bytes copied so far: with totalSize
                            // 4096 and currentSize 1024 it is 25. Reports are throttled to at most
                            // one per second, so a short copy may show only the initial 0 before
                            // onFinish.
                            progress = (int) (currentSize * 100 / totalSize);
                            if (System.currentTimeMillis() - time > 1000) {
                                time = System.currentTimeMillis();
                                postInterface(1, copyCallback, progress);
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        VciLog.e("FileTools","copy err! -> " + srcOne.getAbsolutePath());
                    } finally {
                        LinkCommon.closeIO(in);
                        LinkCommon.closeIO(out);
                    }
                }
            }
            // Posted whether the loop ended normally or by cancel, and per-file errors are only
            // logged, so onFinish does not by itself mean every file was copied.
            postInterface(2, copyCallback, 0);
        }


        /**
         * Maps flag 0, 1 and 2 to onPrepare, onProgress and onFinish and posts the call to the
         * main thread; a null callback or any other flag is ignored. Posting to one Handler keeps
         * events in the order they were sent.
         */
        private void postInterface(final int flag, final FileCopyCallback copyCallback, final int progress) {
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
                            copyCallback.onProgress(progress);
                            break;
                        case 2:
                            copyCallback.onFinish();
                            break;
                    }
                }
            });
        }


        /**
         * Records one source/destination pair; a null list is skipped.
         */
        private void addCopyInfoToList(File src, File des, List<File[]> fileList) {
            if (fileList != null) {
                fileList.add(new File[]{src, des});
            }
        }


        /**
         * Adds the pair for src, then recurses into a directory's children, building each
         * destination as des plus the child's name. Returns the total bytes of plain files;
         * directories add nothing themselves, and an unlistable directory is recorded but
         * contributes no children.
         */
        private long countFile(File src, File des, List<File[]> copyList) {
            addCopyInfoToList(src, des, copyList);
            if (src.isDirectory()) {
                File srcFiles[] = src.listFiles();
                long result = 0;
                if (srcFiles == null) return result;
                for (File f : srcFiles) {
                    result += countFile(f, new File(des, f.getName()), copyList);
                }
                return result;
            } else {
                return src.length();
            }
        }
    }

    /**
     * Receives copy events on the main thread: onPrepare once, onProgress with a percentage, then
     * onFinish.
     */
    public interface FileCopyCallback {
        void onPrepare();

        void onProgress(int percent);

        void onFinish();
    }



    /**
     * 将文件夹下全部文件及文件夹重命名为小写
     */
    public static void renameDirectoryToLow(String filePath) throws IOException {
        File[] reFiles = new File(filePath).listFiles();
        for (int i = 0; reFiles != null && i < reFiles.length; i++) {
            if ( reFiles[i]!=null&&reFiles[i].isDirectory()){
                if(!renameToNewFile(reFiles[i].getAbsolutePath(), new File(reFiles[i].getParentFile(), reFiles[i].getName().toLowerCase(Locale.US)).getAbsolutePath())){
                    VciLog.e("renameDirToLow", "rename failed:" + reFiles[i].getAbsolutePath());
                }

                renameDirectoryToLow(new File(reFiles[i].getParentFile(), reFiles[i].getName().toLowerCase(Locale.US)).getAbsolutePath());
            }else if( reFiles[i]!=null&&reFiles[i].isFile()){
                boolean b=renameToNewFile(reFiles[i].getAbsolutePath(), new File(reFiles[i].getParentFile(), reFiles[i].getName().toLowerCase(Locale.US)).getAbsolutePath());
                if(!b){
                    VciLog.e("renameDirToLow", "rename failed:" + reFiles[i].getAbsolutePath());
                }
            }
        }
    }

    /**
     * 重命名文件
     */
    private static boolean renameToNewFile(String oldfile, String newfile) {
        return new File(oldfile).renameTo(new File(newfile));
    }

    /**
     * 获取文件或文件夹大小，按指定单位格式化
     */
    public static double getFileOrDirSize(String DirPath, int sizeFormat) {
        long blockSize = 0;
        try {
            File file = new File(DirPath);
            if (file.isDirectory()) {
                blockSize = getDirSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return LinkCommon.FormatSize(blockSize, sizeFormat);
    }

    /**
     * Same measurement as getFileOrDirSize, but uses the one-argument FormatSize and returns its
     * text.
     */
    public static String getAutoFileOrDirSize(String DirPath) {
        long blockSize = 0;
        try {
            File file = new File(DirPath);
            if (file.isDirectory()) {
                blockSize = getDirSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("获取文件大小", "获取失败!");
        }
        return LinkCommon.FormatSize(blockSize);
    }

    /**
     * 获取指定文件的大小
     */
    private static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            size = file.length();
        }
        return size;
    }

    /**
     * 获取指定文件夹的总大小
     */
    public static long getDirSizes(String dirPath) {
        long dirSize = 0;
        try {
            File f = new File(dirPath);
            if (f.exists()) {
                dirSize = getDirSizes(f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dirSize;
    }

    /**
     * 获取文件夹大小
     */
    public static long getDirSizes(File f) throws Exception {
        long size = 0;
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getDirSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

}
