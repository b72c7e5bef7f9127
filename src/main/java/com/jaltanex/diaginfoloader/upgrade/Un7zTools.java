/*
 * Extracts a 7z archive with Apache Commons Compress into a directory chosen by free space, and
 * reports progress and results to a listener on the Android main thread. TaskParams gathers the
 * archive path, candidate directories, password and filter lists. Un7zTask then sizes the archive,
 * picks a directory, and streams each entry to disk after path remapping, a containment check and
 * the skip and deferred-copy rules. Entries marked for last copy are written to ".tmp" files and
 * moved into place only after every other entry. Cancellation is a volatile flag checked between
 * entries and between buffer reads.
 */
package com.jaltanex.diaginfoloader.upgrade;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jaltanex.diag.utils.SLog;
import com.jaltanex.lib.diagnosis.tools.unzip.InstallPathParam;
import com.jaltanex.diaginfoloader.utils.DiagLog;
import com.jaltanex.diaginfoloader.utils.FileUtil;
import com.jaltanex.diaginfoloader.utils.Util;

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

/**
 * 解压7z
 */
public class Un7zTools {

    /**
     * postInterface drops any flag below ON_PREPARE or above ON_FILE_RELEASE, so a new flag must
     * fall inside that range or the bounds check must change.
     */
    private static final int ON_PREPARE = 0;        //准备解压
    private static final int ON_PROGRESS = 1;       //解压进度
    private static final int ON_RESULT = 2;         //解压结果
    private static final int ON_CANCEL = 3;         //取消解压
    private static final int ON_OUT_OF_DISK = 4;    //磁盘不足
    private static final int ON_FILE_RELEASE = 5;   //解压文件

    /**
     * Runs the task on a new thread and returns at once so the caller can cancel it. The thread
     * discards the return value, so the outcome arrives only through onResult.
     */
    public static Un7zTask un7Z(TaskParams taskParams) {
        final Un7zTask task = new Un7zTask(taskParams);

        new Thread() {
            @Override
            public void run() {
                task.start();
            }
        }.start();

        return task;
    }

    /**
     * Runs on the calling thread and returns 0 on success or -1 on failure or cancel. Callbacks
     * are still posted to the main looper, so if this is called on the main thread they run only
     * after it returns.
     */
    public static int syncUn7Z(TaskParams taskParams) {
        final Un7zTask task = new Un7zTask(taskParams);

        return task.start();
    }

    /**
     * One task per extraction: it holds the open archive, the progress counters and the cancel
     * state shared by the private steps below.
     */
    public static class Un7zTask {
        /**
         * Opened in startDepress and closed in its finally block. copyEntryFile reads the bytes of
         * the current entry from it, so it may only be called right after getNextEntry.
         */
        private SevenZFile zipFile;
        private final TaskParams taskParams;
        /**
         * Volatile because cancel() runs on another thread. cancel() and the end of start() both
         * lock the task, so a cancel that arrives after completion posts no onCancel.
         */
        private volatile boolean isCancel = false;
        private volatile boolean workDone = false;
        /**
         * Bound to the main looper, so every posted callback runs on the main thread whatever
         * thread extracts.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        boolean pwdNeeded = false;
        /**
         * length is the expected total in bytes, either the released size or the sum of entry
         * sizes. finish counts the bytes written or skipped so far. time holds the elapsedRealtime
         * of the last progress post.
         */
        private long length = 0;
        private long finish = 0;
        private long time = 0;
        /**
         * Maps each ".tmp" path to its real path. Insertion order keeps the final copies in
         * archive order. It is allocated only when the lastCopy list is non-empty, which is also
         * the only case in which lastCopy() can return true.
         */
        private LinkedHashMap<String, String> lastCopyMap;

        /**
         * Any entry whose name ends with this is skipped. Its presence anywhere in the archive
         * also sets needHashName to false before extraction.
         */
        private static final String noxNameFlagName = "noxname.txt";
        private boolean needHashName = true;

