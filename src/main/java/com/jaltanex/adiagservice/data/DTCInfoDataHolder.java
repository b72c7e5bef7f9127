/*
 * Keeps the trouble codes for a session, plus the frozen-frame stream items recorded for each
 * code. Both maps are LinkedHashMaps, so lists come back in first-insertion order; re-adding an
 * existing key replaces the value but keeps its original position. Frozen items are grouped by
 * code and then by item id, so a code holds at most one item per id.
 */
package com.jaltanex.adiagservice.data;

import com.jaltanex.diag.diagview.datastream.StreamItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DTCInfoDataHolder {
    private final LinkedHashMap<String, UIDtcInfoItem> dtcInfoItemMap;
    private final LinkedHashMap<String, LinkedHashMap<String, StreamItem>> dtcFrozenListMap;

    public DTCInfoDataHolder() {
        dtcInfoItemMap = new LinkedHashMap<>();
        dtcFrozenListMap = new LinkedHashMap<>();
    }

    public void clearDtcInfo() {
        clearDtcItem();
        clearDtcFrozen();
    }

    public void clearDtcItem() {
        dtcInfoItemMap.clear();
    }

    public void clearDtcFrozen() {
        dtcFrozenListMap.clear();
    }

    public void clearDtcFrozen(String code) {
        if (code != null) dtcFrozenListMap.remove(code);
    }

    /**
     * Keyed by item.code, so a later item with the same code replaces the earlier one. The item is
     * returned so the call can be used inline.
     */
    public UIDtcInfoItem addDtcInfoItem(UIDtcInfoItem item) {
        if (item != null) dtcInfoItemMap.put(item.code, item);
        return item;
    }

    /**
     * Items with no dtc are dropped. The id becomes a string key, so two items for the same code
     * with id 5 leave only the later one.
     */
    public void addDtcFrozenItem(StreamItem item) {
        if (item != null && item.getDtc() != null) {
            LinkedHashMap<String, StreamItem> idFrozenMap = dtcFrozenListMap.get(item.getDtc());
            if (idFrozenMap == null) {
                idFrozenMap = new LinkedHashMap<>();
                dtcFrozenListMap.put(item.getDtc(), idFrozenMap);
            }
            idFrozenMap.put(String.valueOf(item.getId()), item);
        }
    }

    /**
     * A null or empty code returns the frozen items of every code, grouped code by code. Otherwise
     * it returns only that code's items, or an empty list. The list is new on each call.
     */
    public List<StreamItem> getFrozenList(String dtc) {
        List<StreamItem> list = new ArrayList<>();
        if (dtc == null || dtc.isEmpty()) {
            for (LinkedHashMap<String, StreamItem> idFrozenMap : dtcFrozenListMap.values()) {
                list.addAll(idFrozenMap.values());
            }
        } else {
            LinkedHashMap<String, StreamItem> idFrozenMap = dtcFrozenListMap.get(dtc);
            if (idFrozenMap != null) list.addAll(idFrozenMap.values());
        }
        return list;
    }

    /**
     * Works like getFrozenList: null or empty returns every code item, and otherwise the single
     * match or an empty list.
     */
    public List<UIDtcInfoItem> getDtcList(String dtc) {
        List<UIDtcInfoItem> list = new ArrayList<>();
        if (dtc == null || dtc.isEmpty()) {
            list.addAll(dtcInfoItemMap.values());
        } else {
            UIDtcInfoItem item = dtcInfoItemMap.get(dtc);
            if (item != null) list.add(item);
        }
        return list;
    }

    public boolean hasDtc(String dtc) {
        return dtcInfoItemMap.containsKey(dtc);
    }
}
