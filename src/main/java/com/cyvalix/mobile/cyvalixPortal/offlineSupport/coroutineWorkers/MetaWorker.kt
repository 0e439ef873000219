/*
 * Fetches a module's field metadata, caches it, and for the workorder module also syncs the
 * hide-gallery org setting. doWork returns success without a network call when no module name is
 * given, or when metadata for the module is already stored and the gallery setting has been
 * checked. Otherwise it calls the meta endpoint. For workorder, it copies
 * moduleSetting.hideGallery into the org preferences and marks the gallery setting as checked. It
 * then stores one MetaModel for each entry in meta.fields.
 */
package com.cyvalix.mobile.cyvalixPortal.offlineSupport.coroutineWorkers

import android.content.Context

import androidx.work.Data
import androidx.work.WorkerParameters

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.helper.OrgPreferenceHelper
import com.cyvalix.mobile.cyvalixCore.db.database.CyvalixCoreDataBase
import com.cyvalix.mobile.cyvalixCore.db.dao.MetaModelDao
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getBoolean
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import com.cyvalix.mobile.cyvalixPortal.AppConstants
import com.google.gson.JsonParser

class MetaWorker(val context: Context, params: WorkerParameters): BaseCoroutineWorker(context, params)
{
    private var metaDao: MetaModelDao
    private val orgPreferenceHelper = OrgPreferenceHelper(context)
    override var groupKey: String = AppConstants.NotificationGroupKeys.SUMMARY_GROUP.value

    init
    {
        // The DAO is obtained once per worker instance from the shared core database.
        metaDao = CyvalixCoreDataBase.getDbInstance(context).metaModelDao()
    }

    override suspend fun doWork(): Result
    {
        val moduleName = inputData.getString("moduleName")
        // Returns success because there is nothing to fetch.
        if (moduleName.isNullOrEmpty())
        {
            return Result.success()
        }

        // The fetch is skipped only when both conditions hold. This worker sets the checked flag
        // only after a workorder response, so other modules are fetched again until that has
        // happened.
        if (metaDao.hasMetaForModule(moduleName) && orgPreferenceHelper.isGallerySettingChecked)
        {
            return Result.success()
        }

        val response = API.newApiSource().get(UrlBuilder.metaUrl(moduleName))
        when(response)
        {
            is ResponseWrapper.Success ->
            {
                val json = response.body
                val responseJson = JsonParser.parseString(json.string())
                if (responseJson.isNotEmptyOrNull("meta"))
                {
                    val metaObject = responseJson["meta"]

                    if (metaObject.isNotEmptyOrNull("moduleSetting"))
                    {
                        if (moduleName == "workorder")
                        {
                            if (metaObject["moduleSetting"].isNotEmptyOrNull("hideGallery"))
                            {
                                // The primitive check keeps getBoolean from being applied to an
                                // object or array value.
                                if (metaObject["moduleSetting"]["hideGallery"].isJsonPrimitive)
                                {
                                    val hideGallery = metaObject["moduleSetting"].getBoolean("hideGallery")
                                    // The preference is written only when the value actually
                                    // changed.
                                    if (hideGallery != orgPreferenceHelper.hideWOGallerySetting)
                                    {
                                        orgPreferenceHelper.hideWOGallerySetting = hideGallery
                                    }
                                }

                            }
                        }
                    }

                    if (moduleName == "workorder")
                    {
                        // This is set whenever meta arrives for workorder, even if hideGallery was
                        // missing, so later runs with stored metadata can skip the fetch.
                        orgPreferenceHelper.isGallerySettingChecked = true
                    }


                    if (metaObject.isNotEmptyOrNull("fields"))
                    {
                        val fieldsArray = metaObject["fields"]
                        if (fieldsArray.isJsonArray)
                        {
                            // Each field is parsed from its own JSON text and tagged with the name
                            // from the meta object, not with the input module name.
                            val metaModelList = fieldsArray.asJsonArray.map { item -> MetaModel().fromJson(item.toString(), metaObject.getString("name")) }
                            metaDao.insertAll(metaModelList)
                        }
                    }
                }
                // Success is also returned when meta or fields are missing, in which case nothing
                // is stored.
                return Result.success()
            }

            is ResponseWrapper.Error ->
            {
                // The server's error message is returned as output under the key errorMsg.
                val errorMsg = Data.Builder().putString("errorMsg", response.error.message).build()
                return Result.failure(errorMsg)
            }

            else -> { return Result.failure() }
        }
    }
}
