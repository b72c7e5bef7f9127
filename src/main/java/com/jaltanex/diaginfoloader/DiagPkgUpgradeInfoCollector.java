/*
 * Works out which packages in a list have a newer remote version to upgrade to.
 * collectDiagPkgUpgradeList queries remote version lists in batches of 100 through PkgQueryTask
 * objects made by the Callback, then compares each against the local version and expiry rule the
 * Callback supplies, reporting progress to an optional listener. The cancel flag is atomic so
 * cancel can come from another thread; it is checked between batches and items, the running task
 * is cancelled too, and the collect call then returns null without reporting completion.
 */
package com.jaltanex.diaginfoloader;

import com.jaltanex.diaginfoloader.data.DiagPkgVer;
import com.jaltanex.diaginfoloader.data.PkgVer;
import com.jaltanex.diaginfoloader.data.PkgVerList;
import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.welrorel.osal.process.Cancelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DiagPkgUpgradeInfoCollector implements Cancelable {
    private final Callback callback;
    private final BatchPkgVerQueryListener listener;
    private final List<String> pkgNameList;
    private PkgQueryTask pkgQueryTask;
    private final AtomicBoolean canceled = new AtomicBoolean(false);

    public interface Callback {
        long getExpired();
        String getLang();
        String getAuthSign();
        boolean isInternal();
        PkgQueryTask createQueryTask();
        int getPkgType();
        boolean pkgDataValid(String pkgName, String expectedLang);
        boolean isExpired(long verDate, long dateMilt);
        DiagPkgVer getPkgVer(String pkgName);
        boolean isDiagPkg(String pkgName);
    }

    public DiagPkgUpgradeInfoCollector(List<String> pkgNameList, Callback callback, BatchPkgVerQueryListener listener) {
        this.pkgNameList = pkgNameList;
        this.callback = callback;
        this.listener = listener;
    }

    /**
     * Returns null when cancelled, and also when the name list is empty or no version lists came
     * back, though onComplete is still reported in those two cases.
     */
    public List<PkgVersion> collectDiagPkgUpgradeList() {
        final BatchPkgVerQueryListener listenerParam = listener;
        if(listenerParam != null) {
            listenerParam.onQueryStart(callback.getPkgType());
        }
        final String expectedLang = callback.getLang();
        // Limit date in milliseconds handed to isExpired; in DiagPkgParser a negative value turns
        // expiry off.
        long expired = callback.getExpired();
        final List<PkgVerList> pkgVerLists = queryPkgVerLists(pkgNameList, expectedLang, listenerParam);
        if(isCanceled()) return null;
        final BatchPkgVerQueryListener listenerEx = listener;
        if(listenerEx != null) {
            listenerEx.onCalculateStart(callback.getPkgType());
        }
        final List<PkgVersion> collector = calcPkgUpgradeList(pkgVerLists, expectedLang, expired, listenerEx);
        if(isCanceled()) return null;
        final BatchPkgVerQueryListener listenerTmp = listener;
        if(listenerTmp != null) {
            listenerTmp.onComplete(callback.getPkgType(), true);
        }
        return collector;
    }

    private List<PkgVerList> queryPkgVerLists(final List<String> pkgNameList,
                                              String expectedLang,
                                              BatchPkgVerQueryListener listener) {
        final int size = null == pkgNameList ? 0 : pkgNameList.size();
        if(size <= 0) {
            return null;
        }
        final List<PkgVerList> collector = new ArrayList<>();
        int offset = 0;
        final int step = 100;
        while (offset < size) {
            final BatchPkgVerQueryListener listenerParam = listener;
            if (listenerParam != null) {
                listenerParam.onQuery(callback.getPkgType(), offset, size);
            }
            if(isCanceled()) return null;
            // Arguments are evaluated left to right, so the start index is read before offset +=
            // step: size 250 gives slices 0-100, 100-200 and 200-250, and offset ends past size to
            // exit the loop.
            final List<PkgVerList> pkgVerLists = getDiagPkgVerList(
                    pkgNameList.subList(offset, Math.min((offset += step), size)),
                    expectedLang, listenerParam);
            if(null != pkgVerLists && !pkgVerLists.isEmpty()) {
                collector.addAll(pkgVerLists);
            }
        }

        return collector;
    }

    protected List<PkgVerList> getDiagPkgVerList(List<String> pkgList, String expectedLang, BatchPkgVerQueryListener listenerParam) {
        // Each batch gets a new task; the field keeps only the latest, which is the one cancel
        // reaches.
        final PkgQueryTask task = callback.createQueryTask();
        pkgQueryTask = task;
        return task.getDiagPkgVerList(pkgList, expectedLang, listenerParam);
    }

    private List<PkgVersion> calcPkgUpgradeList(final List<PkgVerList> pkgVerLists,
                                        String expectedLang,
                                        long dateMilt,
                                        BatchPkgVerQueryListener listener) {
        if(null != pkgVerLists && !pkgVerLists.isEmpty()) {
            // Keyed by path, so a path returned twice keeps its first position but the last
            // result.
            HashMap<String, PkgVersion> linkedHashMap = new LinkedHashMap<>();
            final int size = pkgVerLists.size();
            int index = 0;
            for(PkgVerList pkgVerList : pkgVerLists) {
                if(isCanceled()) return null;
                if(null != listener) {
                    // Progress every tenth list, counting skipped ones, so size 25 reports at 10
                    // and 20.
                    if(++index % 10 == 0) listener.onCalculate(callback.getPkgType(), index, size);
                }
                // 剔除不是车型的情况
                if(!callback.isDiagPkg(pkgVerList.getPath())) {
                    continue;
                }
                final PkgVersion pkgVersion = checkUpgradeTarget(expectedLang, dateMilt, pkgVerList);
                if(null != pkgVersion) {
                    linkedHashMap.put(pkgVerList.getPath(), pkgVersion);
                }
            }
            return new ArrayList<>(linkedHashMap.values());
        }
        return null;
    }

    public PkgVersion checkUpgradeTarget(String expectedLang, long dateMilt, PkgVerList pkgVerList) {
        if(null == pkgVerList || null == pkgVerList.getVers() || pkgVerList.getVers().isEmpty()) {
            return null;
        }
        // Index 0 of the remote list is taken as the newest version.
        PkgVer max = pkgVerList.getVers().get(0);
        final DiagPkgVer pkgVersion = callback.getPkgVer(pkgVerList.getPath());
        float fver = pkgVersion.getLangFVer(expectedLang);
        if(!callback.pkgDataValid(pkgVerList.getPath(), expectedLang)) {
            // Invalid local data counts as version 0, so any remote version becomes a target.
            fver = 0.0f;
        }
        boolean expired = false;
        if (fver < max.getFver()) {
            expired = callback.isExpired(max.getMilDate(), dateMilt);
            if(expired) {
                if(pkgVerList.getVers().size() > 1) {
                    PkgVer valid = null;
                    // Takes the first non-expired entry in list order: with local 1.0 and remote
                    // [3.0 expired, 2.0 not], the target becomes 2.0 with expired false, while
                    // with local 2.0 it stays 3.0 flagged expired.
                    for(PkgVer ver : pkgVerList.getVers()) {
                        if(callback.isExpired(ver.getMilDate(), dateMilt)) {
                            continue;
                        }
                        valid = ver;
                        break;
                    }
                    // 存在未过期且比本地新的版本时，升级到该版本
                    if(null != valid && fver < valid.getFver()) {
                        max = valid;
                        expired = false;
                    }
                }
            }
        } else {
            // Local is at least as new as the newest remote version, so there is nothing to
            // upgrade.
            max = null;
        }
        if(null == max) {
            return null;
        }
        return new PkgVersion().setPkgType(callback.getPkgType()).setPkgName(pkgVerList.getPath()).setVerName(max.getVer())
                .setLang(expectedLang).setExpired(expired);
    }


    @Override
    public void cancel() {
        // The flag is set first so the loops stop even before any task exists.
        canceled.set(true);
        if(null != pkgQueryTask) {
            pkgQueryTask.cancel();
            pkgQueryTask = null;
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled.get();
    }
}
