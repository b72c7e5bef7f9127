/*
 * Installs a process-wide handler for uncaught exceptions that logs the crash, writes a report
 * file, tells registered listeners, and then either passes the crash to the handler that was
 * default before or kills the process. The single instance comes from getInstance, and init must
 * run before any crash because it both stores the application context the report needs and
 * registers the handler. uncaughtException drives the rest: handleException writes the file
 * through writeException2File, calls each listener in the order added, and exits only when no
 * earlier handler was saved.
 */
package com.jaltanex.lib.utils.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Handler that was the default before init ran; when none existed it stays null, and
     * handleException then ends the process itself.
     */
    private Thread.UncaughtExceptionHandler defaultUEH;
    private Context context;

    /**
     * addListener checks contains first, so an equal listener is stored once and called once per
     * crash.
     */
    private final List<ICrashExceptionListener> listenerList = new ArrayList<>(1);

    private CustomExceptionHandler() {

    }

    /**
     * 静态内部类实现懒加载单例
     */
    private static class SingletonHolder {
        /**
         * The holder class is initialized once, on the first getInstance call, so every caller
         * gets this same instance.
         */
        private static final CustomExceptionHandler INSTANCE = new CustomExceptionHandler();
    }

    public static CustomExceptionHandler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init(Context context) {
        // Keeping the application context stops the singleton from holding the passed Activity or
        // Service; writeException2File reads it, so a crash before init leaves it null and the
        // report is abandoned by that method's outer catch.
        this.context = context.getApplicationContext();
        // 保存默认的 UncaughtExceptionHandler
        // A repeated init keeps the first saved handler, so a crash is never handed back to this one.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            this.defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
        }
        // 设置自定义处理器为默认
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 添加崩溃回调监听
     *
     * @param listener 回调监听
     */
    public void addListener(ICrashExceptionListener listener) {
        if (!listenerList.contains(listener)) {
            listenerList.add(listener);
        }
    }

    /**
     * 移除崩溃回调监听
     *
     * @param listener 回调监听
     */
    public void removeListener(ICrashExceptionListener listener) {
        listenerList.remove(listener);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CustomExceptionHandler", "Uncaught Exception occurred in thread: " + thread.getName(), throwable);
        // The report and listener callbacks run before delegation because the default handler
        // usually ends the process.
        handleException(throwable);
        // 交给系统默认处理器继续处理
        if (defaultUEH != null) {
            defaultUEH.uncaughtException(thread, throwable);
        }
    }

    private void handleException(Throwable throwable) {
        // 写入崩溃日志并通知监听
        writeException2File(throwable);
        // Iterates the shared list directly, so a listener that adds or removes listeners inside
        // handleCrash causes a ConcurrentModificationException.
        for (ICrashExceptionListener listener : listenerList) {
            listener.handleCrash(throwable);
        }
        // 退出程序 (only when there is no previous default handler to hand the crash on to)
        if (defaultUEH == null) {
            // System.exit(1) follows as a second way to end the process with status 1.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 写数据到文件
     *
     * @param throwable 异常
     */
    private void writeException2File(Throwable throwable) {
        FileOutputStream fos = null;
        StringWriter writer = null;
        PrintWriter pw = null;
        try {
            StringBuilder sb = new StringBuilder();
            // 收集设备参数信息
            try {
                // If the package lookup fails, the two version lines are left out and the rest of
                // the report is still built.
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    // A missing versionName is written as the text null rather than skipped.
                    String versionName = pi.versionName == null ? "null" : pi.versionName;
                    String versionCode = pi.versionCode + "";
                    sb.append("versionName").append("=").append(versionName).append("\n");
                    sb.append("versionCode").append("=").append(versionCode).append("\n");
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            // 使用反射来收集设备信息.在Build类中包含各种设备信息,
            // 例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
            Field[] fields = Build.class.getDeclaredFields();
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    // Static fields are read with a null receiver, giving lines such as
                    // MODEL=value; a field that is null or cannot be read throws and is skipped by
                    // the catch.
                    sb.append(field.getName()).append("=").append(field.get(null).toString()).append("\n");
                } catch (Exception ignored) {
                }
            }
            // 生成异常信息
            writer = new StringWriter();
            pw = new PrintWriter(writer);
            // The loop then prints each cause in the chain as its own trace, from the direct cause
            // down to the root.
            throwable.printStackTrace(pw);
            Throwable cause = throwable.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            // Closing flushes the PrintWriter into the StringWriter before its text is appended to
            // the report.
            pw.close();
            sb.append(writer);
            // 存储到本地
            long timestamp = System.currentTimeMillis();
            Date date = new Date(timestamp);
            // The pattern gives seventeen digits down to the millisecond, so names look like
            // crash- plus 17 digits plus .log.
            String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault()).format(date);
            String fileName = "crash-" + time + ".log";
            String path = "/data/crash/";

            // 保存文件
            File dir = new File(context.getExternalFilesDir(null), path);
            // An existing directory is emptied before writing, so only the newest crash log
            // remains; a missing one is created.
            if (dir.exists() && dir.isDirectory()) {
                // 移除旧日志
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        f.delete();
                    }
                }
            } else {
                dir.mkdirs();
            }
            fos = new FileOutputStream(new File(dir, fileName));

            // getBytes uses the platform default charset, and any failure here or earlier is
            // swallowed so the listeners are still called.
            fos.write(sb.toString().getBytes());
        } catch (Exception ignored) {
        } finally {
            // Runs even when writing failed midway, so the file stream and both writers are
            // released.
            closeIO(fos, writer, pw);
        }
    }

    /**
     * A null array and null entries are skipped; closing stops at the first IOException, which is
     * ignored.
     */
    private void closeIO(Closeable... ios) {
        try {
            if (ios != null) {
                for (Closeable closeable : ios) {
                    if (closeable != null) {
                        closeable.close();
                    }
                }
            }
        } catch (IOException ignored) {
        }
    }
}
