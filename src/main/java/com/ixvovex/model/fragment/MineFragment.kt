/*
 * Profile tab that shows the stored user's avatar and name, the image cache size, and rows that
 * open profile, dialer, feedback, about, cache clearing and a version tip. updateUser runs at
 * start and again on each login or profile-edit bus event. Cache clearing is split in two: the
 * click shows a loading dialog and starts the clear, and the key_clear_cache_success event later
 * dismisses it, refreshes the size and flashes a success tip.
 */
package com.ixvovex.model.fragment

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.crush.greendao.UserDataDao
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView
import com.ixvovex.model.R
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.data.UserData
import com.ixvovex.model.manager.ThirdLibManager
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.user.activity.AboutUsActivity
import com.ixvovex.model.user.activity.FeedbackActivity
import com.ixvovex.model.util.ARouterUtil
import com.ixvovex.model.util.FileUtil
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.SPUtils
import com.ixvovex.model.util.image.GlideImageLoader

class MineFragment : BaseFragment() {

    /**
     * Set in initView; while null, every lookup in updateUser yields no user and the default
     * avatar shows.
     */
    private var mDao: UserDataDao? = null
    /**
     * Last result of updateUser; null means no stored row matched the saved id.
     */
    private var mUserData: UserData? = null
    /**
     * Shared by the clear-cache and update rows; built in initView, so it stays null until then.
     */
    private var loadingDialog: QMUITipDialog? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initData() {
        updateUser()
        setCacheSize()
    }

    private fun setCacheSize() {
        // Writes the size FileUtil reports as the clear row's right-hand text; called at start and
        // after each finished clear.
        requireView().findViewById<SuperTextView>(R.id.tvClear).setRightString(FileUtil.getCacheSize(requireContext()))
    }

    override fun initView() {
        mDao = ThirdLibManager.getGreenDaoSession().userDataDao
        loadingDialog = QMUITipDialog.Builder(context)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord("正在加载")
            .create()
    }

    /**
     * The Boolean payloads are ignored; only the arrival of each event matters, and the observers
     * follow this fragment's lifecycle.
     */
    override fun initLiveDataBus() {
        LiveDataBus.get()
            .with("login_success", Boolean::class.java)
            .observe(this, { updateUser() })

        LiveDataBus.get()
            .with("edit_userinfo", Boolean::class.java)
            .observe(this, { updateUser() })

        LiveDataBus.get()
            .with("key_clear_cache_success", Boolean::class.java)
            .observe(this, {
                // Closes the loading dialog opened by the tvClear click.
                loadingDialog?.dismiss()

                setCacheSize()

                val tipDialog = QMUITipDialog.Builder(activity)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord("清理成功")
                    .create()
                tipDialog.show()
                // The success tip closes itself after 800 ms.
                Handler().postDelayed({ tipDialog.dismiss() }, 800)
            })
    }

    private fun updateUser() {
        // The user id is read from preferences under a key derived from the context, then matched
        // on the Id property; unique() gives at most one row.
        val uidSP = SPUtils.getLong(requireContext(), SPKeys.getUserInfoKey(requireContext()))
        mUserData = mDao?.queryBuilder()?.
        where(UserDataDao.Properties.Id.eq(uidSP))?.
        unique()
        // No match shows the default avatar and a join prompt; a match loads its portrait as a
        // circle, and the !! throws if that portrait is null.
        if (mUserData == null) {
            requireView().findViewById<ImageView>(R.id.ivAvatar).setImageResource(R.mipmap.ic_avatar_default)
            requireView().findViewById<TextView>(R.id.tvName).text = "加入我们"
        } else {
            GlideImageLoader.create(requireView().findViewById<ImageView>(R.id.ivAvatar)).loadCirclePortrait(mUserData?.portrait!!)
            requireView().findViewById<TextView>(R.id.tvName).text = mUserData?.userName
        }
    }

    override fun setListener() {
        requireView().findViewById<ConstraintLayout>(R.id.clHeader).setOnClickListener { ARouterUtil.toUserInfoActivity(requireContext()) }
        requireView().findViewById<SuperTextView>(R.id.tvEncourage).setOnClickListener {
            val dialIntent = Intent(Intent.ACTION_DIAL)
            // ACTION_DIAL only fills the dialer with the number; the user still has to place the
            // call.
            dialIntent.data = Uri.parse("tel:" + "\$000-00000000")
            startActivity(dialIntent)
        }
        requireView().findViewById<SuperTextView>(R.id.tvFeedback).setOnClickListener { startActivity(Intent(activity, FeedbackActivity::class.java)) }
        requireView().findViewById<SuperTextView>(R.id.tvClear).setOnClickListener {
            loadingDialog?.show()
            // The dialog stays up until the key_clear_cache_success event arrives; nothing here
            // closes it.
            FileUtil.clearImageAllCache(requireContext())
        }
        requireView().findViewById<SuperTextView>(R.id.tvAbout).setOnClickListener { startActivity(Intent(activity, AboutUsActivity::class.java)) }
        // No real update check: shows the loading tip, then always reports the latest version
        requireView().findViewById<SuperTextView>(R.id.tvUpdate).setOnClickListener {
            loadingDialog?.show()

            // After 1500 ms the loading dialog closes and the tip shows for 800 ms, about 2.3 s in
            // all.
            Handler().postDelayed({
                loadingDialog?.dismiss()

                val tipDialog = QMUITipDialog.Builder(activity)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_SUCCESS)
                    .setTipWord("已是最新版本")
                    .create()
                tipDialog.show()
                Handler().postDelayed({ tipDialog.dismiss() }, 800)
            }, 1500)
        }
    }
}
