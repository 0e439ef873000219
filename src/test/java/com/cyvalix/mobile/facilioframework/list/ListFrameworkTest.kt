/*
 * Robolectric tests run fetched pages through the list pipeline. DefaultList.parser turns raw
 * BaseModule JSON into rows, the rows are submitted to a BaseListAdapter, and
 * BaseListView.nextPage decides paging from the loaded row count. Parsing resolves each record's
 * creator from the sub-module cache, so setUp seeds that cache before any test parses. Room
 * rejects main-thread access, so parsing and seeding run on IO, while adapter commits are waited
 * out by idling the main looper.
 */
package com.cyvalix.mobile.facilioframework.list

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.CoreDelegate
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.SubModuleData
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.facilioframework.R
import com.cyvalix.mobile.facilioframework.list.model.BaseItem
import com.cyvalix.mobile.facilioframework.list.model.DefaultItem
import com.cyvalix.mobile.facilioframework.list.ui.adapters.BaseListAdapter
import com.cyvalix.mobile.facilioframework.list.ui.adapters.ListItemListener
import com.cyvalix.mobile.facilioframework.list.ui.base.BaseListView
import com.cyvalix.mobile.facilioframework.list.ui.viewholders.BaseModuleListViewHolder
import com.cyvalix.mobile.facilioframework.list.viewmodel.ListData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The list framework as ListWidget joins it: DefaultList parses fetched pages into rows, the rows
 * go to a BaseListAdapter, and BaseListView pages on from the rows loaded so far. Records name
 * their creator as a lookup, read from the sub-module cache that list replies fill.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListFrameworkTest {

    /**
     * The primary field is named subject, so each parsed row takes its title from the record's
     * subject.
     */
    private val primaryMeta = MetaModel(name = "subject", displayType = "TEXT")

    @Before
    fun setUp() {
        CoreDelegate.context = RuntimeEnvironment.getApplication()
        io {
            // Seeds the cache entry with key "5" under sysCreatedBy, which turns a record's
            // {"id":5} creator into "Tech Five" in the parsed row.
            CyvalixUtil.getInstance().getCoreDb().subModuleDao()
                .insert(SubModuleData("5", "sysCreatedBy", """{"id":5,"name":"Tech Five"}"""))
        }
    }

    // Room refuses the main thread, so parsing (which reads the cache) runs on IO.
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /**
     * Ids run from firstId to firstId+count-1; for example, page(51, 20) gives records 51 to 70,
     * each with creator id 5.
     */
    private fun page(firstId: Int, count: Int): List<BaseModule> = (firstId until firstId + count).map {
        BaseModule(response = """{"id":$it,"subject":"Record $it","sysCreatedBy":{"id":5}}""")
    }

    private fun parse(body: List<BaseModule>): List<BaseItem> =
        io { DefaultList().parser(body, primaryMeta, emptyList(), Bundle()) }

    private fun newAdapter(listener: ListItemListener<BaseItem>? = null) =
        BaseListAdapter<BaseItem, BaseModuleListViewHolder<BaseItem>>(DefaultList(), listener)

    // Submits like ListWidget (a copy) and waits for the adapter to take the list.
    private fun submit(adapter: BaseListAdapter<BaseItem, *>, rows: List<BaseItem>) {
        var committed = false
        // toList hands the adapter a new list; re-submitting the same list instance that is later
        // mutated would be ignored by the adapter's diffing.
        adapter.submitList(rows.toList()) { committed = true }
        val deadline = System.currentTimeMillis() + 5000
        // The diff runs off the main thread and its commit callback is posted to the main looper,
        // so the loop idles that looper until the callback fires or 5 seconds pass.
        while (!committed && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("list was not committed", committed)
    }

    @Test
    fun pagesAppendUntilAShortPage() {
        val adapter = newAdapter()
        val currentList = mutableListOf<BaseItem>()
        val pages = listOf(
            ListData("workorder", ResponseWrapper.Success(Pair(70, page(1, 50))), 1),
            ListData("workorder", ResponseWrapper.Success(Pair(70, page(51, 20))), 2)
        )
        val nextPages = mutableListOf<Int?>()
        for (data in pages) {
            val response = data.response
            check(response is ResponseWrapper.Success)
            val body = response.body
            // Page 1 replaces the rows and later pages append, as a refresh versus a load-more
            // would.
            if (data.pageNo == 1) currentList.clear()
            currentList.addAll(parse(body.second))
            submit(adapter, currentList)
            // nextPage works from the adapter's committed count: 50 rows give 2, 70 give null, 0
            // gives null and 100 gives 3.
            nextPages.add(BaseListView.nextPage(adapter.currentList.size))
        }

        assertEquals(70, adapter.itemCount)
        // Ids 1 and 70 at the ends show both pages are present and in order.
        assertEquals(listOf(1L, 70L), listOf(adapter.currentList.first().id, adapter.currentList.last().id))
        val last = adapter.currentList.last() as DefaultItem
        // avatar holds the creator's name from the seeded cache, not the bare id 5.
        assertEquals(listOf("Record 70", "Tech Five"), listOf(last.subject, last.avatar))
        // 50 rows ask for page 2; the short second page ends the paging.
        assertEquals(listOf<Int?>(2, null), nextPages)
        assertNull(BaseListView.nextPage(0))
        assertEquals(3, BaseListView.nextPage(100))
    }

    @Test
    fun showAllRowsFalseCapsRowsAtContentSize() {
        val adapter = newAdapter()
        submit(adapter, parse(page(1, 5)))

        // With false, the count is the smaller of the rows and the limit: 3 of 5 here, and 5 when
        // the limit is 10. With true, the limit is ignored.
        adapter.showAllRows(false, 3)
        assertEquals(3, adapter.itemCount)
        adapter.showAllRows(false, 10)
        assertEquals(5, adapter.itemCount)
        adapter.showAllRows(true, 3)
        assertEquals(5, adapter.itemCount)
    }

    @Test
    fun rowsShowTheirItemAndReportTapsWithPosition() {
        val taps = mutableListOf<String>()
        val adapter = newAdapter(object : ListItemListener<BaseItem> {
            override fun onClick(item: BaseItem, position: Int) {
                taps.add("click ${item.id}@$position")
            }

            override fun onLongPress(item: BaseItem, position: Int) {
                taps.add("long ${item.id}@$position")
            }
        })
        submit(adapter, parse(page(7, 3)))

        val context = RuntimeEnvironment.getApplication()
        // A RecyclerView lays out no rows without a layout manager.
        val recyclerView = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        FrameLayout(context).addView(recyclerView)
        // An exact 480×2000 size gives room for all three rows, so getChildAt(1) exists.
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
        )
        recyclerView.layout(0, 0, 480, 2000)

        // page(7, 3) yields ids 7, 8 and 9, so child 1 is record 8.
        val row = recyclerView.getChildAt(1)
        assertEquals("#8", row.findViewById<TextView>(R.id.field_1_tv).text.toString())
        assertEquals("Record 8", row.findViewById<TextView>(R.id.field_2_tv).text.toString())
        row.performClick()
        row.performLongClick()
        // Both the click and the long press report the item with its adapter position 1.
        assertEquals(listOf("click 8@1", "long 8@1"), taps)
    }
}
