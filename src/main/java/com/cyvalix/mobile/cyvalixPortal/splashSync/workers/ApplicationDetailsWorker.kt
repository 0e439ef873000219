/*
 * Fetches the application's configuration once and stores it in the local database and preferences
 * for later screens. It also reports why a run failed through the worker's output data. The one
 * request is parsed twice: raw JSON supplies the ids, the link name and the stored result string,
 * while a Gson-typed copy supplies the layouts and the application model. A stored
 * ApplicationDetail row marks the sync as done, so later runs end early. Every failure path writes
 * an "error" entry into the shared outputData map before returning.
 */
package com.cyvalix.mobile.cyvalixPortal.splashSync.workers

import android.content.Context
import android.text.TextUtils
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters

import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.applicationDetailsUseCase.DataSourceRemote
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.model.HeaderDetails
import com.cyvalix.mobile.cyvalixCore.db.model.application.Application
import com.cyvalix.mobile.cyvalixCore.db.model.application.ApplicationDetail
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTab
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTabGroup
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTabModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTabPermissionMapper
import com.cyvalix.mobile.cyvalixCore.db.util.DaoHelper
import com.cyvalix.mobile.cyvalixCore.model.ApplicationDetails
import com.cyvalix.mobile.cyvalixCore.model.ApplicationItem
import com.cyvalix.mobile.cyvalixCore.model.LayoutItem
import com.cyvalix.mobile.cyvalixCore.model.Module
import com.cyvalix.mobile.cyvalixCore.model.WebTabGroupItem
import com.cyvalix.mobile.cyvalixPortal.R
import com.google.gson.Gson

import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * Callers learn the outcome only through the Result and, on failure, its "error" key in the output
 * data.
 */
