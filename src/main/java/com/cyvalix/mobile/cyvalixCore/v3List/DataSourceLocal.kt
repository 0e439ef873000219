/*
 * Reads and writes module list data in local storage through DAOs that DaoHelper resolves by name.
 * For each module, the table names come from the ModuleMapper id: Module<id> holds module rows,
 * ViewType<id> holds view rows, and CrossRef<id> links view names to rows. getTable looks up a
 * mapper by module name, and deleteCrossRefData relies on it. Approval data skips the name lookup
 * and uses the core database's approval DAO directly, converting each row into a BaseModule.
 */
package com.cyvalix.mobile.cyvalixCore.v3List

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.dao.ModuleMapperDao
import com.cyvalix.mobile.cyvalixCore.db.dao.base.ModuleBaseDao
import com.cyvalix.mobile.cyvalixCore.db.model.ModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.approval.ApprovalData
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.util.BaseModuleUtil
import com.cyvalix.mobile.cyvalixCore.db.util.DaoHelper
import com.cyvalix.mobile.cyvalixCore.model.Error
import kotlinx.coroutines.flow.Flow
import kotlin.math.max

object DataSourceLocal {
    /**
     * Only the DAO's Flow is wrapped in Success here, and callers collect it to get the rows for
     * viewName.
     */
    fun getDataFlow(
        moduleMapper: ModuleMapper?,
        viewName: String
    ): ResponseWrapper<Flow<List<BaseModule>>, Error> {
        // The table name comes from the mapper id, so id 7 gives "Module7". moduleMapper must be
        // non-null, because the !! below throws otherwise.
        val moduleDirectory =
            "Module${moduleMapper?.id}"
        val dao = DaoHelper.getDaoByName<Any>(moduleDirectory)
        return ResponseWrapper.Success(dao.getModuleDataFlow(viewName, moduleMapper!!.id))
    }

    /**
     * This is the one-shot list counterpart of getDataFlow, with the same table and the same
     * non-null requirement.
     */
    fun getData(
        moduleMapper: ModuleMapper?,
        viewName: String
    ): ResponseWrapper<List<BaseModule>, Error> {
        val moduleDirectory =
            "Module${moduleMapper?.id}"
        val dao = DaoHelper.getDaoByName<Any>(moduleDirectory)
        return ResponseWrapper.Success(dao.getModuleData(viewName, moduleMapper!!.id))
    }


    suspend fun saveData(item: List<BaseModule>, moduleMapper: ModuleMapper?) {

        item.forEach {
            // The DAO is resolved from the ViewType<id> table and then upserts the list it
            // receives.
            val dao =
                DaoHelper.getDaoByName<Any>("ViewType${moduleMapper?.id}")
            dao.upsert(item)
        }
    }

    suspend fun upsertSummary(moduleMapper: ModuleMapper?, module: BaseModule) {
        val dao =
            DaoHelper.getDaoByName<Any>("Module${moduleMapper?.id}")
        // BaseModuleUtil.getModuleData turns the module's raw response into a row for the same
        // Module<id> table that the DAO serves.
        dao.upsert(
            item = BaseModuleUtil.getModuleData(
                data = module.response,
                moduleName = module.moduleName,
                tableName = "Module${moduleMapper?.id}"
            )
        )
    }


    suspend fun getTable(moduleName: String): ModuleMapper? {
        // The mapper DAO is registered under the class's simple name, "ModuleMapper".
        val daoName = ModuleMapper::class.simpleName!!
        val dao = DaoHelper.getDaoByName<Any>(daoName)
        // Null is returned when the resolved DAO is not a ModuleMapperDao.
        if (dao is ModuleMapperDao)
            return (dao as ModuleMapperDao).getTable(moduleName)
        return null
    }

    fun getIndex(moduleMapper: ModuleMapper?, viewName: String): Int {
        // Starting at 0 means a view with no cross-ref rows yields 0; for rowids 3, 9 and 5 the
        // result is 9.
        var index = 0
        val dao =
            DaoHelper.getDaoByName<Any>("CrossRef${moduleMapper?.id}")
        dao.getByViewName(viewName).forEach {
            index = max(index, it.rowid)
        }
        return index
    }


    fun <T> saveModuleData(moduleMapper: ModuleMapper?, list: List<T>) {

        // The cast to ModuleBaseDao<T> is unchecked because of type erasure, so T must match the
        // row type of that table.
        val dao =
            DaoHelper.getDaoByName<Any>("Module${moduleMapper?.id}") as ModuleBaseDao<T>
        dao.insertAllList(list)
    }


    // A missing record is reported as the literal string "null"
    fun getSummaryById(moduleMapper: ModuleMapper?, id: Long): ResponseWrapper.Success<Any> {
        val dao =
            DaoHelper.getDaoByName<Any>("Module${moduleMapper?.id}")
        val data = dao.findByModuleId(id)
        return if (data == null) ResponseWrapper.Success("null") else ResponseWrapper.Success(
            data
        )
    }

    suspend fun saveCrossRefData(moduleMapper: ModuleMapper?, viewName: String, list: List<Pair<Int, Int>>) {
        list.forEach {
            val dao =
                DaoHelper.getDaoByName<Any>("CrossRef${moduleMapper?.id}")
            // Each pair becomes one cross-ref row for viewName, with first and second passed to
            // getCrossRefData in that order.
            val data = BaseModuleUtil.getCrossRefData(
                viewName, it.first, it.second, "CrossRef${moduleMapper?.id}"
            )
            dao.upsert(data)
        }
    }

    suspend fun deleteCrossRefData(moduleName: String, viewName: String): Int {
        // The module name is resolved to its mapper before the cross-ref table is chosen. The !!
        // on table?.id throws when no mapper is found.
        val table = getTable(moduleName)
        val dao =
            DaoHelper.getDaoByName<Any>("CrossRef${table?.id}")
        // The Int returned by the DAO's deleteCrossRef is passed straight back to the caller.
        return dao.deleteCrossRef(viewName, table?.id!!)
    }

    fun saveApprovalModuleData(body : List<ApprovalData>) {
        // Approval rows go to the core database's approval DAO rather than to a table resolved by
        // name.
        CyvalixUtil.instance.coreDb.approvalDataDao().insertAllData(body)
    }

    fun getAllApprovalData(moduleName : String) : ResponseWrapper<List<BaseModule>, Error>  {
        val approvalDataList = arrayListOf<BaseModule>()
        CyvalixUtil.instance.coreDb.approvalDataDao().getAllApprovalData(moduleName).forEach {
            // The fields are passed to BaseModule by position (moduleDataID, orgId, moduleID,
            // moduleName, response), and an empty query gives an empty list.
            approvalDataList.add(BaseModule(it.moduleDataID, it.orgId, it.moduleID, it.moduleName, it.response))
        }
        return ResponseWrapper.Success(approvalDataList)
    }

    fun deleteApprovalData(moduleName : String) : Int {
        // The Int returned by the approval DAO's deleteApprovalData is passed straight back to the
        // caller.
        return CyvalixUtil.instance.coreDb.approvalDataDao().deleteApprovalData(moduleName)
    }
}
