/*
 * Picks and loads a diagnosis program, then maps each handler to the program it is running, so app
 * messages and button clicks sent through a handler reach that program. load uses a Java class
 * named by a system property; otherwise it loads the native library at libPath and wraps its entry
 * points. A handler's messages are routed only after register, and calls with no registered
 * program return null or do nothing. Map access is synchronized on the class.
 */
package com.jaltanex.adiagjni.diag;

import android.util.Log;

import com.jaltanex.adiagjni.data.DiagJniParam;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 加载诊断程序，并记录每个 DiagJniHandler 正在运行的程序，使 handler 发出的 app 消息到达它。
 * 程序是车型包里的本地库（DiagJniParam.libPath）；系统属性 adiagjni.program 指定一个
 * DiagJniProgram 类名时改用该类（用于没有本地库的环境，见 README）。
 */
public class DiagJniBridge {
    private static final String TAG = "DiagJniBridge";
    public static final String PROP_PROGRAM = "adiagjni.program";

    /**
     * Weak keys let a handler that is no longer referenced drop out of the map even if unregister
     * is never called.
     */
    private static final Map<DiagJniHandler, DiagJniProgram> running = new WeakHashMap<>();

    /** @return 程序，无法加载时返回 null */
    public static DiagJniProgram load(DiagJniParam param) {
        String programClass = System.getProperty(PROP_PROGRAM);
        try {
            // A non-empty property value takes precedence over the library path. Any failure here,
            // such as a missing class, an inaccessible constructor or a ClassCastException, ends
            // in the catch and returns null.
            if (programClass != null && !programClass.isEmpty()) {
                return (DiagJniProgram) Class.forName(programClass).getDeclaredConstructor().newInstance();
            }
            File lib = param.getLibPath() == null ? null : new File(param.getLibPath());
            if (lib == null || !lib.isFile()) {
                Log.e(TAG, "no diagnosis library: " + param.getLibPath());
                return null;
            }
            System.load(lib.getAbsolutePath());
            return new NativeProgram();
        } catch (Throwable e) {
            Log.e(TAG, "load diagnosis program failed: " + e);
            return null;
        }
    }

    public static synchronized void register(DiagJniHandler handler, DiagJniProgram program) {
        running.put(handler, program);
    }

    public static synchronized void unregister(DiagJniHandler handler, DiagJniProgram program) {
        // The identity check makes an unregister from an older program a no-op once the handler
        // has been registered with a newer one.
        if (running.get(handler) == program) running.remove(handler);
    }

    private static synchronized DiagJniProgram programOf(DiagJniHandler handler) {
        return running.get(handler);
    }

    /** 没有运行中的程序时返回 null */
    public static String handleAppMsg(DiagJniHandler handler, int what, int subWhat, String msg, int maxLen) {
        DiagJniProgram program = programOf(handler);
        // The lock is held only for the lookup, not during the program call, so a slow reply does
        // not block register or unregister.
        return program == null ? null : program.handleAppMsg(what, subWhat, msg, maxLen);
    }

    public static void underOnButtonClick(DiagJniHandler handler, int buttonId) {
        DiagJniProgram program = programOf(handler);
        if (program != null) program.underOnButtonClick(buttonId);
    }

    /** 按 UTF-8 字节截断到 maxLen（maxLen 小于等于 0 时不截断） */
    public static String limit(String reply, int maxLen) {
        // Example: for reply "a中文" (1+3+3 = 7 bytes) and maxLen 4, the first 4 bytes decode to
        // "a中" exactly. With maxLen 5 the fifth byte starts an incomplete character that decodes
        // to U+FFFD, which is then dropped.
        if (reply == null || maxLen <= 0) return reply;
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        if (bytes.length <= maxLen) return reply;
        String cut = new String(bytes, 0, maxLen, StandardCharsets.UTF_8);
        // 去掉被截断的半个字符
        return cut.endsWith("\uFFFD") ? cut.substring(0, cut.length() - 1) : cut;
    }

    /** 本地库导出的入口 */
    private static class NativeProgram implements DiagJniProgram {
        @Override
        public int run(DiagJniParam param, DiagJniHandler handler) {
            return nativeRun(param, handler);
        }

        @Override
        public String handleAppMsg(int what, int subWhat, String msg, int maxLen) {
            // The native reply is cut again here, so the caller never gets more than maxLen UTF-8
            // bytes when maxLen is positive.
            return limit(nativeHandleAppMsg(what, subWhat, msg, maxLen), maxLen);
        }

        @Override
        public void underOnButtonClick(int buttonId) {
            nativeButtonClick(buttonId);
        }

        @Override
        public void exit() {
            nativeExit();
        }

        private static native int nativeRun(DiagJniParam param, DiagJniHandler handler);

        private static native String nativeHandleAppMsg(int what, int subWhat, String msg, int maxLen);

        private static native void nativeButtonClick(int buttonId);

        private static native void nativeExit();
    }
}
