/*
 * Holds the app's shared string keys, numeric codes and enums in one object, along with small
 * helpers that turn raw server or UI values into those constants. Most members are compile-time
 * constants, and the helpers are when-mappings or map lookups that return a fallback for unknown
 * input, such as an empty string, STRING, the Default entry or null, rather than throwing. Two
 * enums each build an Int-keyed map in their companion object, once on first use, and answer every
 * lookup from it. The tab helpers build a new mutable list on each call. The web-view URLs are the
 * only members that read runtime state: they take values from the shared preference object the
 * first time WebViewUrl is touched, so that preference must already be loaded by then.
 */
package com.cyvalix.mobile.cyvalixCore

import android.util.Log
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import java.util.Collections
import java.util.HashMap
import java.util.Locale

object Constants {

    const val DASH = "---"
    const val HAS_UNSEEN = "hasUnseen"
    const val MOBILE = "MOBILE"
    const val APPROVAL_NAME = "APPROVAL"
    const val APP_LINK_NAME = "appLinkName"
    const val ARG_PARAMS = "params"
    const val CONFIG = "CONFIG"
    const val WEB_TAB = "web-tabs"
    const val WEB_TAB_ITEM = "webTabItem"
    const val WEB_GROUP_VS_TABS = "webGroupVsTabs"
    const val SEARCH_PAGE = "SEARCH_PAGE"
    const val MOBILE_INSTANCE_ID = "mobileInstanceId"
    const val PENDING_APPROVAL = "pendingapproval"
    const val DASHBOARD = "Dashboard"
    const val DATA_TYPE_ENUM = "dataTypeEnum"
    const val FIELD_NAME = "fieldName"
    const val MODULE_NAME = "moduleName"
    const val FIELD_LIMIT_COUNT = 3
    /**
     * Equals SourceType.PREVENTIVE_MAINTENANCE.intVal, so
     * SourceType.getSourceType(PLANNED_MAINTENANCE) returns that entry; changing either number
     * alone breaks that match.
     */
    const val PLANNED_MAINTENANCE = 5
    const val NETWORK_UNAVAILABLE = "Network Unavailable"
    const val CHANNEL_ID = "VERBOSE_NOTIFICATION"
    const val error = "Something went wrong"
    enum class FieldTypes {
        ID,
        NAME,
        FIELD
    }

    enum class FORM_DISPLAYTYPE {
        TEXTBOX,
        TEXTAREA,
        NUMBER,
        DECIMAL,
        DATE,
        DATETIME,
        TICKETNOTES,
        NOTES,
        SELECTBOX,
        URGENCY,
        DECISION_BOX,
        RADIO,
        LOOKUP_SIMPLE,
        MULTI_LOOKUP_SIMPLE,
        WOASSETSPACECHOOSER,
        SPACECHOOSER,
        TEAMSTAFFASSIGNMENT,
        ATTACHMENT,
        FILE,
        IMAGE,
        PHOTO,
        SIGNATURE,
        FACILITY_BOOKING_SLOTS,
        LARGE_TEXT,
        DURATION,
        UNKNOWN,
        URL_FIELD
    }

    /**
     * DURATION, URGENCY and ATTACHMENT here share names with entries of FORM_DISPLAYTYPE, and SITE
     * and ATTACHMENT with FORM_INTENT_TYPES, but they are separate types, so one can only be
     * turned into another by matching the entry name.
     */
    enum class SPECIAL_CASES {
        SITE,
        DURATION,
        URGENCY,
        ATTACHMENT
    }

    enum class QA_DATATYPE {
        HEADING,
        MULTIPLE_CHOICE_ONE,
        MULTIPLE_CHOICE_MANY,
        BOOLEAN,
        FILE_UPLOAD,
        MULTI_FILE_UPLOAD,
        SHORT_ANSWER,
        LONG_ANSWER,
        NUMBER,
        DECIMAL,
        DATE_TIME,
        STAR_RATING,
        MATRIX,
        MULTI_QUESTION,
        SMILEY_RATING,
        UNKNOWN
    }

    enum class LOOKUP_MODULE {
        PRIORITY,
        CATEGORY,
        URGENCY,
        SITE,
        ASSETTYPE,
        ASSETDEPARTMENT,
        TICKETTYPE,
        CUSTOM,
        NONE
    }

    enum class FORM_BUILDER_TYPE {
        WORKORDER_CREATE_FORM,
        WORKORDER_EDIT_FORM,
        APPROVAL_STATE_FORM,
        FACILITY_BOOKING_FORM
    }

    enum class FORM_INTENT_TYPES {
        ASSETSPACECHOOSER,
        LOOKUP_BASE,
        TEAM_STAFF,
        ATTACHMENT,
        SIGNATURE,
        SITE
    }
    const val PATH="path"
    const val SUMMARY_ID="summaryId"
    const val USER_NAME="userName"

    enum class LoadTypes {
        FRESH,
        REFRESH,
        LOADMORE,
        UPDATE
    }

