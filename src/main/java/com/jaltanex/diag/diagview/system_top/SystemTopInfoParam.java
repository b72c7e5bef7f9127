/*
 * Holds the system tree of a scan view together with the user's selection of it; a shared static
 * instance is exposed through getInstance, although the constructor is also public.
 * updateSystemTopInfo rebuilds every lookup from a SystemTopInfo: categories by id, every stored
 * system by index (the gateway included), and per-category system lists that leave out the
 * gateway's index. Selection is kept twice, as one flat set of indexes and as per-category sets,
 * and the switch methods update both so the category and all-selected checks agree. Each rebuild
 * then drops selections whose system or category no longer exists. The getters return the live
 * collections, so callers share this state and can change it.
 */
package com.jaltanex.diag.diagview.system_top;

import androidx.collection.SparseArrayCompat;

import com.jaltanex.adiagservice.data.SystemClassic;
import com.jaltanex.adiagservice.data.SystemInfo;
import com.jaltanex.adiagservice.data.SystemTopDtcList;
import com.jaltanex.adiagservice.data.SystemTopInfo;
import com.jaltanex.adiagservice.data.SystemTopProgress;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SystemTopInfoParam {

    /**
     * Created eagerly when the class loads.
     */
    private static final SystemTopInfoParam instance = new SystemTopInfoParam();

    // 存放扫描到的所有系统的信息
    private final SystemTopDtcList systemScanResultMap;

    private SystemTopInfo systemTopInfo;

    /**
     * Category id to category. Filled only from the classic list of the last SystemTopInfo.
     */
    private final SparseArrayCompat<SystemClassic> systemClassicMap;
    private final List<SystemClassic> systemClassicList;
    private final List<SystemInfo> systemInfoList;
    /**
     * System index to system, gateway included. Its key set decides which selections survive a
     * rebuild.
     */
    private final SparseArrayCompat<SystemInfo> systemListMap;
    /**
     * Category id to that category's systems, never holding the gateway's index.
     */
    private final SparseArrayCompat<List<SystemInfo>> classicSystemListMap;
    // 用来存放DTC扫描时被选中的所有系统map
    private final HashSet<Integer> systemSelectionMap;
    /**
     * Category id to the selected indexes in that category. Updated alongside systemSelectionMap
     * by the switch methods.
     */
    private final HashMap<Integer, HashSet<Integer>> classicSystemSelectionMap;
    // 标记选择模式
    private boolean selectMode = true;

    private SystemInfo gatewaySystem;

    // 记录当前正在扫描DTC的系统
    private int currentScanSystemInd = -1;
    // 记录当前扫描的任务
    private int systemTopTask = 0;
    // 记录当前扫描的状态
    private SystemTopProgress systemTopProgress;
    private boolean taskPause = false;

    public SystemTopInfoParam() {
        // Scan results come from SystemTopDtcList.get() instead of a new object. clearScanData and
        // hasDtc act on that object.
        this.systemScanResultMap = SystemTopDtcList.get();
        this.systemClassicMap = new SparseArrayCompat<>();
        this.systemClassicList = new ArrayList<>();
        this.systemInfoList = new ArrayList<>();
        this.systemListMap = new SparseArrayCompat<>();
        this.systemSelectionMap = new HashSet<>();
        this.classicSystemSelectionMap = new HashMap<>();
        this.classicSystemListMap = new SparseArrayCompat<>();
    }

    public static SystemTopInfoParam getInstance() {
        return instance;
    }

    public void resetTaskStatus() {
    }

    /**
     * Clears the tree only. Selections, scan results and the stored systemTopInfo reference are
     * left as they are.
     */
    public void clearSystemTopInfo() {
        systemClassicMap.clear();
        systemListMap.clear();
        systemInfoList.clear();
        classicSystemListMap.clear();
        systemClassicList.clear();
        gatewaySystem = null;
    }

    public void clearScanData() {
        systemScanResultMap.clear();
    }

    public void clearSelection() {
        systemSelectionMap.clear();
        classicSystemSelectionMap.clear();
    }

    /**
     * Empties both selection stores before switching select mode back on.
     */
    public void back2SelectMode() {
        clearSelection();
        setSelectMode(true);
    }

    /**
     * Must run after systemListMap has been rebuilt, since it prunes against that map.
     * Iterator.remove is used so entries can be dropped while iterating without a
     * ConcurrentModificationException.
     */
    private void arrangeSelection() {
        removeSystemNotExistFromSelection(systemSelectionMap);
        Iterator<Map.Entry<Integer, HashSet<Integer>>> iterator = classicSystemSelectionMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, HashSet<Integer>> entry = iterator.next();
            if (!systemClassicMap.containsKey(entry.getKey())) {
                iterator.remove();
            } else {
                removeSystemNotExistFromSelection(entry.getValue());
            }
        }
    }

    public void updateSystemTopInfo(SystemTopInfo systemTopInfo) {
        // Clearing first means a null input leaves an empty tree, and arrangeSelection then
        // empties every selection, because no system or category is left to match.
        clearSystemTopInfo();
        this.systemTopInfo = systemTopInfo;
        if (systemTopInfo != null) {
            // Set before the loop so getGatewaySystemInd can keep the gateway out of the category
            // lists.
            gatewaySystem = systemTopInfo.getSingleGateway();

            List<SystemClassic> classicList = systemTopInfo.getClassicList();
            List<SystemInfo> systems = systemTopInfo.getSystemList();
            if (classicList != null) {
                systemClassicList.addAll(classicList);
                for (SystemClassic systemClassic : classicList) {
                    systemClassicMap.put(systemClassic.getId(), systemClassic);
                }
            }
            // Systems load only when the category list is non-null as well. Otherwise
            // systemListMap ends up holding at most the gateway.
            if (classicList != null && systems != null) {
                for (SystemInfo systemInfo : systems) {
                    // ind<0 的系统丢弃
                    if (systemInfo.getInd() < 0) {
                        continue;
                    }
                    // A system whose category id has no entry in systemClassicMap is dropped
                    // entirely.
                    SystemClassic systemClassic = systemClassicMap.get(systemInfo.getClassic());
                    if (systemClassic != null) {
                        // If two systems share an index, the later one replaces the earlier here,
                        // but both are appended to their category lists.
                        systemListMap.put(systemInfo.getInd(), systemInfo);
                        // ind和网关一样的系统不放入类别列表，但仍需先装载进systemListMap
                        if (systemInfo.getInd() == getGatewaySystemInd()) {
                            continue;
                        }
                        List<SystemInfo> list = classicSystemListMap.get(systemInfo.getClassic());
                        if (list == null) {
                            classicSystemListMap.put(systemInfo.getClassic(), list = new ArrayList<>());
                        }
                        list.add(systemInfo);
                    }
                }
            }
            // The gateway is stored even when its category is missing or the lists are null, so it
            // always counts toward isAllSystemSelected.
            if (gatewaySystem != null && !systemListMap.containsKey(gatewaySystem.getInd())) {
                systemListMap.put(gatewaySystem.getInd(), gatewaySystem);
            }

            // SparseArrayCompat keeps its keys in ascending order, so systems with indexes 7, 2
            // and 5 end up in systemInfoList as 2, 5, 7.
            for (int i = 0, size = systemListMap.size(); i < size; i++) {
                systemInfoList.add(systemListMap.valueAt(i));
            }
        }
        arrangeSelection();
    }

    private int getGatewaySystemInd() {
        // -1 when no gateway is bound. Systems with negative indexes were skipped earlier, so -1
        // matches no stored system.
        return gatewaySystem == null ? -1 : gatewaySystem.getInd();
    }

    /**
     * The parameter shadows the field of the same name. The lookup goes through
     * this.systemListMap, and pruning acts on whichever set is passed in.
     */
    private void removeSystemNotExistFromSelection(HashSet<Integer> systemSelectionMap) {
        Iterator<Integer> iterator = systemSelectionMap.iterator();
        while (iterator.hasNext()) {
            Integer sysId = iterator.next();
            if (!this.systemListMap.containsKey(sysId)) {
                iterator.remove();
            }
        }
    }

    // 点击系统列表中的某个系统时对系统选中状态的更改
    public boolean switchSystemSelection(SystemInfo systemInfo) {
        // An unknown system is left untouched and gives false, the same result as a deselect, so
        // false alone does not tell these cases apart.
        if (!systemListMap.containsKey(systemInfo.getInd())) {
            return false;
        }
        boolean isSystemSelected = isSystemSelected(systemInfo.getInd());
        boolean selected = !isSystemSelected;

        if (!isSystemSelected) {
            this.systemSelectionMap.add(systemInfo.getInd());
        } else {
            this.systemSelectionMap.remove(systemInfo.getInd());
        }

        // The gateway sits in no category list, so it is tracked in the flat set only.
        if (systemInfo.getInd() == getGatewaySystemInd()) {
            // 网关的选中状态跟系统选中状态一样
        } else {
            // Creates the category's set on first use.
            HashSet<Integer> classicSystemSelectMap = createClassicSystemSelectMap(systemInfo.getClassic());
            if (!isSystemSelected) {
                classicSystemSelectMap.add(systemInfo.getInd());
            } else {
                classicSystemSelectMap.remove(systemInfo.getInd());
            }
        }
        return selected;
    }

    public boolean isSystemSelected(int ind) {
        return systemSelectionMap.contains(ind);
    }

    private HashSet<Integer> createClassicSystemSelectMap(int classicId) {
        HashSet<Integer> classicSystemSelectMap = classicSystemSelectionMap.get(classicId);
        if (classicSystemSelectMap == null) {
            classicSystemSelectionMap.put(classicId, classicSystemSelectMap = new HashSet<>());
        }
        return classicSystemSelectMap;
    }

    public boolean switchClassicSelection(SystemClassic systemClassic) {
        if (!systemClassicMap.containsKey(systemClassic.getId())) {
            return false;
        }
        // A category with no systems, or only the gateway, gets an empty list here. Selecting it
        // then only creates an empty set, and because isClassicSelected still reports false, each
        // later call returns true again.
        List<SystemInfo> classicSystems = classicSystemListMap.get(systemClassic.getId());
        if (classicSystems == null) {
            classicSystems = new ArrayList<>();
        }
        boolean isClassicSelected = isClassicSelected(systemClassic.getId());
        boolean selected = !isClassicSelected;
        if (!isClassicSelected) {
            HashSet<Integer> selectionSet = createClassicSystemSelectMap(systemClassic.getId());
            for (SystemInfo systemInfo : classicSystems) {
                selectionSet.add(systemInfo.getInd());
                this.systemSelectionMap.add(systemInfo.getInd());
            }
        } else {
            // Deselecting drops the whole category set, then removes each of the category's
            // systems from the flat set.
            classicSystemSelectionMap.remove(systemClassic.getId());

            for (SystemInfo systemInfo : classicSystems) {
                this.systemSelectionMap.remove(systemInfo.getInd());
            }
        }
        return selected;
    }

    /**
     * Covers every stored system, the gateway included; the gateway is not added to a classic's set.
     */
    public boolean switchAllSelected() {
        boolean allSystemSelected = isAllSystemSelected();
        boolean selected = !allSystemSelected;
        if (!allSystemSelected) {
            for (SystemInfo info : systemInfoList) {
                // The gateway goes into the flat set only, matching switchSystemSelection.
                if (info.getInd() != getGatewaySystemInd()) {
                    createClassicSystemSelectMap(info.getClassic()).add(info.getInd());
                }
                this.systemSelectionMap.add(info.getInd());
            }
        } else {
            for (SystemInfo info : systemInfoList) {
                // Uses createClassicSystemSelectMap even when deselecting, so it can leave empty
                // sets behind, including one under the gateway's category id.
                createClassicSystemSelectMap(info.getClassic()).remove(info.getInd());

                this.systemSelectionMap.remove(info.getInd());
            }
        }
        return selected;
    }

    // 判断某个类别是否被全选
    public boolean isClassicSelected(int classicId) {
        // A missing or empty category list counts as not selected.
        List<SystemInfo> classicSystems = classicSystemListMap.get(classicId);
        if (classicSystems == null || classicSystems.isEmpty()) {
            return false;
        }
        // 获取该类别下所有被选中的系统，如果数量足够(>=该类别下所有系统数量)，则标志该类别是全选
        HashSet<Integer> classicSystemSelectMap = classicSystemSelectionMap.get(classicId);
        if (classicSystemSelectMap == null) {
            return false;
        }
        // Compares counts only. For a category with indexes 2 and 5, the set {2, 5} gives true and
        // {2} gives false.
        return classicSystemSelectMap.size() >= classicSystems.size();
    }

    /**
     * Compares counts. With systemListMap holding 1, 2 and gateway 9, a selection of {1, 2, 9}
     * gives true; with an empty map the result is always false.
     */
    public boolean isAllSystemSelected() {
        // 存放的系统数量>0
        return systemListMap.size() > 0
                // 当前选中的系统数量>=存放所有系统的数量，网关也存放在systemListMap中
                && systemSelectionMap.size() >= systemListMap.size();
    }

    public SystemTopDtcList getSystemScanResultMap() {
        return systemScanResultMap;
    }

    public SystemTopInfo getSystemTopInfo() {
        return systemTopInfo;
    }

    /**
     * Returns the live map, not a copy. Changing it changes this state without the selection
     * pruning that a rebuild applies.
     */
    public SparseArrayCompat<SystemClassic> getSystemClassicMap() {
        return systemClassicMap;
    }

    public List<SystemClassic> getSystemClassicList() {
        return systemClassicList;
    }

    public List<SystemInfo> getSystemInfoList() {
        return systemInfoList;
    }

    public SparseArrayCompat<SystemInfo> getSystemListMap() {
        return systemListMap;
    }

    public SparseArrayCompat<List<SystemInfo>> getClassicSystemListMap() {
        return classicSystemListMap;
    }

    /**
     * The live set. Adding to it directly bypasses the per-category sets, so isClassicSelected and
     * this set can drift apart.
     */
    public HashSet<Integer> getSystemSelectionMap() {
        return systemSelectionMap;
    }

    public HashMap<Integer, HashSet<Integer>> getClassicSystemSelectionMap() {
        return classicSystemSelectionMap;
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    public SystemTopInfoParam setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public int getCurrentScanSystemInd() {
        return currentScanSystemInd;
    }

    public SystemTopInfoParam setCurrentScanSystemInd(int currentScanSystemInd) {
        this.currentScanSystemInd = currentScanSystemInd;
        return this;
    }

    public int getSystemTopTask() {
        return systemTopTask;
    }

    public SystemTopInfoParam setSystemTopTask(int systemTopTask) {
        this.systemTopTask = systemTopTask;
        return this;
    }

    public SystemTopProgress getSystemTopProgress() {
        return systemTopProgress;
    }

    public SystemTopInfoParam setSystemTopProgress(SystemTopProgress systemTopProgress) {
        this.systemTopProgress = systemTopProgress;
        return this;
    }

    public boolean getTaskPause() {
        return taskPause;
    }

    public SystemTopInfoParam setTaskPause(boolean taskPause) {
        this.taskPause = taskPause;
        return this;
    }

    /**
     * True once the scan-result object reports any content.
     */
    public boolean hasSystemResult() {
        return !systemScanResultMap.isEmpty();
    }

    public boolean hasDtc() {
        return systemScanResultMap.hasDtc();
    }
}
