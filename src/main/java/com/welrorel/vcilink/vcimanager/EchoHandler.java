/*
 * Runs a repeating task, such as a heartbeat, whose work and interval subclasses supply through
 * onDelayTask and delayTick. A provider setting read once at construction picks the timer: either
 * a delayed post on the given Handler or an exact alarm broadcast to this receiver. The subclass
 * calls nextTick to schedule each next run, so the task repeats only while the subclass keeps
 * calling it. Both timers end in delayTask, which holds a partial wake lock around onDelayTask.
 * release sets the exit flag that subclasses read through isExit, cancels any pending tick and
 * unregisters the alarm receiver.
 */
package com.welrorel.vcilink.vcimanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;

import com.welrorel.vcilink.common.FcarCommon;

import java.util.concurrent.atomic.AtomicBoolean;

abstract class EchoHandler extends BroadcastReceiver implements Runnable {
    private final Handler mainHandler;
    private volatile AtomicBoolean exit = new AtomicBoolean(false);
    private boolean useAlarmForHeartBeatTimer = false;
    private boolean alarmReceiverRegistered = false;
    private final String alarmAction;


    EchoHandler(Handler mainHandler) {
        this.mainHandler = mainHandler;
        useAlarmForHeartBeatTimer=LinkManager.get().getVciInfoProvider().useAlarmForHeartBeatTimer();
        // The action joins the package name and the concrete class name, so each subclass gets its
        // own broadcast, and cancelAlarm can rebuild the same intent to match the pending alarm.
        alarmAction = LinkManager.get().getContext().getPackageName() + "."+ this.getClass().getSimpleName();
    }

    /**
     * When alarms are used, this must run before the first alarm tick or the broadcast reaches no
     * receiver; with Handler timing it does nothing.
     */
    protected void listenAlarm(){
        if(useAlarmForHeartBeatTimer) {
            FcarCommon.registerAlarmReceiver(LinkManager.get().getContext(), this,alarmAction);
            alarmReceiverRegistered=true;
        }
    }

    protected void stopTimer(){
        if(useAlarmForHeartBeatTimer) {
            cancelAlarm();
        }else {
            mainHandler.removeCallbacks(this);
        }
    }

    protected void unListenAlarm(){
        // The flag keeps unregisterReceiver from running twice, for example when release is called
        // again, and exceptions from unregistering are only printed.
        if(alarmReceiverRegistered) {
            try {
                LinkManager.get().getContext().unregisterReceiver(this);
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            alarmReceiverRegistered=false;
        }
    }

    protected abstract void onDelayTask();

    @Override
    public void run() {
        delayTask();
    }

    protected long wakeAcquireTime() {
        return 10000;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        delayTask();
    }

    /**
     * The wake lock keeps the CPU running for the length of onDelayTask, which matters when an
     * alarm wakes a sleeping device to deliver the tick.
     */
    private void delayTask() {
        Context c = LinkManager.get().getContext();
        PowerManager.WakeLock wake =((PowerManager) c.getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, c.getPackageName()+"."+ this.getClass().getSimpleName());
        wake.acquire();
        onDelayTask();
        wake.release();
    }

    protected boolean isExit() {
        return exit.get();
    }

    public void release() {
        exit.set(true);
        stopTimer();
        unListenAlarm();
    }

    protected abstract long delayTick();

    protected void nextTick() {
        if(useAlarmForHeartBeatTimer){
            nextTickByAlarm();
        }else{
            nextTickByHandler();
        }
    }

    private void nextTickByHandler() {
        mainHandler.postDelayed(this, delayTick());
    }

    private void nextTickByAlarm() {
        Context context = LinkManager.get().getContext();
        Intent it = new Intent(alarmAction);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0 , it, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // setAlarmClock takes wall-clock time, so the delay is added to the current time: with
        // delayTick 5000 at time T, the alarm is set for T + 5000.
        long calTime = System.currentTimeMillis();
        calTime += delayTick();
        am.setAlarmClock(new AlarmManager.AlarmClockInfo(calTime, pi), pi);
    }

    private void cancelAlarm(){
        Context context = LinkManager.get().getContext();
        Intent it = new Intent(alarmAction);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0 , it, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(pi);
    }
}