        /**
         * 特殊路径文件
         */
        private String getSpecialTargetPath(String name){
            // With no handler, every file gets the default location.
            if(taskParams.getSpecialFileHandler() == null) return null;
            return taskParams.getSpecialFileHandler().specialTargetPath(name);
        }

        /**
         * 特殊名称文件
         */
        private String getSpecialTargetEntry(String entry){
            if(taskParams.getSpecialFileHandler() == null) return null;
            return taskParams.getSpecialFileHandler().specialTargetEntry(entry);
        }

        /**
         * 最终获取的文件路径
         */
        private String getTargetPath(String entry){
            // Returns the handler's path when it is non-empty, otherwise the directory picked by
            // findOptimalInstallLocation. It therefore must run only after that directory is set.
            String specialPath = getSpecialTargetPath(entry);
            if(specialPath == null || specialPath.isEmpty()) {
                return taskParams.getUltimatelySelectedDataPath();
            } else {
                return specialPath;
            }
        }

        /**
         * 最终获取的文件名称
         */
        private String getTargetEntry(String entry){
            // The name passed in is already lowercased, so it is returned lowercased unless the
            // handler supplies a non-empty replacement.
            String specialEntry = getSpecialTargetEntry(entry);
            if(specialEntry == null || specialEntry.isEmpty()){
                return entry;
            }else{
                return specialEntry;
            }
        }

        /**
         * No map is allocated for a null or empty lastCopy list, since no entry can then be
         * deferred.
         */
        public Un7zTask(TaskParams taskParams) {
            this.taskParams = taskParams;
            if (this.taskParams.getLastCopy() != null && !this.taskParams.getLastCopy().isEmpty()) {
                lastCopyMap = new LinkedHashMap<>();
            }
        }

        /**
         * Posts onCancel at most once and only while work is unfinished. The extraction loop then
         * returns -1 without posting onResult.
         */
        public synchronized void cancel() {
            if (!isCancel) {
                if (!workDone) {
                    isCancel = true;
                    postInterface(ON_CANCEL, taskParams.getDepressInterface(), 0, 0);
                }
            }
        }

        /**
         * 是否跳过该文件
         */
        private boolean skip(String name) {
            // The name is the final target path returned by correctTargetPath, lowercased before
            // the rule ran. Entries in skipFiles must therefore be full paths in that form to
            // match.
            return name.endsWith("/cf/cardb/n_str_1.jpg") ||
                    name.endsWith("/cf/cardb/n_str_1.bmp") ||
                    name.endsWith(noxNameFlagName) ||
                    (taskParams.getSkipFiles() != null
                            && taskParams.getSkipFiles().contains(name));
        }

        /**
         * Receives the raw archive entry name. The result is true unless the first RetainDir whose
         * parent prefixes the name has no child prefix that matches. Example: parent "a/" with
         * child "a/keep": "a/keep/x" is true, "a/other" is false, and "b/x" is true because no
         * parent matches.
         */
        private boolean retained(String name) {
            boolean ret = true;
            if (taskParams.getRetainDirs() != null && !taskParams.getRetainDirs().isEmpty()) {
                boolean findParent = false;
                for (RetainDir retainDir : taskParams.getRetainDirs()) {
                    if (name.startsWith(retainDir.getParent())) {
                        findParent = true;
                        ret = false;
                        for (String child : retainDir.getChild()) {
                            if (name.startsWith(child)) {
                                ret = true;
                                break;
                            }
                        }
                        break;
                    }
                }

                if (!findParent) {
                    ret = true;
                }
            }
            return ret;
        }

        /**
         * Matched against the same final target path as skip().
         */
        private boolean lastCopy(String name) {
            return taskParams.getLastCopy() != null && taskParams.getLastCopy().contains(name);
        }


        /**
         * 开始解压
         */
        public int start() {
            // workDone is set under the task lock, so a concurrent cancel() either runs before it
            // or sees the work as done.
            int ret = startDepress();
            synchronized (this) {
                workDone = true;
            }
            return ret;
        }

