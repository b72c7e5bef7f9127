/*
 * Opens the installed commercial menu database chosen by ioLinkType and queries entry function
 * masks and relocated systems. The constructor takes the file, auth sign and encryption flag from
 * CommerPkgMgr's parser, so CommerPkgMgr must already hold an info provider. openDb and closeDb
 * pass straight to GeneralDb. readData closes the database when it finishes, whereas getEntryMask
 * leaves it open.
 */
package com.jaltanex.diaginfoloader.commer.db;

import com.jaltanex.adiagservice.data.RelocationEcu;
import com.jaltanex.commer.data.DieselData;
import com.jaltanex.commer.data.EntryFuncMask;
import com.jaltanex.commer.manager.CommerDbInfoProvider;
import com.jaltanex.diaginfoloader.commer.CommerPkgMgr;
import com.jaltanex.diaginfoloader.commer.CommerPkgParser;

import org.xutils.ex.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 已安装的商用车菜单数据库（按ioLinkType选择普通或扩展菜单）
 */
public class CommerMenuDbProxy {
    private final GeneralDb db;

    public CommerMenuDbProxy(int ioLinkType) {
        CommerPkgParser parser = CommerPkgMgr.get().getPkgParser();
        File dbFile = parser.getMenuDbFile(ioLinkType);
        CommerDbInfoProvider info = new CommerDbInfoProvider();
        String authSign = parser.getAuthSign();
        boolean encrypted = parser.getMenuVer().getEncrypt();
        // An encrypted menu uses a password derived from the file name and the auth sign; an
        // unencrypted one uses a password derived from the file name alone.
        db = new GeneralDb(dbFile.getAbsolutePath(), encrypted ? info.getDbEncryptPassword(dbFile.getName(), authSign)
                : info.getGeneralDbPassword(dbFile.getName()));
    }

    public boolean openDb() {
        return db.openDb();
    }

    public void closeDb() {
        db.closeDb();
    }

    /**
     * 某车型（modelID为null时不限）某入口下的功能掩码，出错时为空列表
     */
    public List<EntryFuncMask> getEntryMask(String entry, Integer modelID) {
        List<EntryFuncMask> ret = null;
        try {
            // A null modelID filters by entry alone; otherwise rows must match both entry and
            // model_id.
            ret = modelID == null ? db.getSelector(EntryFuncMask.class).where("entry", "=", entry).findAll()
                    : db.getSelector(EntryFuncMask.class).where("entry", "=", entry).and("model_id", "=", modelID).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // A DbException and a null result both yield an empty list, never null.
        return ret == null ? new ArrayList<>() : ret;
    }

    /**
     * 菜单中与重定位到的系统id相同的系统，出错时为空列表
     */
    public List<DieselData> readData(RelocationEcu relocation) {
        List<DieselData> ret = null;
        try {
            ret = db.getSelector(DieselData.class).where("id", "=", relocation.getId()).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            // Closes the database on success as well as on error.
            db.closeDb();
        }
        return ret == null ? new ArrayList<>() : ret;
    }
}
