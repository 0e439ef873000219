/*
 * Describes each table as an EntityTable. An EntityTable holds a row factory, the SQL column and
 * key definitions, and a key column name that is set only for tables whose id is AUTOINCREMENT. It
 * also holds pairs that map each column name to an entity property. Generic builders give the
 * numbered Module, View, ViewGroup and CrossRef tables their shared layouts, each fixed table is a
 * single val, and tables gathers them all under their SQL names. DAOs such as PortalAppsDao_Impl
 * take their EntityTable from here, so a column change here affects both the definitions and the
 * row mapping.
 */
package com.cyvalix.mobile.cyvalixCore.db.database

import com.cyvalix.mobile.cyvalixCore.db.model.CyvalixCommonStorage
import com.cyvalix.mobile.cyvalixCore.db.model.ModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.SubModuleData
import com.cyvalix.mobile.cyvalixCore.db.model.application.Application
import com.cyvalix.mobile.cyvalixCore.db.model.application.ApplicationDetail
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTab
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTabGroup
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTabModuleMapper
import com.cyvalix.mobile.cyvalixCore.db.model.application.WebTabPermissionMapper
import com.cyvalix.mobile.cyvalixCore.db.model.approval.ApprovalData
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.BaseModule
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.CrossRef
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.View
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewGroup
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModule
import com.cyvalix.mobile.cyvalixCore.db.model.meta.UserSelectedFields
import com.cyvalix.mobile.cyvalixCore.db.model.notification.Notification
import com.cyvalix.mobile.cyvalixCore.db.model.portalApps.PortalApps
import com.cyvalix.mobile.cyvalixCore.db.model.summaryFieldDetails.SummaryFieldDetails

/**
 * Schema of the core database: every entity table with its columns, as room-compiler derives it
 * from the entities. Table names are those the DAO queries and the invalidation tracker use.
 */
object CoreSchema {
    const val VERSION = 2
    /**
     * An opaque constant. Nothing here derives it from the column definitions, so it does not
     * change when they do.
     */
    const val IDENTITY_HASH = "3e9a47c05d1b28f6a0c4e7d9b2f61a85"

    /**
     * Generic, so every Module<N> subclass reuses one layout. The property references are taken on
     * BaseModule and so serve any T that extends it. moduleDataID alone is the key, which allows
     * one record per moduleDataID in each table.
     */
    fun <T : BaseModule> module(create: () -> T) = EntityTable(
        create,
        "`moduleDataID` INTEGER NOT NULL, `orgId` INTEGER NOT NULL, `moduleID` INTEGER NOT NULL, " +
                "`moduleName` TEXT NOT NULL, `response` TEXT NOT NULL, PRIMARY KEY(`moduleDataID`)",
        null,
        "moduleDataID" to BaseModule::moduleDataID, "orgId" to BaseModule::orgId, "moduleID" to BaseModule::moduleID,
        "moduleName" to BaseModule::moduleName, "response" to BaseModule::response
    )

    /**
     * Every View<N> table gets these six columns, all NOT NULL. The property references are on
     * View, so any subclass passed as T is read and written through them.
     */
    fun <T : View> view(create: () -> T) = EntityTable(
        create,
        "`id` INTEGER NOT NULL, `groupId` INTEGER NOT NULL, `viewName` TEXT NOT NULL, `viewDisplayName` TEXT NOT NULL, " +
                "`orderNumber` INTEGER NOT NULL, `selectedView` INTEGER NOT NULL, PRIMARY KEY(`id`)",
        null,
        "id" to View::id, "groupId" to View::groupId, "viewName" to View::viewName,
        "viewDisplayName" to View::viewDisplayName, "orderNumber" to View::orderNumber, "selectedView" to View::selectedView
    )

    /**
     * Only id is the key. sequenceNumber and groupName carry no UNIQUE constraint, so two groups
     * in one table may share either value.
     */
    fun <T : ViewGroup> viewGroup(create: () -> T) = EntityTable(
        create,
        "`id` INTEGER NOT NULL, `sequenceNumber` INTEGER NOT NULL, `moduleName` TEXT NOT NULL, `groupName` TEXT NOT NULL, " +
                "`groupDisplayName` TEXT NOT NULL, PRIMARY KEY(`id`)",
        null,
        "id" to ViewGroup::id, "sequenceNumber" to ViewGroup::sequenceNumber, "moduleName" to ViewGroup::moduleName,
        "groupName" to ViewGroup::groupName, "groupDisplayName" to ViewGroup::groupDisplayName
    )