        /**
         * Listeners that do not implement DataTypeProvider count as the unknown type.
         */
        private int getDataType(){
            if(taskParams.getDepressInterface() instanceof DataTypeProvider){
                return ((DataTypeProvider)taskParams.getDepressInterface()).getDataType();
            }else{
                return DataTypeProvider.DATA_TYPE_UNKNOWN;
            }
        }

        private boolean isPassengerData(){
            return getDataType() == DataTypeProvider.DATA_TYPE_PASSENGER;
        }

        private boolean isCommerData(){
            return getDataType() == DataTypeProvider.DATA_TYPE_COMMER;
        }

        /**
         * The result is 0 on success and -1 otherwise. onResult receives 0, -1 when the size is
         * unknown or an error occurs, or -2 when no directory has room.
         */
        private int startDepress() {
            Util.sleep(500);
            // 准备解压
            postInterface(ON_PREPARE, taskParams.getDepressInterface(), 0, 0);

            // pwdNeeded is set only inside countOutLength, so when a released size is supplied the
            // count is skipped and createZipFile uses the password whenever one is set.
            length = taskParams.getReleasedSize() > 0 ? taskParams.getReleasedSize() : countOutLength(taskParams.getPath7z());
            // A zero total covers a count that failed with an IOException, an empty archive and an
            // archive of directories only.
            if (length <= 0) {
                postInterface(ON_RESULT, taskParams.getDepressInterface(), -1, 0);
                return -1;
            }

            // With fileCover set, the needed size is 0, so only the reserved space must be free.
            // Example: a 2 GiB archive with 3 GiB reserved needs 5 GiB usable, or 3 GiB with
            // fileCover.
            taskParams.setUltimatelySelectedDataPath(
                    findOptimalInstallLocation(taskParams.getFileCover() ? 0 : length, taskParams.getTargetPathList())
            );
            if(taskParams.getUltimatelySelectedDataPath() == null){
                postInterface(ON_RESULT, taskParams.getDepressInterface(), -2, 0);
                return -1;
            }
            // onDbPathSelected and clearData are called directly on the extracting thread, not
            // through the handler, and both happen before any entry is written.
            if(taskParams.getDepressInterface() instanceof DataTypeProvider){
                ((DataTypeProvider)taskParams.getDepressInterface()).onDbPathSelected(taskParams.getUltimatelySelectedDataPath());
            }

            if(taskParams.getDepressInterface() instanceof DepressInterfaceEx){
                ((DepressInterfaceEx) taskParams.getDepressInterface()).clearData();
            }

            SLog.d("start depress");
            SevenZArchiveEntry entry = null;
            //解压文件
            try {
                // Resetting time to 0 makes the first progressIncrement post at once, because
                // elapsedRealtime is then already well past 1000 ms.
                time = 0;
                postInterface(ON_PROGRESS, taskParams.getDepressInterface(), 0L, 0L);
                zipFile = createZipFile(new File(taskParams.getPath7z()));
                finish = 0;


                long start = SystemClock.elapsedRealtime();
                    // getEntries reads the entry list from the archive header, so this scan leaves
                    // the getNextEntry cursor at the first entry.
                    needHashName = true;
                    Iterable<SevenZArchiveEntry> entries = zipFile.getEntries();
                    if (entries != null) {
                        for (final SevenZArchiveEntry e : entries) {
                            if (e.getName().endsWith(noxNameFlagName)) {
                                needHashName = false;
                                break;
                            }
                        }
                    }

                DiagLog.i("Un7zTools", "needHashName = " + needHashName + ", spend time = " + (SystemClock.elapsedRealtime() - start));
                // Each getNextEntry call positions zipFile so that copyEntryFile reads that
                // entry's data. A cancel returns -1 here, and the finally block still closes the
                // archive.
                while ((entry = zipFile.getNextEntry()) != null) {
                    if (isCancel) return -1;

                    // Names are lowercased before any mapping, so the handler, skip and lastCopy
                    // all see lowercase names and files land with lowercase names.
                    String targetName = entry.getName().toLowerCase();

                    String targetDir = getTargetPath(targetName);
                    File entryFile = new File(targetDir, getTargetEntry(targetName));
                    // Canonical paths reject entries that escape the directory. Example: "../x"
                    // under /data/db resolves to /data/x, throws, and ends as onResult(-1).
                    ensureInsideDir(new File(targetDir), entryFile);
                    targetName = correctTargetPath(entryFile.getAbsolutePath().toLowerCase());

                    entryFile = new File(targetName);

                    if (skip(targetName)) {
                        // A skipped entry still adds its declared size, so finish can reach
                        // length.
                        progressIncrement(entry.getSize());
                    } else {
                        boolean last;

                        // A deferred file is written next to its real path with ".tmp" appended.
                        // Its onFileRelease fires only after the final copy below.
                        if (lastCopy(targetName)) {
                            String real = entryFile.getAbsolutePath();
                            entryFile = new File(entryFile.getAbsolutePath() + ".tmp");
                            lastCopyMap.put(entryFile.getAbsolutePath(), real);
                            last = true;
                        } else {
                            last = false;
                        }

                        // copyEntryFile returns false only when cancelled mid-write. The task then
                        // returns -1 without posting onResult.
                        if (!copyEntryFile(entryFile, entry)) {
                            return -1;
                        }

                        // isFile excludes directory entries and files just deleted because
                        // retained() returned false.
                        if (!last && entryFile.isFile()) {
                            postInterface(ON_FILE_RELEASE, taskParams.getDepressInterface(), entryFile.getAbsolutePath());
                        }
                    }
                }

                // Runs after every entry is written. Each temp file is copied onto its real path
                // and then deleted.
                if (lastCopyMap != null && !lastCopyMap.isEmpty()) {
                    for (Map.Entry<String, String> now : lastCopyMap.entrySet()) {
                        File src = new File(now.getKey());
                        File dst = new File(now.getValue());

                        FileUtil.syncCopyFile(src, dst, null);
                        FileUtil.delete(src);

                        postInterface(ON_FILE_RELEASE, taskParams.getDepressInterface(), now.getValue());
                    }
                }

                // Success is reported only after the deferred copies finish.
                postInterface(ON_RESULT, taskParams.getDepressInterface(), 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
                DiagLog.e("Un7zTools", "Un7zTask Exception 2 =" + DiagLog.parseException(e));
                DiagLog.e("Un7zTools","Un7zTask Exception 2 entry name =" + ((entry == null) ? "null" : entry.getName()));
                postInterface(ON_RESULT, taskParams.getDepressInterface(), -1, 0);
                return -1;
            } finally {
                FileUtil.closeIO(zipFile);
            }

            return 0;
        }

        /**
         * 从路径列表中挑选解压最终的路径<br>
         * 前1个路径的空间如果小于文件空间，则使用后一个，如果找不到则返回null
         *
         * @param spaceNeeded 目标文件大小
         * @param paths       目标路径列表，优先级从高到低
         * @return 返回符合剩余空间的路径，如果都不符合则返回null
         */
        private String findOptimalInstallLocation(long spaceNeeded, List<InstallPathParam> paths) {
            // Candidates are tried in list order, and null or empty paths are passed over. A
            // missing directory is created first, and is skipped if that fails. The required size
            // is spaceNeeded plus the reserve, with a negative reserve treated as 0. Example: 1
            // GiB needed with 3 GiB reserved rejects a path with 3.5 GiB usable and moves on to
            // the next.
            for (InstallPathParam device : paths) {
                if(device != null && device.getPath() != null && !device.getPath().isEmpty()){
                    File path = new File(device.getPath());
                    if(!path.exists()) {
                        boolean ok = path.mkdirs();
                        if (!ok) continue;
                    }
                    long availableSpace = path.getUsableSpace(); // 可用空间（单位：字节）
                    long requestSpaceSize = spaceNeeded + Math.max(0, device.getReservedSize()); //指定路径系统需要的空间大小
                    SLog.d("路径: " + device.getPath() + ", 剩余空间: " + availableSpace + ", 需要空间: " + requestSpaceSize);
                    if(availableSpace >= requestSpaceSize){
                        return device.getPath();
                    }
                }
            }
            return null;
        }


        /**
         * Directory entries only create the directory. Entries of size 0 or less produce an empty
         * file without reading. Other entries stream in 64 KiB chunks, with a flush and a progress
         * step per chunk. The finished file is deleted when retained() rejects the raw entry name.
         */
        private boolean copyEntryFile(File entryFile, SevenZArchiveEntry entry) throws IOException {
            String name = entryFile.getName();

            if (entry.isDirectory()) {
                FileUtil.mkdirs(entryFile);
                return true;
            }

            FileUtil.createFile(entryFile);
            if (entry.getSize() <= 0) {
                DiagLog.e("Un7zTools" ,"entry.getSize() <= 0: name:" + entry.getName());
                return true;
            }

            BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(entryFile));
            byte[] data = new byte[65536];
            int i;

            try {
            // read returns -1 at the end of the current entry. The "> 0" test also stops on a
            // zero-length read.
            while ((i = zipFile.read(data)) > 0) {
                if (isCancel) return false;
                outputStream.write(data, 0, i);
                outputStream.flush();

                progressIncrement(i);
            }
            } finally {
                outputStream.close();
            }

            if (!retained(entry.getName())) {
                FileUtil.delete(entryFile);
            }
            return true;
        }