    /**
     * Matching is exact and case-sensitive against the listed upper-case names. Any other string
     * falls to STRING, for example "lookup" in lower case, "BOOLEAN" or "DATE", even though
     * DataTypeEnum has BOOLEAN and DATE entries. A caller that needs to tell an unknown type from
     * a real string cannot do so from the result.
     */
    fun getDataTypeEnum(type: String): DataTypeEnum {
        return when (type) {
            "LOOKUP" -> DataTypeEnum.LOOKUP
            "DECIMAL" -> DataTypeEnum.DECIMAL
            "NUMBER" -> DataTypeEnum.NUMBER
            "STRING" -> DataTypeEnum.STRING
            "LARGE_TEXT" -> DataTypeEnum.LARGE_TEXT
            "DATE_TIME" -> DataTypeEnum.DATE_TIME
            "MULTI_LOOKUP" -> DataTypeEnum.MULTI_LOOKUP
            "URL_FIELD" -> DataTypeEnum.URL_FIELD
            "SIGNATURE" -> DataTypeEnum.SIGNATURE
            "ID" -> DataTypeEnum.ID
            "ENUM" -> DataTypeEnum.ENUM
            "FILE" -> DataTypeEnum.FILE
            "STRING_SYSTEM_ENUM" -> DataTypeEnum.STRING_SYSTEM_ENUM
            "SYSTEM_ENUM" -> DataTypeEnum.SYSTEM_ENUM
            "BIG_STRING" -> DataTypeEnum.BIG_STRING
            "MULTI_ENUM" -> DataTypeEnum.MULTI_ENUM
            else -> DataTypeEnum.STRING
        }
    }

    /**
     * Each entry pairs a numeric code with a display label and two Android resource ids, a
     * drawable for the icon and a color for the tint. Several entries share the same icon and
     * color, so those two values alone cannot identify a source.
     */
    enum class SourceType (val intVal: Int, val stringVal: String, val icon: Int, val colorCode: Int){
        WEB_ORDER(1, "Web", R.drawable.ic_video_call, R.color.web_request),
        EMAIL_REQUEST(2, "E Mail Request", R.drawable.ic_speech_bubble, R.color.e_mail),
        SMS_REQUEST(3, "SMS Request", R.drawable.ic_speech_bubble, R.color.e_mail),
        ALARM(4, "Alarm", R.drawable.ic_alarm_clock, R.color.alarm),
        PREVENTIVE_MAINTENANCE(5, "Planned Maintenance", R.drawable.ic_shedule_wo, R.color.schedule),
        THRESHOLD_ALARM(6, "Threshold Alarm", R.drawable.ic_alarm_clock, R.color.alarm),
        WEB_REQUEST(7,"Web Request", R.drawable.ic_video_call, R.color.web_request),
        TASK(8, "Task",R.drawable.ic_shedule_wo, R.color.schedule),
        /**
         * The codes run 1 to 8 and then 10, so getSourceType(9), like any code outside these,
         * returns null.
         */
        SERVICE_PORTAL_REQUEST(10,"Service Portal Request", R.drawable.ic_video_call, R.color.web_request),;

        companion object{
            /**
             * The companion object is initialised only after every enum entry has been
             * constructed, so values() inside initTypeMap already sees all entries. Wrapping the
             * map in an unmodifiable view means getAllTypes cannot hand callers a way to change
             * lookups.
             */
            private val typeMap: Map<Int, SourceType> = Collections.unmodifiableMap(initTypeMap())
            private var colorCode = 0
            private var iconUrl = 0
            private var strVal: String = ""
            private var intVal: Int = 0
            /**
             * Returns the entry whose intVal equals i, or null when no entry has that code. Each
             * call writes an info log line with the code, the entry and its color id, including on
             * misses, where the last two print as null.
             */
            fun getSourceType(i: Int): SourceType? {
                Log.i("TAG", "getSourceType: $i  ${typeMap[i]} ${typeMap[i]?.colorCode}")
                return typeMap[i]
            }

            /**
             * Keys each entry by its intVal. If two entries ever shared a code, the later one in
             * declaration order would overwrite the earlier one and become unreachable by code.
             * The loop also logs every entry once while the companion is first initialised.
             */
            private fun initTypeMap(): Map<Int, SourceType> {
                val typeMap: MutableMap<Int, SourceType> = HashMap()
                for (type in values()) {
                    Log.i("TAG", "initTypeMap: type: $type")
                    typeMap[type.intVal] = type
                }
                Log.i("TAG", "initTypeMap: $typeMap")
                return typeMap
            }

            /**
             * Returns the same unmodifiable map used by getSourceType, so any attempt to put or
             * remove through it throws UnsupportedOperationException.
             */
            fun getAllTypes(): Map<Int, SourceType> {
                return typeMap
            }

        }
    }

    enum class ApproverTypes {
        USER,
        ROLE,
        TEAM,
        FIELD,
        TENANT,
        VENDOR,
        GROUP
    }

    /**
     * Declared as Long literals so they compare directly with Long ids; Kotlin does not allow ==
     * between a Long and an Int.
     */
    object OrgIds {
        const val JEDUNN = 545L
        const val QFM = 320L
        const val ALTAYER = 418L
        const val ASTER = 583L
    }

    enum class NotificationStatus {
        UNSEEN,
        SEEN
    }

    /**
     * Carries both a numeric and a string form of each action, so a caller can match whichever
     * form it receives.
     */
    enum class NotificatonAction(val actionInt: Int, val actionEnum: String) {
        SUMMARY(1, "SUMMARY");
    }

    /**
     * Codes 1 to 6 name the same modules as CHILD_LOOKUP_MODULE_NAME.getModuleName, but for an
     * unknown code this enum falls back to "basespace" while that helper returns an empty string.
     */
    enum class FILTER_MAP(val intVal: Int, val moduleName: String) {
        Default(-1, "basespace"),
        Building(1, "building"),
        Asset(2, "asset"),
        TenantContact(3, "tenantcontact"),
        ClientContact(4, "clientcontact"),
        VendorContact(5, "vendorcontact"),
        Employee(6, "employee");

