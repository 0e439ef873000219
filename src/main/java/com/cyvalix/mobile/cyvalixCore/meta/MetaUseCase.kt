/*
 * Serves module meta from the local tables and fills them from the server when needed. Each public
 * getter hands a reader to metaFlow, which calls metaResult first only if nothing is stored for
 * the module and the device is online, then emits the reader's result once on the IO dispatcher,
 * null included. metaResult fetches the module's meta, saves the MetaModule row with the state
 * flow setting, the field MetaModels and, for workorder, gallery settings in the org preference,
 * and returns the fields.
 */
package com.cyvalix.mobile.cyvalixCore.meta

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModule
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getBoolean
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * Module meta for the screens. Each flow emits one value read from the local meta tables; when
 * nothing is stored for the module yet, its meta is fetched from the server first.
 */
object MetaUseCase {

    fun getPrimaryMetaModel(moduleName: String): Flow<MetaModel?> =
        metaFlow(moduleName) { LocalDataSource.getPrimaryMetaModel(moduleName) }

    fun getMultiLineMetaModel(moduleName: String): Flow<MetaModel?> =
        metaFlow(moduleName) { LocalDataSource.getMultiLineMetaModel(moduleName) }

    fun getMetaModel(moduleName: String, name: String): Flow<MetaModel?> =
        metaFlow(moduleName) { LocalDataSource.getMetaModel(moduleName, name) }

    fun getFieldByName(moduleName: String, name: String): Flow<MetaModel?> =
        metaFlow(moduleName) { LocalDataSource.getFieldByName(moduleName, name) }

    fun getFields(moduleName: String, id: Int): Flow<MetaModel?> =
        metaFlow(moduleName) { LocalDataSource.getFields(moduleName, id) }

    // Emits nothing when the module's state flow setting is unknown, so callers keep their default.
    fun isStateFlowEnabled(moduleName: String): Flow<Boolean> = flow {
        var enabled = LocalDataSource.getIsStateFlowEnabled(moduleName)
        // Null means no MetaModule row yet; after a fetch the value is read again, since
        // metaResult stores it, and a failed or offline fetch leaves it null.
        if (enabled == null && CyvalixUtil.getInstance().isOnline()) {
            metaResult(moduleName)
            enabled = LocalDataSource.getIsStateFlowEnabled(moduleName)
        }
        enabled?.let { emit(it) }
    }.flowOn(Dispatchers.IO)

    /**
     * Fetches the module's meta and stores its fields, its state flow setting and, for workorder,
     * the hide-gallery setting. Returns the stored fields.
     */
    suspend fun metaResult(moduleName: String): ResponseWrapper<List<MetaModel>, Error> = withContext(Dispatchers.IO) {
        // Offline, nothing is requested and a NO_NETWORK error is returned.
        if (!CyvalixUtil.getInstance().isOnline()) {
            return@withContext ResponseWrapper.Error(Error(Type.NO_NETWORK, "Network Unavailable"))
        }
        when (val response = API.newApiSource().get(UrlBuilder.metaUrl(moduleName))) {
            is ResponseWrapper.Success -> {
                val meta = JsonParser.parseString(response.body.string())["meta"]
                val metaModels = mutableListOf<MetaModel>()
                if (meta.isJsonObject) {
                    val name = meta.getString("name", moduleName)
                    // hideWOGallerySetting changes only when moduleSetting has hideGallery, but
                    // the check flag is set either way, so a reply without the key keeps the
                    // earlier value.
                    if (moduleName == "workorder") {
                        val orgPreference = CyvalixUtil.getInstance().getOrgPreference()
                        if (meta["moduleSetting"].contains("hideGallery")) {
                            orgPreference.hideWOGallerySetting = meta["moduleSetting"].getBoolean("hideGallery")
                        }
                        orgPreference.isGallerySettingChecked = true
                    }
                    // Stored before the fields and whether or not fields exist, so any reply whose
                    // meta is an object stores the state flow setting.
                    LocalDataSource.insertMetaModule(MetaModule(name, meta.getBoolean("stateFlowEnabled")))
                    if (meta.isNotEmptyOrNull("fields") && meta["fields"].isJsonArray) {
                        meta["fields"].asJsonArray.forEach { metaModels.add(MetaModel().fromJson(it.toString(), name)) }
                        LocalDataSource.insert(metaModels)
                    }
                }
                // Success even when meta is not an object or has no field array; the list is then
                // empty.
                ResponseWrapper.Success(metaModels)
            }
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            is ResponseWrapper.Loading -> ResponseWrapper.Loading()
        }
    }

    private fun metaFlow(moduleName: String, read: suspend () -> MetaModel?): Flow<MetaModel?> = flow {
        // Only an empty store triggers a fetch and its result is ignored; read() runs either way,
        // so an offline first call emits null.
        if (LocalDataSource.getAllByModule(moduleName).isEmpty() && CyvalixUtil.getInstance().isOnline()) {
            metaResult(moduleName)
        }
        emit(read())
    }.flowOn(Dispatchers.IO)
}
