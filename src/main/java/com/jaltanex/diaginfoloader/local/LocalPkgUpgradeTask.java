/*
 * Installs local packages by copying the package archive out of the app assets into the resumable
 * temp directory instead of downloading it. It checks for cancellation and free space before the
 * copy. One shared instance is handed out to holders.
 */
package com.jaltanex.diaginfoloader.local;

import android.content.Context;

import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.jaltanex.diaginfoloader.upgrade.BatchPkgUpgradeTask;
import com.jaltanex.diaginfoloader.utils.StrUtil;

import java.io.File;

public class LocalPkgUpgradeTask extends BatchPkgUpgradeTask<LocalPkgParser> {

	/** 将资产中的车型包拷贝到文件系统 */
	@Override
	protected boolean downloadPkg(PkgVersion pkgVersion) {
		log("downloadOssPkgFile：" + pkgVersion.getPkgName() + ", " + pkgVersion.getVerName());
		progress = 0;
		setWorkStep(6);
		updateTaskState(createUpgradeInfo(2));
		outOfDisk = false;
		// Relative archive path: for example, pkgName "P", verName "V" and lang "en" give
		// "P/V/data.en.7z" under downloadDir.
		String pkgPath = StrUtil.format("%s/%s/data.%s.7z", pkgVersion.getPkgName(), pkgVersion.getVerName(), pkgVersion.getLang());
		String assetPath = getPkgParser().getPkgAsset(pkgVersion.getPkgName());
		String downloadDir = LocalPkgMgr.get().getResumableTmpPath();
		log("downloadDir=" + downloadDir);
		String localFile = new File(downloadDir, pkgPath).getAbsolutePath();
		pkg7z = new File(localFile);
		// pkg7z is set before this check, so it already names the target file when the copy is
		// cancelled.
		if(isCancel()) {
			return false;
		}
		File downloadDirFile = new File(downloadDir);
		// 209715200 bytes is 200 × 1024 × 1024. File.getFreeSpace returns 0 for a path that names
		// no partition, such as a missing directory, and that counts as out of disk.
		long freeSpace = downloadDirFile.getFreeSpace();
		// 至少需要200MB可用空间
		if(freeSpace < 209715200L) {
			outOfDisk = true;
			return false;
		}
		outOfDisk = false;
		return copyAssetPkg(assetPath, pkg7z);
	}

	/********************* single *********************/
	private static volatile LocalPkgUpgradeTask instance;

	private static LocalPkgUpgradeTask get() {
		// Double-checked locking; the volatile field makes the fully built instance visible to
		// other threads.
		if(instance == null) {
			synchronized (LocalPkgUpgradeTask.class) {
				if(instance == null) {
					instance = new LocalPkgUpgradeTask();
				}
			}
		}
		return instance;
	}
	
	public static LocalPkgUpgradeTask get(Object holder) {
		LocalPkgUpgradeTask upgradeTask = get();
		// Returns null when hold rejects the holder, so callers must handle a missing task.
		if(upgradeTask.hold(holder)) {
			return upgradeTask;
		} else {
			return null;
		}
	}

	private LocalPkgUpgradeTask() {
		super();
	}

	@Override
	protected boolean acceptPkg(PkgVersion pkgVersion) {
		// Only package type 0 is accepted.
		return pkgVersion != null && pkgVersion.getPkgType() == 0;
	}

	@Override
	protected LocalPkgParser getPkgParser() {
		return LocalPkgMgr.get().getPkgParser();
	}

	@Override
	protected boolean isInternal() {
		return LocalPkgMgr.get().isInternal();
	}

	@Override
	protected int getMaxRetry() {
		// Zero means no retries.
		return 0;
	}

	@Override
	protected Context getContext() {
		return LocalPkgMgr.get().getContext();
	}
}
