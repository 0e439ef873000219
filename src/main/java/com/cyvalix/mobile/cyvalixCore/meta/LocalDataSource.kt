/*
 * Singleton that fronts the metadata, module and user-selected-field DAOs reached through
 * CyvalixUtil.instance.coreDb, and most methods pass calls straight through. Two lookups are
 * memoized in process-wide LocalCache instances: the primary field per module and the data type
 * per field. Each memoized lookup follows the same order: shouldFetch decides whether to query,
 * put stores the DAO result, and fetch returns the stored value. The caches are never cleared
 * here, so a cached lookup keeps returning its stored value even after later inserts through this
 * object.
 */
package com.cyvalix.mobile.cyvalixCore.meta

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModule
import com.cyvalix.mobile.cyvalixCore.util.LocalCache

object LocalDataSource {

    /**
     * Maps a module name to its primary field name.
     */
    private val cache = LocalCache<String, String>()
    private val dataTypeCache = LocalCache<String, Int>()

    private val TAG = LocalDataSource::class.java.simpleName


    suspend fun insert(metaModel: MetaModel) {
        CyvalixUtil.instance.coreDb.metaModelDao().insert(metaModel)
    }

    /**
     * Inserts the whole list in one DAO call instead of one call per model.
     */
    suspend fun insert(metaModel: List<MetaModel>) {
        CyvalixUtil.instance.coreDb.metaModelDao().insertAll(metaModel)
    }

    suspend fun insertMetaModule(metaModule: MetaModule) {
        CyvalixUtil.instance.coreDb.metaModuleDao().insert(metaModule)
    }

    suspend fun getIsStateFlowEnabled(module:String): Boolean? {
        return CyvalixUtil.instance.coreDb.metaModuleDao().isStateFlowEnabled(module)
    }

    suspend fun getPrimaryKey(module:String): String? {
        if (cache.shouldFetch(module)) {
            // A null from the DAO is stored as an empty string, so a module without a primary
            // field gets "" here rather than a fresh query returning null.
            cache.put(module, CyvalixUtil.instance.coreDb.metaModelDao().getPrimaryField(module) ?: "")
        }
        return cache.fetch(module)
    }

    suspend fun getPrimaryMetaModel(module:String): MetaModel? {
        return CyvalixUtil.instance.coreDb.metaModelDao().getPrimaryMetaModel(module)
    }

    suspend fun getMultiLineMetaModel(module:String): MetaModel? {
        return CyvalixUtil.instance.coreDb.metaModelDao().getMultiLineMetaModel(module)
    }

    suspend fun getMetaModel(module: String,key:String): MetaModel? {
        return CyvalixUtil.instance.coreDb.metaModelDao().getMetaModel(module,key)
    }

    suspend fun getAllByModule(module: String): List<MetaModel> {
        return CyvalixUtil.instance.coreDb.metaModelDao().getAllByModule(module)
    }

    suspend fun getDataType(module:String,name:String): Int {
        // Data types are cached per field, not just per module
        val key = "$module.$name"
        if(dataTypeCache.shouldFetch(key))
            dataTypeCache.put(key, CyvalixUtil.instance.coreDb.metaModelDao().getDataType(module,name))
        // The non-null assertion throws NullPointerException if the cache returns null for this
        // key.
        return dataTypeCache.fetch(key)!!
    }

    suspend fun getUserSelectedFields(module:String) {
        CyvalixUtil.instance.coreDb.userSelectedFieldsDao().getData(module)
    }

    suspend fun getCustomField(module:String):List<MetaModel>{
        return CyvalixUtil.instance.coreDb.metaModelDao().getAllCustom(module)
    }
    suspend fun getFields(module:String, id:Int): MetaModel? {
        return CyvalixUtil.instance.coreDb.metaModelDao().getFields(module, id)
    }

    /**
     * Only rows of this module whose ids appear in idList are returned.
     */
    suspend fun getSelectedFields(module:String,idList: List<Int>): List<MetaModel> {
        return CyvalixUtil.instance.coreDb.metaModelDao().getSelectedFields(module,idList)
    }

    suspend fun getFieldByName(module: String, name: String): MetaModel? {
        return CyvalixUtil.instance.coreDb.metaModelDao().getFieldByName(module, name)
    }

}
