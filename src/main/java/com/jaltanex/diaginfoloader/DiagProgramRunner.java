package com.jaltanex.diaginfoloader;

import android.content.Context;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.adiagjni.diag.DiagJniBridge;
import com.jaltanex.adiagjni.diag.DiagJniHandler;
import com.jaltanex.adiagjni.diag.DiagJniProgram;
import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;
import com.welrorel.osal.process.MainHandle;

import java.io.File;
import java.util.Arrays;

/**
 * 在独立线程中运行诊断包里的诊断程序（包目录下的.so），程序退出后结束。
 * 开始、结束、出错经DiagMsgHandler在主线程报告；程序运行期间的消息与VCI收发经DiagJniHandler。
 */
public class DiagProgramRunner {
    private final DiagPkgInfo diagPkgInfo;
    private final DiagJniParam jniParam;
    private DiagJniHandler serviceHandler;
    private DiagMsgHandler msgHandler;
    private volatile DiagJniProgram program;
    private volatile boolean exit;

    public DiagProgramRunner(Context context, DiagPkgInfo diagPkgInfo, DiagParam diagParam) {
        this.diagPkgInfo = diagPkgInfo;
        jniParam = new DiagJniParam().setPkgPath(diagPkgInfo.getPkgPath())
                .setLibPath(findProgramLib(diagPkgInfo.getPkgPath()))
                .setCarDbPath(diagParam.getCarDbPath())
                .setLang(diagParam.getLang());
    }

    /* 包目录下的诊断程序库，按文件名排序取第一个.so，没有时为null */
    private static String findProgramLib(String pkgPath) {
        File[] libs = pkgPath == null ? null : new File(pkgPath).listFiles((dir, name) -> name.endsWith(".so"));
        if (libs == null || libs.length == 0) return null;
        Arrays.sort(libs);
        return libs[0].getAbsolutePath();
    }

    public DiagProgramRunner setHandler(DiagJniHandler serviceHandler, DiagMsgHandler msgHandler) {
        this.serviceHandler = serviceHandler;
        this.msgHandler = msgHandler;
        return this;
    }

    /* 诊断结束后是否断开VCI */
    public DiagProgramRunner setDisableVci(boolean disableVci) {
        jniParam.setDisableVci(disableVci);
        return this;
    }

    public DiagProgramRunner startDiag() {
        new Thread(this::runProgram, "DiagProgramRunner").start();
        return this;
    }

    private void runProgram() {
        final DiagJniProgram loaded = DiagJniBridge.load(jniParam);
        if (loaded == null || exit) {
            post(() -> msgHandler.onDiagProgramError(diagPkgInfo, jniParam));
            return;
        }
        program = loaded;
        DiagJniBridge.register(serviceHandler, loaded);
        post(() -> msgHandler.onDiagStart(diagPkgInfo, jniParam));
        final int code = loaded.run(jniParam, serviceHandler);
        DiagJniBridge.unregister(serviceHandler, loaded);
        program = null;
        if (code < 0) {
            post(() -> msgHandler.onDiagProgramError(diagPkgInfo, jniParam));
        } else {
            post(() -> msgHandler.onDiagEnd(diagPkgInfo, jniParam));
        }
    }

    private void post(Runnable runnable) {
        if (msgHandler != null) MainHandle.getInstance().runOnMain(runnable);
    }

    /* app发给诊断程序的消息，程序未运行时返回null */
    public String handleAppMsg(int what, String msg, int maxLen) {
        return handleAppMsg(what, 0, msg, maxLen);
    }

    public String handleAppMsg(int what, int subWhat, String msg, int maxLen) {
        final DiagJniProgram running = program;
        return running == null ? null : running.handleAppMsg(what, subWhat, msg, maxLen);
    }

    /* 请求诊断程序退出 */
    public void exitTask() {
        exit = true;
        final DiagJniProgram running = program;
        if (running != null) running.exit();
    }
}