        /**
         * Posts at most one progress update per second. Example: calls 400 ms apart post about
         * every third call, so the last bytes may go unreported before onResult.
         */
        private void progressIncrement(long s) {
            finish += s;
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - time > 1000) {
                postInterface(ON_PROGRESS, taskParams.getDepressInterface(), finish, length);
                time = currentTime;
                DiagLog.e("depress", "current:" + finish + " count:" + length);
            }
        }

        /**
         * The password-less constructor is used only when no password was needed and none is set.
         */
        private SevenZFile createZipFile(File path) throws IOException {
            if (!pwdNeeded && taskParams.getPwd() == null) {
                return new SevenZFile(path);
            } else {
                return new SevenZFile(path, taskParams.getPwd());
            }
        }

        /**
         * Canonical paths resolve ".." and symbolic links. The separator-terminated prefix stops
         * /data/db2 from passing as being inside /data/db, and the directory itself is accepted.
         */
        private static void ensureInsideDir(File dir, File file) throws IOException {
            String dirPath = dir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
            if (!filePath.equals(dirPath) && !filePath.startsWith(prefix)) {
                throw new IOException("Entry is outside of the target dir: " + file.getPath());
            }
        }

        /**
         * Without a rule, the path is used unchanged.
         */
        private String correctTargetPath(String targetPath) {
            if(taskParams.getDecompressRule() == null) return targetPath;

            return taskParams.getDecompressRule().targetPath(targetPath);
        }

