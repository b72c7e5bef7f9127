/*
 * Packages one DiagTaskListener callback and its arguments as a Runnable: chained setters fill the
 * fields, and run picks the callback from listenerId.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.diaginfoloader.data.DiagLoadParam;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;

public class CommitDiagTaskListenerTask implements Runnable {
    private int listenerId;
    /**
     * Only used for the onDiagTaskEnd callback (id 4).
     */
    private int result;
    private DiagLoadParam diagLoadParam;
    private DiagPkgInfo diagPkgInfo;
    private DiagParam diagParam;
    private DiagTaskListener diagTaskListener;

    /**
     * Returns this so calls can be chained.
     */
    public CommitDiagTaskListenerTask setListenerId(int listenerId) {
        this.listenerId = listenerId;
        return this;
    }

    public CommitDiagTaskListenerTask setDiagTaskListener(DiagTaskListener diagTaskListener) {
        this.diagTaskListener = diagTaskListener;
        return this;
    }

    public CommitDiagTaskListenerTask setDiagPkgInfo(DiagPkgInfo diagPkgInfo) {
        this.diagPkgInfo = diagPkgInfo;
        return this;
    }

    public CommitDiagTaskListenerTask setDiagParam(DiagParam diagParam) {
        this.diagParam = diagParam;
        return this;
    }

    public CommitDiagTaskListenerTask setDiagLoadParam(DiagLoadParam diagLoadParam) {
        this.diagLoadParam = diagLoadParam;
        return this;
    }

    public CommitDiagTaskListenerTask setResult(int result) {
        this.result = result;
        return this;
    }

    /**
     * 1 gives onDiagRelocationLoaded, 2 onDiagDataLoaded, 3 onDiagTaskStart and 4 onDiagTaskEnd;
     * with any other id or no listener nothing happens, and unset arguments arrive as null or 0.
     */
    @Override
    public void run() {
        if (diagTaskListener != null) {
            switch (listenerId) {
                case 1:
                    diagTaskListener.onDiagRelocationLoaded(diagLoadParam);
                    break;
                case 2:
                    diagTaskListener.onDiagDataLoaded(diagPkgInfo, diagParam);
                    break;
                case 3:
                    diagTaskListener.onDiagTaskStart(diagPkgInfo, diagParam);
                    break;
                case 4:
                    diagTaskListener.onDiagTaskEnd(result, diagPkgInfo, diagParam);
                    break;
            }
        }
    }
}
