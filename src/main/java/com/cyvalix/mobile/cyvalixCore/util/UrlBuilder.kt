/*
 * Turns module names, record ids, paging values and filters into request paths for the server's
 * REST API, with one method per endpoint and each returning a String. Most paths start with "/"
 * plus the portal app type read from CyvalixUtil at call time, so results follow whatever that
 * returns at that moment. The object holds no state of its own. Several methods branch on
 * Util.checkPermission("NEW_V3API") to choose between per-module v3 routes and shared
 * "modules/data" routes. Methods that use Uri.Builder get their segments and parameters
 * percent-encoded, while concatenated ones insert values as given unless they call URLEncoder.
 */
package com.cyvalix.mobile.cyvalixCore.util

import android.net.Uri
import android.text.TextUtils
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.Util
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import java.net.URLEncoder

object UrlBuilder {

    /**
     * Builds the list URL for a module view, with paging, count flag, extra filters and sort.
     * Every path except approval starts from getV3ListBuilder, so the new-or-legacy route choice
     * is made there. With appType "app", module "asset", view "" and the check passing, the result
     * is "/app/api/v3/modules/asset/view/all?page=1&perPage=50&withCount=true".
     */
    fun getV3TrailingUrl(
        appType: String,
        viewName: String, moduleName: String,
        page: Int = 1, perPage: Int = 50, withCount: Boolean = true,
        orderBy: String = "", orderType: String = "", tabType: String = "", queryParams: HashMap<String, String> = HashMap<String, String>()
    ): String {
        // The approval tab skips the builder entirely. It returns a hand-built pending-approval
        // path under the portal app type, carrying only page and a fixed perPage of 50, with no
        // sort or extra parameters.
        if(tabType == "APPROVAL"){
           return  "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/approval/$moduleName/view/pendingapproval?page=${page}&perPage=50"
        }
        // The builder may already hold moduleName and viewName query parameters from the legacy
        // route, so the paging parameters below come after them in the query string.
        val builder = getV3ListBuilder(appType, moduleName, viewName)
        builder.appendQueryParameter("page", page.toString())
            .appendQueryParameter("perPage", perPage.toString())
            .appendQueryParameter("withCount", withCount.toString())

        // Extra parameters are appended in HashMap iteration order, so their position in the query
        // is not fixed. A key that is already present, such as "page", is appended again rather
        // than replaced.
        queryParams.takeIf { it.isNotEmpty() }?.let {
            for ((key, value) in it) {
                builder.appendQueryParameter(key, value)
            }
        }
        // orderType is only sent alongside a non-empty orderBy, but it is then sent even when
        // empty, giving "orderType=" with no value.
        if (!TextUtils.isEmpty(orderBy)) {
            builder.appendQueryParameter("orderBy", orderBy)
            builder.appendQueryParameter("orderType",orderType)
        }

        // With no scheme or authority set, the built Uri renders as a path starting at "/"
        // followed by the encoded segments and the query.
        return builder.build().toString()
    }

    /**
     * Returns an unbuilt Uri.Builder so callers can keep adding query parameters. The first
     * segment is the apptype argument, not the portal app type that most other methods read from
     * CyvalixUtil.
     */
    private fun getV3ListBuilder(apptype: String, moduleName: String, viewName: String?): Uri.Builder {
        val builder = Uri.Builder().appendPath(apptype).appendPath("api")
            .appendPath("v3")
            .appendPath("modules")

        // When the NEW_V3API check passes, module and view become path segments, for example
        // ".../modules/workorder/view/open". Otherwise they become query parameters on the shared
        // ".../modules/data/list" path.
        if (Util.checkPermission("NEW_V3API")) {
            builder.appendPath(moduleName).appendPath("view")

            // TextUtils.isEmpty is true for both null and "", so a missing view maps to the "all"
            // segment on the new route.
            if (!TextUtils.isEmpty(viewName)) {
                builder.appendPath(viewName)
            } else {
                builder.appendPath("all")
            }

        } else {
            // On the legacy route an empty or null view adds no viewName parameter at all, instead
            // of falling back to "all".
            builder.appendPath("data").appendPath("list")
                .appendQueryParameter("moduleName", moduleName)

            if (!TextUtils.isEmpty(viewName)) {
                builder.appendQueryParameter("viewName", viewName)
            }
        }

        return builder
    }