        /**
         * Does nothing for a null listener or an out-of-range flag. The casts fix the argument
         * types: ON_PROGRESS needs two longs (hence 0L), ON_RESULT an int, and ON_FILE_RELEASE a
         * String.
         */
        private void postInterface(final int flag, final DepressInterface depressInterface, final Object... param) {
            if (depressInterface == null
                    || flag < ON_PREPARE || flag > ON_FILE_RELEASE) return;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    switch (flag) {
                        case ON_PREPARE:
                            depressInterface.onPrepare();
                            break;
                        case ON_PROGRESS:
                            depressInterface.onProgress((Long) param[0], (Long) param[1]);
                            break;
                        case ON_RESULT:
                            depressInterface.onResult((Integer) param[0]);
                            break;
                        case ON_CANCEL:
                            depressInterface.onCancel();
                            break;
                        case ON_OUT_OF_DISK:
                            if(depressInterface instanceof DepressInterfaceEx){
                                ((DepressInterfaceEx) depressInterface).onOutOfDisk((Long) param[0], (Long) param[1]);
                            }
                            break;
                        case ON_FILE_RELEASE:
                            if(depressInterface instanceof DepressInterfaceEveryFile){
                                ((DepressInterfaceEveryFile) depressInterface).onFileRelease((String) param[0]);
                            }
                            break;
                    }
                }
            });

        }

        /**
         * Opens the archive without a password and retries with one on PasswordRequiredException,
         * which is an IOException caught first by the inner catch. It sums the sizes of
         * non-directory entries. Any other IOException yields 0, and a cancel stops early with a
         * partial sum.
         */
        private long countOutLength(String path) {
            File packageFile = new File(path);
            long length = 0;
            SevenZFile sevenZFile = null;
            try {
                try {
                    try {
                        sevenZFile = new SevenZFile(packageFile);
                        pwdNeeded = false;
                    } catch (PasswordRequiredException e) {
                        sevenZFile = new SevenZFile(packageFile, taskParams.getPwd());
                        pwdNeeded = true;
                    }

                    SevenZArchiveEntry entry = sevenZFile.getNextEntry();
                    while (entry != null && !isCancel) {
                        if (!entry.isDirectory()) {
                            length += entry.getSize();
                        }
                        entry = sevenZFile.getNextEntry();
                    }
                } catch (IOException e) {
                    length = 0;
                    e.printStackTrace();
                }
            } finally {
                FileUtil.closeIO(sevenZFile);
            }

            return length;
        }
    }


    /**
     * Builder-style settings: each setter returns this so calls can chain. The task reads and
     * writes these fields during extraction.
     */
    public static class TaskParams {
        /**
         * 3L * 1024 * 1024 * 1024 is 3,221,225,472 bytes. The L suffix keeps the product in long,
         * beyond the int range. SIZE_300M works out to 3,145,728 bytes.
         */
        public static final long DEFAULT_RESERVED = 3L * 1024 * 1024 * 1024; //默认保留的资源空间
        public static final long SIZE_300M = 3L * 1024 * 1024;
        public static final long SIZE_3G = 3L * 1024 * 1024 * 1024;
        private final String path7z;

        /**
         * The first and highest-priority candidate directory, paired with reservedSize in
         * getTargetPathList.
         */
        private final String pathTarget;


        private final List<InstallPathParam> alternativeDataPathList = new ArrayList<>();

        private List<String> skipFiles;
        private List<String> lastCopy;
        private List<RetainDir> retainDirs;

        private byte[] pwd = null;
        private boolean fileCover; // 是否文件覆盖
        private long reservedSize = DEFAULT_RESERVED; //新数据预留的空间
        /**
         * 0, the default, makes the task count the size from the archive.
         */
        private long releasedSize; //待解压文件大小

        private DepressInterface depressInterface;
        private SpecialFileHandler specialFileHandler;

        /**
         * Written by the task after it chooses a directory, and read by getTargetPath for every
         * entry.
         */
        private String ultimatelySelectedDataPath;
        private IDecompressRule decompressRule;


        public TaskParams(String path7z, String pathTarget, long reservedSize) {
            this.path7z = path7z;
            this.pathTarget = pathTarget;
            this.reservedSize = reservedSize;
        }

        public TaskParams(String path7z, String pathTarget) {
            this(path7z, pathTarget, DEFAULT_RESERVED);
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

        /**
         * SevenZFile takes a password as UTF-16LE bytes. A null argument leaves any earlier
         * password in place.
         */
        public TaskParams setPwd(String md5Pwd) {
            if (md5Pwd != null) {
                try {
                    this.pwd = md5Pwd.getBytes("utf-16LE");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return this;
        }


        public boolean getFileCover() {
            return fileCover;
        }

        public TaskParams setFileCover(boolean fileCover) {
            this.fileCover = fileCover;
            return this;
        }

        public long getReservedSize() {
            return reservedSize;
        }

        /**
         * 预留空间存储空间大小
         */
        public TaskParams setReservedSize(long reservedSize) {
            this.reservedSize = reservedSize;
            return this;
        }

        public long getReleasedSize() {
            return releasedSize;
        }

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
         * 追加存储优先级更低的备用空间，当主存储目录空间不足时尝试在这些路径进行存储
         * @param path 目录路径
         * @param reservedSize 该路径预留的空间大小（防止将空间资源沾满）
         */
        public TaskParams addAlternativeDataPath(String path, long reservedSize) {
            // Null or empty paths are ignored.
            if(path != null && !path.isEmpty()){
                alternativeDataPathList.add(new InstallPathParam(path, reservedSize));
            }
            return this;
        }

        /**
         * Null elements in the array are still added, and findOptimalInstallLocation skips them.
         */
        public TaskParams addAlternativeDataPaths(InstallPathParam... devices) {
            if(devices != null && devices.length > 0){
                Collections.addAll(alternativeDataPathList, devices);
            }
            return this;
        }

        /**
         * Builds a new list on every call, with the main target first. reservedSize is read at
         * call time, so a later setReservedSize still takes effect.
         */
        public List<InstallPathParam> getTargetPathList(){
            List<InstallPathParam> list = new ArrayList<>();
            list.add(new InstallPathParam(pathTarget, reservedSize));
            list.addAll(alternativeDataPathList);
            return list;
        }

        public String getUltimatelySelectedDataPath() {
            return ultimatelySelectedDataPath;
        }

        public TaskParams setUltimatelySelectedDataPath(String ultimatelySelectedPath) {
            ultimatelySelectedDataPath = ultimatelySelectedPath;
            return this;
        }

        public IDecompressRule getDecompressRule() {
            return decompressRule;
        }

        public TaskParams setDecompressRule(IDecompressRule decompressRule) {
            this.decompressRule = decompressRule;
            return this;
        }
    }

    /**
     * The task posts these callbacks to the main thread through its handler.
     */
    public interface DepressInterface {
        void onProgress(long progress, long total);

        void onPrepare();

        void onCancel();

        void onResult(int result);
    }


    /**
     * An optional mix-in for the listener. onDbPathSelected is called directly on the extracting
     * thread.
     */
    public interface DataTypeProvider{
        int DATA_TYPE_UNKNOWN = 0;
        int DATA_TYPE_PASSENGER = 1;
        int DATA_TYPE_COMMER = 2;

        default int getDataType() {
            return DATA_TYPE_UNKNOWN;
        }

        default void onDbPathSelected(String path ){
            // 返回选择的路径
        }
    }

    /**
     * onFileRelease is posted once per written file. Deferred files are reported only after their
     * final copy.
     */
    public interface DepressInterfaceEveryFile extends DepressInterfaceEx {
        default void onFileRelease(String filePath) {
            // 一个文件解压缩结束
        }
    }

    /**
     * clearData is called on the extracting thread once a directory is chosen and before any entry
     * is written.
     */
    public interface DepressInterfaceEx extends DepressInterface {
        default void onOutOfDisk(long needSpace, long residueSpace) {
            // 磁盘空间不足
        }

        default void clearData(){
            // 通知清除数据目录数据
        }
    }

    /**
     * Both methods receive lowercased names. A null or empty return keeps the default path or
     * name.
     */
    public interface SpecialFileHandler{
        /**
         * 特殊路径文件，返回null时按照默认策略
         */
        default String specialTargetPath(String name){
            return null;
        }

        /**
         * 特殊名称文件，返回null时按照默认策略
         */
        default String specialTargetEntry(String name){
            return null;
        }
    }

    /**
     * retained() matches parent and child as prefixes of raw archive entry names.
     */
    public static class RetainDir {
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
            return "\n" +
                    "    RetainDir{\n" +
                    "        parent=\"" + parent + '\"' + '\n' +
                    "        child=" + child + '\n' +
                    "    }" + "RetainDir" + '\n';
        }
    }
}
