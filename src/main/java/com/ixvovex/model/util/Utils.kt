/*
 * Collects small helpers: a long-value store in the config preferences, screen measurements,
 * starting the user info screen, an app-wide LiveData registry keyed by name, and cache sizing and
 * clearing. FileUtil reports that a clear has finished through the key_clear_cache_success entry
 * in LiveDataBus.
 */
package com.ixvovex.model.util

import android.content.*
import android.text.format.Formatter
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.ixvovex.model.user.activity.UserInfoActivity

object SPUtils {

    private fun sp(context: Context) = context.getSharedPreferences("config", Context.MODE_PRIVATE)
    /**
     * A missing key returns -1.
     */
    fun getLong(context: Context, key: String) = sp(context).getLong(key, -1)
    /**
     * apply writes to disk in the background, but the new value can be read from memory at once.
     */
    fun putLong(context: Context, key: String, value: Long) = sp(context).edit().putLong(key, value).apply()
}

object ScreenUtil {

    fun getScreenWidth(context: Context) = context.resources.displayMetrics.widthPixels

    fun setViewHeight(view: View, height: Int) {
        // Changes only the layout parameter, so the view takes the new height at its next layout
        // pass. The view must already have layoutParams.
        view.layoutParams.height = height
    }
}

object ARouterUtil {

    fun toUserInfoActivity(context: Context) = context.startActivity(Intent(context, UserInfoActivity::class.java))
}

object LiveDataBus {

    private val bus = mutableMapOf<String, MutableLiveData<*>>()
    fun get() = this

    /**
     * The first caller for a key creates its LiveData. Later calls get that same object through an
     * unchecked cast, whatever type they pass.
     */
    fun <T> with(key: String, type: Class<T>) = bus.getOrPut(key) { MutableLiveData<T>() } as MutableLiveData<T>
}

object FileUtil {

    /**
     * Adds up the bytes of every file under cacheDir, so the total covers more than Glide's
     * images.
     */
    fun getCacheSize(context: Context): String = Formatter.formatFileSize(context, context.cacheDir.walk().filter { it.isFile }.sumOf { it.length() })

    fun clearImageAllCache(context: Context) {
        val glide = Glide.get(context)
        val done = LiveDataBus.get().with("key_clear_cache_success", Boolean::class.java)
        // Glide requires clearMemory to run on the main thread and clearDiskCache to run off it,
        // which is why the second call is on a new thread.
        glide.clearMemory()
        Thread {
            glide.clearDiskCache()
            // postValue passes the result to the main thread, since this runs on the worker
            // thread.
            done.postValue(true)
        }.start()
    }
}
