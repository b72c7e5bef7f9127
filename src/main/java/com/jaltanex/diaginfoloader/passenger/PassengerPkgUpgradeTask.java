/*
 * Shared upgrade task for passenger packages (type 2). It downloads the archive from OSS into the
 * resumable temp directory and unpacks it with a rule that strips "cardb" and, unless versioned
 * paths are used, the version. The OSS key is built from classPath, which starts as "a7" and
 * changes only through setClassPath. Holders get the single instance through get(holder).
 */
package com.jaltanex.diaginfoloader.passenger;

import android.content.Context;

import com.jaltanex.diaginfoloader.data.PkgVersion;
import com.jaltanex.diaginfoloader.upgrade.BatchPkgUpgradeTask;
import com.jaltanex.diaginfoloader.upgrade.IDecompressRule;
import com.jaltanex.diaginfoloader.utils.StrUtil;
import com.jaltanex.diaginfoloader.utils.Util;

import java.io.File;

public
class PassengerPkgUpgradeTask extends BatchPkgUpgradeTask<PassengerPkgParser>  {

	/********************* single *********************/
	private static volatile PassengerPkgUpgradeTask instance;
	private String classPath = "a7";

	private PassengerPkgUpgradeTask() {
	}

	public void setClassPath(String path) {
		// Stores the result of StrUtil.removePathLevel, not the argument itself.
		classPath = StrUtil.removePathLevel(path);
	}

	@Override
	public int getProgress() {
		return progress;
	}

	private static PassengerPkgUpgradeTask get() {
		if(instance == null) {
			synchronized (PassengerPkgUpgradeTask.class) {
				if(instance == null) {
					instance = new PassengerPkgUpgradeTask();
				}
			}
		}
		return instance;
	}

	public static PassengerPkgUpgradeTask get(Object holder) {
		PassengerPkgUpgradeTask upgradeTask = get();
		if(upgradeTask.hold(holder)) {
			return upgradeTask;
		} else {
			return null;
		}
	}

	@Override
	protected boolean acceptPkg(PkgVersion pkgVersion) {
		return pkgVersion != null && pkgVersion.getPkgType() == 2;
	}

	@Override
	protected boolean isInternal() {
		return PassengerPkgMgr.get().isInternal();
	}

	@Override
	protected Context getContext() {
		return PassengerPkgMgr.get().getContext();
	}

	public String getClassPath() {
		return classPath;
	}

	@Override
	protected boolean downloadPkg(PkgVersion pkgVersion) {
		progress = 0;
		// Progress and step are reset and cancellation is checked before the network test. The
		// state moves to 2 only once the network is reachable; with no network, state 4 is
		// reported with error -2.
		setWorkStep(6);
		outOfDisk = false;
		if(isCancel()) {
			return false;
		}
		if(!Util.networkStatusOK(PassengerPkgMgr.get().getContext())) {
			updateTaskState(createUpgradeInfo(4).setErrorCode(-2));
			return false;
		}
		updateTaskState(createUpgradeInfo(2));
		log("downloadOssPkgFile：" + pkgVersion.getPkgName() + ", " + pkgVersion.getVerName());
		// For example, pkgName "P", verName "V", lang "en" and classPath "a7" give local path
		// "cardb/P/V/data.en.7z" and OSS key "car-file/a7/cf/cardb/P/V/data.en.7z".
		String pkgPath = StrUtil.format("cardb/%s/%s/data.%s.7z", pkgVersion.getPkgName(), pkgVersion.getVerName(), pkgVersion.getLang());
		String ossPath = StrUtil.format("car-file/%s/cf/%s", getClassPath(), pkgPath);
		String downloadDir = PassengerPkgMgr.get().getResumableTmpPath();
		log("downloadDir=" + downloadDir);
		String localFile = new File(downloadDir, pkgPath).getAbsolutePath();
		pkg7z = new File(localFile);
		File downloadDirFile = new File(downloadDir);
		long freeSpace = downloadDirFile.getFreeSpace();
		// 至少需要200MB可用空间
		if(freeSpace < 209715200L) {
			// Uses the same 200 × 1024 × 1024 byte minimum as the local task; a missing directory
			// reports 0 free bytes and fails here.
			outOfDisk = true;
			return false;
		}
		return downloadOssPkg(null, ossPath, localFile);
	}

	/** 创建车型包解压路径规则 */
	@Override
	protected IDecompressRule createDecompressRule(String checkMd5, String destVer) {
		return new PassengerDecompressRule(destVer, getPkgParser().getInfoProvider().useVerPath());
	}

	@Override
	protected PassengerPkgParser getPkgParser() {
		return PassengerPkgMgr.get().getPkgParser();
	}

	@Override
	protected String getInstallPath(String destVer, String pkgType) {
		// The install path is the destination version alone, whatever pkgType is.
		return destVer;
	}

	/** 解压缩规则 */
	private static class PassengerDecompressRule implements IDecompressRule {

		private final String pkgVersion;
		private final boolean useVerPath;

		private PassengerDecompressRule(String pkgVersion, boolean useVerPath) {
			this.pkgVersion = pkgVersion;
			this.useVerPath = useVerPath;
		}

		@Override
		public String targetPath(String path) {
			String topPath;
			if(path != null) {
				// String.replace removes every "cardb" substring. For example, "cardb/P/V1/a.db"
				// with version "V1" gives "/P//a.db" when useVerPath is false and "/P/V1/a.db"
				// when it is true.
				topPath = path.replace("cardb", "");
			} else {
				return null;
			}
			if(!useVerPath) {
				return topPath.replace(pkgVersion, "");
			} else {
				return topPath;
			}
		}
	}
}
