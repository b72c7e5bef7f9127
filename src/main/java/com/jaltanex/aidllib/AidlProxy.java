/*
 * Keeps one bound connection per subclass to a remote service found by intent action, and gives
 * the subclass the interface proxy it builds from the returned binder. Each constructed instance
 * registers itself in a static map keyed by its class. getProxy reads that map and release removes
 * from it. The constructor binds at once unless autoStart is overridden. Each bind attempt
 * schedules a retry on the main-thread handler, which a successful connection cancels, and a
 * disconnect clears the proxy and may schedule another retry.
 */
package com.jaltanex.aidllib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

/**
 * @name AidlProxy
 * @description 对AIDL服务端AIDL接口进行封装
 */
@SuppressWarnings("WeakerAccess")
public abstract class AidlProxy<P> implements ServiceConnection, Runnable {
    private static final int RECONNECT_TICK = 3000;
    /**
     * Keyed by the concrete subclass; the constructor adds the entry itself, not getProxy.
     */
    private static final ConcurrentHashMap<Class<?>, AidlProxy<?>> proxyHashtable = new ConcurrentHashMap<Class<?>, AidlProxy<?>>();
    protected final Context mContext;
    protected final String processTag;
    protected Handler mHandler;
    private boolean bound;

    /**
     * Returns the registered instance, or calls the public (Context) constructor through
     * reflection, which registers the new instance; if construction throws, the stack trace is
     * printed and null is returned.
     */
    public static <T extends AidlProxy<?>> T getProxy(Class<T> clazz, Context context) {
        AidlProxy<?> proxy = proxyHashtable.get(clazz);
        if (proxy == null) {
            try {
                Constructor<T> constructor = clazz.getConstructor(Context.class);
                constructor.setAccessible(true);
                proxy = constructor.newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //noinspection unchecked
        return (T) proxy;
    }

    public static <T extends AidlProxy<?>> void release(Class<T> clazz) {
        AidlProxy<?> proxy = proxyHashtable.remove(clazz);
        if (proxy != null) {
            proxy.stop();
        }
    }

    public AidlProxy(Context context) {
        this.mContext = context.getApplicationContext();
        // Produces text such as {"app":"<package>","process":<pid>} for subclasses to use.
        this.processTag = String.format(Locale.getDefault(), "{\"app\":\"%s\",\"process\":%d}", mContext.getPackageName(), android.os.Process.myPid());
        // Uses the main looper, so reconnect attempts run on the main thread.
        this.mHandler = new Handler(Looper.getMainLooper());
        proxyHashtable.put(this.getClass(), this);
        if (autoStart()) {
            start();
        }
    }

    protected boolean autoStart() {
        return true;
    }

    public void start() {
        bindTargetService();
    }

    private void bindTargetService() {
        // Null when the action does not resolve to exactly one service; nothing is bound then, but
        // the retry below still fires.
        Intent intent = createExplicitFromImplicitIntent(this.mContext, targetServiceName());
        if (intent != null) {
            this.mContext.bindService(intent, this, Context.BIND_AUTO_CREATE);
            bound = true;
        }
        // Scheduled even after bindService is called; onServiceConnected cancels it, so a bind
        // that never connects is retried every 3000 ms.
        startReconnectDelay(RECONNECT_TICK);
    }

    /**
     * Unbinds while a binding is held. mHandler is cleared afterwards, so this instance is not
     * started again; getProxy after release() builds a new one.
     */
    public void stop() {
        stopReconnectDelay();
        if (bound) {
            mContext.unbindService(this);
            bound = false;
        }
        mHandler = null;
    }

    private void startReconnectDelay(int delay) {
        mHandler.postDelayed(this, delay);
    }

    private void stopReconnectDelay() {
        mHandler.removeCallbacks(this);
    }

    @Override
    public void run() {
        start();
    }

    /**
     * Holds the interface from createProxy; it is null before the first connection and after a
     * disconnect, so callers must check it.
     */
    protected P adilProxy;

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        stopReconnectDelay();
        adilProxy = createProxy(iBinder);
        serviceConnected();
    }

    protected void serviceConnected() {
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        adilProxy = null;
        if (reconnectOnDisconnected()) {
            int tick = getReconnectTick();
            // A negative tick from an override turns the retry off, and 0 retries at once.
            if (tick >= 0) {
                startReconnectDelay(tick);
            }
        }
        serviceDisconnected();
    }

    protected int getReconnectTick() {
        return RECONNECT_TICK;
    }

    protected void serviceDisconnected() {
    }

    protected boolean reconnectOnDisconnected() {
        return true;
    }

    protected abstract String targetServiceName();

    protected abstract P createProxy(IBinder iBinder);

    /**
     * Resolves an action string to an explicit service intent, or null.
     */
    public Intent createExplicitFromImplicitIntent(Context context, String action) {
        Intent implicitIntent = new Intent(action);
        return createExplicitFromImplicitIntent(context, implicitIntent);
    }

    private Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfo = pm.queryIntentServices(implicitIntent, 0);
        // Zero matches and several matches both give null, so no service is picked by chance.
        if (resolveInfo == null || resolveInfo.size() != 1) {
            return null;
        }
        ResolveInfo serviceInfo = resolveInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);
        // Copies the implicit intent so its action is kept next to the new component.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(component);
        return explicitIntent;
    }
}
