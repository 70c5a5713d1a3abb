/*
 * Wraps Gson parsing into a given class, plus a blocking form-encoded HTTP POST that returns the
 * response body as text.
 */
package com.ixvovex.best.util

import java.net.*

object GsonUtil {

    fun <T> GsonToBean(json: String, cls: Class<T>): T? = com.google.gson.Gson().fromJson(json, cls)
}

object HttpUtil {

    /**
     * Any failure, from a bad URL to an I/O error, returns "" instead of throwing, so callers
     * cannot tell an error from an empty body. The call blocks its thread while it connects and
     * reads.
     */
    fun sendPost(url: String, params: Map<String, String>, charset: String) = try {
        val conn = URL(url).openConnection().apply { doOutput = true }
        val form = params.map { URLEncoder.encode(it.key, charset) + "=" + URLEncoder.encode(it.value, charset) }
        conn.getOutputStream().use { it.write(form.joinToString("&").toByteArray(charset(charset))) }
        conn.getInputStream().reader(charset(charset)).readText()
    } catch (e: Exception) {
        ""
    }
}
