package com.ixvovex.best.util

import java.net.*

object GsonUtil {

    fun <T> GsonToBean(json: String, cls: Class<T>): T? = com.google.gson.Gson().fromJson(json, cls)
}

object HttpUtil {

    /** A form-encoded POST; returns the reply, or "" when the request fails. */
    fun sendPost(url: String, params: Map<String, String>, charset: String) = try {
        val conn = URL(url).openConnection().apply { doOutput = true }
        val form = params.map { URLEncoder.encode(it.key, charset) + "=" + URLEncoder.encode(it.value, charset) }
        conn.getOutputStream().use { it.write(form.joinToString("&").toByteArray(charset(charset))) }
        conn.getInputStream().reader(charset(charset)).use { it.readText() }
    } catch (e: Exception) {
        ""
    }
}
