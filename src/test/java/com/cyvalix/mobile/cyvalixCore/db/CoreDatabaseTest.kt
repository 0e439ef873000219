/*
 * Each test opens the core database through the app's own entry points and checks what the DAOs
 * return. It covers field metadata and modules, module tables numbered on first use with their
 * list views and cross-references, view groups, web tab permissions, and the user and site store
 * behind DBInteraction. setUp wipes the database first, so every test starts empty and the first
 * module mapped gets table number 1. Test bodies run inside io, which returns the block's result
 * to JUnit.
 */
package com.cyvalix.mobile.cyvalixCore.db

import com.cyvalix.mobile.cyvalixCore.CoreDelegate
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.dataBase.DBInteraction
import com.cyvalix.mobile.cyvalixCore.auth.model.Site
import com.cyvalix.mobile.cyvalixCore.auth.model.User
import com.cyvalix.mobile.cyvalixCore.db.dao.ModuleMapperDao
import com.cyvalix.mobile.cyvalixCore.db.database.CyvalixCoreDataBase
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTabModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTabPermissionMapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.Module1
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModule
import com.cyvalix.mobile.cyvalixCore.db.util.BaseModuleUtil
import com.cyvalix.mobile.cyvalixCore.db.util.DaoHelper
import com.cyvalix.mobile.cyvalixCore.model.Module
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The core database as the app opens it (CyvalixUtil.getCoreDb, DaoHelper by table name), written
 * and read through the DAOs the jobs use. Room refuses the main thread, so each test runs on IO.
 */
@RunWith(RobolectricTestRunner::class)
class CoreDatabaseTest {

    /**
     * A getter, so every use asks the CyvalixUtil singleton for the database instead of holding
     * its own reference.
     */
    private val db: CyvalixCoreDataBase get() = CyvalixUtil.getInstance().getCoreDb()

    @Before
    fun setUp() {
        CoreDelegate.context = RuntimeEnvironment.getApplication()
        // Wiping here keeps rows and table numbers from an earlier test out of the next one. The
        // table-number assertions below depend on it.
        io { DaoHelper.nukeDataBase() }
    }

    /**
     * runBlocking blocks the JUnit thread until the block finishes on the IO pool and returns its
     * value, so a test can be written as `= io { ... }`.
     */
    private fun <T> io(block: suspend CoroutineScope.() -> T): T = runBlocking(Dispatchers.IO, block)

    /**
     * Only id and subject change between records. orgId and moduleId are fixed.
     */
    private fun record(id: Int, subject: String) =
        """{"id":$id,"orgId":7,"moduleId":42,"subject":"$subject"}"""

    @Test
    fun moduleMetaIsStoredAndLookedUpByModuleAndName() = io {
        val dao = db.metaModelDao()
        // Two modules both use id 1, so ids repeat across modules, and each lookup below is scoped
        // by module name.
        dao.insertAll(listOf(
            MetaModel(id = 1, name = "subject", module = "workorder", primaryField = true, dataType = 1),
            MetaModel(id = 2, name = "description", module = "workorder", displayType = "TEXTAREA", dataType = 2),
            MetaModel(id = 3, name = "cf_floor", module = "workorder", customField = true, dataType = 4),
            MetaModel(id = 1, name = "name", module = "asset", primaryField = true)
        ))
        // The primaryField flag picks the primary name for each module. A module with no rows,
        // such as "site", gives null.
        assertEquals("subject", dao.getPrimaryField("workorder"))
        assertEquals("name", dao.getPrimaryField("asset"))
        assertEquals(2, dao.getDataType("workorder", "description"))
        // The TEXTAREA display type marks description as the multi-line field.
        assertEquals("description", dao.getMultiLineMetaModel("workorder")?.name)
        assertEquals(listOf("cf_floor"), dao.getAllCustom("workorder").map { it.name })
        // The ids are sorted because the query's row order is not part of what is checked.
        assertEquals(listOf(1, 3), dao.getSelectedFields("workorder", listOf(1, 3)).map { it.id }.sorted())
        assertTrue(dao.hasMetaForModule("asset"))
        assertNull(dao.getPrimaryField("site"))

        db.metaModuleDao().insert(MetaModule("workorder", stateFlowEnabled = true))
        assertEquals(true, db.metaModuleDao().isStateFlowEnabled("workorder"))
        // The result is nullable: a module with no MetaModule row gives null, not false.
        assertNull(db.metaModuleDao().isStateFlowEnabled("asset"))
    }