    /**
     * Builds the record-summary path for one id. Under NEW_V3API it is
     * "/app/api/v3/modules/asset/42". Otherwise it is
     * ".../modules/data/summary?id=42&moduleName=asset", with Uri.Builder encoding each part.
     */
    fun getV3Summary(appType: String, moduleName: String, id: Long): String {
        val uriBuilder = Uri.Builder()

        uriBuilder.appendPath(appType).appendPath("api").appendPath("v3").appendPath("modules")

        return if (Util.checkPermission("NEW_V3API")) {
            uriBuilder.appendPath(moduleName).appendPath(id.toString())
            uriBuilder.build().toString()
        } else {
            uriBuilder.appendPath("data").appendPath("summary")
                .appendQueryParameter("id", id.toString())
                .appendQueryParameter("moduleName", moduleName).build().toString()
        }
    }

    /**
     * Both branches are plain concatenation, so moduleName is inserted without encoding. The
     * parent id goes in the "response" parameter. The new route repeats id both as a path segment
     * and in the query.
     */
    fun getChildSummary(moduleName: String, id: Long, parentId: Long): String {
        return if (Util.checkPermission("NEW_V3API")) {
            "/" + CyvalixUtil.getInstance().portalAppType + "/api/v3/modules/" + moduleName + "/" + id + "?id=" + id + "&response=" + parentId + "&moduleName=" + moduleName
        } else {
            "/" + CyvalixUtil.getInstance().portalAppType + "/api/v3/modules/data/summary?id=" + id + "&response=" + parentId + "&moduleName=" + moduleName
        }
    }

    fun viewListUrl(appType: String, moduleName: String): String {
        return "/" + CyvalixUtil.getInstance().portalAppType + "/api/v2/views/viewList?moduleName=$moduleName&groupStatus=true"
    }

    /**
     * checkUrl turns a leading "//" into "/", which happens when the portal app type segment is
     * empty.
     */
    fun metaUrl(moduleName: String): String {
        return checkUrl("/" + CyvalixUtil.getInstance().portalAppType + "/api/module/meta?moduleName=" + moduleName)
    }

    /**
     * Builds the attachment-list path for one record. It uses Uri.Builder, so module names with
     * special characters are percent-encoded.
     */
    fun attachmentsUrl(moduleName: String, recordId: Long, parentModuleName: String): String {
        val url = Uri.Builder()
        url.appendPath(CyvalixUtil.getInstance().portalAppType)
            .appendPath("api").appendPath("attachment")
        url.appendQueryParameter("module", moduleName)
            .appendQueryParameter("recordId", recordId.toString())
        // The parent module is only sent when it is non-empty and differs from the module itself.
        // For example, module "task" with parent "workorder" adds it, while "workorder" with
        // "workorder" does not.
        if ((parentModuleName.isNotEmpty()) && (parentModuleName != moduleName))
            url.appendQueryParameter("parentModuleName", parentModuleName)
        return url.build().toString()
    }


    fun taskAttachmentsUrl(moduleName: String, recordId: Long): String {
        return "/" + CyvalixUtil.getInstance()
            .getPortalAppType() + "/api/attachment?module=" + moduleName + "&recordId=" + recordId
    }

