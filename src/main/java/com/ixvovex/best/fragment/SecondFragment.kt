/*
 * Shows a paged list of car entries with pull-to-refresh and load-more. A refresh asks for page 1
 * and a load-more asks for the page after currentPage. Each request runs on a new background
 * thread that posts form fields over HTTP, then passes the reply to mHandler. There the JSON is
 * parsed: page 1 replaces both list and the adapter's data, later pages append to both, and every
 * outcome ends the refresh or load-more indicator.
 */
package com.ixvovex.best.fragment

import android.os.Handler
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvovex.best.R
import com.ixvovex.best.adapter.CarAdapter
import com.ixvovex.best.data.CarData
import com.ixvovex.best.util.GsonUtil
import com.ixvovex.best.util.HttpUtil
import com.ixvovex.model.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_second.*

class SecondFragment : BaseFragment() {

    // Set in initView; a reply reaching the handler before initView has run would hit an
    // uninitialised property.
    lateinit var mAdapter: CarAdapter
    // Holds the items loaded so far: replaced by a page-1 reply, extended by later pages.
    var list = mutableListOf<CarData.ResultBean>()
    // Bound to the looper of the thread that constructs the fragment; runnables posted from the
    // worker thread run there.
    private val mHandler = Handler()
    // Last page shown: 1 after a refresh, raised by one on each load-more that brings a page.
    var currentPage = 1

    override fun initView() {
        list = mutableListOf()
        mAdapter = CarAdapter(mutableListOf())
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRecyclerView.adapter = mAdapter
    }

    override fun initData() {

        mRefreshLayout.autoRefresh()
    }

    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            // Always page 1, whatever currentPage holds, so a refresh restarts paging.
            getData(1)
        }
        mRefreshLayout.setOnLoadMoreListener {
            // currentPage changes only when a non-empty reply is applied. After page 3 is shown,
            // load-more asks for page 4, and if that reply is empty or fails, the next load-more
            // asks for page 4 again.
            getData(currentPage + 1)
        }
    }

    private fun getData(page: Int) {
        val thread = object : Thread() {
            override fun run() {
                // Every form value is a string; the page size is fixed at 20.
                val map = mapOf(
                    "page" to page.toString(),
                    "pageSize" to "20",
                    "positionX" to "118.3544",
                    "positionY" to "28.3533"
                )
                // Blocking call, which is why it runs off the main thread; its result may be
                // empty.
                val json = HttpUtil.sendPost(
                    "http://api.freight.example/API/cheyuan.aspx?action=default&token=YOUR_API_TOKEN&isAsyn=1"
                    , map
                    , "utf-8"
                )
                // Results are applied on the main thread
                mHandler.post(object : Thread() {
                    override fun run() {
                        try {
                            // Ends the spinner, whether a refresh or a load-more asked.
                            if(TextUtils.isEmpty(json)){
                                mRefreshLayout.finishRefresh()
                                mRefreshLayout.finishLoadMore()
                                return
                            }
                            // A null result is handled next; a parse exception falls through to
                            // the catch below.
                            val data = GsonUtil.GsonToBean(json, CarData::class.java)
                            if (data == null) {
                                mRefreshLayout.finishRefresh()
                                mRefreshLayout.finishLoadMore()
                                return
                            }
                            // An empty page leaves list, the adapter and currentPage unchanged and
                            // only stops the indicators, as after the last page.
                            if(data.result == null || data.result.isEmpty()){
                                if (mRefreshLayout == null) return
                                mRefreshLayout.finishRefresh()
                                mRefreshLayout.finishLoadMore()
                                return
                            }
                            val newsList = data.result
                            // The reply is applied as the page that it was asked for.
                            currentPage = page
                            if (page == 1) {
                                // The adapter gets a copy, so list.addAll below does not add to it too.
                                list = newsList
                                mAdapter.setNewData(list.toMutableList())
                                if (mRefreshLayout == null) return
                                mRefreshLayout.finishRefresh()
                            } else {
                                // list and the adapter's data are separate lists after a page-1
                                // reply, so each gets the new items once.
                                list.addAll(newsList)
                                mAdapter.addData(newsList)
                                if (mRefreshLayout == null) return
                                mRefreshLayout.finishLoadMore()
                            }
                        }catch (e:Exception){
                            // Any failure while parsing or binding is logged, and both indicators
                            // are ended.
                            e.printStackTrace()
                            if (mRefreshLayout == null) return
                            mRefreshLayout.finishRefresh()
                            mRefreshLayout.finishLoadMore()
                        }
                    }
                })
            }
        }
        thread.start()
    }

    override fun getLayoutId(): Int {
        // This layout supplies mRecyclerView and mRefreshLayout through the synthetic import.
        return R.layout.fragment_second
    }
}
