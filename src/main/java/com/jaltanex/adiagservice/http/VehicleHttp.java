/*
 * Builds and sends HTTP requests described by an HttpRequestParam through the xUtils http module,
 * and returns the response body as bytes. A request first resolves its URL from an explicit domain
 * or a region-chosen default, then maps an integer method code to an HttpMethod. It then assembles
 * RequestParams with timeouts, a time-based xkey/sign pair, optional sn and lang, and the caller's
 * query, header and body entries. Unblocked requests are fired asynchronously and report "0" at
 * once; other requests block for the response string, and any failure there yields null.
 */
package com.jaltanex.adiagservice.http;

import com.jaltanex.adiagservice.data.HttpRequestParam;
import com.jaltanex.adiagservice.data.KeyValue;
import com.jaltanex.adiagservice.utils.MD5Util;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VehicleHttp {

    private static VehicleHttp vehicleHttp = null;
    private VehicleHttp() {}
    /**
     * Lazily creates the single instance; the method is synchronized so that concurrent first
     * calls cannot create two instances.
     */
    public static synchronized  VehicleHttp get() {
        if (null == vehicleHttp)
            vehicleHttp = new VehicleHttp();
        return vehicleHttp;
    }

    public byte[] httpRequest(String sn, HttpRequestParam param) {
        // Defaults to the intranet domain choice and an empty lang, which createParam then omits.
        return httpRequest(true, sn, "", param);
    }

    public byte[] httpRequest(boolean useIntranet, String sn, String lang, HttpRequestParam param) {
        String content = handleHttpRequest(useIntranet, sn, lang, param);
        // Null comes either from a null param or from a failed synchronous request.
        if (null == content) {
            return null;
        } else {
            // getBytes() encodes with the platform default charset.
            return content.getBytes();
        }
    }

    private String handleHttpRequest(boolean useIntranet, String sn, String lang, HttpRequestParam param) {
        if (null == param)
            return null;

        String url = createUrl(useIntranet, param);

        HttpMethod method = enum2Method(param.getMethod());
        RequestParams params = createParam(url,
                                        sn,
                                        lang,
                                        param.getParam(),
                                        param.getHeader(),
                                        param.getBody(),
                                        param.getContent());

        // The callbacks below ignore every outcome, so the caller never sees the async result; "0"
        // only means the request was handed to x.http().
        if (param.getUnblocked()) {
            x.http().request(method, params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {

                }

                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
            return String.valueOf(0);
        } else {
            try {
                // Any exception from requestSync is caught below and falls through to the final
                // return of null.
                return x.http().requestSync(method, params, String.class);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Any code outside 1..10, including 0 and negative values, maps to GET. For example, 3 maps to
     * PATCH.
     */
    private static HttpMethod enum2Method(int me) {
        switch (me) {
            default:
                return HttpMethod.GET;

            case 1:
                return HttpMethod.POST;

            case 2:
                return HttpMethod.PUT;

            case 3:
                return HttpMethod.PATCH;

            case 4:
                return HttpMethod.HEAD;

            case 5:
                return HttpMethod.MOVE;

            case 6:
                return HttpMethod.COPY;

            case 7:
                return HttpMethod.DELETE;

            case 8:
                return HttpMethod.OPTIONS;

            case 9:
                return HttpMethod.TRACE;

            case 10:
                return HttpMethod.CONNECT;
        }
    }

    private static final String DOMAIN_INTERNAL = "http://download-cn.example";
    private static final String DOMAIN_OVERSEA = "http://download-intl.example";
    // region 0 = default (chosen by useIntranet), 1 = intranet, anything else = oversea
    private static String domainFromRegion(boolean useIntranet, int region) {
        // Region 0 is resolved from useIntranet: true becomes 1 (internal) and false becomes 2
        // (oversea). Any region other than 1, such as 2 or 7, ends at DOMAIN_OVERSEA.
        if (region == 0)
            if (useIntranet)
                region = 1;
            else
                region = 2;

        if (region == 1)
            return DOMAIN_INTERNAL;
        return DOMAIN_OVERSEA;
    }

    private static String createUrl(boolean useIntranet, HttpRequestParam param) {
        String domain = param.getDomain();
        // An explicit non-empty domain wins over region. The url is appended unchanged, so the
        // domain or the url must supply the separating slash.
        if (domain == null || domain.isEmpty())
            domain = domainFromRegion(useIntranet, param.getRegion());

        return domain + param.getUrl();
    }

    private static RequestParams createParam(String url,
                                             String sn,
                                             String lang,
                                             List<KeyValue> param,
                                             List<KeyValue> header,
                                             List<KeyValue> body,
                                             String content) {
        RequestParams requestParams = new RequestParams(url);
        // Connect and read timeouts are 60 s each, with up to 5 retries.
        requestParams.setConnectTimeout(60000);
        requestParams.setReadTimeout(60000);
        requestParams.setMaxRetryCount(5);
        // xkey is the MD5 of sn plus the current millis, so it changes on each request; a null sn
        // gives a string starting with "null-". sign is derived from xkey, so xkey must be
        // computed first.
        String mStr = sn + "-" + System.currentTimeMillis();
        String m5 = MD5Util.getMd5String(mStr);
        requestParams.addParameter("xkey", m5);
        String m52 =  MD5Util.getMd5String(m5 + ",SIGN_SALT_PLACEHOLDER");
        requestParams.addParameter("sign", m52);

        // sn and lang are added only when non-empty, but sn still feeds xkey when it is empty or
        // null.
        if (sn != null && !sn.isEmpty())
            requestParams.addParameter("sn", sn);

        if (lang != null && !lang.isEmpty())
            requestParams.addParameter("lang", lang);

        // Caller query entries are added after the built-in xkey, sign, sn and lang parameters.
        if (param != null)
            for (KeyValue kv : param)
                requestParams.addParameter(kv.getKey(), kv.getValue());

        if (header != null)
            for (KeyValue kv : header)
                requestParams.addHeader(kv.getKey(), kv.getValue());

        if (body != null)
            for (KeyValue kv : body)
                requestParams.addBodyParameter(kv.getKey(), kv.getValue());

        // Raw content is added as an unnamed body parameter, after any body key/value pairs, and
        // only when non-empty.
        if (content != null && !content.isEmpty())
            requestParams.addBodyParameter(null, content);

        return requestParams;
    }

}
