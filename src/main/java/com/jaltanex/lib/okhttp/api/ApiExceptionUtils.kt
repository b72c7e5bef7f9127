/*
 * Maps a network-layer failure to a localized message for display. An HttpException picks a string
 * resource by its status code. Known connection, TLS, timeout and parsing exception types each
 * pick a fixed resource. Anything else falls back to the throwable's own message or a generic
 * unknown-error string.
 */
package com.jaltanex.lib.okhttp.api

import android.content.Context
import com.jaltanex.lib.okhttp.R
import com.google.gson.JsonParseException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.ParseException
import javax.net.ssl.SSLHandshakeException
import org.json.JSONException
import retrofit2.HttpException

object ApiExceptionUtils {
    /**
     * These are the HTTP status codes matched against HttpException.code(); any status not listed
     * maps to the generic network message.
     */
    private const val BAD_REQUEST = 400
    private const val UNAUTHORIZED = 401
    private const val FORBIDDEN = 403
    private const val NOT_FOUND = 404
    private const val REQUEST_TIMEOUT = 408
    private const val INTERNAL_SERVER_ERROR = 500
    private const val BAD_GATEWAY = 502
    private const val SERVICE_UNAVAILABLE = 503
    private const val GATEWAY_TIMEOUT = 504

    /**
     * Each branch resolves through context.getString, so the text comes from whatever resources
     * the given context supplies.
     */
    fun getMessage(context: Context, t: Throwable?): String {
        when (t) {
            is HttpException -> {
                // For example, a 404 response yields R.string.not_found, while 429 or 501 falls to
                // the generic network-abnormality string.
                return when (t.code()) {
                    BAD_REQUEST -> context.getString(R.string.bad_request)
                    UNAUTHORIZED -> context.getString(R.string.unauthorized)
                    FORBIDDEN -> context.getString(R.string.forbidden)
                    NOT_FOUND -> context.getString(R.string.not_found)
                    REQUEST_TIMEOUT -> context.getString(R.string.request_timeout)
                    GATEWAY_TIMEOUT -> context.getString(R.string.gateway_timeout)
                    INTERNAL_SERVER_ERROR -> context.getString(R.string.internal_server_error)
                    BAD_GATEWAY -> context.getString(R.string.bad_gateway)
                    SERVICE_UNAVAILABLE -> context.getString(R.string.service_unavailable)
                    else -> context.getString(R.string.network_abnormality_please_check_the_network_and_try_again)
                }
            }
            is UnknownHostException -> {
                // An unresolvable host shares its message with unmatched HTTP statuses.
                return context.getString(R.string.network_abnormality_please_check_the_network_and_try_again)
            }
            is ConnectException -> {
                return context.getString(R.string.network_connection_failed)
            }
            is SSLHandshakeException -> {
                return context.getString(R.string.certificate_verification_failed)
            }
            is SocketTimeoutException -> {
                return context.getString(R.string.network_connection_timeout)
            }
            is JsonParseException, is JSONException, is ParseException -> {
                // Gson, org.json and java.text parse failures all collapse into one parsing
                // message.
                return context.getString(R.string.data_parsing_exception)
            }
            else -> {
                // A null t reaches this branch and returns the unknown-error string, and so does a
                // non-null throwable whose message is null.
                return t?.message ?: context.getString(R.string.unknown_error)
            }
        }
    }
}
