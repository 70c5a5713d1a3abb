/*
 * Maps UserData objects to rows of the USER_DATA table for greenDAO. DaoSession creates the table
 * when it is missing and builds the one UserDataDao. The bind and read methods turn entity fields
 * into statement or cursor columns in a fixed order: id, user name, portrait. The id is the row
 * key, so a null id lets SQLite pick one, and updateKeyAfterInsert writes that value back into the
 * entity.
 */
package com.crush.greendao

import android.database.Cursor
import android.database.sqlite.SQLiteStatement
import com.ixvovex.model.data.UserData
import org.greenrobot.greendao.*
import org.greenrobot.greendao.database.*
import org.greenrobot.greendao.internal.DaoConfig

class UserDataDao(config: DaoConfig, session: DaoSession) : AbstractDao<UserData, Long>(config, session) {

    object Properties {
        /**
         * Ordinals 0 to 2 match bind indexes 1 to 3 and cursor columns offset to offset + 2, so
         * all three must change together.
         */
        @JvmField val Id = Property(0, Long::class.java, "id", true, "_id")
        @JvmField val UserName = Property(1, String::class.java, "userName", false, "USER_NAME")
        @JvmField val Portrait = Property(2, String::class.java, "portrait", false, "PORTRAIT")
    }

    companion object {
        const val TABLENAME = "USER_DATA"
    }

    override fun bindValues(stmt: DatabaseStatement, entity: UserData) {
        // Null fields are skipped below, so clearing first leaves them as SQL NULL instead of any
        // value left from an earlier binding.
        stmt.clearBindings()
        entity.id?.let { stmt.bindLong(1, it) }
        entity.userName?.let { stmt.bindString(2, it) }
        entity.portrait?.let { stmt.bindString(3, it) }
    }

    override fun bindValues(stmt: SQLiteStatement, entity: UserData) = bindValues(StandardDatabaseStatement(stmt), entity)
    /**
     * A NULL _id gives null, which hasKey then reads as an entity that was never stored.
     */
    override fun readKey(cursor: Cursor, offset: Int) = if (cursor.isNull(offset)) null else cursor.getLong(offset)
    override fun readEntity(cursor: Cursor, offset: Int) = UserData().also { readEntity(cursor, it, offset) }

    override fun readEntity(cursor: Cursor, entity: UserData, offset: Int) {
        entity.id = readKey(cursor, offset)
        entity.userName = cursor.getString(offset + 1)
        entity.portrait = cursor.getString(offset + 2)
    }

    override fun updateKeyAfterInsert(entity: UserData, rowId: Long) = rowId.also { entity.id = it }
    override fun getKey(entity: UserData?) = entity?.id
    override fun hasKey(entity: UserData) = entity.id != null
    override fun isEntityUpdateable() = true
}

class DaoSession(db: Database) : AbstractDaoSession(db) {

    /**
     * Built in the constructor just before the init block creates the table, so the table exists
     * before any caller can reach the DAO.
     */
    val userDataDao = UserDataDao(DaoConfig(db, UserDataDao::class.java), this)

    init {
        // IF NOT EXISTS lets each new session open an existing user.db without failing and without
        // losing rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS USER_DATA (_id INTEGER PRIMARY KEY, USER_NAME TEXT, PORTRAIT TEXT)")
    }
}