        companion object {
            /**
             * Built once when the companion object is first used and read-only afterwards. It
             * always contains the key -1 for Default, and getFilterMap relies on that.
             */
            private val typeMap: Map<Int, FILTER_MAP> = Collections.unmodifiableMap(initTypeMap())

            // Unknown values fall back to the Default entry
            fun getFilterMap(i: Int): FILTER_MAP? {
                // For example, getFilterMap(2) returns Asset ("asset"), while getFilterMap(7) and
                // getFilterMap(-1) both return Default ("basespace"). Because -1 is always
                // present, the nullable return is never null in practice.
                return if (typeMap.containsKey(i)) typeMap[i] else typeMap[-1]
            }

            /**
             * Same construction as in SourceType, but without logging. A duplicated intVal would
             * let the later entry win.
             */
            private fun initTypeMap(): Map<Int, FILTER_MAP> {
                val typeMap: MutableMap<Int, FILTER_MAP> = HashMap()
                for (filterMap in values()) {
                    typeMap[filterMap.intVal] = filterMap
                }
                return typeMap
            }
        }
    }

    enum class RelationshipType {
        ONE_TO_ONE,
        ONE_TO_MANY,
        MANY_TO_MANY,
        MANY_TO_ONE,
    }

    object DateFilterPreferences{
        const val ASSET_READING_TAB = "assetReading_tab"
        const val ASSET_READING_TO_DATE = "assetReading_To"
        const val ASSET_READING_FROM_DATE = "assetReading_From"
        const val ASSET_READING_TAB_OPTION = "assetReading_tab_option"
        const val ASSET_READING_GRAPH_PERIOD = "assetReading_graph_period"
        const val ASSET_READING_GRAPH_AGGREGATION = "assetReading_graph_aggr"
        const val DATE_FILTER_DATE_VALUE = "date_value"
        const val HIDE_DATA_AGGREGATION = "hide_data_aggregation"

    }

    /**
     * getDataTypeEnum has no string that produces BOOLEAN or DATE, so those two entries can only
     * come from code that names them directly.
     */
    enum class DataTypeEnum {
        STRING,
        DECIMAL,
        DATE_TIME,
        BOOLEAN,
        ENUM,
        BIG_STRING,
        DATE,
        ID,
        LOOKUP,
        MULTI_ENUM,
        MULTI_LOOKUP,
        NUMBER,
        STRING_SYSTEM_ENUM,
        SYSTEM_ENUM,
        LARGE_TEXT,
        URL_FIELD,
        SIGNATURE,
        FILE,
    }

    object WoSubModules {
        const val itemsData = "workorderItemsList"
        const val toolsData = "workorderToolsList"
        const val serviceData = "workorderServiceList"
        const val labourData = "workorderLabourList"
        const val costData = "workorderCostsList"
    }

    object WoInventory {
        const val items = "workorderItems"
        const val tools = "workorderTools"
        const val service = "workorderService"
        const val labour = "workorderLabour"
    }

    object OperatorID {
        const val EQUAL = 9
        const val BOOLEAN_IS = 15
        const val LOOKUP_IS = 36
    }

    object OperatorsSpecialCase {
        const val IS_BEFORE = 18
        const val IS_AFTER = 19
        const val CUSTOM = 20
        const val BETWEEN = 81
        const val NOT_BETWEEN = 82
    }

    /**
     * These strings match the inputs getDataTypeEnum expects for STRING, DECIMAL, NUMBER,
     * DATE_TIME and ENUM. BOOLEAN and DATE passed through it would come back as
     * DataTypeEnum.STRING.
     */
    object DataTypes {
        const val STRING = "STRING"
        const val DECIMAL = "DECIMAL"
        const val NUMBER = "NUMBER"
        const val BOOLEAN = "BOOLEAN"
        const val ENUM = "ENUM"
        const val DATE = "DATE"
        const val DATE_TIME = "DATE_TIME"

    }

    object ReservationErrorTypes {
        const val ERROR = "Error Note"
        const val WARNING = "Warning Note"
    }

    object CommentsName {
        const val DEFAULT = "cmdnotes"
        const val WORK_ORDER = "ticketnotes"
        const val VISITOR_LOGGING = "visitorlognotes"
        const val WORK_PERMIT = "workpermitnotes"
    }

    object FormNames {
        const val ACTUALS_SERVICE = "default_workorderService_web_maintenance"
        const val ACTUALS_TOOLS = "default_workorderTools_web_maintenance"
        const val ACTUALS_ITEMS = "default_workorderItem_web_maintenance"

        const val PLANNED_ITEMS = "default_workOrderPlannedItems_web"
        const val PLANNED_LABOUR = "standard"
        const val PLANNED_SERVICE = "default_workOrderPlannedServices_web"
        const val PLANNED_TOOLS = "default_workOrderPlannedTools_web"


        /**
         * Only the multi-resource module gets a form name built from the app link. For example,
         * moduleName "multiResource" with appLinkName "maintenance" gives "standard_maintenance".
         * Every other module gets an empty string, whatever the app link.
         */
        fun getFormName(moduleName: String, appLinkName: String): String {
            return if (moduleName == ModuleNames.MULTI_RESOURCE) {
                "standard_$appLinkName"
            } else {
                ""
            }
        }
    }

    enum class SearchTypes {
        SORT,
        FILTER
    }

