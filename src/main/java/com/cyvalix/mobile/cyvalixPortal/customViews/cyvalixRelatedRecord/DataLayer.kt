package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.dao.MetaModelDao
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel

/** The stored module meta the related records are drawn with. */
internal object DataLayer {

    fun getMetaDao(): MetaDao = MetaDao(CyvalixUtil.getInstance().getCoreDb().metaModelDao())

    class MetaDao(private val dao: MetaModelDao) {
        /** A module without a primary field gives a blank MetaModel, which reads no value. */
        suspend fun loadPrimaryMeta(moduleName: String): MetaModel = dao.getPrimaryMetaModel(moduleName) ?: MetaModel()

        suspend fun loadMetaList(moduleName: String): List<MetaModel> = dao.getAllByModule(moduleName)
    }
}
