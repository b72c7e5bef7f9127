/*
 * Starts the diagnosis once package loading is done. It then creates and starts a
 * DiagProgramRunner with itself as both handlers, and forwards the runner's start, end and error
 * events to the task listener. The runner is kept so that exit and the VCI-disable flag can reach
 * it. Before loading finishes, both calls only affect the base class.
 */
package com.jaltanex.diaginfoloader.commer;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.diaginfoloader.DiagMsgHandler;
import com.jaltanex.diaginfoloader.DiagProgramRunner;
import com.jaltanex.diaginfoloader.DiagServiceHandlerEx;
import com.jaltanex.diaginfoloader.DiagTaskListener;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;

public abstract class CommerDiagTaskExecutor<T extends DiagTaskListener>
        extends CommerPkgInfoLoader<T>
        implements DiagServiceHandlerEx, DiagMsgHandler {

    protected final static String TAG = "DiagStarter";

    private DiagProgramRunner diagProgramRunner;

    protected void disableVciAfterTaskEnd(boolean disableVci) {
        // Before loading finishes there is no runner, so the flag is dropped.
        if (diagProgramRunner != null) diagProgramRunner.setDisableVci(disableVci);
    }

    @Override
    protected void diagDataLoadDone(DiagPkgInfo diagPkgInfo, DiagParam diagParam) {
        super.diagDataLoadDone(diagPkgInfo, diagParam);
        // The base class handles the loaded data first, and only then is the runner created and
        // started.
        diagProgramRunner = new DiagProgramRunner(getContext(), diagPkgInfo, diagParam)
                .setHandler(this, this).startDiag();
    }

    @Override
    public String getCarDbPath() {
        // An empty string is returned until a diagnosis parameter exists.
        return diagParam == null ? "" : diagParam.getCarDbPath();
    }

    @Override
    public void exitTask() {
        super.exitTask();
        if (diagProgramRunner != null) diagProgramRunner.exitTask();
    }

    @Override
    public void onDiagProgramError(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam) {
        // The result is set to -2 before notifying, so the listener receives -2 as the end result.
        setDiagTaskResult(-2);
        if (diagTaskListener != null)
            diagTaskListener.onDiagTaskEnd(getDiagTaskResult(), diagPkgInfo, diagJniParam);
    }

    @Override
    public void onDiagStart(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam) {
        if (diagTaskListener != null)
            diagTaskListener.onDiagTaskStart(diagPkgInfo, diagJniParam);
    }

    @Override
    public void onDiagEnd(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam) {
        // A normal end reports whatever result the task already holds.
        if (diagTaskListener != null)
            diagTaskListener.onDiagTaskEnd(getDiagTaskResult(), diagPkgInfo, diagJniParam);
    }
}