    object LookupTypes {
        const val BASE_ENTITY = 1
        const val PICK_LIST = 2
    }

    /**
     * Human-readable labels keyed in getDisplayNames by the ModuleNames values, not by these
     * constant names.
     */
    object ModuleDisplayNames{
        const val ASSET = "Asset"
        const val WORKORDER = "Work order"
        const val SITE = "Site"
        const val FACILITY = "Facilities"
        const val FACILITY_BOOKING = "Facility Booking"
        const val NEIGHBOURS = "Neighbourhood"
        const val ANNOUNCEMENTS = "Announcements"
        const val ADMIN_DOCUMENTS = "Documents"
        const val NEWS_INFORMATION = "News and Information"
        const val DEALS_OFFERS = "Deals and Offers"
        const val QUOTE = "Quote"
        const val INSPECTION_TP = "Inspection Template"
        const val INSPECTION_RESPONSE = "Inspection"
        const val INDUCTION_TP = "Induction Template"
        const val INDUCTION_RESPONSE = "Induction"
        const val FLOORMAP = "FloorMap"
        const val SERVICE_REQUEST = "Service Request"

        /**
         * Maps an internal module name to its label, for example "workorder" gives "Work order".
         * The match is exact and case-sensitive.
         */
        fun getDisplayNames(value: String): String {
            return when (value){
                ModuleNames.WORKORDER -> WORKORDER
                ModuleNames.SITE -> SITE
                ModuleNames.ASSET -> ASSET
                ModuleNames.FACILITY -> FACILITY
                ModuleNames.FACILITY_BOOKING -> FACILITY_BOOKING
                ModuleNames.NEIGHBOURS -> NEIGHBOURS
                ModuleNames.ANNOUNCEMENTS -> ANNOUNCEMENTS
                ModuleNames.ADMIN_DOCUMENTS -> ADMIN_DOCUMENTS
                ModuleNames.NEWS_INFORMATION -> NEWS_INFORMATION
                ModuleNames.DEALS_OFFERS -> DEALS_OFFERS
                // Template and response modules share one label, so "inspectionTemplate" and
                // "inspectionResponse" both show "Inspection"; the same holds for induction.
                ModuleNames.INSPECTION_TP -> INSPECTION_RESPONSE
                ModuleNames.INSPECTION_RESPONSE -> INSPECTION_RESPONSE
                ModuleNames.INDUCTION_TP -> INDUCTION_RESPONSE
                ModuleNames.INDUCTION_RESPONSE -> INDUCTION_RESPONSE
                ModuleNames.QUOTE -> QUOTE
                ModuleNames.FLOORMAP -> FLOORMAP
                ModuleNames.SERVICE_REQUEST -> SERVICE_REQUEST
                else -> if (value.isNotEmpty()) value.replaceFirstChar {
                    if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                } else value
            }
        }
    }

    /**
     * These are the exact strings that getDisplayNames, getFormName and IsCreationDisabled compare
     * against. Changing a value here changes what those helpers match.
     */
    object ModuleNames {
        const val ASSET = "asset"
        const val SPACE = "space"
        const val WORKORDER = "workorder"
        const val TEAM = "groups"
        const val CLASSIFICATION = "classification"
        const val TENANT_UNIT = "tenantunit"
        const val MULTI_RESOURCE = "multiResource"
        const val INVITE_VISITOR = "invitevisitor"
        const val VISITOR_LOGGING = "visitorlogging"
        const val DELIVERY = "deliveries"
        const val WORKPERMIT = "workpermit"
        const val NOTIFICATION = "usernotification"
        const val WORKORDER_HAZARD = "workorderHazard"
        const val WORKORDER_PRECAUTION = "workorderHazardPrecaution"
        const val PRECAUTION = "precaution"
        const val TICKET_ATTACHMENTS = "ticketattachments"
        const val TASK_ATTACHMENTS = "taskattachments"
        const val SERVICE_REQUEST = "serviceRequest"
        const val SITE = "site"
        const val ASSET_SPACE = "resource"
        const val FACILITY = "facility"
        const val FACILITY_BOOKING = "facilitybooking"
        const val NEIGHBOURS = "neighbourhood"
        const val ANNOUNCEMENTS = "peopleannouncement"
        const val ADMIN_DOCUMENTS = "admindocuments"
        const val NEWS_INFORMATION = "newsandinformation"
        const val DEALS_OFFERS = "dealsandoffers"
        const val INSPECTION_RESPONSE = "inspectionResponse"
        const val INSPECTION_TP = "inspectionTemplate"
        const val INDUCTION_RESPONSE = "inductionResponse"
        const val INDUCTION_TP = "inductionTemplate"
        const val ACTUALS_ITEMS = "workorderItem"
        const val ACTUALS_SERVICES = "workorderService"
        const val ACTUALS_TOOLS = "workorderTools"
        const val WORK_ASSET = "workAsset"
        const val FLOORMAP = "floormap"
        const val SURVEY = "workOrderSurveyResponse"
        const val SAFETY_PLAN = "safetyPlan"
        const val Q_AND_A = "qanda"
        const val Q_AND_A_PAGE = "qandaPage"
        const val WO_COST = "workorderCost"
        const val PLANNED_ITEMS = "workOrderPlannedItems"
        const val PLANNED_TOOLS = "workOrderPlannedTools"
        const val PLANNED_SERVICE = "workOrderPlannedServices"
        const val PLANNED_LABOUR = "workorderLabourPlan"
        const val CONTRACTS = "custom_contracts"
        const val PAYMENT_MILESTONES = "custom_payment"
        const val RECEIPTS = "custom_receipts"
        const val QUOTE = "quote"
        const val SERVICE_CATALOG = "service-catalog"
    }

