/*
 * Holds the app's one greenDAO session over user.db. init must run before getGreenDaoSession,
 * because reading the lateinit session before that throws.
 */
package com.ixvovex.model.manager

import android.content.Context
import com.crush.greendao.DaoSession
import org.greenrobot.greendao.database.StandardDatabase

object ThirdLibManager {

    private lateinit var daoSession: DaoSession

    fun init(context: Context) {
        daoSession = DaoSession(StandardDatabase(context.openOrCreateDatabase("user.db", Context.MODE_PRIVATE, null)))
    }

    fun getGreenDaoSession() = daoSession
}
