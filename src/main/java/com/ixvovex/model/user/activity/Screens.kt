/*
 * Implements the profile screens. InputActivity handles a one-field form: on submit it trims the
 * text, shows its own tip if nothing is left, and otherwise passes the text to done.
 * UserInfoActivity loads the user whose id is stored in preferences, saves the edited name, and
 * posts a change on the edit_userinfo LiveDataBus key. FeedbackActivity hands the text to a mail
 * app. AboutUsActivity shows the app name and version and opens the policy pages in
 * PrivacyWebActivity.
 */
package com.ixvovex.model.user.activity

import android.content.Intent
import android.net.Uri
import android.widget.*
import com.ixvovex.model.R
import com.ixvovex.model.base.*
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.util.*

abstract class InputActivity(private val emptyTip: String) : BaseActivity() {

    val input get() = findViewById<EditText>(R.id.etInput)
    override fun getLayoutId() = R.layout.activity_input

    override fun setListener() = findViewById<Button>(R.id.btnSubmit).setOnClickListener {
        val text = input.text.trim().toString()
        if (text.isEmpty()) Toast.makeText(this, emptyTip, Toast.LENGTH_SHORT).show() else done(text)
    }

    abstract fun done(text: String)
}

class UserInfoActivity : InputActivity("昵称不能为空") {

    /**
     * Read when the activity is constructed, so ThirdLibManager.init must already have run, as
     * App.onCreate makes sure.
     */
    private val mDao = ThirdLibManager.getGreenDaoSession().userDataDao
    /**
     * Null when the stored id (-1 if unset) matches no row; the form then starts empty.
     */
    private val mUserData by lazy { mDao.load(SPUtils.getLong(this, SPKeys.getUserInfoKey(this))) }
    override fun initData() = input.setText(mUserData?.userName)

    override fun done(text: String) {
        // A null id makes insertOrReplace add a new row, and a known id overwrites that row. The
        // portrait is always set to the default avatar.
        val user = UserData(mUserData?.id, text, "android.resource://$packageName/${R.mipmap.ic_avatar_default}")
        // Storing the returned row id makes the next open load this same user.
        SPUtils.putLong(this, SPKeys.getUserInfoKey(this), mDao.insertOrReplace(user))
        // Observers of this key get true, which tells them the profile changed.
        LiveDataBus.get().with("edit_userinfo", Boolean::class.java).value = true
        finish()
    }
}

class FeedbackActivity : InputActivity("反馈内容不能为空") {

    override fun done(text: String) {
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:feedback@app.example")).putExtra(Intent.EXTRA_TEXT, text))
        finish()
    }
}

class AboutUsActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.activity_about_us

    override fun initView() {
        findViewById<TextView>(R.id.tvVersion).text =
            "${applicationInfo.loadLabel(packageManager)} v${packageManager.getPackageInfo(packageName, 0).versionName}"
        link(R.id.tvAgreement, "user_agreement.html")
        link(R.id.tvPrivacy, "privacy_policy.html")
    }

    private fun link(row: Int, page: String) = findViewById<TextView>(row).setOnClickListener {
        startActivity(Intent(this, PrivacyWebActivity::class.java).putExtra("url", "http://policy.example/$page"))
    }
}