    /**
     * The statuses are strings of digits, not numbers, so they only match values compared as text,
     * such as "4" rather than 4.
     */
    object InspectionResponseStatus {
        const val DISABLED = "1"
        const val NOT_ANSWERED = "2"
        const val PARTIALLY_ANSWERED = "3"
        const val COMPLETED = "4"
    }

    object TaskErrorModes {
        const val ERROR_MODE = 1
        const val SUGGESTION_MODE = 2
        const val METER_RESET_MODE = 3
    }

    object PermissionActionName {
        const val DELETE = "DELETE"
        const val READ_OWN = "READ_OWN"
        const val READ_TEAM = "READ_TEAM"
        const val UPDATE_OWN = "UPDATE_OWN"
        const val UPDATE_TEAM = "UPDATE_TEAM"
        const val SHARE = "SHARE"
        const val EXPORT = "EXPORT"
        const val IMPORT = "IMPORT"
        const val CREATE = "CREATE"
        const val UPDATE = "UPDATE"
        const val UPDATE_TASK = "UPDATE_TASK"
        const val READ = "READ"
        const val UPDATE_CHANGE_OWNERSHIP = "UPDATE_CHANGE_OWNERSHIP"
        const val VIEW = "VIEW"
    }

    /**
     * WorkQ and Visitor are app types too, but they are left out of portalApps below.
     */
    object AppTypes {
        const val Tenant = "tenant"
        const val Occupant = "service"
        const val Vendor = "vendor"
        const val WorkQ = "maintenance"
        const val Visitor = "visitorKiosk"
        const val Client = "client"

        /**
         * Holds only the tenant, service, vendor and client app types, in that order.
         */
        val portalApps = listOf(
            Tenant,
            Occupant,
            Vendor,
            Client
        )

        /**
         * The property portalApps already compiles to a JVM getter named getPortalApps(). Renaming
         * this function for the JVM avoids a signature clash, and Java callers reach it as
         * portalAppsList().
         */
        @JvmName("portalAppsList") fun getPortalApps() = portalApps
    }

    object TaskTypeEnum {
        const val ALL_TASKS = "All Tasks"
        const val OPEN_TASKS = "Open Tasks"
        const val CLOSED_TASKS = "Closed Tasks"
        /**
         * Turns a display label into its key, for example "Open Tasks" gives "OPEN". Null, any
         * other text, and labels differing only in case give an empty string.
         */
        fun getTaskTypeKey(taskTypeEnum: String?): String {
            return when (taskTypeEnum) {
                ALL_TASKS -> "ALL"
                OPEN_TASKS -> "OPEN"
                CLOSED_TASKS -> "CLOSED"
                else -> ""
            }
        }
    }

    /**
     * Lists the modules for which creation is turned off. Callers test a module with the in
     * operator, for example "inspectionTemplate" in IsCreationDisabled is true and "workorder" in
     * IsCreationDisabled is false.
     */
    object IsCreationDisabled {
        /**
         * Declared var, so assigning a new list changes the answer of contains for every caller in
         * the process.
         */
        var moduleList: List<String> = listOf(
            ModuleNames.INDUCTION_RESPONSE,
            ModuleNames.INDUCTION_TP,
            ModuleNames.INSPECTION_RESPONSE,
            ModuleNames.INSPECTION_TP
        )
        /**
         * Does an exact, case-sensitive string match against moduleList, and logs the name on
         * every call.
         */
        operator fun contains(moduleName: String): Boolean {
            Log.i("TAG", "contains: $moduleName")
            return if (moduleName in moduleList) {
                true
            } else {
                false
            }
        }
    }

    object UrgencyTypes {
        private const val URGENT = "URGENT"
        private const val EMERGENCY = "EMERGENCY"
        private const val NOT_URGENT = "NOT URGENT"

        /**
         * Maps a numeric code held as text to its label, for example "2" gives "URGENT". Any other
         * input, including "4", "", or "2" with spaces around it, gives an empty string.
         */
        fun getUrgencyType(value: String): String =
        when (value) {
            "1" -> NOT_URGENT
            "2" -> URGENT
            "3" -> EMERGENCY
            else -> ""
        }
    }

    object RelatedTabs {
        const val RelatedList = "Related List"
        const val Relationship = "Relationship"

        /**
         * Builds a new list on each call, so a caller can add to or reorder its copy without
         * affecting others. The order of the add calls fixes the order returned.
         */
        fun getRelatedTabs(): MutableList<String> {
            val list: MutableList<String> = ArrayList()
            list.add(RelatedList)
            list.add(Relationship)
            return list
        }
    }

    object TeamStaffTabs {
        const val Team = "Team"
        const val Staff = "Staff"

        /**
         * Like the other tab helpers, returns a new list in the order written, here Team then
         * Staff.
         */
        fun getTeamStaffTabs(): MutableList<String> {
            val list: MutableList<String> = ArrayList()
            list.add(Team)
            list.add(Staff)
            return list
        }
    }
    object InventoryTabs {
        const val Items = "Items"
        const val Service = "Service"
        const val Labour = "Labour"
        const val Tools = "Tools"