    @Test
    fun listRecordsGoToTheModulesNumberedTablesInViewOrder() = io {
        // Each module gets its own table number, the same one on every lookup.
        val mappers = DaoHelper.getDaoByName("ModuleMapper") as ModuleMapperDao
        val workorder = mappers.getTable("workorder")
        // The first module mapped gets 1 and the next gets 2. Asking again for a mapped module
        // returns its existing number.
        assertEquals(1L, workorder.id)
        assertEquals(2L, mappers.getTable("asset").id)
        assertEquals(1L, mappers.getTable("workorder").id)

        val records = listOf(record(30, "Leak"), record(10, "Fan")).map {
            // The table name is built from the number, here "Module1", and getModuleData uses it
            // to choose the entity class, which the Module1 check confirms.
            BaseModuleUtil.getModuleData(it, "workorder", "Module${workorder.id}")
        }
        assertTrue(records.all { it is Module1 })
        DaoHelper.getDaoByName<BaseModule>("Module1").insertAllList(records)
        val crossRefs = DaoHelper.getDaoByName<Any>("CrossRef1")
        // The view is ordered by the third argument, not by insertion order. Record 30 is added
        // first with 2 and record 10 with 1, so "open" reads 10, 30.
        crossRefs.upsert(BaseModuleUtil.getCrossRefData("open", 30, 2, "CrossRef1"))
        crossRefs.upsert(BaseModuleUtil.getCrossRefData("open", 10, 1, "CrossRef1"))

        val modules = DaoHelper.getDaoByName<Any>("Module1")
        assertEquals(listOf(10, 30), modules.getModuleData("open", 1).map { it.moduleDataID })
        // The list screen's flow emits again when a record joins the view.
        val firstEmission = CompletableDeferred<Unit>()
        val emissions = async {
            modules.getModuleDataFlow("open", 1).onEach { firstEmission.complete(Unit) }.take(2).toList()
        }
        firstEmission.await()
        crossRefs.upsert(BaseModuleUtil.getCrossRefData("open", 20, 3, "CrossRef1"))
        modules.insertAllList(listOf(BaseModuleUtil.getModuleData(record(20, "Door"), "workorder", "Module1")))
        // take(2) completes only after the re-emission. The first emission is the view as it stood
        // before record 20 joined.
        assertEquals(listOf(10, 30), withTimeout(5000) { emissions.await() }[0].map { it.moduleDataID })
        // Record 20 joins with position 3, so it comes last.
        assertEquals(listOf(10, 30, 20), modules.getModuleData("open", 1).map { it.moduleDataID })
        assertEquals("workorder", (modules.findByModuleId(30) as BaseModule).moduleName)
        assertTrue(modules.getModuleData("closed", 1).isEmpty())
        // Three cross-references were written, so the largest rowid is 3.
        assertEquals(3, crossRefs.getByViewName("open").maxOf { it.rowid })

        // deleteCrossRef returns the number of rows it removed. The records stay in Module1, but
        // the view becomes empty until nukeTable clears them.
        assertEquals(3, crossRefs.deleteCrossRef("open", 1))
        assertTrue(modules.getModuleData("open", 1).isEmpty())
        modules.nukeTable()
        assertTrue(modules.getAll().isEmpty())
    }