class ApplicationDetailsWorker(ctx: Context, params: WorkerParameters) : CoroutineWorker(
    ctx,
    params
) {

    /**
     * Holds at most the "error" entry, and is wrapped into Data on each failure return.
     */
    private val outputData: MutableMap<String, String> = mutableMapOf()

    /**
     * Reading the DAO at construction ties the worker to the core database from CyvalixUtil's
     * singleton.
     */
    private val applicationDetailDao =
        CyvalixUtil.getInstance().getCoreDb().applicationDetailsDao()

    override suspend fun doWork(): Result {
        // Any existing detail row short-circuits to success without a network call. A fresh fetch
        // therefore needs that table to be empty.
        if (applicationDetailDao.getTop() != null) {
            return Result.success()
        }

        // The connectivity check comes before the request, so an offline device fails with a fixed
        // message and nothing is written.
        if (!CyvalixUtil.getInstance().isOnline) {
            outputData["error"] = "Network Unavailable"
            return Result.failure(Data(outputData))
        }

        // The request goes through DataSourceRemote with header details built with addHeaders set
        // to false.
        val response: ResponseWrapper<ResponseBody, com.cyvalix.mobile.cyvalixCore.model.Error> =
            DataSourceRemote(
                apiSource = API.newApiSource(
                    headerDetails = HeaderDetails(
                        addHeaders = false
                    )
                )
            ).getData()

        when (response) {
            is ResponseWrapper.Success -> {
                // An OkHttp ResponseBody can be read only once, so the string is parsed a single
                // time and reused for the Gson copy below.
                val jsonObject = JSONObject(response.body.string())
                // The typed copy is wrapped in ResponseWrapper.Success only to hold it. The
                // layouts and the application later come from this copy, not from jsonObject.
                val applicationDetailsObject =
                    ResponseWrapper.Success(
                        Gson().fromJson(
                            jsonObject.toString(),
                            ApplicationDetails::class.java
                        )
                    )
                // optString returns "" and optInt returns 0 for missing keys. A reply without
                // responseCode and without result therefore reaches the unauthorized branch rather
                // than the server-message branch.
                val result: String = jsonObject.optString("result")
                val code: Int = jsonObject.optInt("responseCode")
                val message: String = jsonObject.optString("message")
                if (code == 0 && result.isNotEmpty()) {
                    // optString gives the text form of a nested object too, so "result" parses
                    // whether the server sends it as a string or as an object.
                    val resultJso = JSONObject(result)
                    // The role id is saved only when currentUserRole is present and non-null.
                    // Otherwise the previously stored role id stays and is used for the permission
                    // match below.
                    if (resultJso.has("currentUserRole")) {
                        if (!resultJso.isNull("currentUserRole")) {
                            val currentUserRoleObject = resultJso.getJSONObject("currentUserRole")

                            if (currentUserRoleObject.has("id")) {
                                val roleId = currentUserRoleObject.getLong("id")
                                CyvalixUtil.getInstance().getPreference().setRoleId(roleId)
                            }
                        }
                    }
                    // A missing or null application ends in the no_app_permission failure via the
                    // two else branches further down.
                    if (resultJso.has("application")) {
                        if (!resultJso.isNull("application")) {
                            val applicationJson = resultJso.getJSONObject("application")

                            if (applicationJson.has("id")) {
                                val appId = applicationJson.getInt("id")
                                CyvalixUtil.getInstance().getPreference().setAppId(appId)
                            }

                            // The portal app type falls back to "client" when linkName is missing,
                            // null or empty.
                            if (applicationJson.has("linkName") && !applicationJson.isNull("linkName") && !TextUtils.isEmpty(
                                    applicationJson.getString("linkName")
                                )
                            ) {
                                val appType = applicationJson.getString("linkName")
                                CyvalixUtil.getInstance().getPreference().setPortalAppType(appType)
                            } else {
                                CyvalixUtil.getInstance().getPreference()
                                    .setPortalAppType("client")
                            }

                            val layouts: List<LayoutItem>? =
                                applicationDetailsObject.body.result?.application?.layouts
                            // The loop never breaks, so the last MOBILE layout wins. For layouts
                            // [MOBILE a, WEB b, MOBILE c], c is chosen.
                            var mobileLayout: LayoutItem? = null
                            if (layouts != null) {
                                for (layout in layouts) {
                                    if (layout.layoutTypeEnum.equals("MOBILE")) {
                                        mobileLayout = layout
                                    }
                                }
                            }


                            // This failure returns before any table is cleared. The role id, app
                            // id and app type preferences set above are already updated by this
                            // point.
                            if (mobileLayout == null) {
                                outputData["error"] =
                                    applicationContext.getString(R.string.no_layout_configured)
                                return Result.failure(Data(outputData))
                            }

                            // Clearing then inserting leaves exactly one detail row. That row
                            // holds the raw result string and is the one getTop finds on the next
                            // run.
                            applicationDetailDao.nukeTable()

                            applicationDetailDao.insert(
                                ApplicationDetail(
                                    result = result,
                                    responseCode = code,
                                    message = message
                                )
                            )

                            // Tables are looked up by name with suffixes 1 to 30. Module,
                            // CrossRef, ViewGroup and View make 120 clears, and none of these
                            // tables is refilled in this worker.
                            for (index in 1..30) {
                                DaoHelper.getDaoByName("Module$index").nukeTable()
                                DaoHelper.getDaoByName("CrossRef$index").nukeTable()
                                DaoHelper.getDaoByName("ViewGroup$index").nukeTable()
                                DaoHelper.getDaoByName("View$index").nukeTable()
                            }

                            // The four web-tab DAOs receive inserts only and are not cleared here.
                            val webTabGroupDao = CyvalixUtil.getInstance().getCoreDb().webTabGroupDao()
                            val webTabDao = CyvalixUtil.getInstance().getCoreDb().webTabDao()
                            val webTabModuleDao = CyvalixUtil.getInstance().getCoreDb().webTabModuleDao()
                            val webTabPermissionDao = CyvalixUtil.getInstance().getCoreDb().webTabPermissionDao()

                            val application: ApplicationItem? =
                                applicationDetailsObject.body.result?.application

                            val webTabGroupItems: MutableList<WebTabGroupItem>? =
                                mobileLayout.webTabGroupList

                            if (mobileLayout.layoutTypeEnum == "MOBILE") {
                                // A MOBILE layout with no tab groups still ends in success, with
                                // no tab rows written.
                                if (webTabGroupItems != null && webTabGroupItems.isNotEmpty()) {
                                    for (webTabGroup in webTabGroupItems) {
                                        // A group whose webTabs is null is skipped entirely, so
                                        // its group row is never inserted either.
                                        if (webTabGroup.webTabs != null) {

                                            for (webTab in webTabGroup.webTabs) {
                                                // Every mapper row for this tab carries its id, type
                                                // and route.
                                                val tabId = webTab.id
                                                val type = webTab.type
                                                val route = webTab.route
                                                if (!webTab.modules.isNullOrEmpty()) {
                                                    // Only MODULE-type tabs write one mapper row per
                                                    // module, and each module element is asserted
                                                    // non-null.
                                                    if (webTab.type == Constants.WEBTABTYPE.MODULE) {
                                                        for (module in webTab.modules!!) {
                                                            Log.i(
                                                                "TAG",
                                                                module?.moduleId.toString() + ": " + module?.name + " -- " + module?.displayName
                                                            )
                                                            webTabModuleDao.insert(
                                                                WebTabModuleMapper().fromJSON(
                                                                    tabId, module!!, route, type
                                                                )
                                                            )
                                                        }
                                                    }
                                                }
                                                // An approval tab gets one mapper row built from an
                                                // empty Module(), whether or not it lists modules.
                                                if (webTab.type == Constants.WEBTABTYPE.APPROVAL_TAB) {
                                                    webTabModuleDao.insert(
                                                        WebTabModuleMapper().fromJSON(
                                                            tabId, Module(), route, type
                                                        )
                                                    )
                                                }
                                                // permission granted to the current user's role, 0 if none matches
                                                var permission = 0
                                                // The first entry with a non-null permission and the
                                                // stored role id wins. With entries (role 5, null),
                                                // (role 5, 3), (role 5, 7) and stored role 5, the
                                                // value is 3.
                                                if (!webTab.permissions.isNullOrEmpty()) {
                                                    for (permissions in webTab.permissions!!) {
                                                        if (permissions.permission != null && permissions.roleId == CyvalixUtil().getPreference().roleId) {
                                                            permission = permissions.permission!!
                                                            break
                                                        }
                                                    }
                                                }
                                                // An item with nested permissions is expanded into
                                                // one row per nested entry. Otherwise the item
                                                // itself becomes the row, and each row carries the
                                                // role permission computed above.
                                                if (webTab.permission != null) {
                                                    for (permissionItem in webTab.permission) {
                                                        if (permissionItem.permissions != null && permissionItem.permissions.isNotEmpty()) {
                                                            for (permission1 in permissionItem.permissions) {
                                                                webTabPermissionDao.insert(
                                                                    WebTabPermissionMapper().fromJSON(
                                                                        tabId, permission1, permission
                                                                    )
                                                                )
                                                            }
                                                        } else {
                                                            webTabPermissionDao.insert(
                                                                WebTabPermissionMapper().fromJSON(
                                                                    tabId, permissionItem, permission
                                                                )
                                                            )
                                                        }
                                                    }
                                                }
                                                // The tab row is written after its module and
                                                // permission rows, and the group row only after all
                                                // of its tabs.
                                                webTabDao.insert(WebTab().fromJSON(webTab))
                                            }
                                            webTabGroupDao.insert(WebTabGroup().fromJSON(webTabGroup))
                                        }
                                    }
                                }
                            }

                            // The version number preference is left unchanged when the MOBILE
                            // layout has none.
                            if (mobileLayout.versionNumber != null) {
                                CyvalixUtil.getInstance().getPreference().setVersionNumber(
                                    mobileLayout.versionNumber
                                )
                            }

                            val applicationDao =
                                CyvalixUtil.getInstance().getCoreDb().applicationDao()
                            applicationDetailsObject.body.result?.application?.let { Application().fromJSON(it) }
                            Application()
                            // The stored application comes from the Gson-typed copy, so only a
                            // non-null typed application is written.
                            if (application != null) {
                                applicationDao.insert(Application().fromJSON(application))
                            }


                            // Success is returned only after every write above has completed.
                            return Result.success()
                        } else {
                            outputData["error"] =
                                applicationContext.getString(R.string.no_app_permission)
                            return Result.failure(Data(outputData))
                        }
                    } else {
                        outputData["error"] =
                            applicationContext.getString(R.string.no_app_permission)
                        return Result.failure(Data(outputData))
                    }
                } else {
                    // A non-zero code returns the server's message, or an empty string when the
                    // message is blank.
                    if (code != 0) {
                        outputData["error"] =
                            if (TextUtils.isEmpty(message)) ""
                            else message
                        return Result.failure(Data(outputData))
                    } else {
                        // Code 0 with an empty result is treated as an authorization failure.
                        outputData["error"] = applicationContext.getString(R.string.unauthorized)
                        return Result.failure(Data(outputData))
                    }
                }
            }

            is ResponseWrapper.Error -> {
                // The error wrapper's message is passed straight through as the failure reason.
                outputData["error"] = response.error.message
                return Result.failure(Data(outputData))
            }

            is ResponseWrapper.Loading -> {
                // A Loading state at this point is reported with the same message as the offline
                // check.
                outputData["error"] = "Network Unavailable"
                return Result.failure(Data(outputData))
            }
        }

    }

}