        /**
         * Returns a new list in the order Items, Service, Labour, Tools.
         */
        fun getInventoryList(): MutableList<String> {
            val list: MutableList<String> = ArrayList()
            list.add(Items)
            list.add(Service)
            list.add(Labour)
            list.add(Tools)
            return list
        }
    }

    object ResourceTypes {
        const val SPACE = 1
        const val ASSET = 2
        const val PM = 3
        const val USER = 4
        const val CONTROLLER = 5
    }

    object BaseTabList {
        const val STAFF = "Staff"
        const val TEAM = "Team"
        const val CUSTOM_SUMMARY = "Custom_Summary"
        const val OFFLINE_TASK = "offline_task"
        const val OFFLINE_SUMMARY = "offline_summary"

        const val HISTORY = "Custom_History"
        const val ASSET_MAINTENANCE = "Asset_Maintenance"
        const val ASSET_SUMMARY = "Asset_Summary"
        const val NEIGHBOUR_SUMMARY = "neighbout_summary"
        const val INDUCTION_HISTORY = "Induction_History"
        const val INDUCTION_NOTES_INFO = "Induction_NotesAndInfo"
        const val INDUCTION_SUMMARY = "Induction_Summary"
        const val INSPECTION_HISTORY = "Inspection_History"
        const val INSPECTION_NOTES_INFO = "Inspection_NotesAndInfo"
        const val INSPECTION_SUMMARY = "Inspection_Summary"
        const val INDUCTION_TP_SUMMARY = "Induction_Tp_Summary"
        const val INSPECTION_TP_SUMMARY = "Inspection_Tp_Summary"
        const val INSPECTION_TP_HISTORY = "Inspection_Tp_History"
        const val INDUCTION_TP_HISTORY = "Induction_Tp_History"
        const val FACILITY_SUMMARY = "Facility_Summary"
        const val FACILITY_SLOTS = "Facility_Slots"
        const val BOOKING_SUMMARY = "Booking_summary"
        const val DEALS_SUMMARY = "Deals_summary"

        const val WO_SUMMARY = "Wo_Summary"
        const val WO_TASK = "Wo_Tasks"
        const val WO_INVENTORY = "Wo_Inventory"
        const val WO_PLANS = "Wo_Plans"
        const val WO_ACTUALS = "Wo_Actuals"
        const val WO_HISTORY = "Wo_History"
        const val WQ_HISTORY = "Wq_History"
        const val WQ_SUMMARY = "Wq_Summary"
        const val RELATED = "Related"
        const val SR_SUMMARY = "Sr_Summary"
        const val SR_ATTACHMENT = "Sr_Attachments"
        const val QUOTE_SUMMARY = "Summary"
        const val FAILURE_REPORT = "Failure_Report"
        const val SAFETY_PLAN = "Safety_Plan"

        const val NOTES_AND_INFORMATION = "Quotation_NotesAndInfo"
        const val CLASSIFICATIONS = "Classifications"
    }

    object WorkRequestTabs {
        const val Summary = "Summary"
        const val History = "History"

        /**
         * Returns a new list with Summary before History.
         */
        fun getWorkRequestTabsList(): MutableList<String> {
            val list: MutableList<String> = ArrayList()
            list.add(Summary)
            list.add(History)
            return list
        }
    }

    /**
     * The first access to this object reads the shared preference instance, so it must be usable
     * by then. Both values are computed once at that moment, and later changes to the preferences
     * do not update them.
     */
    object WebViewUrl {
        /**
         * A val built once: the stored base URL followed by the fixed load path. It keeps that
         * first base URL for the life of the process.
         */
        val F_URL =
            CyvalixUtil.getInstance().preference.baseUrl + "/api/integ/loadWebView"
        /**
         * Wraps the org time zone in literal double quotes. For example, portal app type "tenant"
         * and time zone "Asia/Kolkata" give
         * /webview/tenant/dashboard/overview?timezone="Asia/Kolkata". The value is var, so it can
         * be reassigned, but it never rebuilds itself from the preferences.
         */
        var CONFIG__URL = "/webview/" +
                CyvalixUtil.getInstance().preference.portalAppType +
                "/dashboard/overview?timezone=\"" +
                CyvalixUtil.getInstance().preference.orgTimeZone + "\""
    }

    object WebTabItemType {
        const val APPS = "APPS"
    }

    object WEBTABTYPE {
        const val MODULE = 1
        const val APPROVAL_TAB = 2
        const val INDOOR_FLOORPLAN = 14
        const val CONNECTED_APP = 9
        const val CUSTOM = 8
        const val DASHBOARD = 7
        const val SERVICE_CATALOG = 16
        const val WEBVIEW = 12
    }

    object DialogType {
        const val SITE_BUILDING = "site_building"
        const val TEAM_STAFF = "team_staff"
    }

    object NavigationTypes {
        const val NOTIFICATION = "notification"
        const val LIST = "list"
        const val SUMMARY = "summary"
        const val FORM = "form"
        const val FLOOR_MAP = "floorMap"
        const val WEB_VIEW = "webView"
        const val CONNECTED_APP = "connectedApps"
        const val RELATIONSHIP = "relationship"
    }

    /**
     * Each entry pairs by position with the code of the same language in AppLanguage below, for
     * example "German" with "de".
     */
    object AppLanguageInWords {
        const val EN = "English"
        const val IT = "Italian"
        const val PT = "Portuguese"
        const val DE = "German"
        const val HU = "Hungarian"
    }

