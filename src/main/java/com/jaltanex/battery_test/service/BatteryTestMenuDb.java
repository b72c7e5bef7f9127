/*
 * Reads the battery test menu database for one language: brands, menu rows found by parent path,
 * entry records and module lists. One instance is cached per language, and its file lives in the
 * diagnostic package directory given by BatteryTestMgr's info provider, so the manager must exist
 * before any query. Queries returning IEntryParent rows run a second lookup that loads the
 * referenced EntryInfo records in one batch and attaches them to each row.
 */
package com.jaltanex.battery_test.service;

import com.jaltanex.battery_test.data.Brand;
import com.jaltanex.battery_test.data.EntryInfo;
import com.jaltanex.battery_test.data.IEntryParent;
import com.jaltanex.battery_test.data.MenuPath;
import com.jaltanex.battery_test.data.ModuleInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.BaseXDb;
import org.xutils.db.sqlite.WhereBuilder;

public class BatteryTestMenuDb extends BaseXDb {
    /**
     * Language-keyed cache; entries are created on first request and never removed.
     */
    private static final HashMap<String, BatteryTestMenuDb> dbMap = new HashMap<>();

    /**
     * Returns the cached instance for lang and creates it on first use; a null lang is its own
     * key.
     */
    public static BatteryTestMenuDb get(String lang) {
        BatteryTestMenuDb db = dbMap.get(lang);
        if (db == null) {
            db = new BatteryTestMenuDb(lang);
            dbMap.put(lang, db);
        }
        return db;
    }

    private BatteryTestMenuDb(String lang) {
        this.lang = lang;
    }

    private final String lang;

    @Override
    protected void onDbOpened(DbManager db) {
        super.onDbOpened(db);
        // Adds the image column to the entry table whenever a database is opened; a failure is
        // only logged and opening continues.
        try {
            db.addColumn(EntryInfo.class, "image");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds <diag package path>/battery_inspection_menu_<lang>.db, e.g. lang "en" gives
     * battery_inspection_menu_en.db; it relies on BatteryTestMgr.get() being non-null.
     */
    public static File getDbFile(String lang) {
        String dataPath = BatteryTestMgr.get().getInfoProvider().getDiagPkgPath();
        return new File(dataPath, "battery_inspection_menu_" + lang + ".db");
    }

    @Override
    protected String getDbName() {
        return getDbFile(lang).getAbsolutePath();
    }

    @Override
    protected String getDbPassword() {
        return "battery_inspection_menu_2023";
    }

    public List<Brand> getBrandList() {
        List<Brand> list = getList(Brand.class);
        fillEntryInfo(list);
        return list;
    }

    /**
     * Builds the parent path from the root id followed by each selected menu's menuId, e.g.
     * parentId 3 with menus 10 and 25 gives "3/10/25", then loads the rows stored under that path.
     * A null or empty menuPaths lists the root's direct children.
     */
    public ArrayList<MenuPath> getMenuList(int parentId, List<MenuPath> menuPaths) {
        StringBuilder pathBuilder = new StringBuilder();
        {
            pathBuilder.append(parentId);
            if (menuPaths != null) {
                for (MenuPath menu : menuPaths) {
                    pathBuilder.append("/").append(menu.getMenuId());
                }
            }
        }
        return getMenuList(pathBuilder.toString());
    }

    /**
     * Joins each menu_path row to its menu_item by menu_id, keeps rows whose parent column equals
     * the given path exactly, and then attaches EntryInfo to the results.
     */
    public ArrayList<MenuPath> getMenuList(String sqlWhere) {
        // escape quotes so the value stays inside the SQL string literal
        String parent = sqlWhere == null ? null : sqlWhere.replace("'", "''");
        StringBuilder sql = new StringBuilder("select * from menu_path left join menu_item on menu_path.menu_id=menu_item.id")
                .append(" where menu_path.parent='").append(parent).append("'");
        ArrayList<MenuPath> result = execQuery(sql.toString(), MenuPath.class);
        fillEntryInfo(result);
        return result;
    }

    /**
     * Resolves all referenced entries in one query, then gives each item the match for its
     * entryInfoId; items whose id is not in the map receive null. When no entry is found at all,
     * no item is touched.
     */
    public <T extends IEntryParent> void fillEntryInfo(List<T> parentList) {
        HashMap<Integer, EntryInfo> map = getEntryInfoMap(parentList);
        if (map != null && !map.isEmpty()) {
            for (T item : parentList) {
                EntryInfo itemInfo = map.get(item.getEntryInfoId());
                item.fillEntryInfo(itemInfo);
            }
        }
    }

    /**
     * Collects entryInfoId from items whose hasEntryInfo is true, queries EntryInfo with an id IN
     * list and indexes the results by id. It returns an empty map, never null, when the list is
     * null, no item qualifies or the query returns null.
     */
    public <T extends IEntryParent> HashMap<Integer, EntryInfo> getEntryInfoMap(List<T> parentList) {
        List<Integer> idList = new ArrayList<>();
        if (parentList != null) {
            for (T item : parentList) {
                if (item.hasEntryInfo()) {
                    idList.add(item.getEntryInfoId());
                }
            }
        }

        HashMap<Integer, EntryInfo> map = new HashMap<>();
        if (!idList.isEmpty()) {
            List<EntryInfo> infoList = getList(EntryInfo.class, WhereBuilder.b("id", "in", idList));
            if (infoList != null) {
                for (EntryInfo info : infoList) {
                    map.put(info.getId(), info);
                }
            }
        }
        return map;
    }

    private List<ModuleInfo> getModuleList(String modId) {
        return getList(ModuleInfo.class, WhereBuilder.b("mod_id", "=", modId));
    }

    /**
     * Attaches the modules sharing the entry's modId; a null entry, or a null or empty modId,
     * leaves the entry untouched.
     */
    public void fillModuleList(EntryInfo entryInfo) {
        if (entryInfo != null && entryInfo.getModId() != null && !entryInfo.getModId().isEmpty()) {
            List<ModuleInfo> moduleList = getModuleList(entryInfo.getModId());
            entryInfo.setModuleInfoList(moduleList);
        }
    }
}
