package com.jaltanex.lib.model

import com.google.gson.annotations.Expose

/**
 * One page of a paged list from the server.
 */
class Page<T> {
    @Expose
    var rows: List<T>? = null
}
