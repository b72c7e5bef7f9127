/*
 * Extracts 7z archives with Apache Commons Compress, either blocking in the caller through
 * unCompress or on a background thread through un7Z. un7Z builds an Un7zTask from a TaskParams.
 * The task first totals the uncompressed size and picks the first candidate directory with enough
 * free space. It then streams each entry to disk: some entries are skipped, some are written as
 * .tmp files and copied into place at the end, and some are deleted after writing when they fall
 * outside the retained directories. Progress, result, cancel and per-file events go through a
 * main-looper Handler, so listener methods run on the main thread. resolveInside checks every
 * output path so that entries stay inside their target directory.
 */
package com.jaltanex.lib.diagnosis.tools.unzip;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.welrorel.vcilink.common.FcarCommon;
import com.welrorel.vcilink.common.FileTools;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.compress.PasswordRequiredException;
import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;

@SuppressWarnings("unused")
public class Un7zTools {
    /**
     * These flags select the callback that postInterface dispatches. postInterface drops any value
     * outside 0..5, so a new flag needs that range check and the switch extended.
     */
    private static final int ON_PREPARE = 0;
    private static final int ON_PROGRESS = 1;
    private static final int ON_RESULT = 2;
    private static final int ON_CANCEL = 3;
    private static final int ON_OUT_OF_DISK = 4;
    private static final int ON_FILE_RELEASE = 5;

    /**
     * 创建并开始解压
     *
     * @param taskParams 任务参数
     * @return task
     */
    public static Un7zTask un7Z(TaskParams taskParams) {
        // The task is built on the caller's thread, and start runs on a new plain Thread. The
        // returned object can be cancelled while it runs.
        final Un7zTask task = new Un7zTask(taskParams);
        new Thread() {
            @Override
            public void run() {
                task.start();
            }
        }.start();
        // Returns before any work is done; the outcome arrives only through onResult on the main
        // thread.
        return task;
    }

    /**
     * 执行解压任务，注意，此方法阻塞程序执行！
     */
    public static void unCompress(File compressFile, File outputDir) throws Exception {
        // Fails fast when the archive is null or absent, before anything is created.
        if (null == compressFile || !compressFile.exists()) {
            throw new RuntimeException("Invalid outputDir:" + outputDir);
        }

        // The mkdirs result is ignored, so a directory that cannot be created shows up later as a
        // failure to open an output stream.
        if (null == outputDir || !outputDir.exists() || !outputDir.isDirectory()) {
            //noinspection ResultOfMethodCallIgnored
            outputDir.mkdirs();
        }

        // Opened without a password, so an encrypted archive ends in an exception from the
        // library.
        SevenZFile sevenZFile = new SevenZFile(compressFile);
        try {
        SevenZArchiveEntry entry;
        // getNextEntry advances the single archive stream, and the following read calls return
        // only the current entry's bytes until -1. Entries must therefore be consumed in archive
        // order.
        while ((entry = sevenZFile.getNextEntry()) != null) {
            String entryName = entry.getName();
            if (entry.isDirectory()) {
                // Throws IOException for a name that resolves outside outputDir. This stops the
                // whole extraction, and files already written stay on disk.
                File directory = resolveInside(outputDir, entryName);
                //noinspection ResultOfMethodCallIgnored
                directory.mkdirs();
            } else {
                final File outFile = resolveInside(outputDir, entryName);
                // Takes the parent from the entry name up to its last separator. With "/" as
                // separator, "a/b/c.bin" gives "a/b". A name without a separator gives "", which
                // resolves to outputDir itself and passes resolveInside because it equals the base
                // path.
                int indexLastSplitLine = entryName.lastIndexOf(File.separator);
                String parentFolder = indexLastSplitLine == -1 ? "" : entryName.substring(0, indexLastSplitLine);
                File parentDir = resolveInside(outputDir, parentFolder);
                if (!parentDir.exists() || !parentDir.isDirectory()) {
                    //noinspection ResultOfMethodCallIgnored
                    parentDir.mkdirs();
                }
                //noinspection TryFinallyCanBeTryWithResources
                FileOutputStream outputStream = null;
                try {
                    // An existing file at the same path is overwritten.
                    outputStream = new FileOutputStream(outFile);
                    byte[] content = new byte[2048];
                    int read;
                    while ((read = sevenZFile.read(content)) != -1) {
                        outputStream.write(content, 0, read);
                    }
                } catch (Exception e) {
                    // The exception is logged and rethrown; the finally block still flushes and
                    // closes whatever stream was opened.
                    e.printStackTrace();
                    throw e;
                } finally {
                    if (null != outputStream) {
                        outputStream.flush();
                        outputStream.close();
                    }
                }
            }
        }
        } finally {
            // Closes the archive on success and on every exception path.
            sevenZFile.close();
        }
    }

