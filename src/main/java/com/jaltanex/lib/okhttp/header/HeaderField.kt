/*
 * Custom header names; HeaderInterceptor reads TOKEN_FLAG and strips it before the request is
 * sent.
 */
package com.jaltanex.lib.okhttp.header

object HeaderField {

    const val TOKEN_FLAG = "Token-Flag"

    const val HOST_NAME = "Host-Name"

}
