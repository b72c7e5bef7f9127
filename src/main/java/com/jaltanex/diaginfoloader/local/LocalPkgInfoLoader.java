/*
 * Loads locally stored packages: it can install the package first, then parses its info with the
 * LocalPkgMgr parser and reports invalid data with task result -7.
 */
package com.jaltanex.diaginfoloader.local;

import com.jaltanex.diaginfoloader.DiagPkgInfoLoaderWithBatchUpgrade;
import com.jaltanex.diaginfoloader.DiagPkgParser;
import com.jaltanex.diaginfoloader.DiagTaskListener;
import com.jaltanex.diaginfoloader.IPkgInfoProvider;
import com.jaltanex.diaginfoloader.upgrade.PkgUpgradeListener;

public class LocalPkgInfoLoader<T extends DiagTaskListener> extends DiagPkgInfoLoaderWithBatchUpgrade<T, LocalPkgUpgradeTask> {
	private boolean autoUpgradePkg;
	private PkgUpgradeListener pkgUpgradeListener;

	public void setAutoDownloadPkg(boolean autoUpgradePkg, PkgUpgradeListener pkgUpgradeListener) {
		this.autoUpgradePkg = autoUpgradePkg;
		this.pkgUpgradeListener = pkgUpgradeListener;
	}

	private boolean checkPkgLoad() {
		// The body always breaks or returns, so it runs once. Cancellation is checked both before
		// and after the upgrade, so a cancel during the upgrade skips parsing.
		do {
			if(isCanceled()) {
				break;
			}
			if(autoUpgradePkg) { //自动安装车辆诊断软件包
				// The upgrade result is ignored; parsing happens either way, and the validity
				// check decides.
				upgradeData(loadParam.getPkgName(), pkgUpgradeListener);
			}
			if(isCanceled()) {
				break;
			}
			diagPkgInfo = LocalPkgMgr.get().getPkgParser().parsePkgInfo(loadParam.getPkgName(), loadParam.getLang(), loadParam.getTargetVersion());
			if(!diagPkgInfo.getDataValid()) {
				setDiagTaskResult(-7);
				break;
			}
			return true;
		}while (this.diagPkgInfo == null);
		// Cancellation returns false without setting a task result.
		return false;
	}

	@Override
	protected IPkgInfoProvider getPkgInfoProvider() {
		return LocalPkgMgr.get().getInfoProvider();
	}

	@Override
	protected LocalPkgUpgradeTask getDiagPkgUpgradeTask() {
		// Returns null when the shared upgrade task refuses this holder.
		return LocalPkgUpgradeTask.get(this);
	}

	@Override
	protected boolean initPkgInfo() {
		return checkPkgLoad();
	}

	@Override
	protected String getDbType() {
		return "local";
	}

	@Override
	protected String getCarVer() {
		String carVer = null;
		if(diagPkgInfo != null) {
			carVer = diagPkgInfo.getVer();
		}
		return carVer;
	}

	@Override
	public DiagPkgParser getDiagPkgParser() {
		return LocalPkgMgr.get().getPkgParser();
	}
}