    // A record appears once per view: re-saving it moves it to its new position.
    fun <T : CrossRef> crossRef(create: () -> T) = EntityTable(
        create,
        "`viewName` TEXT NOT NULL, `moduleDataID` INTEGER NOT NULL, `rowid` INTEGER NOT NULL, PRIMARY KEY(`viewName`, `moduleDataID`)",
        null,
        "viewName" to CrossRef::viewName, "moduleDataID" to CrossRef::moduleDataID, "rowid" to CrossRef::rowid
    )

    /** Row shape of ModuleBaseDao.getViews; not a table. */
    val viewWithViewGroup = EntityTable(
        ::ViewWithViewGroup, "", null,
        "moduleName" to ViewWithViewGroup::moduleName, "groupName" to ViewWithViewGroup::viewGroup,
        "groupDisplayName" to ViewWithViewGroup::viewGroupDisplayName, "viewName" to ViewWithViewGroup::viewName,
        "viewDisplayName" to ViewWithViewGroup::viewDisplayName, "selectedView" to ViewWithViewGroup::selectedView
    )

    /**
     * A single EntityTable for BaseModule, reused for every Module<N> entry in tables. View<N> and
     * ViewGroup<N> entries instead get a fresh one on each pass of the loop.
     */
    val baseModule = module(::BaseModule)
    /**
     * All thirty CrossRef<N> names map to this one object. Because the table declares a column
     * named rowid, in SQLite that name refers to this column rather than to the table's built-in
     * row id.
     */
    val crossRef = crossRef(::CrossRef)

    /**
     * Column names differ from property names here: id is stored as data_id and data as json_data.
     * The key is (data_id, module_name), so one id may appear once per module name.
     */
    val subModuleData = EntityTable(
        ::SubModuleData,
        "`data_id` TEXT NOT NULL, `module_name` TEXT NOT NULL, `json_data` TEXT NOT NULL, PRIMARY KEY(`data_id`, `module_name`)",
        null,
        "data_id" to SubModuleData::id, "module_name" to SubModuleData::moduleName, "json_data" to SubModuleData::data
    )

    /**
     * moduleName is the primary key and id is separately UNIQUE, so a new row needs both values
     * unused. A new name paired with an id another row already holds violates UNIQUE(id).
     */
    val moduleMapper = EntityTable(
        ::ModuleMapper,
        "`id` INTEGER NOT NULL, `moduleName` TEXT NOT NULL, PRIMARY KEY(`moduleName`), UNIQUE(`id`)",
        null,
        "id" to ModuleMapper::id, "moduleName" to ModuleMapper::moduleName
    )

    /**
     * id is AUTOINCREMENT and named in the third argument. Only four tables have a non-null third
     * argument: WebTabGroup, ApplicationDetail, Application and SummaryFieldDetails.
     */
    val webTabGroup = EntityTable(
        ::WebTabGroup,
        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `response` TEXT NOT NULL",
        "id",
        "id" to WebTabGroup::id, "response" to WebTabGroup::response
    )

    /**
     * id is a plain INTEGER primary key without AUTOINCREMENT, so the caller supplies it and the
     * third argument is null.
     */
    val webTab = EntityTable(
        ::WebTab,
        "`id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `route` TEXT NOT NULL, `response` TEXT NOT NULL, PRIMARY KEY(`id`)",
        null,
        "id" to WebTab::id, "type" to WebTab::type, "route" to WebTab::route, "response" to WebTab::response
    )

    /**
     * The factory is a lambda because ApplicationDetail's constructor takes an argument, which a
     * bare constructor reference could not supply to fit the () -> T shape.
     */
    val applicationDetail = EntityTable(
        { ApplicationDetail("") },
        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `result` TEXT NOT NULL, `responseCode` INTEGER NOT NULL, `message` TEXT NOT NULL",
        "id",
        "id" to ApplicationDetail::id, "result" to ApplicationDetail::result,
        "responseCode" to ApplicationDetail::responseCode, "message" to ApplicationDetail::message
    )

    val application = EntityTable(
        ::Application,
        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `response` TEXT NOT NULL",
        "id",
        "id" to Application::id, "response" to Application::response
    )

