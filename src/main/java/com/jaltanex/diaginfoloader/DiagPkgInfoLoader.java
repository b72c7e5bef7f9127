/*
 * Base for a background task that loads one diagnosis package. startTask queues it on the shared
 * thread manager. run then asks the subclass to prepare diagPkgInfo, builds a DiagParam, lets the
 * subclass add to it and reports success; on failure or cancel it reports instead with listener id
 * 4 and the stored result. setParam must come first, since run reads the load parameters and the
 * listener. Results reach the listener on the main thread as CommitDiagTaskListenerTask objects
 * built from the loader's fields at the moment of posting.
 */
package com.jaltanex.diaginfoloader;

import android.content.Context;
import android.util.Log;

import com.jaltanex.adiagservice.data.DiagParam;
import com.jaltanex.diaginfoloader.data.DiagLoadParam;
import com.jaltanex.diaginfoloader.data.DiagPkgInfo;

import java.io.File;

/**
 * 诊断包加载任务基类：在后台线程中由initPkgInfo准备好DiagPkgInfo，生成DiagParam后经diagDataLoadDone
 * 交给监听者；失败时以getDiagTaskResult()的结果回调onDiagTaskEnd。监听回调都在主线程。
 */
public abstract class DiagPkgInfoLoader<T extends DiagTaskListener> extends SubThreadTask {
    protected static final String LOG_TAG = "DiagPkgInfoLoader";
    private Context context;
    /**
     * Reset to 0 at the start of each run; a subclass sets another code when it fails.
     */
    private int diagTaskResult;
    protected DiagLoadParam loadParam;
    protected DiagPkgInfo diagPkgInfo;
    protected DiagParam diagParam;
    protected T diagTaskListener;

    public void setParam(Context context, DiagLoadParam loadParam, T listener) {
        this.context = context;
        this.loadParam = loadParam;
        this.diagTaskListener = listener;
    }

    public Context getContext() {
        return context;
    }

    public void startTask() {
        ThreadMgr.getMgr().execute(this);
    }

    @Override
    public void run() {
        setDiagTaskResult(0);
        // Cancel is checked after initPkgInfo, so a task cancelled while loading takes the failure
        // path. If nothing set a code, that callback carries 0.
        if (initPkgInfo() && !isCanceled()) {
            diagParam = createDiagParam();
            diagParamAdditional(diagParam);
            // Subclasses may override this hook; the base version posts listener id 2.
            diagDataLoadDone(diagPkgInfo, diagParam);
        } else {
            Log.w(LOG_TAG, getDbType() + " load failed: " + getDiagTaskResult());
            post2Main(createListenerTask(4));
        }
    }

    /* 由加载参数与包信息生成诊断参数 */
    protected DiagParam createDiagParam() {
        IPkgInfoProvider provider = getPkgInfoProvider();
        /* 本次诊断的反馈记录及其日志文件 */
        File log = new File(provider.getLogPath(loadParam.getCarClassicName(), loadParam.getCarGroupName(),
                loadParam.getCarId(), loadParam.getCarName(), loadParam.getPkgName(), getCarVer(), getDbType()));
        // carPath receives the package name, while carDbPath receives the folder held in
        // diagPkgInfo.
        return new DiagParam().setCarId(loadParam.getCarId())
                .setCarName(loadParam.getCarName())
                .setCarPath(loadParam.getPkgName())
                .setCarDbPath(diagPkgInfo.getPkgPath())
                .setCarClassicName(loadParam.getCarClassicName())
                .setCarGroupName(loadParam.getCarGroupName())
                .setDbVer(getCarVer())
                .setLang(loadParam.getLang())
                .setHwSn(loadParam.getDeviceSn())
                .setEcuId(loadParam.getEcuId())
                .setLocatedEcu(loadParam.getLocatedEcu())
                .setInternal(provider.isInternal())
                .setLogPath(log.getParent())
                .setLogName(log.getName());
    }

    /* 子类补充诊断参数 */
    protected void diagParamAdditional(DiagParam param) {
    }

    protected void diagDataLoadDone(DiagPkgInfo diagPkgInfo, DiagParam diagParam) {
        post2Main(createListenerTask(2));
    }

    /**
     * The fields are read at call time, so the task carries the current result and the parameters
     * built so far, which may still be null on failure.
     */
    protected CommitDiagTaskListenerTask createListenerTask(int listenerId) {
        return new CommitDiagTaskListenerTask().setListenerId(listenerId)
                .setDiagTaskListener(diagTaskListener)
                .setDiagLoadParam(loadParam)
                .setDiagPkgInfo(diagPkgInfo)
                .setDiagParam(diagParam)
                .setResult(getDiagTaskResult());
    }

    public int getDiagTaskResult() {
        return diagTaskResult;
    }

    protected void setDiagTaskResult(int result) {
        diagTaskResult = result;
    }

    protected boolean strEmpty(String str) {
        return str == null || str.isEmpty();
    }

    protected abstract IPkgInfoProvider getPkgInfoProvider();

    /* 准备diagPkgInfo，失败时设置结果并返回false */
    protected abstract boolean initPkgInfo();

    protected abstract String getDbType();

    protected abstract String getCarVer();
}
