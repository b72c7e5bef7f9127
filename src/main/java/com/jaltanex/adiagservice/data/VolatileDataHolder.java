/*
 * Keeps per-owner scratch storage for large values passed between screens. Each holder is keyed by
 * a weak reference to an owner object, so it becomes removable once the owner is collected.
 * getHolder sweeps dead entries through removeHolder, then finds the holder by the owner's
 * identity or creates and registers a new one. removeHolder can also drop holders for owners
 * passed to it explicitly. Each holder carries plain fields set through chaining setters, a DTC
 * sub-holder created with it, and a semaphore that _wait_ and _continue_ use to pause one thread
 * until another signals.
 */
package com.jaltanex.adiagservice.data;

import com.welrorel.osal.process.DataHolder;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * 临时传递消息使用存储器，防止消息内容过大，超出传递范围
 *
 * 用弱引用存储一些大块数据，对象被销毁后， GC 就会将引用的数据销毁
 *
 * 您不必保存 Holder 这个对象，只要保存所在界面的对象（通常是 Activity ）
 * 通常在 Activity 的 finish 函数中调用，保证在需要的生命周期中使用此对象的数据，不要使用尽管调用，让 GC 自动销毁。
 *
 */
public class VolatileDataHolder extends DataHolder {
    private String vehicleSqliteData;
    private LocatedEcu locatedEcu;
    private RelocationEcu relocation;
    private List<?> multipleSelection;
    private SystemInfo currentSystem;
    /**
     * Starts with zero permits, so the first _wait_ blocks until _continue_ releases one; a
     * _continue_ called earlier is remembered and lets the next _wait_ pass at once.
     */
    private final Semaphore semaphore = new Semaphore(0);
    private FileSelectorParam selectedFileParam;
    private final DTCInfoDataHolder dtcInfoDataHolder = new DTCInfoDataHolder();
    /**
     * Created lazily by getHolder. Each owner gets a new WeakReference key, and WeakReference
     * compares by identity, so lookup has to scan the entries instead of calling get.
     */
    private static Hashtable<WeakReference<Object>, VolatileDataHolder> holderHashMap;

    /**
     * Private, so holders come only from getHolder.
     */
    private VolatileDataHolder(){
    }

    /**
     * 根据对象获取一个数据空间，此对象被销毁后，空间里的数据被自动收回
     * 如果想要别的 Activity 传递过来的数据，您需要传递一个静态的 Activity 或者保存 context 对象
     * @param obj 对象可能传递 this ， 或者 activity，或者fragment。。。。 等
     * @return 返回绑定此对象的数据空间
     */
    public static VolatileDataHolder getHolder(Object obj){
        // A null owner gets no holder.
        if(obj == null) return null;
        if(holderHashMap == null){
            holderHashMap = new Hashtable<WeakReference<Object>, VolatileDataHolder>();
        }
        // Sweeping first drops holders of collected owners before the search.
        clearWildHolder();
        for(Map.Entry<WeakReference<Object>, VolatileDataHolder> entry: holderHashMap.entrySet()){
            // Matches by reference identity, not equals, so two equal but distinct owners get
            // separate holders.
            if(entry.getKey().get() == obj){
                return entry.getValue();
            }
        }
        //没有一个匹配的数据空间
        VolatileDataHolder holder = new VolatileDataHolder();
        holderHashMap.put(new WeakReference<Object>(obj), holder);
        return holder;
    }

    /**
     * 清空游离中的对象，那些对象已被 GC 系统回收
     */
    public static void clearWildHolder(){
        // With no objects passed, removeHolder drops only the entries whose owner has been
        // collected.
        removeHolder();
    }

    /**
     * 检查对象是否属于可接收的对象
     * @param obj 传入的对象
     * @param accept 接收列表
     * @return true 接收， false 拒绝
     */
    public static boolean objectAccept(Object obj, Object ... accept){
        if(accept != null && accept.length > 0){
            for(Object o: accept){
                // Identity comparison; a null or empty accept list accepts nothing.
                if(o == obj) return true;
            }
        }
        return false;
    }

    /**
     * 移除已被 GC 回收的对象，以及列表中指定的对象（主动仍掉它）
     * @param accept 要被仍掉的对象列表
     */
    public static void removeHolder(Object... accept){
        // Nothing to remove until getHolder creates holderHashMap.
        if(holderHashMap == null) return;
        Iterator<Map.Entry<WeakReference<Object>, VolatileDataHolder>> entryIterator = holderHashMap.entrySet().iterator();
        while(entryIterator.hasNext()){
            //要丢掉的对象
            WeakReference<Object> objWeak = entryIterator.next().getKey();
            Object obj = objWeak.get();
            // An entry is removed if its owner was collected or is one of the listed owners;
            // removing through the iterator avoids a concurrent modification error during the
            // loop.
            if(obj == null || objectAccept(obj, accept)){
                entryIterator.remove();
            }
        }
    }

    public String getVehicleSqliteData() {
        return vehicleSqliteData;
    }

    public VolatileDataHolder setVehicleSqliteData(String vehicleSqliteData) {
        this.vehicleSqliteData = vehicleSqliteData;
        return this;
    }

    public LocatedEcu getLocatedEcu() {
        return locatedEcu;
    }

    public VolatileDataHolder setLocatedEcu(LocatedEcu locatedEcu) {
        this.locatedEcu = locatedEcu;
        return this;
    }

    public RelocationEcu getRelocation() {
        return relocation;
    }

    public VolatileDataHolder setRelocation(RelocationEcu relocation) {
        this.relocation = relocation;
        return this;
    }

    public List<?> getMultipleSelection() {
        return multipleSelection;
    }

    public VolatileDataHolder setMultipleSelection(List<?> multipleSelection) {
        this.multipleSelection = multipleSelection;
        return this;
    }

    public FileSelectorParam getSelectedFileParam() {
        return selectedFileParam;
    }

    public VolatileDataHolder setSelectedFileParam(FileSelectorParam selectedFileParam) {
        this.selectedFileParam = selectedFileParam;
        return this;
    }

    public VolatileDataHolder setCurrentSystem(SystemInfo currentSystem) {
        this.currentSystem = currentSystem;
        return this;
    }

    public SystemInfo getCurrentSystem() {
        return currentSystem;
    }

    public DTCInfoDataHolder getDtcInfoDataHolder() {
        return dtcInfoDataHolder;
    }

    /**
     * 这是个线程暂停函数
     */
    public void _wait_(){
        try {
            // Blocks until a permit is available; each _continue_ lets exactly one waiter through.
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag cleared by the exception so callers can see it; the
            // method then returns without having taken a permit.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * 这是个线程继续函数
     */
    public void _continue_(){
        // Adds one permit; calls made while no thread is waiting accumulate.
        semaphore.release();
    }
}
