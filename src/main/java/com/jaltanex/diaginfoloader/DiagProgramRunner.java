/*
 * Loads the diagnosis library from a vehicle package and runs it on a dedicated worker thread. It
 * reports start, end or error to DiagMsgHandler through a main-looper Handler. Callers build the
 * runner, call setHandler, then call startDiag; without a DiagServiceHandler, startDiag does
 * nothing. The volatile program field is shared by startDiag, the worker thread, handleAppMsg and
 * exitTask. It is non-null from a successful load until the worker finishes, and while it is set
 * it blocks restarts and lets app messages reach the program.
 */
package com.jaltanex.diaginfoloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.adiagjni.diag.DiagJniBridge;
import com.jaltanex.adiagjni.diag.DiagJniProgram;
import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.adiagservice.data.DiagParamHolder;
import com.jaltanex.adiagservice.diag.DiagServiceHandler;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;

import java.io.File;

/**
 * 运行车型包里的诊断程序：加载程序库，在自己的线程上运行它；程序推送的消息经 DiagServiceHandler
 * 进入 SubProgramMsgDispatcher，app 的消息经 handleAppMsg 交给程序。
 * 开始、结束和出错在主线程回调 DiagMsgHandler。
 */
public class DiagProgramRunner {
    private static final String TAG = "DiagProgramRunner";
    /** 车型包里诊断程序库的文件名 */
    public static final String LIB_NAME = "libdiag.so";

    private final Context context;
    private final DiagPkgInfo diagPkgInfo;
    private final DiagParam diagParam;
    /**
     * One parameter object for the whole run. startDiag fills it, run receives it, and every
     * DiagMsgHandler callback is handed it; setDisableVci can change it while the program runs.
     */
    private final DiagJniParam jniParam = new DiagJniParam();
    /**
     * Bound to the main looper, so DiagMsgHandler callbacks arrive on the main thread in the order
     * postState was called.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DiagServiceHandler serviceHandler;
    private DiagMsgHandler msgHandler;
    /**
     * startDiag sets this after a successful load, and the worker thread clears it when run
     * returns. It is volatile so handleAppMsg and exitTask see it without locking.
     */
    private volatile DiagJniProgram program;

    public DiagProgramRunner(Context context, DiagPkgInfo diagPkgInfo, DiagParam diagParam) {
        this.context = context;
        this.diagPkgInfo = diagPkgInfo;
        this.diagParam = diagParam;
    }

    public DiagProgramRunner setHandler(DiagServiceHandler serviceHandler, DiagMsgHandler msgHandler) {
        this.serviceHandler = serviceHandler;
        this.msgHandler = msgHandler;
        return this;
    }

    /** 程序结束时让 VCI 退出诊断状态；程序运行中也可以设置 */
    public DiagProgramRunner setDisableVci(boolean disableVci) {
        jniParam.setDisableVci(disableVci);
        return this;
    }

    /**
     * 只启动一次；没有 handler 时不启动。程序无法加载时回调 onDiagProgramError。
     */
    public synchronized DiagProgramRunner startDiag() {
        // A second call while a program is loaded returns without effect. Once the worker clears
        // program, a new call loads and runs again.
        if (program != null || serviceHandler == null) return this;
        // The library path is <pkgPath>/libdiag.so, and a null package or path leaves both paths
        // null. The language prefers diagParam's and falls back to the package's: for example, a
        // null diagParam lang with package lang "en" gives "en".
        String pkgPath = diagPkgInfo == null ? null : diagPkgInfo.getPkgPath();
        jniParam.setPkgPath(pkgPath)
                .setLibPath(pkgPath == null ? null : new File(pkgPath, LIB_NAME).getAbsolutePath())
                .setCarDbPath(diagParam == null ? null : diagParam.getCarDbPath())
                .setLang(diagParam != null && diagParam.getLang() != null ? diagParam.getLang()
                        : diagPkgInfo == null ? null : diagPkgInfo.getLang());
        // 进入系统等消息从 DiagParamHolder 读取当前的诊断参数
        DiagParamHolder.get().setDiagParam(diagParam);
        // If loading fails, only ERROR is posted (no START) and program stays null, so startDiag
        // can be tried again.
        final DiagJniProgram loaded = DiagJniBridge.load(jniParam);
        if (loaded == null) {
            postState(State.ERROR);
            return this;
        }
        program = loaded;
        // Local copies keep the worker on this run's handler and program even if setHandler is
        // called again.
        final DiagServiceHandler handler = serviceHandler;
        // Registered before the worker starts and unregistered by the worker after run returns, so
        // the pair spans exactly one run.
        DiagJniBridge.register(handler, loaded);
        // START is posted from the worker before run. Because the main Handler keeps post order,
        // START is delivered before that run's END or ERROR.
        Thread thread = new Thread(() -> {
            postState(State.START);
            int result;
            try {
                result = loaded.run(jniParam, handler);
            } catch (Throwable e) {
                Log.e(TAG, "diagnosis program failed", e);
                result = -1;
            }
            DiagJniBridge.unregister(handler, loaded);
            // Holding the runner's lock keeps this clear from interleaving with startDiag's check.
            // The identity test leaves program alone if it no longer refers to this run.
            synchronized (DiagProgramRunner.this) {
                if (program == loaded) program = null;
            }
            // A negative result means error: run returning 0 posts END, while -1, including a
            // caught Throwable, posts ERROR.
            postState(result < 0 ? State.ERROR : State.END);
        }, "DiagProgram");
        thread.start();
        return this;
    }

    /**
     * Forwards with subWhat 0.
     */
    public String handleAppMsg(int what, String msg, int maxLen) {
        return handleAppMsg(what, 0, msg, maxLen);
    }

    /** 程序没有运行时返回 null */
    public String handleAppMsg(int what, int subWhat, String msg, int maxLen) {
        // The volatile field is read once, so the program cannot become null between the check and
        // the call.
        DiagJniProgram p = program;
        return p == null ? null : p.handleAppMsg(what, subWhat, msg, maxLen);
    }

    /** 请求程序退出，结束后回调 onDiagEnd */
    public void exitTask() {
        // Does nothing when no program is running. Otherwise END or ERROR is posted by the worker
        // once run returns.
        DiagJniProgram p = program;
        if (p != null) p.exit();
    }

    private enum State {START, END, ERROR}

    /**
     * msgHandler is read when the state is posted; if no DiagMsgHandler is set, the state is
     * dropped.
     */
    private void postState(State state) {
        final DiagMsgHandler handler = msgHandler;
        if (handler == null) return;
        mainHandler.post(() -> {
            switch (state) {
                case START:
                    handler.onDiagStart(diagPkgInfo, jniParam);
                    break;
                case END:
                    handler.onDiagEnd(diagPkgInfo, jniParam);
                    break;
                default:
                    handler.onDiagProgramError(diagPkgInfo, jniParam);
                    break;
            }
        });
    }
}
