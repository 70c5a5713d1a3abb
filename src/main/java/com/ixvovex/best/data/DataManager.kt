/*
 * Holds the data classes built from bundled JSON and reads them. DataManager opens a raw resource,
 * reads it as text, lets Gson build the requested class, and then unwraps the list each screen
 * needs. Gson fills fields by matching their names to the JSON keys.
 */
package com.ixvovex.best.data

import android.content.Context
import com.ixvovex.best.R
import com.ixvovex.best.util.GsonUtil

/**
 * Marker item for the home header row; it carries no data.
 */
class HomeTopItem

class NewData(val title: String, val photo1: String, val content: String) : java.io.Serializable

class CarData(val result: MutableList<ResultBean>?) {
    class ResultBean(val carNo: String, val carType: String)
}

class PeiSongData(val messageHelper: MessageHelperBean) {
    class MessageHelperBean(val entity: EntityBean) {
        class EntityBean(val result: MutableList<ResultBean>) {
            class ResultBean(val name: String, val address: String)
        }
    }
}

object DataManager {

    fun getNewList(context: Context) = read(context, R.raw.news, Array<NewData>::class.java).toMutableList()
    /**
     * Throws when any nested object is missing, because Gson can leave a non-null Kotlin field
     * null.
     */
    fun getPeiSongDataList(context: Context) = read(context, R.raw.peisong, PeiSongData::class.java).messageHelper.entity.result
    /**
     * `!!` throws when the JSON has no result array.
     */
    fun getCarDataList(context: Context) = read(context, R.raw.cars, CarData::class.java).result!!

    private fun <T> read(context: Context, id: Int, cls: Class<T>) =
        GsonUtil.GsonToBean(context.resources.openRawResource(id).reader().readText(), cls)!!
}
