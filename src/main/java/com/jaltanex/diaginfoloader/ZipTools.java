/*
 * Extracts zip archives into a folder, either synchronously or on a five-thread pool, and packs a
 * file or folder tree into a zip. Extraction deletes the target folder, sums entry sizes in a
 * first pass so that progress can be reported as bytes done over the total, then writes each entry
 * under the target after checking that its resolved path stays inside it. Progress and the result
 * go through the optional DepressInterface callback. Packing walks the source recursively and
 * stores each file under its path relative to the source.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.diaginfoloader.upgrade.Un7zTools;
import com.jaltanex.diaginfoloader.utils.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.zip.ZipOutputStream;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.xutils.common.util.IOUtil;

public class ZipTools {
    private static Executor executor = Executors.newScheduledThreadPool(5);
    private static final int BUFFER_SIZE = 2 * 1024;
    /**
     * 压缩级别
     */
    private static final int COMPRESSION_LEVEL = 8;


    public static void unZipFile(File file, File descDir, Un7zTools.DepressInterface callback) {
        // Returns at once; the outcome reaches the caller only through callback.onResult, with 0
        // on success and -1 on failure.
        executor.execute(new ZipRunnable(file, descDir, callback));
    }

    public static int unzipFileSync(File srcFile, File desFile) {
        // Runs the same extraction on the calling thread with no callback and returns 0 or -1.
        return unzip(srcFile, desFile, null);
    }

    private static int unzip(File file, File descDir, final Un7zTools.DepressInterface callback)
    {
        // A missing source or target reports -1 before onPrepare, so a callback may see onResult
        // without ever seeing onPrepare.
        if (file == null || !file.exists()) {
            if (callback != null){
                callback.onResult(-1);
            }
            return -1;
        }

        if (descDir == null) {
            if (callback != null){
                callback.onResult(-1);
            }
            return -1;
        }

        if (descDir.exists()) {
            FileUtil.delete(descDir);
        }

        FileUtil.mkdirs(descDir);

        ZipFile zipFile = null;
        try {
            @SuppressWarnings("resource")
            ZipFile zf = new ZipFile(file, "GB18030");
            zipFile = zf;

            long total = 0;
            long count = 0;

            if (null != callback) {
                callback.onPrepare();
            }

            Enumeration<?> entries = zipFile.getEntries();
            // The first pass only totals the uncompressed sizes, so that onProgress can report a
            // fraction.
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                total += entry.getSize();
            }

            entries = zipFile.getEntries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                // Names are lower-cased, so Data/A.TXT is written as data/a.txt.
                String name = entry.getName().toLowerCase();

                if (entry.isDirectory()) {
                    FileUtil.mkdirs(resolveEntry(descDir, name));
                } else {
                    File file1 = resolveEntry(descDir, name);
                    FileUtil.createFile(file1);
                    // count grows by each file's size and progress is reported after that file is
                    // copied, so files of 100 and 300 bytes report 100/400 and then 400/400.
                    count += entry.getSize();

                    InputStream input = zipFile.getInputStream(entry);
                    FileOutputStream output = null;
                    try {
                        output = new FileOutputStream(file1);
                        IOUtil.copy(input, output);
                    } finally {
                        IOUtil.closeQuietly(output);
                        IOUtil.closeQuietly(input);
                    }

                    if (null != callback) {
                        callback.onProgress(count, total);
                    }
                }
            }

            if (null != callback) {
                callback.onResult(0);
            }

            return 0;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException ignored) {
                }
            }
        }

        if (null != callback) {
            callback.onResult(-1);
        }

        return -1;
    }

    private static File resolveEntry(File descDir, String name) throws IOException {
        // Canonical paths collapse .. segments, so an entry named ../x under /t resolves to /x,
        // fails the prefix test and throws.
        File target = new File(descDir + "/" + name);
        String base = descDir.getCanonicalPath();
        String path = target.getCanonicalPath();
        // Appending the separator stops a sibling such as /tmp/out2 from passing as inside
        // /tmp/out.
        if (!path.equals(base) && !path.startsWith(base + File.separator)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return target;
    }

    /**
     * 压缩文件
     * 文件夹
     *
     * @param srcPath 源文件夹路径
     * @param dstPath 压缩路径(包含文件名)
     * @throws IOException
     */
    public static final void zip(String srcPath, String dstPath)
            throws IOException {
        File srcFile = new File(srcPath);
        // A path that is neither a file nor a folder, such as a missing one, throws before the
        // output file is created.
        if (!srcFile.isFile() && !srcFile.isDirectory()) {
            throw new FileNotFoundException();
        }
        ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                new FileOutputStream(dstPath)));
        try {
            out.setLevel(COMPRESSION_LEVEL);
            zipEntry(srcFile, srcPath, out); // 压缩文件
            // finish writes the archive's closing records, and close in the finally block releases
            // the file even if packing fails.
            out.finish();
        } finally {
            out.close();
        }
    }


    /**
     * 压缩文件| 由重载函数zip(String, String)调用
     * <p/>
     * 要点:
     * <p/>
     * 　　1.判断是否为目录(递归出口)
     * <p/>
     * 　　2.如果是目录: 获取文件名数组-->遍历-->zipEntry
     * <p/>
     * 　　3.否则, 是文件:放入输出流, 并关闭输入流(退出递归之前完成)
     *
     * @param srcFile  源文件路径
     * @param basePath 基目录路径(实际操作中basePath = srcfile)
     * @param out      压缩输出流
     * @throws IOException
     */
    private static final void zipEntry(File srcFile, String basePath,
                                       ZipOutputStream out) throws IOException {
        if (srcFile.isDirectory()) {
            // Folders named .metadata, in any letter case, are skipped along with everything under
            // them; empty folders add no entry, because only files get one.
            if (!srcFile.getName().equalsIgnoreCase(".metadata")) {
                File[] files = srcFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    zipEntry(files[i], basePath, out);
                }
            }
        } else { // 当前的是文件，打包处理
            // 获取文件相对路径
            String src = srcFile.getPath();
            // Strips basePath and its separator, so base /a/b and file /a/b/c/d.txt give c/d.txt;
            // when a single file is zipped its path equals basePath, so only its name is used.
            String tmpFile = src.length() > basePath.length()
                    ? src.substring(basePath.length() + 1, src.length()) : srcFile.getName();
            // 文件输入流
            BufferedInputStream in = new BufferedInputStream(
                    new FileInputStream(srcFile));

            try {
                ZipEntry entry = new ZipEntry(tmpFile);
                // Keeps the file's modification time in the archive.
                entry.setTime(srcFile.lastModified());
                out.putNextEntry(entry);
                int count;
                byte[] data = new byte[BUFFER_SIZE];
                while ((count = in.read(data, 0, BUFFER_SIZE)) != -1) {
                    out.write(data, 0, count);
                }
                out.closeEntry();
            } finally {
                in.close();
            }
        }
    }

    private static class ZipRunnable implements Runnable {
        private File srcFile;
        private File desFile;
        private Un7zTools.DepressInterface depressInterface;

        private ZipRunnable(File file, File file1, Un7zTools.DepressInterface depressInterface) {
            this.srcFile = file;
            this.desFile = file1;
            this.depressInterface = depressInterface;
        }

        @Override
        public void run() {
            // Runs on a pool thread; the return value is dropped and only the callback reports the
            // result.
            unzip(srcFile, desFile, depressInterface);
        }
    }
}
