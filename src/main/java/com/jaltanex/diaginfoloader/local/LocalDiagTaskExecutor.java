/*
 * Extends package loading so that, once data is loaded, a DiagProgramRunner is built and started
 * with this object as both its service handler and its message handler. Runner callbacks are then
 * passed on to diagTaskListener together with the current task result.
 */
package com.jaltanex.diaginfoloader.local;

import com.jaltanex.adiagjni.data.DiagJniParam;
import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.diaginfoloader.DiagMsgHandler;
import com.jaltanex.diaginfoloader.DiagProgramRunner;
import com.jaltanex.diaginfoloader.DiagServiceHandlerEx;
import com.jaltanex.diaginfoloader.DiagTaskListener;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;

public abstract class LocalDiagTaskExecutor<T extends DiagTaskListener> extends LocalPkgInfoLoader<T> implements DiagServiceHandlerEx, DiagMsgHandler {

	protected static final String TAG = "DiagStarter";
	private DiagProgramRunner diagProgramRunner;

	/**
	 * Does nothing until diagDataLoadDone has created the runner.
	 */
	protected void disableVciAfterTaskEnd(boolean doExit) {
		if (diagProgramRunner != null) {
			diagProgramRunner.setDisableVci(doExit);
		}
	}
	@Override
	protected void diagDataLoadDone(DiagPkgInfo diagPkgInfo, DiagParam diagParam) {
		super.diagDataLoadDone(diagPkgInfo, diagParam);
		// The superclass step runs first. The chained setHandler and startDiag calls return the
		// runner, which is kept for the later exit and VCI calls.
		diagProgramRunner = new DiagProgramRunner(getContext(), diagPkgInfo, diagParam).setHandler(this, this).startDiag();
	}

	/** 获取车型包数据库文件路径 */
	@Override
	public String getCarDbPath() {
		// Returns an empty string, not null, before diagParam is set.
		if(diagParam == null) {
			return "";
		}
		return diagParam.getCarDbPath();
	}

	@Override
	public void exitTask() {
		super.exitTask();
		if (diagProgramRunner != null) {
			diagProgramRunner.exitTask();
		}
	}

	@Override
	public void onDiagProgramError(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam) {
		// The result is set to -2 before the listener is notified, so it reads -2 from
		// getDiagTaskResult.
		setDiagTaskResult(-2);
		if(diagTaskListener != null) {
			diagTaskListener.onDiagTaskEnd(getDiagTaskResult(), diagPkgInfo, diagJniParam);
		}
	}

	@Override
	public void onDiagStart(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam){
		if(diagTaskListener != null) {
			diagTaskListener.onDiagTaskStart(diagPkgInfo, diagJniParam);
		}
	}

	@Override
	public void onDiagEnd(DiagPkgInfo diagPkgInfo, DiagJniParam diagJniParam) {
		if(diagTaskListener != null) {
			diagTaskListener.onDiagTaskEnd(getDiagTaskResult(), diagPkgInfo, diagJniParam);
		}
	}

}