    fun serviceCataloglistsUrl( page:Int,groupID :Long): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/servicecatalog/list?page=$page&perPage=50&groupId=$groupID"
    }

    /**
     * Portal apps, meaning those whose type is listed in Constants.AppTypes.getPortalApps(), get
     * only published mobile dashboards. Any other app type asks for sharing data with
     * "withSharing=true" instead.
     */
    fun dashboardListUrl(appId: Int): String {
        if (Constants.AppTypes.getPortalApps().contains(CyvalixUtil.getInstance().getPortalAppType())) {
            return "/" + CyvalixUtil.getInstance()
                .getPortalAppType() + "/api/v3/dashboard/list?appId=" + appId + "&onlyMobile=true" + "&onlyPublished=true"
        } else {
            return "/" + CyvalixUtil.getInstance()
                .getPortalAppType() + "/api/v3/dashboard/list?appId=" + appId + "&onlyMobile=true" + "&withSharing=true"
        }

    }
    fun serviceCatalogGroupUrl():String{
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/servicecataloggroup/list?serviceCatalogGroupOrderBy=true&page=1&perPage=50"
    }

    fun serviceCatalogSummaryUrl(id:Long):String{
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/servicecatalog/detail?id="+id
    }

    fun workRequestActivityUrl(recordId:Long):String{
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/workorders/activity?workOrderId=$recordId"
    }

    fun inspectionActivities(moduleName:String):String{
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/activity/"+moduleName+"Activity"
    }

    fun portalUsersUrl(): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/setup/allPortalUsers"
    }

    fun commentsUrl(): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/note/add"
    }

    fun attachmentsUrl(): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/attachment/add"
    }

    fun formListUrl(moduleName: String, formType: String): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/forms?moduleName=$moduleName&formType=$formType"
    }

    fun formActionsUrl(): String {
        return checkUrl("/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/form/rule/executeFormActionRules")
    }

    fun formId(moduleName: String, id: Long): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/forms/$moduleName?formId=$id&fetchFormRuleFields=true"
    }

    fun summaryFieldsUrl(moduleName: String, recordId: Long, formId: Long): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/summary/fields/$moduleName?id=$recordId&formId=$formId"
    }

    fun pickList(moduleName: String, page:Int): String {
        // A page of 0 or below drops paging entirely. Page 2 yields "?page=2&perPage=50", while
        // page 0 yields the bare picklist path.
        val url=if (page>0){
            "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/picklist/$moduleName?page=$page&perPage=50"
        }else{
            "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/picklist/$moduleName"
        }
        return checkUrl(url)
    }

    /**
     * Builds a picklist path for lookup fields. Each filter and criteria parameter is added only
     * when its input is non-empty, and Uri.Builder encodes the values.
     */
    fun getLookupUrl(
        moduleName: String,
        filters: List<MetaFields>,
        params: String
    ): String {
        val uriBuilder = Uri.Builder()
        uriBuilder.appendPath(CyvalixUtil.getInstance().portalAppType)
            .appendPath("api")
            .appendPath("v3")
            .appendPath("picklist")
            .appendPath(moduleName)
        // The filter list is copied with toMutableList before it goes to
        // FilterFieldUtil.constructFilterParams, so the caller's list object is not the one
        // passed. includeParentFilter is sent only together with filters.
        if (filters.isNotEmpty()) {
            uriBuilder.appendQueryParameter("filters", FilterFieldUtil.constructFilterParams(filters.toMutableList()))
            uriBuilder.appendQueryParameter("includeParentFilter", "true")
        }
        // params is passed through as the clientCriteria value as given; only URL encoding is
        // applied.
        if (!TextUtils.isEmpty(params)) {
            uriBuilder.appendQueryParameter("clientCriteria", params)
        }

        return uriBuilder.build().toString()
    }

    /**
     * This asset list always uses the legacy shared data/list route with the fixed view
     * "hidden-all", whatever the NEW_V3API check would return.
     */
    fun assetsList(page:Int):String {
        return checkUrl("/"+CyvalixUtil.getInstance()
            .portalAppType+"/api/v3/modules/data/list?moduleName=asset&viewName=hidden-all&page=$page&perPage=50")
    }

    fun spaceList(moduleName:String,page:Int):String {
        return checkUrl("/"+CyvalixUtil.getInstance()
            .portalAppType+"/api/v3/modules/data/list?moduleName="+moduleName+"&page="+page+"&perPage=50")
    }

    fun postFileUrl(): String {
        return checkUrl("/"+CyvalixUtil.getInstance()
            .getPortalAppType()+"/api/v3/modules/data/files")
    }

    fun postAttachmentUrl() : String{
        return checkUrl("/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/attachment/add")
    }

    fun getAvailableStatesUrl(moduleName: String, id: Long): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/statetransition/getAvailableState?moduleName=$moduleName&id=$id"
    }

    fun getConfirmationDialog(): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/statetransition/confirmationDialogs"
    }
    fun getApprovalTransitionsUrl(): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/approval/availableTransitions"
    }

    /**
     * Under NEW_V3API the create path names the module, so an empty default moduleName yields a
     * path ending in "/modules/". The legacy path is the shared "data/create" endpoint, which
     * carries no module name.
     */
    fun postRequestUrl(moduleName: String = ""): String {
        if (Util.checkPermission("NEW_V3API")) {
            return "/" + CyvalixUtil.getInstance().portalAppType + "/api/v3/modules/" + moduleName
        } else {
            return "/" + CyvalixUtil.getInstance()
                .portalAppType + "/api/v3/modules/data/create"
        }
    }

    fun updateWOTranstionUrl() : String{
        return "/"+CyvalixUtil.getInstance()
            .portalAppType + "/api/v2/workorders/update"
    }

    fun closeWOTransitionUrl() : String{
        return "/"+CyvalixUtil.getInstance()
            .portalAppType + "/api/v2/workorders/close"
    }

    /**
     * The route depends on both the NEW_V3API check and actionType. Without the check, every call
     * returns the shared "data/patch" path, and moduleName, id and actionType are not used in it.
     */
    fun patchUrl(moduleName: String, id: Long,actionType : String = "default"): String {
        return if(Util.checkPermission("NEW_V3API")){
            // Only the literal "default" gives the plain record path
            // "/app/api/v3/modules/asset/42". Any other value switches to the action route, for
            // example "close" gives ".../api/v3/action/asset/42/close".
            if(actionType == "default") {
                "/"+CyvalixUtil.getInstance().portalAppType + "/api/v3/modules/" + moduleName + "/" + id
            }else{
                val uriBuilder = Uri.Builder()
                uriBuilder.appendPath(CyvalixUtil.getInstance().portalAppType)
                    .appendPath("api")
                    .appendPath("v3")
                    .appendPath("action")
                    .appendPath(moduleName).appendPath(id.toString())
                // An empty actionType still takes the action route but adds no trailing segment,
                // giving ".../action/asset/42".
                if(actionType.isNotEmpty()){
                    uriBuilder.appendPath(actionType)
                }
                uriBuilder.build().toString()
            }
        }else{
            "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/modules/data/patch"
        }
    }

    fun getNOtes(notesName: String, id: String, parentModuleName: String): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/note/get?module=" + notesName + "&parentId=" + id + "&parentModuleName=" + parentModuleName
    }

    fun fetchTimeSlotsURL(moduleName : String, startTime : Long, endTime :Long, id : Long) : String{
        return "/"+CyvalixUtil.getInstance().portalAppType + "/api/v3/modules/data/summary?id=" + id + "&startTime=" + startTime + "&endTime=" + endTime + "&moduleName=" + moduleName
    }

    fun woVendorSummary(id: Long) : String{
        return "/"+CyvalixUtil.getInstance().portalAppType + "/api/workorder/summary/"+id
    }

    fun woTaskListURL (moduleName: String, id:Long) : String {
        return "/"+CyvalixUtil.getInstance().portalAppType+"/api/v2/tasks/parent/"+ id
    }
    fun woItemsLabourURL (moduleName: String, id:Long, subModule :String) : String {
        return "/"+CyvalixUtil.getInstance().portalAppType+"/api/v2/$subModule/parent/" + id
    }

    fun updateTaskInputUrl(skipValidation: Boolean = true) : String {
        return "/"+CyvalixUtil.getInstance().portalAppType + "/api/v2/tasks/updateAllTask?doValidation=null&skipValidation="+skipValidation
    }

    fun updateTaskStatusUrl() : String {
        return "/"+CyvalixUtil.getInstance().portalAppType + "/api/v2/tasks/updatestatus"
    }

    fun addTaskUrl() : String {
        return "/"+CyvalixUtil.getInstance().portalAppType + "/api/task/add"
    }

    fun closeAllTasksUrl() : String {
        return "/"+CyvalixUtil.getInstance().portalAppType + "/api/v2/tasks/closeAllTask"
    }

    fun addCostUrl() : String {
        return "/"+CyvalixUtil.getInstance().portalAppType + "/api/v2/workorderCosts/add"
    }

    fun addUpdateInventoryUrl(key: String) : String {
        return "/"+CyvalixUtil.getInstance().portalAppType + "/api/v2/"+key+"/addOrUpdate"
    }

    fun removeInventoryUrl(key: String) : String {
        return "/"+CyvalixUtil.getInstance().portalAppType + "/api/v2/"+key+"/delete"
    }

    /**
     * Type 2 asks for an asset with its hierarchy. Any other value, including 1, asks for a base
     * space with deleted records included. So resourceType 7 behaves the same as 1.
     */
    fun getResourcesUrl(spaceId : Long, resourceType: Int) : String{
        return when (resourceType) {
            2 -> "/"+CyvalixUtil.getInstance().portalAppType + "/api/v2/assets/$spaceId?fetchHierarchy=true"
            1 -> "/"+CyvalixUtil.getInstance().portalAppType + "/api/v2/basespaces/$spaceId?fetchDeleted=true"
            else -> "/"+CyvalixUtil.getInstance().portalAppType + "/api/v2/basespaces/$spaceId?fetchDeleted=true"
        }
    }

    fun getStoresUrl(siteId: Long) : String {
        return "/"+CyvalixUtil.getInstance().portalAppType+"/api/v2/storeRoom/view/all?page=1&perPage=50&siteId=$siteId"
    }

    fun getInventoryUrl(filterParams: String) : String {
        return "/"+CyvalixUtil.getInstance().portalAppType+"/api/asset/all?" + filterParams
    }

    /**
     * URLEncoder.encode uses form encoding, so a space becomes "+". An empty search still sends
     * "searchQuery=" with no value.
     */
    fun getInventoryItemUrl(searchQuery: String = "", pageNo: Int) : String {
        return "/"+CyvalixUtil.getInstance().portalAppType+"/api/v2/item/view/all?page="+pageNo+"&perPage=50&showForWorkorder=true&includeServingSite=true&searchQuery=" + URLEncoder.encode(searchQuery, "UTF-8")
    }

    fun getInventoryToolsUrl(searchQuery: String = "", pageNo: Int) : String {
        return "/"+CyvalixUtil.getInstance().portalAppType+"/api/v2/tool/view/all?page="+pageNo+"&perPage=50&showForWorkorder=true&includeServingSite=true&searchQuery=" + URLEncoder.encode(searchQuery, "UTF-8")
    }

    fun getInventoryLaborUrl() : String {
        return "/"+CyvalixUtil.getInstance().portalAppType+"/api/v2/labour/labourList"
    }

    fun getInventoryServiceUrl() : String {
        return "/"+CyvalixUtil.getInstance().portalAppType+"/api/v2/service/all"
    }

    fun getFacilityDetailsURL() : String {
        return "/"+CyvalixUtil.getInstance().portalAppType+"/api/v3/floorplan/getFacilityDetails"
    }

    /**
     * The search parameter is left out completely when the text is empty, rather than being sent
     * as an empty value.
     */
    fun getAllBuildingsURL(search: String) : String {
        return if(search.isNotEmpty()) {
            "/" + CyvalixUtil.getInstance().portalAppType + "/api/v2/building/list?viewName=all&search=" + URLEncoder.encode(search, "UTF-8")
        }else {
            "/" + CyvalixUtil.getInstance().portalAppType + "/api/v2/building/list?viewName=all"
        }
    }

    fun getFloorsInBuildingURL() : String {
        return "/"+CyvalixUtil.getInstance().portalAppType+"/api/v2/module/data/list?moduleName=floor&viewName=all"
    }

    fun getFormWithName(moduleName: String, formName: String): String {
        return checkUrl("/" + CyvalixUtil.getInstance()
            .getPortalAppType() + "/api/v2/forms/" + moduleName + "?formName=" + formName + "&fetchFormRuleFields=true")
    }

    fun groupsUrl(): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/getGroups"
    }
    /**
     * In Kotlin the if-expression is the last operand of the concatenation, so
     * "&parentModuleName=..." is added only for a non-empty parentModuleName. Otherwise the string
     * ends right after moduleName.
     */
    fun getFormTypesUrl(moduleName: String, parentModuleName : String = ""): String {
        return "/"+CyvalixUtil.getInstance()
            .getPortalAppType() + "/api/v3/modules/data/list?moduleName=" + moduleName + if (parentModuleName.isNotEmpty()) "&parentModuleName=$parentModuleName" else ""
    }

    fun getVisitorTypeFormUrl(): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/visitorSettings/get"
    }

    fun getModuleListURL(moduleName : String, perPage : Int) : String {
        return "/"+CyvalixUtil.getInstance().portalAppType+"/api/v2/module/data/list?moduleName=$moduleName&page=1&perPage=$perPage&includeParentFilter=true"
    }

    fun getFloorPlanForEmployeeURL() : String {
        return "/"+CyvalixUtil.getInstance().portalAppType + "/api/v2/servicePortalHome?fetchOnlyDesk=true&count=1"
    }

    fun executeQaTemplateUrl(moduleName:String, recordId: Long):String{
        return "/"+CyvalixUtil.getInstance().portalAppType + "/api/v3/qanda/template/execute?moduleName="+moduleName+"&id="+recordId
    }

    fun executeQaMultiResourseUrl():String{
        return "/"+CyvalixUtil.getInstance().portalAppType + "/api/v3/resourceAllocation/getModuleAndCrtieriaFromConfig"
    }

    /**
     * Collapses a leading "//" to "/" by dropping the first character. If the portal app type is
     * empty, "/" + "" + "/api/..." gives "//api/...", which becomes "/api/...". Only the start of
     * the string is checked, so a double slash later in the URL is left alone.
     */
    private fun checkUrl(url: String): String {
        var newUrl = url
        if (url.startsWith("//")) {
            newUrl = url.substring(1)
        }
        return newUrl
    }

    fun getOperatorsUrl(): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/filter/advanced/operators"
    }

    fun getMetaFieldsUrl(moduleName: String): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/module/metafields?moduleName="+moduleName
    }

    fun getSortFieldsUrl(moduleName: String): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/fields/sortable/"+moduleName
    }

    /**
     * perPage=1 with withCount=true fetches a single record plus the total count. Sort parameters
     * are included only when orderBy is non-empty, and they change the parameter order but not the
     * endpoint.
     */
    fun getRecordsCount(viewName: String, moduleName: String, orderBy: String = "", orderType: String = ""): String {
        return if(TextUtils.isEmpty(orderBy))
            "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/modules/data/list?viewName="+viewName+"&page=1&perPage=1&withCount=true&moduleName="+moduleName
        else
            "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/modules/data/list?viewName=" + viewName + "&page=1&perPage=1&moduleName=" + moduleName + "&orderBy="+orderBy+"&orderType="+orderType+"&withCount=true"
    }

    fun getFilterFieldsUrl(moduleName: String): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/filter/advanced/fields/$moduleName"
    }

    /**
     * filterParams is spliced into the query as raw text between viewName and withCount, so it
     * must already be in "key=value" form and encoded by the caller. Results are always sorted by
     * id, newest first.
     */
    fun getSRSummaryEmailListURL(filterParams: String) : String {
        return "/"+CyvalixUtil.getInstance().portalAppType+"/api/v3/modules/data/list?viewName=all&$filterParams&withCount=true&orderBy=id&orderType=desc&perPage=50&moduleName=emailConversationThreading"
    }


    /**
     * Chooses an activity endpoint by module, ignoring case. "WorkOrder" and "asset" use their
     * fixed routes, and "quote" uses the shared activity path with parentId.
     */
    fun summaryActivityUrl(moduleName: String, recordId: Long): String {
        if (moduleName.equals("workorder", true)) {
            return "/" + CyvalixUtil.getInstance().portalAppType + "/api/v2/workorders/activity?workOrderId=" + recordId
        } else if (moduleName.equals("asset", true)) {
            return "/" + CyvalixUtil.getInstance().portalAppType + "/api/v2/assets/activity?assetId=" + recordId
        }else if (moduleName.equals("quote", true)) {
            return  "/" + CyvalixUtil.getInstance().portalAppType + "/api/v2/activity/quoteactivity?parentId="+recordId
        } else {
            // The fallback derives both the path and the parameter from the name as passed.
            // "tenant" with id 5 gives "/api/v2/tenants/activity?tenantId=5".
            return "/" + CyvalixUtil.getInstance().portalAppType + "/api/v2/" + moduleName + "s/activity?" + moduleName + "Id=" + recordId
        }
    }

    fun getWOListUrl(viewName: String): String {
        return "/" + CyvalixUtil.getInstance().portalAppType + "/api/v2/workorders/view/"+viewName
    }

    fun getAssetQRScanUrl(): String {
        return "/" + CyvalixUtil.getInstance().portalAppType + "/api/v2/assets/qr"
    }

    /**
     * Builds the QR lookup path. Module name, QR value and filters are each added only when
     * non-empty, so a call with all three empty returns the bare "/app/api/v3/resource/qr".
     */
    fun getResourceQRScanUrl(qrValue: String, moduleName: String , filters: List<MetaFields>): String {
        val uriBuilder = Uri.Builder()
        uriBuilder.appendPath(CyvalixUtil.getInstance().portalAppType)
            .appendPath("api")
            .appendPath("v3")
            .appendPath("resource")
            .appendPath("qr")

        if (moduleName.length != 0) {
            uriBuilder.appendQueryParameter("moduleName", moduleName)
        }

        if (qrValue.length != 0) {
            uriBuilder.appendQueryParameter("qrValue", qrValue)
        }

        if(filters.isNotEmpty()){
            uriBuilder.appendQueryParameter("filters", FilterFieldUtil.constructFilterParams(filters.toMutableList()))
        }
        return uriBuilder.build().toString()
    }

    fun getSiteUrl(): String {
        return "/" + CyvalixUtil.getInstance().portalAppType + "/api/v2/getSite?page=1&perPage=50"
    }

    fun siteSwitchSearchUrl(text: String): String {
        return "/" + CyvalixUtil.getInstance().portalAppType + "/api/v2/getSite?page=1&perPage=50&search=" + URLEncoder.encode(text, "UTF-8")
    }

    fun searchSiteUrl(text: String): String {
        return "/" + CyvalixUtil.getInstance()
            .portalAppType + "/api/v3/modules/data/list?withCount=true&viewName=all&page=1&perPage=50&search=" + URLEncoder.encode(text, "UTF-8") + "&moduleName=site"
    }

    /**
     * The site picklist always asks for page 1, 50 rows and the "hidden-all" view. Search, filters
     * and clientCriteria are appended after these fixed parameters only when present.
     */
    fun v3SiteListUrl(query: String = "", filters: List<MetaFields> = emptyList() , params : String = ""): String {
        val uriBuilder = Uri.Builder()
        uriBuilder.appendPath(CyvalixUtil.getInstance().portalAppType)
            .appendPath("api")
            .appendPath("v3")
            .appendPath("picklist")
            .appendPath("site")
            .appendQueryParameter("page","1")
            .appendQueryParameter("perPage","50")
            .appendQueryParameter("viewName","hidden-all")
        if (query.isNotEmpty()){
            uriBuilder.appendQueryParameter("search", query)
        }
        if(filters.isNotEmpty()){
            uriBuilder.appendQueryParameter("filters", FilterFieldUtil.constructFilterParams(filters.toMutableList()))
        }

        if(params.isNotEmpty()){
            uriBuilder.appendQueryParameter("clientCriteria", params)
        }
        return uriBuilder.build().toString()
    }

    fun getSelectSiteUrl(): String {
        return "/" + CyvalixUtil.getInstance()
            .portalAppType + "/api/v3/modules/data/list?withCount=true&viewName=all&moduleName=site"
    }


    fun postUpdateUrl(): String {
        return "/" + CyvalixUtil.getInstance().portalAppType + "/api/account/update"
    }

    fun postProfilePic(): String {
        return "/" + CyvalixUtil.getInstance().portalAppType + "/api/settings/users/avatar/upload"
    }

    fun postRemoveProfilePic() : String {
        return "/" + CyvalixUtil.getInstance().portalAppType + "/api/settings/users/avatar/delete"
    }

    fun postChangePassword() : String {
        return "/" + CyvalixUtil.getInstance().portalAppType + "/api/integ/changepassword"
    }

    fun getUserDetails(): String {
        return "/" + CyvalixUtil.getInstance().getPortalAppType() + "/api/v2/application/users/summary"
    }

    fun postOCRScan(): String {
        return "/" + CyvalixUtil.getInstance().getPortalAppType() + "/api/v3/deliveries/parse"
    }

    fun postReplacePlaceHolders(): String {
        return "/" + CyvalixUtil.getInstance().getPortalAppType() + "/api/v2/modules/rules/replacePlaceHolders"
    }

    fun getAvailableButtons(): String {
        return "/" + CyvalixUtil.getInstance().getPortalAppType() + "/api/v2/custombutton/getAvailableButtons"
    }

    fun getModuleListDetailUrl(moduleName: String, page: Int, perpage: Int, viewName: String, filters: String): String {
        // The single-argument URLEncoder.encode form-encodes the filter text using the platform
        // default charset. moduleName, viewName and the paging values are inserted without
        // encoding.
        var encoded: String = URLEncoder.encode(filters)
        return "/" + CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/modules/data/list?moduleName=$moduleName&page=$page&perPage=$perpage&viewName=$viewName&filters="+encoded+"&withCount=true"
    }

    fun getLookupRelatedList(moduleName: String): String {
        return "/" + CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/pages/lookuprelatedlist?moduleName="+moduleName
    }

    fun getRelatedTabDetails(moduleName: String, id: Long): String {
        return "/"+CyvalixUtil().getPortalAppType() + "/api/v2/pages/relatedTabDetails?moduleName=$moduleName&id=$id"
    }

    /**
     * fetchCount=true asks the legacy v2 data/list route for a count instead of rows. Filters are
     * form-encoded in the same way as in getModuleListDetailUrl.
     */
    fun getListCount(moduleName: String, filters: String): String {
        var encoded: String = URLEncoder.encode(filters)
        return "/" + CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/module/data/list?moduleName=$moduleName&fetchCount=true&filters="+encoded
    }

    fun getNotificationList(pageNo: Int): String {
        return "/" + CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/modules/data/list?page=$pageNo&perPage=50&withCount=true&moduleName=usernotification"
    }

    /**
     * perPage=1 with withCount=true and unseen=true asks for the number of unseen notifications
     * while fetching at most one record.
     */
    fun getUnseenCount(): String {
        return "/" + CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/modules/data/list?&page=1&perPage=1&withCount=true&unseen=true&moduleName=usernotification"
    }

    fun updateSeenUrl(): String {
        return "/" + CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/usernotification/update/seen"
    }

    /**
     * The sort parameters are always present, even when empty, unlike getApprovalRecordsCount,
     * which leaves them out for an empty orderBy.
     */
    fun approvalListUrl(page: Int, moduleName: String, orderType: String, orderBy: String) : String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/approval/$moduleName/view/pendingapproval?page=$page&perPage=50&orderBy=$orderBy&orderType=$orderType&withCount=true"
    }

    fun getAddMobileSetting() : String {
        return "/" + CyvalixUtil.getInstance().getPortalAppType()+"/api/setup/addmobilesetting"
    }

    fun getOrgsUrl(): String {
        return "/" + CyvalixUtil.getInstance().getPortalAppType() + "/api/v2/getOrgs"
    }

    fun getLinkUrl(moduleName: String, summaryId: Long, reverseRelationName: String, linkName: String): String {
        return "/" + CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/modules/$moduleName/$linkName?parentId="+summaryId+"&relationName="+reverseRelationName
    }

    fun approvalModuleList() : String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/approval/modules"
    }

    fun approvalDetails() : String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/approval/approvalDetails"
    }

    fun switchOrg(org: String): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/switchaccount?switchOrgDomain="+org
    }

    fun approvalTransitions(): String {
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/approval/availableTransitions"
    }

    fun getApprovalRecordsCount(
        viewName: String,
        moduleName: String,
        orderBy: String,
        orderType: String
    ): String {
        return if(TextUtils.isEmpty(orderBy))
            "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/approval/${moduleName}/view/pendingapproval?page=1&perPage=50&withCount=true"
        else
            "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/approval/${moduleName}/view/pendingapproval?page=1&perPage=50&orderBy="+orderBy+"&orderType="+orderType+"&withCount=true"
    }

    /**
     * The module name gets a fixed suffix, so "asset" becomes "assetFailureClassRelationship".
     * filters is inserted unencoded and must already be encoded by the caller.
     */
    fun getFailureClassReport(moduleName: String, filters: String):String{
        val module = "${moduleName}FailureClassRelationship"
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/modules/data/list?moduleName=${module}&filters=${filters}"
    }

    fun getFailureClass(id: Int):String{
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/modules/data/summary?id=${id}&moduleName=failureclass"
    }

    /**
     * Under NEW_V3API the delete path names the module and id. The legacy path is the shared
     * "data/delete" endpoint, whose string contains neither.
     */
    fun getDeleteUrl(moduleName: String, id: Int): String {
        return if(Util.checkPermission("NEW_V3API")){
            "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/modules/${moduleName}/${id}"
        }else{
            "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/modules/data/delete"
        }

    }

    fun getLicensedPortalsApps():String{
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/portals/getLicensedPortals"
    }

    fun updateCommentSharing():String{
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/notes/updateSharing"
    }

    fun getList():String{
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/modules/data/list"
    }

    fun bulkCreate():String{
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/modules/data/bulkCreate"
    }

    fun woCostList(recordId: Long):String{
        return checkUrl("/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/workOrderPlansCost/cost?workOrderId="+recordId)
    }

    /**
     * Unlike most paths here, this one is absolute: it is prefixed with the stored base URL
     * instead of the portal app type.
     */
    fun getAvatarPreviewUrl(photoId : Long): String {
        return CyvalixUtil.getInstance().preference.baseUrl + "/api/v2/files/preview/" + photoId

    }

    /**
     * Builds the reservation path with one indexed parameter per id.
     */
    fun getReservationSummary(idList:List<Long>):String{
        val uriBuilder = Uri.Builder()
        uriBuilder.appendPath(CyvalixUtil.getInstance().portalAppType)
            .appendPath("api")
            .appendPath("v3")
            .appendPath("workOrderPlannedItems")
            .appendPath("reserve")
        // The index keeps list order in the parameter names. Ids [7, 9] give
        // "recordIds[0]=7&recordIds[1]=9", with the brackets percent-encoded by Uri.Builder. An
        // empty list adds no parameters.
        for (index in idList.indices) {
            uriBuilder.appendQueryParameter("recordIds["+index+"]", idList[index].toString())
        }
        return uriBuilder.build().toString()
    }

    fun bulkPatchUrl(): String {
        return checkUrl("/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v3/modules/data/bulkpatch")
    }

    fun quoteDownloadCreate(): String {
        return "/" + CyvalixUtil.getInstance().getPortalAppType() + "/api/v2/integ/pdf/create"
    }

    fun getSummaryWidgetUrl(moduleName: String, appId: Int, summaryId: Long): String {
        return "/" + CyvalixUtil.getInstance().getPortalAppType() + "/api/v2/customPage/summaryFieldWidget?moduleName=$moduleName&appId=$appId&widgetName=mainsummarywidget&id=$summaryId&formId=-1&fetchFormFields=true"
    }

    // web client
    fun customBtnConnectedAppUrl(connectedAppName: String?, widgetName: String?, moduleName: String?, recordId: Long): String {
        // These webview paths start at "/webview" with no portal app type. Kotlin templates render
        // a null name as the text "null".
        return "/webview/connectedapp/$connectedAppName/$widgetName?module=$moduleName&recordId=$recordId"
    }

    /**
     * Like getAvatarPreviewUrl, this returns an absolute URL built on the stored base URL.
     * widgetId is inserted without encoding.
     */
    fun getConnectedAppWidgetDataUrl(widgetId: String): String {
        return CyvalixUtil.getInstance().getPreference().baseUrl + "/api/v2/connectedApps/viewWidget?widgetId=$widgetId"
    }

    fun getWebTabConnectedAppUrl(connectedAppName: String?, widgetName: String?): String {
        return "/webview/connectedapp/$connectedAppName/$widgetName"
    }

    /**
     * Returns only a query string beginning with "?", so it is meant to be appended to a login
     * address. The email is inserted as given, and allowUsernameChange=false is fixed.
     */
    fun prevUserLoginUrl(prevUserEmail: String) : String {
        return "?username=${prevUserEmail}&allowUsernameChange=false"
    }

    fun getSessionInActiveUrl():String{
        return "/"+CyvalixUtil.getInstance().getPortalAppType()+"/api/v2/isSessionActive"
    }
}
