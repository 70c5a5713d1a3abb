package com.ixvovex.best

import android.app.Activity
import android.os.Looper.getMainLooper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.ixvovex.best.activity.MainActivity
import com.ixvovex.best.fragment.SecondFragment
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.user.activity.InputActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.listener.*
import freight.FreightServer
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.activity_new_detail.*
import kotlinx.android.synthetic.main.fragment_mine.*
import kotlinx.android.synthetic.main.fragment_second.*
import kotlinx.android.synthetic.main.home_top_view_binder_item.view.*
import kotlinx.android.synthetic.main.privacy_activity.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.time.Duration

/** The app from MainActivity, with the freight API stand-in serving on this machine. */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    private val server = FreightServer.start(0)
    private val main = run {
        Glide.tearDown() // one Glide a process, but each test's app has its own cache folder
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "${server.address.port}")
        Robolectric.setupActivity(MainActivity::class.java)
    }

    @After
    fun stop() = server.stop(0)

    private fun idle(millis: Long = 100) = shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis))

    private fun waitUntil(done: () -> Boolean) {
        for (i in 1..200) if (!done()) idle().also { Thread.sleep(10) }
        assertTrue(done())
    }

    /** Clicks view, then starts the activity that the click asks for. */
    private fun open(view: View): Activity {
        view.performClick()
        val intent = shadowOf(view.context as Activity).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun submit(screen: Activity, text: String) = screen.apply {
        (this as InputActivity).input.setText(text)
        findViewById<View>(R.id.btnSubmit).performClick()
        idle()
    }

    @Test
    fun eachTabShowsItsFragmentCreatedOnce() {
        for (i in listOf(1, 2, 0, 2)) {
            main.rgTab.getChildAt(i).performClick()
            val tabs = main.supportFragmentManager.fragments.filterIsInstance<BaseFragment>()
            assertEquals(listOf("First", "Second", "Mine")[i] + "Fragment", tabs.single { !it.isHidden }.javaClass.simpleName)
        }
        assertEquals(3, main.supportFragmentManager.fragments.filterIsInstance<BaseFragment>().size)
    }

    @Test
    fun homeHeaderAndItsScreens() {
        val header = main.findViewById<View>(R.id.ivCover).parent as View
        assertEquals(main.resources.displayMetrics.widthPixels / 2, header.ivCover.layoutParams.height)
        assertEquals(listOf(4, 4), listOf(header.mRecyclerView, header.mRecyclerView2).map { it.adapter!!.itemCount })
        assertEquals(header.tvTitle.text, open(header.ivCover).tvTitle.text)
        val screens = listOf(header.ll1, header.tvMore, header.ll3, header.tvMore2, header.ll4, header.ll5, header.ll2).map { open(it) }
        assertEquals("车源 车源 配送 配送 资讯 货源 供应链", screens.joinToString(" ") { it.title })
        assertEquals(listOf(6, 6, 5, 5, 3), screens.take(5).map { it.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount })
    }

    private fun SecondFragment.shows(last: Int) = waitUntil {
        mAdapter.data.map { it.carNo } == (1..last).map { "闽H%05d".format(it) } && mRefreshLayout.state == RefreshState.None
    }

    private fun carTab() = main.rbCar.performClick().let { main.supportFragmentManager.fragments.filterIsInstance<SecondFragment>()[0] }.apply { shows(20) }

    @Test
    fun carListPagesRefreshesAndSurvivesAFailedLoad() {
        val tab = carTab()
        System.setProperty("http.proxyPort", "1")
        tab.mRefreshLayout.autoLoadMore()
        tab.shows(20)
        System.setProperty("http.proxyPort", "${server.address.port}")
        tab.mRefreshLayout.autoLoadMore()
        tab.shows(40)
        tab.mRefreshLayout.autoRefresh()
        tab.shows(20)
    }

    @Test
    fun aReplyIsAppliedAsThePageItAskedFor() {
        val tab = carTab()
        fun <T> listener(name: String) = SmartRefreshLayout::class.java.getDeclaredField(name).apply { isAccessible = true }.get(tab.mRefreshLayout) as T
        listener<OnLoadMoreListener>("mLoadMoreListener").onLoadMore(tab.mRefreshLayout)
        while (shadowOf(getMainLooper()).isIdle) Thread.sleep(10)
        listener<OnRefreshListener>("mRefreshListener").onRefresh(tab.mRefreshLayout)
        shadowOf(getMainLooper()).runOneTask()
        assertEquals(40, tab.mAdapter.data.size)
    }

    @Test
    fun profileRows() {
        main.rbMine.performClick()
        assertEquals("加入我们", main.tvName.text)
        val user = open(main.clHeader)
        assertFalse(submit(user, " ").isFinishing)
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast())
        assertTrue(submit(user, "张三").isFinishing)
        assertEquals("张三", main.tvName.text)
        main.tvEncourage.performClick()
        assertEquals("tel:\$000-00000000", shadowOf(main).nextStartedActivity.dataString)
        java.io.File(main.cacheDir, "image_manager_disk_cache").apply { mkdirs() }.resolve("a").writeBytes(ByteArray(5000))
        main.tvClear.performClick()
        waitUntil { main.tvClear.text.endsWith(" B") } // re-read without the 5 kB file
        main.tvUpdate.performClick()
        idle(1400)
        val loading = ShadowDialog.getLatestDialog()
        idle(100)
        assertNotSame(loading, ShadowDialog.getLatestDialog())
        val feedback = open(main.tvFeedback)
        assertFalse(submit(feedback, "").isFinishing)
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast())
        assertEquals("运费太高", shadowOf(submit(feedback, "运费太高")).nextStartedActivity.getStringExtra("android.intent.extra.TEXT"))
    }

    @Test
    fun policyPages() {
        main.rbMine.performClick()
        val about = open(main.tvAbout)
        val pages = listOf(R.id.tvAgreement, R.id.tvPrivacy).map { open(about.findViewById(it)) }
        val shown = pages.map { it.titleBar.centerTextView.text.toString() + " " + shadowOf(it.mWebView).lastLoadedUrl }
        assertEquals(listOf("用户协议 http://policy.example/user_agreement.html", "隐私政策 http://policy.example/trusts.html"), shown)
        pages[0].titleBar.leftImageButton.performClick()
        assertTrue(pages[0].isFinishing)
        assertNull(shadowOf(Robolectric.setupActivity(com.ixvovex.model.base.PrivacyWebActivity::class.java).mWebView).lastLoadedUrl)
    }
}