    object AppLanguage {
        const val ENGLISH = "en"
        const val ITALIAN = "it"
        const val PORTUGUESE = "pt"
        const val GERMAN = "de"
        const val HUNGARIAN = "hu"

    }

    object CustomButtonPositionType {
        const val summaryPosition = 1
    }

    /**
     * Plain val rather than const, so these strings are read from the object at run time instead
     * of being inlined where they are used.
     */
    object UrlActionType {
        val OPEN_LINK = "Open Link"
        val SHARE = "Share"
        val COPY_LINK = "Copy Link"
    }

    object InspectionScope {
        val SINGLE = "Single"
        val MULTIPLE = "Multiple"
    }

    object FileDownloadType {
        val OPEN = "Open"
        val SHARE = "Share"
        val DOWNLOAD = "Download"
    }

    enum class QAPageTypeEnum {
        QA_TEMPLATE,QA_RESPONSE
    }

    object ClassificationFieldTypes{
        const val UNKNOWN = 0
        const val STRING = 1
        const val NUMBER = 2
        const val DECIMAL = 3
        const val BOOLEAN = 4
        const val DATE_TIME = 6
    }

    enum class ResourceTypeEnum {
        ASSET,
        SPACE
    }

    /**
     * The numeric codes handled below are the same 1 to 6 used by FILTER_MAP, with the same module
     * names.
     */
    object CHILD_LOOKUP_MODULE_NAME{
        const val BUILDING = "building"
        const val ASSET = "asset"
        const val TENANT_CONTACT = "tenantcontact"
        const val CLIENT_CONTACT = "clientcontact"
        const val VENDOR_CONTACT = "vendorcontact"
        const val EMPLOYEE = "employee"

        /**
         * For example, 3 gives "tenantcontact". Any code outside 1 to 6, including -1, gives an
         * empty string, unlike FILTER_MAP, which falls back to "basespace".
         */
        fun getModuleName (value: Int): String =
         when (value) {
            1 -> BUILDING
            2 -> ASSET
            3 -> TENANT_CONTACT
            4 -> CLIENT_CONTACT
            5 -> VENDOR_CONTACT
            6 -> EMPLOYEE
            else -> ""
        }
    }

    enum class ItemAction{
        DEFAULT,
        EDIT,
        DELETE,
        ADD,
        SELECT,
        MAKE_OFFLINE,
        GO_TO_OFFLINE,
        GO_TO_OFFLINE_LOG,
        SYNC_ACTION,
        UPDATE_OFFLINE,
        VIEW_OFFLINE_RECORDS,
        REMOVE_OFFLINE,
        DISSOCIATE,
        OPEN_SUMMARY
    }

    object COMMENT_FIELD_NAME {
        const val COMMENT = "comment"
    }

    object ATTACHMENT_FIELD_NAME {
        /**
         * Holds the same string as ModuleNames.TICKET_ATTACHMENTS.
         */
        const val ATTACHMENT = "ticketattachments"
    }

    const val BUNDLE = "bundle"
    /**
     * A plain val typed as CharSequence, because const only accepts primitives and String.
     */
    val VERBOSE_NOTIFICATION_CHANNEL_NAME: CharSequence = "Verbose WorkManager Notifications"
    const val VERBOSE_NOTIFICATION_CHANNEL_DESCRIPTION =
        "Shows notifications whenever work starts"
    val NOTIFICATION_TITLE: CharSequence = "WorkRequest Starting"
    const val NOTIFICATION_ID = 1

    /**
     * Each string constant names a cost category, and the *_TYPE_ID numbers give codes 1 to 4 for
     * the same categories, with CUSTOM_TYPE as 5.
     */
    object COST_TYPE {
        const val ITEM_TYPE_ID = 1
        const val TOOL_TYPE_ID = 2
        const val LABOUR_TYPE_ID = 3
        const val SERVICES_TYPE_ID = 4
        const val CUSTOM_TYPE = 5
        const val ITEMS = "items"
        const val TOOLS = "tools"
        const val LABOUR = "labour"
        const val SERVICE = "service"

        /**
         * The input for items is singular and the output plural: "item" gives "items", while
         * "items" itself gives an empty string. "tools", "service" and "labour" map to themselves.
         * Null and any other value give an empty string.
         */
        fun getCostType(type: String?): String {
            return when (type) {
                "item" -> ITEMS
                "tools" -> TOOLS
                "service" -> SERVICE
                "labour" -> "labour"
                else -> ""
            }
        }
    }

    object TICKET_TYPES {
        const val CLOSED = "CLOSED"
    }

    object INVENTORY_APPROVAL_STATE {
        const val YET_TO_BE_REQUESTED = 1
        const val REQUESTED = 2
        const val APPROVED = 3
        const val REJECTED = 4
    }

    /**
     * DEFAULT is -1, outside the 1 and 2 used by the explicit 24-hour and 12-hour formats.
     */
    object OrgTimeFormat {
        const val DEFAULT = -1
        const val HOUR_24 = 1
        const val HOUR_12 = 2
    }

    /**
     * Enum entries are singletons, so a value written to subFormId or index on an entry is seen by
     * every holder of that entry until it is written again. Only value and subType are fixed per
     * entry.
     */
    enum class TriggerType (val value: Int, val subType: String = "", var subFormId: Long = -1, var index: Int = -1) {
        Default(-1),
        OnLoad(1),
        OnField(2),
        /**
         * The add and delete entries share value 4, so the value alone cannot tell them apart;
         * subType "ADD" or "DELETE" does.
         */
        SubFormAdd(4, "ADD"),
        SubFormDelete(4, "DELETE"),
        SetLookupSite(3),
        SetLookupSiteRemove(5),
        SetFacility(10),
    }

