/*
 * Drives the whole app under Robolectric. Each test gets a fresh local HTTP server and
 * MainActivity, and the app's HTTP traffic goes through that server as a proxy. Tests click views,
 * follow started intents into new activities, and check titles, lists, texts and URLs. Background
 * work is awaited with waitUntil, which moves the main looper forward and sleeps so worker threads
 * can finish.
 */
package com.ixvovex.best

import android.app.Activity
import android.view.View
import com.bumptech.glide.Glide
import com.ixvovex.best.activity.MainActivity
import com.ixvovex.best.fragment.SecondFragment
import com.ixvovex.model.base.*
import com.scwang.smart.refresh.layout.listener.*
import freight.FreightServer
import kotlinx.android.synthetic.main.activity_input.*
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.android.synthetic.main.fragment_mine.*
import kotlinx.android.synthetic.main.fragment_second.*
import kotlinx.android.synthetic.main.home_top_view_binder_item.view.*
import kotlinx.android.synthetic.main.privacy_activity.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper.*

@RunWith(RobolectricTestRunner::class)
class AppTest {

    // Port 0 lets the system pick a free port. JUnit makes a new instance for each test, so each
    // test has its own server, which stop shuts down.
    private val server = FreightServer.start(0)
    private val main = run {
        // Clears the Glide singleton left over from the previous test's application before this
        // activity loads any images.
        Glide.tearDown()
        // Sends the app's plain HTTP requests through the local server, which answers the car list
        // requests.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", "${server.address.port}")
        Robolectric.setupActivity(MainActivity::class.java)
    }

    @After
    fun stop() = server.stop(0)

    private fun waitUntil(done: () -> Boolean) {
        // Up to 200 rounds. Each round runs main-looper work due within 99 ms and sleeps briefly
        // so worker threads can move on. The test fails if done is still false at the end.
        for (i in 1..200) if (!done()) { idleMainLooper(99, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(9) }
        assertTrue(done())
    }

    private fun open(view: View): Activity {
        view.performClick()
        // This cast needs view.context to be the activity itself. The intent's component names the
        // class to build.
        val intent = shadowOf(view.context as Activity).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    private fun Activity.submit(text: String) = apply {
        etInput.setText(text)
        btnSubmit.performClick()
        idleMainLooper()
    }

    @Test
    fun eachTabShowsItsFragment() {
        // Clicking tabs 2, 1, then 0 adds MineFragment and then SecondFragment after
        // FirstFragment. The fragments list follows that add order, and only FirstFragment is
        // visible.
        for (i in 2 downTo 0) main.rgTab.getChildAt(i).performClick()
        val tabs = main.supportFragmentManager.fragments.filterIsInstance<BaseFragment>()
        assertEquals("FirstFragment false MineFragment true SecondFragment true", tabs.joinToString(" ") { "${it.javaClass.simpleName} ${it.isHidden}" })
    }

    @Test
    fun homeHeaderOpensItsScreens() {
        val header = main.findViewById<View>(R.id.ivCover).parent as View
        // The expected list holds the title of each screen opened, in click order; the header's
        // inner list must hold 4 items.
        val titles = listOf(header.ll1, header.tvMore, header.ll3, header.tvMore2, header.ll4, header.ll5, header.ll2, header.ivCover).map { open(it).title }
        assertEquals("[车源, 车源, 配送, 配送, 资讯, 货源, 供应链, 资讯详情] 4", "$titles ${header.mRecyclerView2.adapter!!.itemCount}")
    }

    @Test
    fun carListPagesAndRefreshes() {
        main.rbCar.performClick()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<SecondFragment>()[0]
        val layout = tab.mRefreshLayout
        // Waits until the refresh layout is idle and the adapter holds last items, with the last
        // car number ending in that count.
        fun shows(last: Int) = waitUntil { "${layout.state} ${tab.mAdapter.data.size} ${tab.mAdapter.data.lastOrNull()?.carNo}" == "None $last 闽H000$last" }
        fun listener(name: String) = layout.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(layout)
        shows(20)
        // setProperty returns the old port, which is kept to restore later. With the proxy moved
        // away, the automatic load more must leave the list at 20 items.
        val port = System.setProperty("http.proxyPort", "1")
        layout.autoLoadMore()
        shows(20)
        System.setProperty("http.proxyPort", port)
        (listener("mLoadMoreListener") as OnLoadMoreListener).onLoadMore(layout)
        // Spins until the load-more result is queued on the main looper, so the refresh below
        // starts while that result is still waiting.
        while (shadowMainLooper().isIdle) Thread.sleep(9)
        (listener("mRefreshListener") as OnRefreshListener).onRefresh(layout)
        // The queued load-more result lands first and gives 40 items; the refresh's reply then
        // brings the list back to page one's 20.
        shadowMainLooper().runOneTask()
        assertEquals(40, tab.mAdapter.data.size)
        shows(20)
    }

    @Test
    fun profileRows() {
        main.rbMine.performClick()
        val user = open(main.clHeader)
        // A blank name trims to empty, so the screen stays open and the header keeps its default
        // text.
        assertFalse(user.submit(" ").isFinishing)
        assertEquals("加入我们", main.tvName.text)
        user.submit("张三")
        assertEquals("张三", main.tvName.text)
        // Puts 5000 bytes in Glide's disk cache folder. A size that ends in " B" rather than kB
        // shows the clear removed them.
        main.cacheDir.resolve("image_manager_disk_cache").apply { mkdirs() }.resolve("a").writeBytes(ByteArray(5000))
        main.tvClear.performClick()
        waitUntil { main.tvClear.text.endsWith(" B") }
        assertEquals("运费", shadowOf(open(main.tvFeedback).submit("运费")).nextStartedActivity.getStringExtra("android.intent.extra.TEXT"))
    }

    @Test
    fun policyPages() {
        main.rbMine.performClick()
        val about = open(main.tvAbout)
        val pages = listOf(R.id.tvAgreement, R.id.tvPrivacy).map { open(about.findViewById(it)) }
        // Only the first page's back button is clicked, so only that page should be finishing.
        pages[0].titleBar.leftImageButton.performClick()
        assertEquals("用户协议 http://policy.example/user_agreement.html true 隐私政策 http://policy.example/trusts.html false",
            pages.joinToString(" ") { "${it.titleBar.centerTextView.text} ${shadowOf(it.mWebView).lastLoadedUrl} ${it.isFinishing}" })
    }
}