    // Column names are those MetaModelDao's queries use: module -> moduleName, displayType -> type,
    // customField -> custom.
    val metaModel = EntityTable(
        ::MetaModel,
        "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `displayName` TEXT NOT NULL, `type` TEXT NOT NULL, " +
                "`dataTypeString` TEXT NOT NULL, `lookupModule` TEXT NOT NULL, `dataType` INTEGER NOT NULL, " +
                "`intDisplayType` INTEGER NOT NULL, `custom` INTEGER NOT NULL, `primaryField` INTEGER NOT NULL, " +
                "`moduleName` TEXT NOT NULL, `response` TEXT NOT NULL, `enumMap` TEXT, `values` TEXT, PRIMARY KEY(`id`, `moduleName`)",
        null,
        "id" to MetaModel::id, "name" to MetaModel::name, "displayName" to MetaModel::displayName,
        "type" to MetaModel::displayType, "dataTypeString" to MetaModel::dataTypeString,
        "lookupModule" to MetaModel::lookupModule, "dataType" to MetaModel::dataType,
        "intDisplayType" to MetaModel::intDisplayType, "custom" to MetaModel::customField,
        "primaryField" to MetaModel::primaryField, "moduleName" to MetaModel::module,
        "response" to MetaModel::response, "enumMap" to MetaModel::enumMap, "values" to MetaModel::values
    )

    /**
     * MetaModel above is keyed by (id, moduleName), so one field id may appear under several
     * modules. Its `values` column must stay backtick-quoted because VALUES is an SQL keyword.
     * This table, by contrast, holds one row per module name.
     */
    val metaModule = EntityTable(
        ::MetaModule,
        "`name` TEXT NOT NULL, `stateFlowEnabled` INTEGER NOT NULL, PRIMARY KEY(`name`)",
        null,
        "name" to MetaModule::name, "stateFlowEnabled" to MetaModule::stateFlowEnabled
    )

    /**
     * Keyed by (webtab_id, module_id). A web tab may link several modules and a module several
     * tabs, but each pair is stored once.
     */
    val webTabModuleMapper = EntityTable(
        ::WebTabModuleMapper,
        "`webtab_id` INTEGER NOT NULL, `module_id` INTEGER NOT NULL, `module_name` TEXT NOT NULL, `route` TEXT NOT NULL, " +
                "`type` INTEGER NOT NULL, PRIMARY KEY(`webtab_id`, `module_id`)",
        null,
        "webtab_id" to WebTabModuleMapper::webTabId, "module_id" to WebTabModuleMapper::moduleId,
        "module_name" to WebTabModuleMapper::moduleName, "route" to WebTabModuleMapper::route, "type" to WebTabModuleMapper::type
    )

    /**
     * The property actionName is stored in the permission column and enabledValue in enabled. The
     * key (permission, webtab_id) allows each permission once per tab.
     */
    val webTabPermissionMapper = EntityTable(
        ::WebTabPermissionMapper,
        "`permission` TEXT NOT NULL, `display_name` TEXT NOT NULL, `value` INTEGER NOT NULL, `webtab_id` INTEGER NOT NULL, " +
                "`enabled` INTEGER NOT NULL, `permission_enabled` INTEGER NOT NULL, PRIMARY KEY(`permission`, `webtab_id`)",
        null,
        "permission" to WebTabPermissionMapper::actionName, "display_name" to WebTabPermissionMapper::displayName,
        "value" to WebTabPermissionMapper::value, "webtab_id" to WebTabPermissionMapper::webTabId,
        "enabled" to WebTabPermissionMapper::enabledValue, "permission_enabled" to WebTabPermissionMapper::permissionEnabled
    )

    /**
     * Registered under the table name notifications. sort_date and is_selected are INTEGER
     * columns, and id alone is the key.
     */
    val notification = EntityTable(
        ::Notification,
        "`id` INTEGER NOT NULL, `subject` TEXT NOT NULL, `body` TEXT NOT NULL, `action` TEXT NOT NULL, " +
                "`sort_date` INTEGER NOT NULL, `is_selected` INTEGER NOT NULL, PRIMARY KEY(`id`)",
        null,
        "id" to Notification::id, "subject" to Notification::subject, "body" to Notification::body,
        "action" to Notification::action, "sort_date" to Notification::sortDate, "is_selected" to Notification::isSelected
    )