    @Test
    fun viewsJoinTheirGroupsAndOneViewIsSelected() = io {
        DaoHelper.getDaoByName<Any>("ViewGroup3").insertAllList(listOf(
            BaseModuleUtil.getViewGroupData(5, 1, "workorder", "systemviews", "System Views", "ViewGroup3")
        ))
        val views = DaoHelper.getDaoByName<Any>("View3")
        views.insertAllList(listOf(
            BaseModuleUtil.getView(1, 5, "open", "Open", 0, "View3"),
            BaseModuleUtil.getView(2, 5, "closed", "Closed", 0, "View3")
        ))
        // Only "closed" is marked with 1, so "open" keeps the 0 it was inserted with.
        views.updateSelectedView(3, "closed", 1)

        // The rows are sorted by name because the query order is not checked. viewGroup and its
        // display name come from the ViewGroup3 row whose id 5 both views point to.
        val rows = views.getViews(3).sortedBy { it.viewName }
        assertEquals(listOf("closed", "open"), rows.map { it.viewName })
        assertEquals(listOf(1, 0), rows.map { it.selectedView })
        assertEquals("systemviews", rows[0].viewGroup)
        assertEquals("System Views", rows[0].viewGroupDisplayName)
    }

    @Test
    fun webTabPermissionsDecideModuleActions() = io {
        // fromJSON links module id 5 to web tab 10, which getWebTabId resolves. An unlinked module
        // such as 6 gives null.
        db.webTabModuleDao().insert(WebTabModuleMapper().fromJSON(10, Module(moduleId = 5, name = "workorder"), "wo", 1))
        db.webTabPermissionDao().insertAll(mutableListOf(
            WebTabPermissionMapper("CREATE", "Create", value = 4, webTabId = 10, enabledValue = 6, permissionEnabled = 1),
            WebTabPermissionMapper("DELETE", "Delete", value = 8, webTabId = 10, enabledValue = 6, permissionEnabled = 0)
        ))
        // IGNORE keeps the first row of a permission.
        db.webTabPermissionDao().insert(WebTabPermissionMapper("CREATE", "Create", value = 1, webTabId = 10))

        assertEquals(10, db.webTabModuleDao().getWebTabId(5))
        assertNull(db.webTabModuleDao().getWebTabId(6))
        val permissions = db.webTabPermissionDao()
        assertEquals(4, permissions.getActionVal("CREATE", 10))
        assertEquals(1, permissions.getPermissionEnabledValue("CREATE", 10))
        assertEquals(0, permissions.getPermissionEnabledValue("DELETE", 10))
        // enabledValue is read per web tab, and both rows give 6.
        assertEquals(6, permissions.getEnabledPermissionVal(10))
        // An action with no permission row gives null rather than 0.
        assertNull(permissions.getActionVal("EDIT", 10))
    }

    @Test
    fun accountStoreKeepsUsersAndSites() = io {
        val store = DBInteraction(RuntimeEnvironment.getApplication())
        // Clearing first makes the lookups below see only the rows inserted here.
        store.nukeDatabase()
        store.insertUserData(listOf(User(ouid = 3, name = "Ann", accessibleSpace = listOf(1L, 2L))))
        store.insertSiteData(listOf(Site(1, "North", ""), Site(2, "East", "/a.png")))

        assertEquals("Ann", store.getSelectedUser(3)?.name)
        assertEquals(listOf(1L, 2L), store.getSelectedUser(3)?.accessibleSpace)
        assertNull(store.getSelectedUser(4))
        // The argument excludes that site id. With -1, which matches no site, both sites come
        // back, East before North.
        assertEquals(listOf("East"), store.getUnselectedSites(1).map { it.name })
        assertEquals(listOf("East", "North"), store.getUnselectedSites(-1).map { it.name })
        store.nukeDatabase()
        assertFalse(store.getUnselectedSites(-1).isNotEmpty())
    }

    @Test
    fun accountStoreOpensOnceForCallersAtOnce() = io {
        // The site list and the summary's site field read the store at once, each through its own DBInteraction.
        val reads = (1..8).map { async { DBInteraction(RuntimeEnvironment.getApplication()).getUnselectedSites(-1) } }
        assertTrue(reads.all { it.await().isEmpty() })
    }
}
