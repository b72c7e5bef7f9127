/*
 * Asks the server for the newest passenger package versions. It POSTs a JSON body to the OSS
 * domain plus a mobile or car-kind path, and turns the response text into version lists, or null
 * when the response cannot be used.
 */
package com.jaltanex.diaginfoloader.passenger;

import com.alibaba.fastjson.JSON;
import com.jaltanex.diaginfoloader.BatchPkgVerQueryListener;
import com.jaltanex.diaginfoloader.IPkgInfoProvider;
import com.jaltanex.diaginfoloader.PkgQueryTask;
import com.jaltanex.diaginfoloader.data.PkgQueryParam;
import com.jaltanex.diaginfoloader.data.PkgVerList;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.XHttp;

class PassengerPkgQueryTask extends PkgQueryTask {

	private final IPkgInfoProvider pkgInfoProvider;
	private final boolean internal;
	private final String deviceId;
	private final boolean isMobile;

	public PassengerPkgQueryTask(IPkgInfoProvider pkgInfoProvider, boolean internal, String deviceId, boolean isMobile) {
		this.pkgInfoProvider = pkgInfoProvider;
		this.internal = internal;
		this.deviceId = deviceId;
		this.isMobile = isMobile;
	}

	/**
	 * For example, isMobile false and release date R give
	 * "/carappapi/carkind/getVerByPath?releaseDate=R". The date is appended without URL encoding.
	 */
	private String getUrl() {
		String queryStr;
		if(isMobile) {
			queryStr = "/carappapi/mobile/getVerByPath";
		} else {
			queryStr = "/carappapi/carkind/getVerByPath";
		}
		return queryStr + "?releaseDate=" + pkgInfoProvider.getReleaseDate();
	}

	@Override
	protected Callback.Cancelable queryBatchPkg(List<String> groupFilter, String langFilter, BatchPkgVerQueryListener verQueryListener) {
		// At most 5 rows per query. The body carries the provider's release date, as the URL does.
		PkgQueryParam pkgQueryParam = new PkgQueryParam().setPath(groupFilter).setRows(5).setSn(deviceId).setLang(langFilter).setReleaseDate(pkgInfoProvider.getReleaseDate());
		// The body is the fastjson serialization of pkgQueryParam. This task is passed as the
		// callback, and the Cancelable goes back to the caller.
		return XHttp.httpPost(getOssDomain(internal) + getUrl(), null, null, null, JSON.toJSONString(pkgQueryParam), this);
	}

	@Override
	protected List<PkgVerList> createBatchPkgResultObject(String result, BatchPkgVerQueryListener verQueryListener) {
		try {
			// Returns null both when success is false and when parsing fails. parseFromJsonStr
			// returns null on bad input, and the NullPointerException that follows is caught
			// below.
			PassengerPkgVerData newestPkgVer = PassengerPkgVerData.parseFromJsonStr(result);
			if (newestPkgVer.getSuccess()) {
				return newestPkgVer.getData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
