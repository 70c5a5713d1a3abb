/*
 * Builds the preferences key for the saved user id, with the package name in front.
 */
package com.ixvovex.model.param

import android.content.Context

object SPKeys {

    fun getUserInfoKey(context: Context) = context.packageName + "_user_id"
}
