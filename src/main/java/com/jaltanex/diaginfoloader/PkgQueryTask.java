/*
 * Turns an asynchronous xUtils request into a blocking call. A query method starts a request with
 * this object as its callback, parks the calling thread on a semaphore, and resumes when
 * onFinished releases it; it then parses the stored response. Subclasses override queryBatchPkg or
 * queryDifferentialVer to start the request, and the create...ResultObject methods to parse it;
 * the defaults here start nothing and parse nothing. The domain helpers choose between built-in
 * hosts by region unless the cloud.baseUrl property overrides them.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.diaginfoloader.data.DifferentialVersion;
import com.jaltanex.diaginfoloader.data.PkgVerList;
import com.jaltanex.diaginfoloader.function.info.FeatureUpgradeProvider;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

import org.xutils.common.Callback;

public abstract class PkgQueryTask implements Callback.CommonCallback<String> {
    private static final String InternalCityCarFile = "http://files-cn.example/file/";
    private static final String OverseaCityCarFile = "http://files-intl.example/";

    private static final String InternalOssApiDomain = "http://oss-cn.example";
    private static final String OverseaOssApiDomain = "http://oss-intl.example";

    //这里是为了让下载线程阻塞，而不是为了添加锁
    private final Semaphore semaphore = new Semaphore(0);

    /**
     * Set by onSuccess and cleared by onError and onCancelled, so a failed request leaves null for
     * the parser.
     */
    protected String resultString;
    /**
     * Once set by cancel() it is never cleared, so every later query on this object returns null.
     */
    protected final AtomicBoolean canceled = new AtomicBoolean(false);
    protected Callback.Cancelable queryTask;

    protected String getOssDomain(boolean internal) {
        String local = cloudBaseUrl();
        // cloudBaseUrl always ends with a slash, so this drops it: a base of host/ yields host.
        if (local != null) return local.substring(0, local.length() - 1);
        return internal ? InternalOssApiDomain : OverseaOssApiDomain;
    }

    protected String getCityCarFileDomain(boolean internal) {
        String local = cloudBaseUrl();
        if (local != null) return local;
        return internal ? InternalCityCarFile : OverseaCityCarFile;
    }

    /**
     * The system property cloud.baseUrl (e.g. http://127.0.0.1:8800/) points both hosts at one server
     * on this machine, as FcarRequestConfig does for the app's hosts; unset, the hosts above apply.
     */
    private static String cloudBaseUrl() {
        String url = System.getProperty("cloud.baseUrl");
        if (url == null || url.trim().isEmpty()) return null;
        return url.endsWith("/") ? url : url + "/";
    }

    public PkgQueryTask() {
    }

    public String getResultString() {
        return resultString;
    }

    /**
     * Cancels the running request if there is one and marks the task canceled; the query methods
     * check this flag after they wake.
     */
    public void cancel() {
        if (queryTask != null) {
            queryTask.cancel();
            queryTask = null;
        }
        canceled.set(true);
    }

    protected boolean isCanceled() {
        return canceled.get();
    }

    protected void _wait_() {
        try {
            // An interrupt does not end the wait early; the interrupt status is restored once
            // onFinished() has released the thread.
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            semaphore.acquireUninterruptibly();
            Thread.currentThread().interrupt();
        }
    }

    protected void _continue_() {
        semaphore.release();
    }

    protected Callback.Cancelable queryBatchPkg(List<String> pkgName, String langName, BatchPkgVerQueryListener bpvql) {
        return null;
    }

    protected Callback.Cancelable queryDifferentialVer(FeatureUpgradeProvider bundle, String fileName, int fileType) {
        return null;
    }

    /**
     * 批量获取diag包版本信息
     */
    public List<PkgVerList> getDiagPkgVerList(List<String> pkgName, String langName, BatchPkgVerQueryListener bpvql) {
        resultString = null;

        // When no request is started, the wait is skipped and the parser gets the null set above.
        if ((queryTask = queryBatchPkg(pkgName, langName, bpvql)) != null) {
            _wait_();
        }

        // A cancel() during the wait makes the result null even if a response arrived.
        if (!canceled.get()) {
            return createBatchPkgResultObject(resultString, bpvql);
        }

        return null;
    }

    public List<DifferentialVersion> getDifferentialVersion(FeatureUpgradeProvider bundle, String fileName, int fileType) {
        resultString = null;

        if ((queryTask = queryDifferentialVer(bundle, fileName, fileType)) != null) {
            _wait_();
        }

        if (!canceled.get()) {
            return createDifferentialResultObject(resultString);
        }

        return null;
    }

    protected List<PkgVerList> createBatchPkgResultObject(String resultString, BatchPkgVerQueryListener listener) {
        return null;
    }

    protected List<DifferentialVersion> createDifferentialResultObject(String resultString) {
        return null;
    }

    @Override
    public void onSuccess(String s) {
        resultString = s;
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        resultString = null;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
        resultString = null;
    }

    @Override
    public void onFinished() {
        // Releasing the permit here is what wakes the thread parked in _wait_.
        _continue_();
    }
}
