/*
 * A user record stored by UserDataDao; a null id means it has not been saved.
 */
package com.ixvovex.model.data

class UserData(var id: Long? = null, var userName: String? = null, var portrait: String? = null)
