/*
 * Stand-in for org.xutils.http.download.OssInitClient of the xUtils variant the code was written
 * against (not served; 3.8.5 lacks it). The real one fetches OSS access credentials from the
 * vendor's server; the stand-in OssCdnDownloader fetches files over plain HTTP and needs none, so
 * request() has nothing to do.
 */
package org.xutils.http.download;

import android.content.Context;

public class OssInitClient {
    public OssInitClient(Context context, boolean internal) {
    }

    public void request() {
    }
}