    /**
     * Each entry carries the string form of its event in value. SetLookupSite, SetLookupSiteRemove
     * and SetFacility share names with TriggerType entries but are a separate type.
     */
    enum class FormRuleEvents(val value: String) {
        Default("default"),
        Filter("filter"),
        Set("set"),
        Show("show"),
        Hide("hide"),
        Enable("enable"),
        Disable("disable"),
        SetMandatory("setMandatory"),
        RemoveMandatory("removeMandatory"),
        ShowSection("showSection"),
        HideSection("hideSection"),
        SetLookupSite("setLookupSite"),
        SetLookupSiteRemove("setLookupSiteRemove"),
        SetFacility("setFacility");
    }

    object SectionTypes {
        const val SUBFORM = "SUB_FORM"
    }

    object FormActionTypes {
        const val FORM_RULE_RESULT = "formRuleResultJSON"
        const val SUB_FORM_RULE_RESULT = "subFormRuleResultJSON"
    }

    object SubFormSheetTypes {
        const val ADD_SHEET = "addSubForm"
        const val EDIT_SHEET = "editSubForm"
    }

    object FieldNames {
        const val RESERVATION_TYPE = "reservationType"
        const val TRANSACTION_STATE = "transactionState"
    }

    object QuoteModule {
        const val QUOTE_LIST = "quotelist"
        const val QUOTE = "quote"
    }

    object AppUpdateKeys {
        const val STALENESS_DAYS = "staleness_days"
        const val CURRENT_REMOTE_VERSION = "android_minimum_supported_version"
        const val REGULAR_UPDATE = "can_show_regular_update"
        const val FORCE_UPDATE = "can_show_force_update"
    }

    /**
     * Several constants share a value, for example OPEN, OPEN_WORKORDERS and WORKREQUEST_OPEN are
     * all "open", and ALL_ALARM, ASSET_ALL and ALL_PM are all "all". A value read back cannot show
     * which constant produced it.
     */
    object Views {
        const val CLEARED_ALARM = "cleared"
        const val UNACKNOWLEDGED_ALARM = "unacknowledged"
        const val ALARM_WORKORDERS = "alarmworkorders"
        const val ALL_ALARM = "all"
        const val CRITICAL_ALARM = "critical"
        const val MAJOR_ALARM = "major"
        const val MINOR_ALARM = "minor"
        const val ACTIVE_ALARM = "active"
        const val OPEN = "open"
        const val OVERDUE = "overdue"
        const val CLOSED = "closed"
        const val RESOLVED = "resolved"
        const val OPEN_WORKORDERS = "open"
        const val CREATED_WORKORDERS = "created_workorders"
        const val MY_OPEN = "myopen"
        const val MY_TEAM = "myteamopen"
        const val WORKREQUEST_OPEN = "open"
        /**
         * Capitalised here, "Approved" and "Rejected" do not match the lower-case "approved" and
         * "rejected" under APPROVAL_APPROVED and APPROVALS_REJECTED in a case-sensitive
         * comparison.
         */
        const val WORKREQUEST_APPROVED = "Approved"
        const val WORKREQUEST_REJECTED = "Rejected"
        const val WORKREQUEST_WORKORDERS = "workrequestorders"
        const val ASSET_ALL = "all"
        const val ALL_PM = "all"
        const val ACTIVE_PM = "active"
        const val HVAC_ALARM = "hvac"
        const val ENERGY_ALARM = "energy"
        const val FIRE_ALARM = "fire"
        const val ANOMALIES = "anomalies"

        const val TYPE_SITE = "SITE"
        const val TYPE_BUILDING = "BUILDING"
        const val TYPE_FLOOR = "FLOOR"

        const val APPROVALS_REJECTED = "rejected"
        const val APPROVAL_REQUESTED = "requested"
        const val APPROVAL_APPROVED = "approved"
    }

    object LICENSE_NAMES {
        const val QUOTATION = "QUOTATION"
        const val SAFETY_PLAN = "SAFETY_PLAN"
        /**
         * The constant names do not always match their values, for example INVENTORY_LICENSE is
         * "INVENTORY" and NEW_V3_API is "NEW_V3API", so compare using the constants rather than
         * retyped strings.
         */
        const val INVENTORY_LICENSE = "INVENTORY"
        const val CONTRACT_LICENSE = "CONTRACT"
        const val CLASSIFICATIONS_LICENSE = "CLASSIFICATION"
        const val WO_STATE_TRANSITION_V3 = "WO_STATE_TRANSITION_V3"
        const val NEW_TAB_PERMISSIONS = "NEW_TAB_PERMISSIONS"
        const val PLANNED_INVENTORY = "PLANNED_INVENTORY"
        const val SURVEY = "SURVEY"
        const val ROUTES_AND_MULTI_RESOURCE = "ROUTES_AND_MULTI_RESOURCE"
        const val NEW_V3_API = "NEW_V3API"
        const val OFFLINE_SUPPORT = "OFFLINE_SUPPORT"
        const val FAILURE_CODES = "FAILURE_CODES"
        const val PENDO = "PENDO"
    }

    object ActionType {
        const val APPROVAL = "approval"
        const val CUSTOM_BUTTON = "customButton"
        const val DEFAULT = "default"
        const val STATEFLOW = "transition"
    }

}