    /**
     * Uses the same columns and BaseModule property references as module(), but the key is
     * (moduleDataID, moduleName). One moduleDataID can therefore be stored once for each module
     * name.
     */
    val approvalData = EntityTable(
        ::ApprovalData,
        "`moduleDataID` INTEGER NOT NULL, `orgId` INTEGER NOT NULL, `moduleID` INTEGER NOT NULL, " +
                "`moduleName` TEXT NOT NULL, `response` TEXT NOT NULL, PRIMARY KEY(`moduleDataID`, `moduleName`)",
        null,
        "moduleDataID" to BaseModule::moduleDataID, "orgId" to BaseModule::orgId, "moduleID" to BaseModule::moduleID,
        "moduleName" to BaseModule::moduleName, "response" to BaseModule::response
    )

    /**
     * id alone is the key, and it is what PortalAppsDao.insertAll's REPLACE conflicts on.
     * Inserting an app whose id is already stored replaces that row.
     */
    val portalApps = EntityTable(
        ::PortalApps,
        "`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `linkName` TEXT NOT NULL, PRIMARY KEY(`id`)",
        null,
        "id" to PortalApps::id, "name" to PortalApps::name, "linkName" to PortalApps::linkName
    )

    /**
     * Holds one row per moduleName. Saving fields for a module that is already present conflicts
     * with its stored row.
     */
    val userSelectedFields = EntityTable(
        ::UserSelectedFields,
        "`moduleName` TEXT NOT NULL, `fields` TEXT NOT NULL, PRIMARY KEY(`moduleName`)",
        null,
        "moduleName" to UserSelectedFields::moduleName, "fields" to UserSelectedFields::fields
    )

    /**
     * data is the only nullable column. formId alone is the key, so moduleName may repeat across
     * forms.
     */
    val cyvalixCommonStorage = EntityTable(
        ::CyvalixCommonStorage,
        "`formId` INTEGER NOT NULL, `moduleName` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`formId`)",
        null,
        "formId" to CyvalixCommonStorage::formId, "moduleName" to CyvalixCommonStorage::moduleName,
        "data" to CyvalixCommonStorage::data
    )

    /**
     * id is generated by AUTOINCREMENT. summaryId and moduleName form no key, so any number of
     * rows may share them.
     */
    val summaryFieldDetails = EntityTable(
        ::SummaryFieldDetails,
        "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `summaryId` INTEGER NOT NULL, `moduleName` TEXT NOT NULL, `data` TEXT NOT NULL",
        "id",
        "id" to SummaryFieldDetails::id, "summaryId" to SummaryFieldDetails::summaryId,
        "moduleName" to SummaryFieldDetails::moduleName, "data" to SummaryFieldDetails::data
    )

    /** Every table, by name, in the order the invalidation tracker lists them. */
    val tables: Map<String, EntityTable<*>> = LinkedHashMap<String, EntityTable<*>>().apply {
        // LinkedHashMap keeps insertion order, so these put calls fix the iteration order. The
        // keys are SQL table names, and some differ from the val names: sub_module_data,
        // notifications, web_tab_module_mapper and web_tab_permission_mapper.
        put("sub_module_data", subModuleData)
        put("ModuleMapper", moduleMapper)
        put("WebTabGroup", webTabGroup)
        put("WebTab", webTab)
        put("ApplicationDetail", applicationDetail)
        put("Application", application)
        put("MetaModel", metaModel)
        put("MetaModule", metaModule)
        put("web_tab_module_mapper", webTabModuleMapper)
        put("web_tab_permission_mapper", webTabPermissionMapper)
        put("notifications", notification)
        put("ApprovalData", approvalData)
        put("portalApps", portalApps)
        put("UserSelectedFields", userSelectedFields)
        // Adds 120 entries, four per number in the order Module, View, CrossRef, ViewGroup. For
        // example, n = 2 adds Module2, View2, CrossRef2 and ViewGroup2 right after ViewGroup1. The
        // map ends with 136 tables: 14 put before the loop and 2 after it.
        for (n in 1..30) {
            put("Module$n", baseModule)
            // view(::View) runs on every pass, so each View<N> entry gets its own EntityTable
            // whose factory builds plain View objects, not View<N>. ViewGroup<N> entries below
            // follow the same pattern with ViewGroup.
            put("View$n", view(::View))
            put("CrossRef$n", crossRef)
            put("ViewGroup$n", viewGroup(::ViewGroup))
        }
        // These two are put after every numbered table, so they are the last entries in iteration
        // order.
        put("CyvalixCommonStorage", cyvalixCommonStorage)
        // viewWithViewGroup is never put in the map, so it is not listed among the tables.
        put("summaryFieldDetails", summaryFieldDetails)
    }
}
