/*
 * Loads passenger packages. It parses the installed package first, and only when that data is
 * invalid and auto-upgrade is on does it install the package and parse again. Task result -7 means
 * the data is invalid and auto-upgrade is off; -11 means the data is still invalid after an
 * upgrade.
 */
package com.jaltanex.diaginfoloader.passenger;

import com.jaltanex.diaginfoloader.DiagPkgInfoLoaderWithBatchUpgrade;
import com.jaltanex.diaginfoloader.DiagPkgParser;
import com.jaltanex.diaginfoloader.DiagTaskListener;
import com.jaltanex.diaginfoloader.IPkgInfoProvider;
import com.jaltanex.diaginfoloader.upgrade.PkgUpgradeListener;

public
abstract
class PassengerPkgInfoLoader<T extends DiagTaskListener> extends DiagPkgInfoLoaderWithBatchUpgrade<T, PassengerPkgUpgradeTask> {
	private static final long REQUEST_UPGRADE_TIMEOUT = 180000L;
	private boolean autoUpgradePkg;
	private PkgUpgradeListener pkgUpgradeListener;

	public void setAutoDownloadPkg(boolean autoUpgradePkg, PkgUpgradeListener pkgUpgradeListener) {
		this.autoUpgradePkg = autoUpgradePkg;
		this.pkgUpgradeListener = pkgUpgradeListener;
	}

	@Override
	protected IPkgInfoProvider getPkgInfoProvider() {
		return PassengerPkgMgr.get().getInfoProvider();
	}

	private boolean checkPkgLoad() {
		// Runs once, because every path in the body breaks or returns.
		do {
			if(isCanceled()) {
				break;
			}
			// Relies on createDiagPkgInfo leaving diagPkgInfo non-null, since the next line
			// dereferences it.
			createDiagPkgInfo();
			if(!diagPkgInfo.getDataValid()) {
				if(autoUpgradePkg) { //自动安装车辆诊断软件包
					// A failed upgrade returns false without setting a task result here.
					if(!upgradeData(loadParam.getPkgName(), pkgUpgradeListener)) {
						break;
					}
					diagPkgInfo = PassengerPkgMgr.get().getPkgParser().parsePkgInfo(loadParam.getPkgName(), loadParam.getLang(), loadParam.getTargetVersion());
					if(!diagPkgInfo.getDataValid()) {
						setDiagTaskResult(-11);
						break;
					}
				} else {
					setDiagTaskResult(-7);
					break;
				}
			}
			return true;
		}while (this.diagPkgInfo == null);
		return false;

	}

	@Override
	public DiagPkgParser getDiagPkgParser() {
		return PassengerPkgMgr.get().getPkgParser();
	}

	@Override
	protected PassengerPkgUpgradeTask getDiagPkgUpgradeTask() {
		// Returns null when the shared task refuses this holder.
		return PassengerPkgUpgradeTask.get(this);
	}

	@Override
	protected boolean initPkgInfo() {
		return checkPkgLoad();
	}

	@Override
	protected String getDbType() {
		return "passenger";
	}

	@Override
	protected String getCarVer() {
		String carVer = null;
		if(diagPkgInfo != null) {
			carVer = diagPkgInfo.getVer();
		}
		return carVer;
	}
}