    /**
     * 拼接条目路径，并确认结果位于目标目录之内
     */
    private static File resolveInside(File baseDir, String name) throws IOException {
        // Compares canonical paths, so ".." segments and symbolic links are resolved before the
        // check. For example, base /data/out with name "../etc/x" becomes /data/etc/x, which does
        // not start with "/data/out/" and is rejected.
        File file = new File(baseDir, name);
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // Appending the separator keeps a sibling such as /data/outside from passing as a prefix
        // match for /data/out.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        // A path equal to the base directory is accepted, which covers an empty entry name.
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Entry is outside of the target dir: " + name);
        }
        return file;
    }

    /**
     * Every method here is invoked through postInterface, so each one runs on the main looper and
     * never on the extraction thread.
     */
    public interface DepressInterface {
        /**
         * 开始解压缩前被执行
         */
        void onPrepare();

        /**
         * 解压缩进度
         *
         * @param process 进度
         * @param max     最大值
         */
        void onProgress(long process, long max);

        /**
         * 解压结果
         */
        void onResult(int errorCode);

        /**
         * 用户取消了解压
         */
        void onCancel();
    }

    /**
     * clearData is called directly on the worker thread by startDepress, after the target path is
     * chosen and before any entry is written. onOutOfDisk is reached only through the
     * ON_OUT_OF_DISK flag.
     */
    public interface DepressInterfaceEx extends DepressInterface {
        /**
         * 磁盘空间不足提示
         *
         * @param usable 磁盘可用空间
         * @param need   解压后总大小+预留大小
         */
        void onOutOfDisk(long usable, long need);

        /**
         * 在选定解压路径后、开始解压前于工作线程中调用，用于清除已有数据
         */
        void clearData();
    }

    /**
     * onFileRelease fires once per written file. Files deferred through lastCopy are reported only
     * after they have been copied to their final path.
     */
    public interface DepressInterfaceEveryFile extends DepressInterface, DataTypeProvider{
        /**
         * 用户接收到已释放的文件
         * @param path 文件路径
         */
        void onFileRelease(String path);
    }

    /**
     * The task reads getDataType from its listener whenever that listener implements this
     * interface. onDbPathSelected runs on the worker thread with the chosen data path before
     * clearData.
     */
    public interface DataTypeProvider {
        int DATA_TYPE_UNKNOWN = 0;
        int DATA_TYPE_PASSENGER = 1;
        int DATA_TYPE_COMMER = 2;

        /**
         * 解压内容：乘用车数据，或者商用车数据
         */
        default int getDataType() {
            return DATA_TYPE_UNKNOWN;
        }

        /**
         * 数据库路径上报，此时，可以根据方法参数获取数据库所在的路径，根据需要执行拷贝数据库动作。
         *
         * @param dbTargetPath 数据库目标路径
         */
        default void onDbPathSelected(String dbTargetPath) {
        }
    }

    /**
     * Intended for a single run. startDepress resets progress counters, but isCancel is never
     * cleared, so once cancelled the task stays cancelled. isCancel and workDone are volatile
     * because cancel is called from another thread.
     */
    public static class Un7zTask {
        /**
         * Bound to the main looper, so posted callbacks run on the main thread whichever thread
         * posts them.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final TaskParams taskParams;
        private volatile boolean isCancel = false;
        //任务完成
        private volatile boolean workDone = false;
        /**
         * length is the progress denominator, the total uncompressed size. finish adds up bytes
         * written plus the declared sizes of skipped entries.
         */
        private long length=0;
        //已完成
        private long finish=0;
        /**
         * Elapsed-realtime time of the last progress post. A value of 0 lets the first increment
         * post immediately.
         */
        private long time = 0;
        private SevenZFile zipFile;
        /**
         * Set by countOutLength when opening without a password throws PasswordRequiredException.
         * createZipFile then opens with the stored password.
         */
        boolean pwdNeeded=false;
        /**
         * Maps each .tmp path to its final path. LinkedHashMap keeps archive order, so the
         * deferred copies happen in the order the entries were met.
         */
        private LinkedHashMap<String, String> lastCopyMap;
        private boolean needHashName = true;
        private static final String noxNameFlagName = "noxname.txt";

        /**
         * 构造函数
         *
         * @param taskParams 参数
         */
        public Un7zTask(TaskParams taskParams) {
            this.taskParams = taskParams;
            // lastCopy() can only return true when this list is non-empty, so the map already
            // exists whenever startDepress puts into it.
            if (null != taskParams.getLastCopy() && !taskParams.getLastCopy().isEmpty()) {
                this.lastCopyMap = new LinkedHashMap<>();
            }
        }

        /**
         * 获取特殊文件解压路径
         *
         * @param entryName zip文件条目名字
         * @return 目标路径，如果为null，则跟随TaskParams 中定义
         */
        private String getSpecialTargetPath(String entryName) {
            if (null == taskParams.getSpecialFileHandler()) {
                return null;
            }
            return taskParams.getSpecialFileHandler().specialTargetPath(entryName);
        }

        /**
         * 获取特殊解压文件路径拼接zip文件名目标路径
         *
         * @param entryName zip文件条目名字
         * @return 目标路径，如果为null则以原始条目为目标名
         */
        private String getSpecialTargetEntry(String entryName) {
            if (null == taskParams.getSpecialFileHandler()) {
                return null;
            }
            return taskParams.getSpecialFileHandler().specialTargetEntry(entryName);
        }

        /**
         * 解压目标路径
         *
         * @param entryLowerCaseName zip文件条目小写名字
         * @return 完整目标名
         */
        private String getTargetPath(String entryLowerCaseName) {
            // A handler override wins; null or empty falls back to the path chosen by
            // findOptimalInstallLocation.
            String targetPath = getSpecialTargetPath(entryLowerCaseName);
            if (null == targetPath || targetPath.isEmpty()) {
                targetPath = taskParams.getUltimatelySelectedDataPath();
            }
            return targetPath;
        }

        /**
         * 解压目标路径 + 文件解压命名
         *
         * @param entryLowerCaseName zip文件条目小写名字
         * @return 完整目标名
         */
        private String getTargetEntry(String entryLowerCaseName) {
            // A null or empty override keeps the lowercased archive entry name as the relative
            // output name.
            String targetEntry = getSpecialTargetEntry(entryLowerCaseName);
            if (null == targetEntry || targetEntry.isEmpty()) {
                targetEntry = entryLowerCaseName;
            }
            return targetEntry;
        }

        /**
         * 取消任务
         */
        public void cancel() {
            // Only the first cancel before completion posts ON_CANCEL. The running loop notices
            // the flag at the next entry or 64 KB chunk and returns RESULT_FAILED without posting
            // ON_RESULT.
            if (!isCancel && !workDone) {
                isCancel = true;
                postInterface(ON_CANCEL, taskParams.getDepressInterface());
            }
        }

        /**
         * 判断是否需要跳过的文件：标记文件、固定图片或在跳过列表中
         *
         * @param entryLowerCaseName 文件条目小写文件名
         * @return 是否跳过
         */
        private boolean skip(String entryLowerCaseName) {
            // Matches against the lowercased absolute output path. A path is skipped if it ends
            // with one of two fixed suffixes or with the flag file name, or if it equals an
            // element of skipFiles. skipFiles therefore needs lowercased absolute paths.
            return entryLowerCaseName.endsWith("/cf/cardb/n_str_1.jpg")
                    || entryLowerCaseName.endsWith("/cf/cardb/n_str_1.bmp")
                    || entryLowerCaseName.endsWith(noxNameFlagName)
                    || null != taskParams.getSkipFiles() && taskParams.getSkipFiles().contains(entryLowerCaseName);
        }

        /**
         * 判断是否需要保留的文件，默认在保留职权限列表中
         *
         * @param entryLowerCaseName 文件条目小写文件名
         * @return 是否保留
         */
        private boolean retained(String entryLowerCaseName) {
            // The first RetainDir whose parent prefixes the name decides the outcome. The name is
            // kept only if it starts with parent plus one of the children. For example, parent
            // "cf/" with child "a" keeps "cf/a/x", deletes "cf/b/y", and keeps "other/z" because
            // no parent matches. A null or empty list keeps everything. The matching is plain
            // string prefixing.
            if (null != taskParams.getRetainDirs() && !taskParams.getRetainDirs().isEmpty()) {
                for (RetainDir dir : taskParams.getRetainDirs()) {
                    if (entryLowerCaseName.startsWith(dir.getParent())) {
                        for (String child : dir.getChild()) {
                            if (entryLowerCaseName.startsWith(dir.getParent() + child)) {
                                return true;
                            }
                        }
                        return false;
                    }
                }
            }
            return true;
        }

        /**
         * 判断是否需要最后拷贝避免文件因为断电丢失
         *
         * @param absolutePath 文件绝对路径
         * @return 是否最后拷贝
         */
        private boolean lastCopy(String absolutePath) {
            // Requires an exact match with the lowercased absolute output path.
            return null != taskParams.getLastCopy()
                    && taskParams.getLastCopy().contains(absolutePath);
        }

        /**
         * 执行解压任务，注意，此方法阻塞程序执行！
         */
        public int start() {
            // workDone is set only after startDepress returns, so a cancel during the run still
            // posts ON_CANCEL and a cancel afterwards is ignored.
            int result = startDepress();
            workDone = true;
            return result;
        }


        /**
         * Listeners that do not implement DataTypeProvider count as unknown data.
         */
        private int getDataType() {
            if (taskParams.getDepressInterface() instanceof DataTypeProvider) {
                return ((DataTypeProvider) taskParams.getDepressInterface()).getDataType();
            }
            return DataTypeProvider.DATA_TYPE_UNKNOWN;
        }

        private boolean isPassengerData() {
            return getDataType() == DataTypeProvider.DATA_TYPE_PASSENGER;
        }

        private boolean isCommerData() {
            return getDataType() == DataTypeProvider.DATA_TYPE_COMMER;
        }

        /**
         * 执行解压任务
         *
         * @return 解压结果
         */
        private int startDepress() {
            postInterface(ON_PREPARE, taskParams.getDepressInterface(), 0, 0);
            // A positive releasedSize replaces the archive scan. pwdNeeded is only set inside
            // countOutLength, so when releasedSize is given, the archive is opened with the
            // password only if one is set.
            length = taskParams.getReleasedSize() > 0 ? taskParams.getReleasedSize() : countOutLength(taskParams.getPath7z());
            // Covers an empty archive, a scan that failed and returned 0, and a scan cut short by
            // cancel before any size was counted.
            if (length <= 0) {
                postInterface(ON_RESULT, taskParams.getDepressInterface(), UnZipErrorCode.RESULT_FAILED, 0);
                return UnZipErrorCode.RESULT_FAILED;
            }
            // With fileCover the archive size is left out, so only the reserved space must be
            // free. Otherwise, for example, 500 MB of content with 3 GB reserved needs 3.5 GB
            // usable at the candidate.
            taskParams.setUltimatelySelectedDataPath( findOptimalInstallLocation(taskParams.getFileCover()?0:length,taskParams.getTargetPathList()));

            // The callback receives RESULT_OUT_OF_DISK while the caller of start receives
            // RESULT_FAILED.
            if(null == taskParams.getUltimatelySelectedDataPath()){
                postInterface(ON_RESULT, taskParams.getDepressInterface(), UnZipErrorCode.RESULT_OUT_OF_DISK, 0);
                return UnZipErrorCode.RESULT_FAILED;
            }
            if(taskParams.getDepressInterface() instanceof DataTypeProvider){
                ((DataTypeProvider)taskParams.getDepressInterface()).onDbPathSelected(taskParams.getUltimatelySelectedDataPath());
            }

            if (taskParams.getDepressInterface() instanceof DepressInterfaceEx) {
                ((DepressInterfaceEx) taskParams.getDepressInterface()).clearData();
            }
            try {
                // Reset so the first progress increment posts at once.
                time = 0L;
                postInterface(ON_PROGRESS, taskParams.getDepressInterface(), 0L, 0L);
                // Uses the password when countOutLength found one required or when a password was
                // set.
                zipFile = createZipFile(new File(taskParams.getPath7z()));
                finish = 0;
                needHashName = true;
                // Scans the entry list for the flag file name and stops at the first match.
                if (null != zipFile.getEntries()) {
                    for (SevenZArchiveEntry entry : zipFile.getEntries()) {
                        if (needHashName && entry.getName().endsWith(noxNameFlagName)) {
                            needHashName = false;
                            break;
                        }
                    }
                }
                while (true) {
                    SevenZArchiveEntry entry = zipFile.getNextEntry();
                    if (null == entry) {
                        break;
                    }
                    if (isCancel) {
                        return UnZipErrorCode.RESULT_FAILED;
                    }
                    // Lowercased once. Output names, skip checks and lastCopy checks all use this
                    // form, so files land on disk with lowercase names.
                    String entryName = entry.getName().toLowerCase();

                    // Each entry may go to its own directory. An escaping name throws here and
                    // ends in RESULT_FAILED from the catch block.
                    File outFile = resolveInside(new File(getTargetPath(entryName)), getTargetEntry(entryName));

                    String absolutePath = outFile.getAbsolutePath().toLowerCase();

                    if (skip(absolutePath)) {
                        // The skipped entry's size is still counted so that finish can reach
                        // length.
                        progressIncrement(entry.getSize());
                        continue;
                    }

                    boolean needCover = false;

                    // For example, /data/x/db.db is written as /data/x/db.db.tmp and recorded. It
                    // is not reported until the final copy.
                    if (lastCopy(absolutePath)) {
                        String targetCopyPathName = outFile.getAbsolutePath();
                        outFile = new File(outFile.getAbsolutePath() + ".tmp");
                        lastCopyMap.put(outFile.getAbsolutePath(), targetCopyPathName);
                        needCover = true;
                    }
                    // copyEntryFile returns false only on cancel; I/O errors arrive as exceptions
                    // instead.
                    if (copyEntryFile(outFile, entry)) {
                        // isFile excludes directory and zero-size entries, which create nothing,
                        // and files that copyEntryFile deleted because they were not retained.
                        if (!needCover && outFile.isFile()) {
                            postInterface(ON_FILE_RELEASE, taskParams.getDepressInterface(), outFile.getAbsolutePath());
                        }
                    } else {
                        return UnZipErrorCode.RESULT_FAILED;
                    }
                }

                // Runs only after every entry is written. Each .tmp is copied to its final path,
                // deleted, and then reported under the final path.
                if (null != lastCopyMap && !lastCopyMap.isEmpty()) {
                    for (Map.Entry<String, String> entry : lastCopyMap.entrySet()) {
                        File in = new File(entry.getKey());
                        FileTools.syncCopyFile(in, new File(entry.getValue()), null);
                        FileTools.delete(in);
                        postInterface(ON_FILE_RELEASE, taskParams.getDepressInterface(), entry.getValue());
                    }
                }
                postInterface(ON_RESULT, taskParams.getDepressInterface(), UnZipErrorCode.RESULT_SUCCESS, 0);
                return UnZipErrorCode.RESULT_SUCCESS;
            } catch (Exception e) {
                e.printStackTrace();
                postInterface(ON_RESULT, taskParams.getDepressInterface(), UnZipErrorCode.RESULT_FAILED, 0);
                return UnZipErrorCode.RESULT_FAILED;
            } finally {
                // Runs on every exit, including the early returns after cancel.
                FcarCommon.closeIO(zipFile);
            }
        }

        /**
         * 按顺序选择第一个可用空间足够的路径
         *
         * @param needSize 解压后需要的空间
         * @param pathList 候选路径列表
         * @return 选中的路径，没有可用路径时为null
         */
        private String findOptimalInstallLocation(long needSize, List<InstallPathParam> pathList) {
            // Checks candidates in list order, pathTarget first and then alternatives in the order
            // they were added. Missing directories are created, and a candidate whose directory
            // cannot be created is skipped.
            for (InstallPathParam param : pathList) {
                if (null != param && null != param.getPath() && !param.getPath().isEmpty()) {
                    File dir = new File(param.getPath());
                    if (!dir.exists() && !dir.mkdirs()) {
                        continue;
                    }
                    // A negative reserve counts as zero. For example, 4 GB usable with a 3 GB
                    // reserve and 1.5 GB needed fails, because 4 < 4.5, so the next candidate is
                    // tried.
                    if (dir.getUsableSpace() < Math.max(0L, param.getReservedSize()) + needSize) {
                        continue;
                    }
                    return param.getPath();
                }
            }
            return null;
        }

        /**
         * 拷贝文件
         *
         * @param outFile  目标
         * @param entry    来源
         * @return 是否完成，取消时返回false
         */
        private boolean copyEntryFile(File outFile, SevenZArchiveEntry entry) throws IOException {
            if (entry.isDirectory()) {
                return true;
            }
            // Zero-size entries produce no file at all, so empty files in the archive are not
            // reproduced.
            if (0 >= entry.getSize()) {
                return true;
            }
            FileTools.createFile(outFile);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(outFile));
            try {
            byte[] readContent = new byte[1024 * 64];
            int readCount;
            // Reads only the current entry's bytes; the loop ends when read stops returning a
            // positive count.
            while ((readCount = zipFile.read(readContent)) > 0) {
                // Cancel is checked once per 64 KB chunk. The partly written file is closed by the
                // finally block and left on disk.
                if (isCancel) {
                    return false;
                }
                bos.write(readContent, 0, readCount);
                // Flushes after each chunk, so the written size on disk follows the progress
                // figure.
                bos.flush();
                progressIncrement(readCount);
            }
            } finally {
                bos.close();
            }
            // Uses the entry's original-case name, not the lowercased output path. Bytes are
            // written first and only then deleted, and they still count toward progress.
            if (!retained(entry.getName())) {
                FileTools.delete(outFile);
            }
            return true;
        }

        /**
         * 更新进度和上报进度
         *
         * @param increment 更新值
         */
        private void progressIncrement(long increment) {
            // Posts at most once per 100 ms, so the last increments may never be posted; onResult
            // marks the end.
            finish += increment;
            long current = SystemClock.elapsedRealtime();
            //限制更新间隔
            if (current - time > 100) {
                postInterface(ON_PROGRESS, taskParams.getDepressInterface(), finish, length);
                time = current;
            }
        }

        /**
         * 构造或者需要密码的压缩文件
         *
         * @param file 文件
         * @return SevenZFile对象
         * @throws IOException 异常
         */
        private SevenZFile createZipFile(File file) throws IOException {
            // Opens without a password only when none is needed and none was set.
            if (!pwdNeeded && null == taskParams.getPwd()) {
                return new SevenZFile(file);
            }
            return new SevenZFile(file, taskParams.getPwd());
        }

        private void postInterface(final int flag, final DepressInterface depressInterface, final Object... param) {
            // A null listener or an unknown flag is dropped silently.
            if (null == depressInterface || flag < 0 || flag > 5) {
                return;
            }
            // The handler post defers the call to the main thread. The varargs must match each
            // flag: two Longs for progress and out-of-disk, one Integer for a result, and one
            // String for a file release.
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (flag) {
                        case ON_PREPARE:
                            depressInterface.onPrepare();
                            break;
                        case ON_PROGRESS:
                            // Both params must be boxed Long. Callers pass finish and length,
                            // which are long fields, so autoboxing supplies Long.
                            depressInterface.onProgress((Long) param[0], (Long) param[1]);
                            break;
                        case ON_RESULT:
                            depressInterface.onResult((Integer) param[0]);
                            break;
                        case ON_CANCEL:
                            depressInterface.onCancel();
                            break;
                        // Ignored unless the listener implements DepressInterfaceEx.
                        case ON_OUT_OF_DISK:
                            if (depressInterface instanceof DepressInterfaceEx) {
                                ((DepressInterfaceEx) depressInterface).onOutOfDisk((Long) param[0], (Long) param[1]);
                            }
                            break;
                        case ON_FILE_RELEASE:
                            if (depressInterface instanceof DepressInterfaceEveryFile) {
                                ((DepressInterfaceEveryFile)depressInterface).onFileRelease((String)param[0]);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }

        /**
         * 获取压缩文件解压后的内容总大小
         *
         * @param zipPath 压缩文件路径
         * @return 解压后文件总大小, 0 解压错误
         */
        private long countOutLength(String zipPath) {
            // Opens once without a password only to detect whether one is required. It then
            // reopens through createZipFile and sums the sizes of non-directory entries. Cancel
            // stops the sum early with a partial total, and any IOException gives 0.
            SevenZArchiveEntry entry;
            long result = 0;
            SevenZFile zipFile = null;
            try {
                zipFile = new SevenZFile(new File(zipPath));
                pwdNeeded=false;
            } catch (PasswordRequiredException e){
                pwdNeeded=true;
            } catch (IOException e) {
                e.printStackTrace();
                return result;
            } finally {
                FcarCommon.closeIO(zipFile);
            }
            try {
                zipFile = createZipFile(new File(zipPath));
                entry = zipFile.getNextEntry();
                while (null != entry && !isCancel) {
                    if (!entry.isDirectory()) {
                        result += entry.getSize();
                    }
                    entry = zipFile.getNextEntry();
                }
            } catch (IOException ioe) {
                ioe.printStackTrace();
                result = 0;
            } finally {
                FcarCommon.closeIO(zipFile);
            }
            return result;
        }
    }

    public static class TaskParams {
        /**
         * 300 × 1024 × 1024 = 314,572,800 bytes.
         */
        public static final long SIZE_300M = 300L * 1024 * 1024;
        /**
         * 默认预留3g存储空间
         */
        public static final long SIZE_3G = 3L * 1024 * 1024 * 1024;
        private final String path7z;
        private final String pathTarget;
        private final List<InstallPathParam> alternativeDataPathList = new ArrayList<>();
        private List<String> skipFiles, lastCopy;
        private List<RetainDir> retainDirs;
        /**
         * Stored as UTF-16LE bytes, the form the byte-array password constructor of SevenZFile
         * expects.
         */
        private byte[] pwd;
        private SpecialFileHandler specialFileHandler;
        /**
         * 默认预留空间大小
         */
        public static final long DEFAULT_RESERVED = 3 * 1024 * 1024 * 1024L;
        /**
         * 是否覆盖已存在的文件
         */
        private boolean fileCover;
        /**
         * 预留存储空间
         */
        private long reservedSize;
        /**
         * 解压后占用磁盘空间
         */
        private long releasedSize;
        /**
         * 结果接口回调
         */
        private DepressInterface depressInterface;

        /**
         * 默认预留3g存储空间.
         *
         * @param path7z     压缩文件路径
         * @param pathTarget 压缩文件目标解压路径
         */
        public TaskParams(String path7z, String pathTarget) {
            // Defaults the reserve to DEFAULT_RESERVED, 3 × 1024³ = 3,221,225,472 bytes.
            this.pwd = null;
            this.path7z = path7z;
            this.pathTarget = pathTarget;
            this.reservedSize = DEFAULT_RESERVED;
        }

        /**
         * 创建一个解压任务，并指定预留空间大小
         *
         * @param path7z        压缩文件路径
         * @param pathTarget    压缩文件目标解压路径
         * @param reservedSize  预留空间大小
         */
        public TaskParams(String path7z, String pathTarget, long reservedSize) {
            this.path7z = path7z;
            this.pathTarget = pathTarget;
            this.reservedSize = reservedSize;
        }

        public String getPath7z() {
            return path7z;
        }

        public List<String> getSkipFiles() {
            return skipFiles;
        }

        public TaskParams setSkipFiles(List<String> skipFiles) {
            this.skipFiles = skipFiles;
            return this;
        }

        public List<String> getLastCopy() {
            return lastCopy;
        }

        public TaskParams setLastCopy(List<String> lastCopy) {
            this.lastCopy = lastCopy;
            return this;
        }

        public List<RetainDir> getRetainDirs() {
            return retainDirs;
        }

        public TaskParams setRetainDirs(List<RetainDir> retainDirs) {
            this.retainDirs = retainDirs;
            return this;
        }

        public byte[] getPwd() {
            return pwd;
        }

        public TaskParams setPwd(String pwd) {
            if (null != pwd) {
                try {
                    // A null argument, or an encoding failure, leaves the previous value
                    // unchanged.
                    this.pwd = pwd.getBytes("utf-16LE");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return this;
        }

        public boolean getFileCover() {
            return fileCover;
        }

        /**
         * Only affects the free-space check in startDepress; existing files are overwritten either
         * way.
         */
        public TaskParams setFileCover(boolean coverFile) {
            this.fileCover = coverFile;
            return this;
        }

        public long getReservedSize() {
            return reservedSize;
        }

        public TaskParams setReservedSize(long reservedSize) {
            this.reservedSize = reservedSize;
            return this;
        }

        public long getReleasedSize() {
            return releasedSize;
        }

        /**
         * A positive value replaces the archive scan as the total size and progress denominator.
         */
        public TaskParams setReleasedSize(long releasedSize) {
            this.releasedSize = releasedSize;
            return this;
        }

        public DepressInterface getDepressInterface() {
            return depressInterface;
        }

        public TaskParams setDepressInterface(DepressInterface depressInterface) {
            this.depressInterface = depressInterface;
            return this;
        }

        public SpecialFileHandler getSpecialFileHandler() {
            return specialFileHandler;
        }

        public TaskParams setSpecialFileHandler(SpecialFileHandler specialFileHandler) {
            this.specialFileHandler = specialFileHandler;
            return this;
        }

        /**
         * 添加备用数据路径，当{@code pathTarget}空间不足时，顺序检查其他存储空间，并选择列表中最前可用路径。
         * @param alternativePath 备用路径，方法调用的顺序就是检查的前后顺序
         * @param reservedSize  预留空间
         */
        public TaskParams addAlternativeDataPath(String alternativePath, long reservedSize){
            // Null or empty paths are ignored.
            if(null != alternativePath && !alternativePath.isEmpty()) {
                alternativeDataPathList.add(new InstallPathParam(alternativePath, reservedSize));
            }
            return this;
        }

        public TaskParams addAlternativeDataPaths(InstallPathParam ... installPathParamPairs){
            if(null != installPathParamPairs && installPathParamPairs.length>0) {
                // Elements may be null here; findOptimalInstallLocation skips null entries.
                Collections.addAll(this.alternativeDataPathList, installPathParamPairs);
            }
            return this;
        }

        /**
         * Builds a new list on each call, with pathTarget first under the current reservedSize.
         */
        public List<InstallPathParam> getTargetPathList() {
            List<InstallPathParam> targetPathList = new ArrayList<>();
            targetPathList.add(new InstallPathParam(pathTarget,reservedSize));
            targetPathList.addAll(alternativeDataPathList);
            return targetPathList;
        }


        /**
         * Set by startDepress. It stays null when no candidate had enough space.
         */
        private String ultimatelySelectedDataPath;

        public String getUltimatelySelectedDataPath() {
            return ultimatelySelectedDataPath;
        }

        public TaskParams setUltimatelySelectedDataPath(String ultimatelySelectedDataPath) {
            this.ultimatelySelectedDataPath = ultimatelySelectedDataPath;
            return this;
        }
    }

    /**
     * Both defaults return null, which makes the task fall back to the chosen data path and the
     * entry name.
     */
    public interface SpecialFileHandler {
        default String specialTargetPath(String entryLowerCaseName) {
            return null;
        }

        default String specialTargetEntry(String entryLowerCaseName) {
            return null;
        }

    }

    /**
     * 保留文件夹的子项
     */
    public static class RetainDir {
        /**
         * parent is matched as a string prefix of the entry name, and each child is appended to it
         * for the keep check.
         */
        private String parent;
        private List<String> child;

        public String getParent() {
            return parent;
        }

        public RetainDir setParent(String parent) {
            this.parent = parent;
            return this;
        }

        public List<String> getChild() {
            return child;
        }

        public RetainDir setChild(List<String> child) {
            this.child = child;
            return this;
        }

        @Override
        public String toString() {
            // Multi-line text meant for logging lists of these objects.
            return "\n" +
                    "    RetainDir{\n" +
                    "        parent=\"" + parent + "\"\n" +
                    "        child=" + child + "\n" +
                    "    }RetainDir\n";
        }
    }


}
