/*
 * Turns raw record JSON and form metadata into display text for list and summary screens. It
 * covers relative "ago" times, user initials with colour badges, hour and millisecond conversions,
 * URL-encoded list query strings and license flags. Several helpers read the
 * CyvalixUtil.getInstance() singleton for the org time zone, license map, currency symbol and
 * localized strings, so that singleton must be set up before they run. getSummaryDetailsMap is the
 * main path. It filters form fields by display name, keeps those with a value, then maps each one
 * first by display type and then by data type into a SummaryItem.
 */
package com.cyvalix.mobile.cyvalixPortal.util

import android.text.TextUtils
import android.util.Log
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.model.Attachment
import com.cyvalix.mobile.cyvalixCore.model.Filter
import com.cyvalix.mobile.cyvalixCore.model.FormField
import com.cyvalix.mobile.cyvalixCore.sites.SiteDataSource
import com.cyvalix.mobile.cyvalixCore.util.DateFilterUtil
import com.cyvalix.mobile.cyvalixCore.util.DurationUtil
import com.cyvalix.mobile.cyvalixCore.util.asJsonElement
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getDouble
import com.cyvalix.mobile.cyvalixCore.util.getInt
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getLookUp
import com.cyvalix.mobile.cyvalixCore.util.getMultiLookUp
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringData
import com.cyvalix.mobile.cyvalixCore.util.getStringSubData
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.LookupStatus
import com.cyvalix.mobile.cyvalixPortal.customViews.adapters.SummaryItem
import com.google.gson.Gson
import com.google.gson.JsonElement
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.URLEncoder
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.json.JSONException
import org.json.JSONObject

object CyvalixListUtil {
    /**
     * Log tag used by the debug output in getValue.
     */
    private const val TAG = "CyvalixListUtil"

    /**
     * Installs the click listener on the whole item view and reads adapterPosition when the click
     * happens, not when the listener is installed, so the reported position follows later rebinds.
     * It returns the same holder so the call can be chained where the holder is created.
     */
    fun <T : RecyclerView.ViewHolder> T.listen(event: (position: Int, type: Int) -> Unit): T {
        itemView.setOnClickListener {
            event.invoke(adapterPosition, itemViewType)
        }
        return this
    }

    /**
     * Picks a row's headline text from the data type of the primary meta. Lookups read
     * "primaryValue" from the nested object, DateTime values become relative time text, and String
     * values use the raw JSON text. Any other type falls back to the record's "subject" key. A
     * null meta leaves the default. Example: meta name "title" of type String with item
     * {"title":"Pump"} gives the JSON text "\"Pump\"", which becomes Pump once the quotes are
     * stripped at the end.
     */
    fun getValue(primaryMeta: MetaModel?, item: JsonElement, default: String = "Summary"): String {
        var value = default

        primaryMeta?.let {
            if (it.dataTypeString.equals("lookup", true)) {
                // Only an object value is resolved; a primitive under a lookup meta keeps the
                // default.
                if (item[it.name].isJsonObject) {
                    val primaryJson = item.getStringData(it.name, true)
                    Log.d(TAG, "getValue: lookup  ${it.name}  ${item[it.name]} $primaryJson")
                    // Returns the default directly when the nested value is JSON null, skipping
                    // the "{}" check and the quote stripping below.
                    if (primaryJson.asJsonElement().isJsonNull) {
                        return default
                    }
                    value = primaryJson.asJsonElement().getString("primaryValue", default)
                }
            } else if (it.dataTypeString.equals("DateTime", true)) {
                Log.d(TAG, "getValue: ${item[it.name]}")
                value = if (item[it.name].isJsonPrimitive) {
                    // The primitive is read as epoch milliseconds and turned into "ago" text, with
                    // the same default used as the fallback.
                    dateDiffFormatter(item[it.name].asLong, default)
                } else {
                    default
                }
            } else if (it.dataTypeString.equals("String", true)) {
                // JsonElement.toString keeps JSON quoting, so the quotes are removed by the final
                // replace; a JSON null prints as "null".
                value = item[it.name].toString()
            } else {
                value = item["subject"].toString()
            }
        }

        // An empty JSON object prints as "{}", which is treated as having no value.
        if (value == "{}") {
            value = default
        }
        // Removes every double quote, including any that are part of the value itself.
        return value.replace("\"", "")
    }

    /**
     * Builds at most two uppercase initials. A name with spaces takes the first character of each
     * space-separated piece: "john ronald smith" gives "JRS", cut to "JR". A name without spaces
     * takes its first two characters: "alex" gives "AL". An empty string gives "UN". Any exception
     * gives "SY", for example a one-character name where substring(0, 2) fails, or two adjacent
     * spaces that produce an empty piece with no x[0].
     */
    fun String.getTrimmedUserName(): String {
        var trimmedName: String
        if (!TextUtils.isEmpty(this)) {
            trimmedName = try {
                var initialCharacters = ""
                if (this.contains(" ")) {
                    var x: String
                    val splitUserNameFst = this.split(" ").toTypedArray()
                    for (element in splitUserNameFst) {
                        x = element
                        initialCharacters += x[0]
                    }
                    initialCharacters = initialCharacters.uppercase(Locale.ROOT)
                    if (initialCharacters.length > 2) {
                        initialCharacters = initialCharacters.substring(0, 2)
                        initialCharacters = initialCharacters.uppercase(Locale.ROOT)
                    } else {
                        initialCharacters = initialCharacters.uppercase(Locale.ROOT)
                    }
                } else {
                    initialCharacters = this.substring(0, 2)
                    initialCharacters = initialCharacters.uppercase(Locale.ROOT)
                }
                initialCharacters
            } catch (e: Exception) {
                "SY"
            }
        } else {
            trimmedName = "UN"
        }
        return trimmedName
    }

    /**
     * The extension and this overload would compile to the same JVM signature (a single String
     * parameter), so a separate JVM name is needed for both to exist.
     */
    @JvmName("trimmedUserName")
    fun getTrimmedUserName(name: String): String = name.getTrimmedUserName()

    /**
     * Same signature clash as trimmedUserName, resolved the same way.
     */
    @JvmName("randomBgColor")
    fun getRandomBgColor(text: String): String = text.getRandomBgColor()

    /**
     * Chooses a badge colour from ten entries by the sum of the character codes. Example: "AB"
     * sums to 65 + 66 = 131, and 131 % 10 = 1 picks "#34BFA3". "#FF2F82" appears twice, so two
     * remainders map to it. An empty string also gets "#FF2F82".
     */
    fun String.getRandomBgColor(): String {
        val colors = arrayOf("#FFBA51", "#34BFA3", "#FF2F82", "#29D9A7", "#ECDC74", "#927FED", "#FF61A8", "#fbf383",
                "#FF2F82", "#6db1f4")
        return if (!TextUtils.isEmpty(this)) {
            // The same text always maps to the same colour
            var charSum = 0
            for (c in this.toCharArray()) {
                charSum += c.code
            }
            // The remainder lies in 0..9 for a non-negative sum, matching the ten-entry array.
            colors[charSum % 10]
        } else {
            "#FF2F82"
        }
    }

    /**
     * Describes how far the given epoch-millisecond time is from now as localized "ago" text.
     * Negative input and any exception return the default. Because abs is taken, a future time is
     * also described as "ago". Example: 6000 seconds is not under 90 seconds and 100 minutes is
     * not under 90 minutes, but 1.67 hours is under 24, so it rounds to "2" followed by the
     * hours_ago string.
     */
    fun dateDiffFormatter(date: Long, default: String = "---"): String {
        var dateDifferenceText = default
        if (date < 0) {
            return default
        }
        try {
            val d1 = Date(date)
            val d2 = Date(System.currentTimeMillis())
            val sdf = SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
            val orgTimeZone = CyvalixUtil.getInstance().preference.orgTimeZone
            // A null zone becomes an empty ID, and TimeZone.getTimeZone falls back to GMT for any
            // ID it does not recognise.
            sdf.timeZone = TimeZone.getTimeZone(orgTimeZone?:"")
            // Both instants are formatted to whole seconds in the same zone and then parsed back,
            // so milliseconds are dropped before the difference is taken.
            val dateStart = sdf.format(d1)
            val dateStop = sdf.format(d2)
            try {
                val d1L = sdf.parse(dateStart)
                val d2L = sdf.parse(dateStop)
                val diff = abs(d2L.time - d1L.time)
                val diffSecond = Math.abs(diff.toDouble() / 1000)
                val diffMinutes = diffSecond / 60
                val diffHours = diffMinutes / 60
                val diffDays = diffHours / 24
                val diffYears = diffDays / 365
                // Branches are checked in order, so each threshold only applies once the earlier
                // ones fail. Example: 40 days gives a_month_ago, while 200 days gives round(200 /
                // 30) = 7 followed by months_ago.
                dateDifferenceText = when {
                    diffSecond < 2 -> {
                        "${Math.round(diffSecond)} ${CyvalixUtil.getInstance().appContext.getString(R.string.second_ago)}"
                    }
                    diffSecond < 45 -> {
                        "${Math.round(diffSecond)} ${CyvalixUtil.getInstance().appContext.getString(R.string.seconds_ago)}"
                    }
                    diffSecond < 90 -> CyvalixUtil.getInstance().appContext.getString(R.string.a_minute_ago)
                    diffMinutes < 45 -> {
                        "${Math.round(diffMinutes)} ${CyvalixUtil.getInstance().appContext.getString(R.string.minutes_ago)}"
                    }
                    diffMinutes < 90 -> CyvalixUtil.getInstance().appContext.getString(R.string.hour_ago)
                    diffHours < 24 -> {
                        "${Math.round(diffHours)} ${CyvalixUtil.getInstance().appContext.getString(R.string.hours_ago)}"
                    }
                    diffHours < 48 -> CyvalixUtil.getInstance().appContext.getString(R.string.day_ago)
                    diffDays < 30 -> "${Math.round(diffDays)} ${CyvalixUtil.getInstance().appContext.getString(R.string.days_ago)}"
                    diffDays < 45 -> CyvalixUtil.getInstance().appContext.getString(R.string.a_month_ago)
                    diffDays < 365 -> "${Math.round(diffDays / 30)} ${CyvalixUtil.getInstance().appContext.getString(R.string.months_ago)}"
                    // Past 365 days, anything under 1.5 years reads as a single year, and longer
                    // spans show the rounded year count.
                    diffYears < 1.5 -> CyvalixUtil.getInstance().appContext.getString(R.string.a_year_ago)
                    else -> "${Math.round(diffYears)} ${CyvalixUtil.getInstance().appContext.getString(R.string.years_ago)}"
                }
            } catch (ex: ParseException) {
                ex.printStackTrace()
            }
        } catch (e: Exception) {
        }
        return dateDifferenceText
    }

    /**
     * Compact form of dateDiffFormatter that puts a short unit suffix right after the number and
     * has no "a minute" or "a day" wording. The cut-offs are 60 seconds, 60 minutes, 24 hours, 30
     * days and 365 days. Example: 90 seconds is 1.5 minutes, which Math.round turns into 2
     * followed by minute_format. Negative input and any exception return the default.
     */
    fun dateDiffFormatterMini(date: Long, default: String = "---"): String {
        var dateDifferenceText = default
        if (date < 0) {
            return default
        }
        try {
            val d1 = Date(date)
            val d2 = Date(System.currentTimeMillis())
            val sdf = SimpleDateFormat("MM/dd/yyyy HH:mm:ss")
            val orgTimeZone = CyvalixUtil.getInstance().preference.orgTimeZone
            sdf.timeZone = TimeZone.getTimeZone(orgTimeZone?:"")
            val dateStart = sdf.format(d1)
            val dateStop = sdf.format(d2)
            try {
                val d1L = sdf.parse(dateStart)
                val d2L = sdf.parse(dateStop)
                val diff = abs(d2L.time - d1L.time)
                val diffSecond = abs(diff.toDouble() / 1000)
                val diffMinutes = diffSecond / 60
                val diffHours = diffMinutes / 60
                val diffDays = diffHours / 24
                val diffYears = diffDays / 365
                // The first two branches give the same output, so every value under 60 seconds
                // shows rounded seconds.
                dateDifferenceText = when {
                    (diffSecond < 2) -> "${Math.round(diffSecond)}${CyvalixUtil.getInstance().appContext.getString(R.string.second_format)}"
                    (diffSecond < 60) -> "${Math.round(diffSecond)}${CyvalixUtil.getInstance().appContext.getString(R.string.second_format)}"
                    (diffMinutes < 60) -> "${Math.round(diffMinutes)}${CyvalixUtil.getInstance().appContext.getString(R.string.minute_format)}"
                    (diffHours < 24) -> "${Math.round(diffHours)}${CyvalixUtil.getInstance().appContext.getString(R.string.hour_format)}"
                    (diffDays < 30) -> "${Math.round(diffDays)}${CyvalixUtil.getInstance().appContext.getString(R.string.day_format)}"
                    (diffDays < 365) -> "${Math.round(diffDays / 30)}${CyvalixUtil.getInstance().appContext.getString(R.string.month_format)}"
                    else -> "${Math.round(diffYears)}${CyvalixUtil.getInstance().appContext.getString(R.string.year_format)}"
                }
            } catch (ex: ParseException) {
                ex.printStackTrace()
            }
        } catch (e: Exception) {
        }
        return dateDifferenceText
    }

    /**
     * The "0.00" pattern always prints exactly two decimals, so 3.0 gives "3.00". DecimalFormat
     * rounds HALF_EVEN by default and uses the default locale's decimal separator.
     */
    fun twoDecimalPrecision(value : Double) : String{
            return DecimalFormat("0.00").format(value)
    }

    /**
     * BigDecimal(Double) takes the exact binary value, so apparent ties are rarely real. For
     * example, 2.675 is stored slightly below itself and becomes 2.67 at scale 2.
     */
    fun getFormatedDoubleDecimals(doubleVal: Double, scale: Int): Double {
        return BigDecimal(doubleVal).setScale(scale, RoundingMode.HALF_EVEN).toDouble()
    }
    /**
     * Converts milliseconds into hours rounded to two places. Example: 5,400,000 ms is 1.5 hours.
     * Zero and negative inputs are returned as given, with no conversion.
     */
    fun getDurationInDecimalFormat(duration: Double): Double {
        if (duration <= 0) {
            return duration
        }
        val durationInHours: Double = duration / (60 * 60 * 1000)
        return getFormatedDoubleDecimals(durationInHours, 2)
    }

    /**
     * Passes its arguments through to DateFilterUtil in the reverse order (format first, then
     * time).
     */
    fun DateFormatter(issueTime: Long,format : String): String {
        return DateFilterUtil.getFormattedDateTimeText(format, issueTime)
    }
    /**
     * Reverse of getDurationInDecimalFormat: turns decimal hours into milliseconds. Building the
     * BigDecimal from the decimal string keeps 1.5 exactly 1.5. The whole part 1 gives 3,600,000
     * and the fraction 0.5 gives 1,800,000, for 5,400,000 in total. toInt drops the fraction
     * toward zero, so negative inputs split the same way.
     */
    fun getDurationTotalTime(duration: Double): Long {
        val durationBigDecimal = BigDecimal(duration.toString())
        val intValue = durationBigDecimal.toInt()
        val decimalVal = durationBigDecimal.subtract(BigDecimal(intValue)).toDouble()
        val millis =
            (intValue * 60 * 60 * 1000L) + (decimalVal * 60.0 * 60.0 * 1000.0)
        return millis.toLong()
    }
    /**
     * matches() needs the whole string to fit the pattern, not just a part of it. The pattern is
     * compiled again on every call.
     */
    fun isValidPattern(durationStr: String, patternStr: String): Boolean {
        val pattern: Pattern = Pattern.compile(patternStr)
        val matcher: Matcher = pattern.matcher(durationStr)
        return matcher.matches()
    }
    /**
     * Produces a query fragment such as "filters=<encoded JSON>&includeParentFilter=true", with no
     * leading "?" or "&", so the caller joins it onto a URL. A null filter gives an empty string.
     * URLEncoder turns spaces into "+".
     */
    @Throws(JSONException::class, Exception::class)
    fun constructListParams(
        filter: Filter?,
        includeParentFilter: Boolean,

    ): String {
        val builder = StringBuilder()
        filter?.let {
            val filterString: String = URLEncoder.encode(filter.getJson().toString(), "UTF-8")
            builder.append("filters=").append(filterString)
                .append("&includeParentFilter=").append(includeParentFilter)
        }
        return builder.toString()
    }

    /**
     * Looks up a named flag in the stored license JSON. optBoolean gives false when the key is
     * missing, so a feature is allowed only when the license holds it as true.
     */
    fun checkPermission(name: String): Boolean {
        val licenseObject = CyvalixUtil.getInstance().preference.license_access
        return (licenseObject!=null && licenseObject.optBoolean(name))
    }

    // Builds summary rows for at most 20 form fields that have a value in the response
    suspend fun getSummaryDetailsMap(responseObject: JsonElement, formFields: List<FormField>, filtersList: List<String> = listOf("Description")): List<SummaryItem> {
        // Rows are built in the order of formFields, one per field kept after filtering, and the
        // call suspends while site names and lookup permissions are resolved on the IO dispatcher.
        val summaryList = ArrayList<SummaryItem>()

        val dateFilteredFormFieldList: MutableList<FormField> = mutableListOf()

        // Fields are dropped by display name; an empty filtersList keeps every field.
        if (filtersList.isNotEmpty()) {
            formFields.forEach {
                if (it.displayName !in filtersList) {
                    dateFilteredFormFieldList.add(it)
                }
            }
        } else {
            dateFilteredFormFieldList.addAll(formFields)
        }

        val filteredFieldList: MutableList<FormField> = mutableListOf()

        dateFilteredFormFieldList.forEach {
            // A file-type field whose companion "<name>Id" key is present needs a non-null value
            // under its own name. Every other field must have its name present with a non-null
            // value.
            val hasValue = if (it.name != null && isFileType(it.displayTypeEnum) && responseObject.contains("${it.name}Id")) {
                !responseObject[it.name!!].isJsonNull
            } else {
                responseObject.contains(it.name!!) && !responseObject[it.name!!].isJsonNull
            }

            if (hasValue) {
                filteredFieldList.add(it)
            }
        }

        // The 20-row limit is applied after empty fields are removed, so it keeps the first 20
        // fields that have a value.
        filteredFieldList.take(20)
                .forEach { formfield ->
                    val dateTimeFormat = DateFilterUtil.getOrgTimeFormatPattern("dd MMM yyyy hh:mm:ss a")
                    val name = formfield.displayName
                    var summaryLeftData = ""
                    var summaryRightData = ""
                    var summaryLookupModuleName = ""
                    // Stays -1 unless a drillable lookup sets it to the linked record's id.
                    var thumbnail: Long = -1
                    var activityData: Attachment? = null
                    var isLookup = false
                    var isPermitted = false

                    when {

                        // The stored site id is resolved to a site name on the IO dispatcher and
                        // awaited here. No matching site shows "---".
                        formfield.displayTypeEnum == Constants.FORM_DISPLAYTYPE.LOOKUP_SIMPLE && formfield.name == "siteId" -> {
                            summaryLeftData = CoroutineScope(Dispatchers.IO).async {
                                SiteDataSource.selectedSite(responseObject.getLong(formfield.name!!))
                                        .let { if (it.isNotEmpty()) it[0].siteName else "---" }
                            }.await()
                        }

                        formfield.displayTypeEnum == Constants.FORM_DISPLAYTYPE.URGENCY -> {
                            // Reads the fixed "urgencyEnum" key instead of the field's own name.
                            summaryLeftData = responseObject.getString("urgencyEnum")
                        }

                        formfield.displayTypeEnum == Constants.FORM_DISPLAYTYPE.DURATION -> {
                            // The stored value is a string of seconds that is parsed to Long
                            // before it is formatted as a duration.
                            summaryLeftData = DurationUtil
                                .secondsToDuration(responseObject.getString(formfield.name!!).toLong()).durationDisplayType!!
                        }

                        isFileType(formfield.displayTypeEnum) -> {
                            responseObject.getLong("${formfield.name}Id")
                            summaryLeftData = responseObject.getString("${formfield.name}FileName")
                            // The file name shows as the row text, and the attachment is built
                            // from four keys that share the field name as a prefix: FileName,
                            // DownloadUrl, Url and ContentType.
                            activityData = Attachment(
                                    responseObject.getString("${formfield.name}FileName"),
                                    responseObject.getString("${formfield.name}DownloadUrl"),
                                    responseObject.getString("${formfield.name}Url"),
                                    responseObject.getString("${formfield.name}ContentType"))
                        }

                        formfield.displayTypeEnum == Constants.FORM_DISPLAYTYPE.URL_FIELD -> {

                            // Link fields show their "name" when present and otherwise the raw
                            // "href". The right side carries the href, or an empty string when
                            // there is none.
                            summaryLeftData = if (formfield.name != null && responseObject[formfield.name!!].contains("name")) {
                                responseObject[formfield.name!!].getString("name")
                            } else {
                                responseObject[formfield.name!!].getString("href")
                            }

                            summaryRightData = if (responseObject[formfield.name!!].contains("href")) {
                                responseObject[formfield.name!!].getString("href")
                            } else {
                                ""
                            }
                        }
                        else -> {
                            // Without field metadata no data type can be chosen, so the row shows
                            // "---".
                            if (formfield.field == null) {
                                summaryLeftData = "---"
                            } else {
                                val field = formfield.field!!
                                val dataTypeEnum = field.dataTypeEnum
                                when {
                                    dataTypeEnum == Constants.DataTypeEnum.BOOLEAN.toString() -> {
                                        // Uses the field's own labels for true and false, with the
                                        // literals as fallback.
                                        summaryLeftData = if (responseObject[formfield.name!!].asBoolean) {
                                            field.trueVal ?:"true"
                                        } else {
                                            field.falseVal ?:"false"
                                        }
                                    }
                                    dataTypeEnum == Constants.DataTypeEnum.LOOKUP.toString() -> {

                                        var summaryRightDataId = -1L

                                        // Module name priority: the form field's name first, then
                                        // the lookup module's name if that is empty, then any
                                        // override from an enabled filter config further down.
                                        var lookupModuleName: String = formfield.lookupModuleName ?: ""
                                        field.lookupModule?.name?.let {
                                            if (lookupModuleName.isEmpty()) {
                                                lookupModuleName = it
                                            }

                                        }
                                        var drillInModuleId: Long? = -1L
                                        // The linked record id comes from the nested "id"; without
                                        // one the row cannot drill in.
                                        if (responseObject[formfield.name ?: ""].contains("id")) {
                                            summaryRightDataId = responseObject[formfield.name!!]["id"].asLong
                                        } else {
                                            summaryRightDataId = -1
                                        }

                                        // Only BASE_ENTITY lookups can drill in; other types reset
                                        // the id to -1, which keeps isPermitted false.
                                        if (field.lookupModule?.type == Constants.LookupTypes.BASE_ENTITY) {
                                            isLookup = true
                                            drillInModuleId = field.lookupModule?.moduleId
                                        } else {
                                            summaryRightDataId = -1
                                        }
                                        // The access check starts on the IO dispatcher here and
                                        // runs while the display text is worked out, and it is
                                        // awaited when isPermitted is set.
                                        val permission = CoroutineScope(Dispatchers.IO).async {
                                            drillInModuleId.userHasModuleAccess()
                                        }

                                        // Falls back from "primaryValue" to "name", then to "#"
                                        // plus the id, then to getLookUp. Example: {"id":42} with
                                        // no text keys shows "#42".
                                        summaryLeftData = responseObject.getStringSubData(formfield.name!!, "primaryValue")
                                        if (summaryLeftData.isEmpty()) {
                                            summaryLeftData = responseObject.getStringSubData(formfield.name!!, "name")
                                        }
                                        if (summaryLeftData.isEmpty()) {
                                            summaryLeftData = responseObject.getStringSubData(formfield.name!!, "id")
                                            if (summaryLeftData.isNotEmpty()) {
                                                summaryLeftData = "#$summaryLeftData"
                                            }
                                        }
                                        if (summaryLeftData.isEmpty()) {
                                            summaryLeftData = responseObject.getLookUp(formfield.name!!)
                                        }
                                        // With filters enabled, the config's lookupModuleName
                                        // wins. Only when that is null is the name derived from
                                        // the config's filterValue.
                                        if(formfield.config!=null && formfield.config?.isFiltersEnabled == true){
                                            formfield.config?.lookupModuleName?.let {
                                                lookupModuleName = it
                                            }?:let {
                                                formfield.config?.filterValue?.let {
                                                    lookupModuleName = Constants.CHILD_LOOKUP_MODULE_NAME.getModuleName(it)
                                                }
                                            }
                                        }
                                        // Drill-in needs both module access and a real record id.
                                        isPermitted = permission.await() && summaryRightDataId != -1L
                                        summaryLookupModuleName = lookupModuleName
                                        summaryRightData = ""
                                        // For lookup rows, thumbnail carries the linked record id,
                                        // not an image.
                                        thumbnail = summaryRightDataId

                                    }
                                    dataTypeEnum == Constants.DataTypeEnum.MULTI_LOOKUP.toString() -> {
                                        summaryLeftData = responseObject.getMultiLookUp(formfield.name!!)
                                    }
                                    dataTypeEnum == Constants.DataTypeEnum.DATE.toString() -> {

                                        // DATE fields use a fixed day pattern, while DATE_TIME
                                        // fields use the org-adjusted pattern from above.
                                        summaryLeftData = DateFilterUtil.getFormattedDateTimeText("dd MMM yyyy", responseObject.getLong(formfield.name!!))
                                    }
                                    dataTypeEnum == Constants.DataTypeEnum.DATE_TIME.toString() -> {

                                        summaryLeftData = DateFilterUtil.getFormattedDateTimeText(dateTimeFormat, responseObject.getLong(formfield.name!!))
                                    }
                                    dataTypeEnum == Constants.DataTypeEnum.ID.toString() -> {
                                        summaryLeftData = responseObject.getLong(formfield.name!!).toString()
                                    }
                                    (dataTypeEnum == Constants.DataTypeEnum.ENUM.toString() || dataTypeEnum == Constants.DataTypeEnum.STRING_SYSTEM_ENUM.toString() || dataTypeEnum == Constants.DataTypeEnum.SYSTEM_ENUM.toString()) -> {

                                        // The stored integer is matched against each value's
                                        // index. No match, or no values, shows "---", and if
                                        // several values share an index the last one wins.
                                        val values = field.values

                                        if (values != null) {
                                            summaryLeftData = "---"
                                            for (value in values) {
                                                if (value.index == (responseObject.getInt(formfield.name!!))) {

                                                    summaryLeftData = value.value!!
                                                }
                                            }
                                        } else {
                                            summaryLeftData = "---"
                                        }
                                    }
                                    dataTypeEnum == Constants.DataTypeEnum.MULTI_ENUM.toString() -> {

                                        // The stored JSON array of indexes is parsed by Gson.
                                        // Labels come out in the order of field.values, not the
                                        // stored order. Example: stored [2,0] with index 0 "Low"
                                        // and index 2 "High" gives "[Low, High]", and stripping
                                        // the brackets leaves "Low, High". Any brackets inside the
                                        // labels are removed as well.
                                        val indexArray = Gson().fromJson(responseObject[formfield.name!!], Array<Int>::class.java).toList()
                                        val values = field.values
                                        val list = mutableListOf<String>()

                                        if (values != null) {
                                            for (value in values) {
                                                if (indexArray.contains(value.index)) {
                                                    list.add(value.value.toString())
                                                }
                                            }
                                        }

                                        summaryLeftData = if (list.isEmpty()) {
                                            "---"
                                        } else {
                                            list.toString().replace("[", "").replace("]", "")
                                        }
                                    }
                                    dataTypeEnum == Constants.DataTypeEnum.NUMBER.toString() -> {

                                        // A unit, when present, is appended after a space.
                                        // Example: 5 with unit "kg" shows "5 kg".
                                        val unit = if (field.unit != null) {
                                            " ${field.unit}"
                                        } else {
                                            ""
                                        }
                                        summaryLeftData = responseObject.getInt(formfield.name!!).toString() + unit
                                    }
                                    dataTypeEnum == Constants.DataTypeEnum.DECIMAL.toString() -> {

                                        val unit = if (field.unit != null) {
                                            " ${field.unit}"
                                        } else {
                                            ""
                                        }

                                        // Double.toString is used, so large or tiny values can
                                        // appear in exponent form, such as 1.0E7.
                                        summaryLeftData = responseObject.getDouble(formfield.name!!).toString() + unit
                                    }
                                    else -> {
                                        // Any other data type shows the stored string, or "---" as
                                        // the default.
                                        summaryLeftData = responseObject.getString(formfield.name!!, "---")
                                    }
                                }
                            }
                        }
                    }

                    // A null display name or data type becomes the text "null" through toString.
                    val summaryData = SummaryItem(name.toString(),
                            summaryLeftData,
                            summaryRightData,
                            formfield.field?.dataTypeEnum.toString(),
                            activityData,
                            thumbnail, moduleName = summaryLookupModuleName,
                            displayTypeEnum = formfield.displayTypeEnum.toString(), lookupStatus = LookupStatus(isLookup, isPermitted)
                    )
                    summaryList.add(summaryData)
                }

        return summaryList
    }

    /**
     * Four display types count as files: FILE, PHOTO, IMAGE and SIGNATURE. Each is stored under
     * the suffixed key set read above.
     */
    fun isFileType(displayTypeEnum: Constants.FORM_DISPLAYTYPE?): Boolean = displayTypeEnum == Constants.FORM_DISPLAYTYPE.FILE || displayTypeEnum == Constants.FORM_DISPLAYTYPE.PHOTO || displayTypeEnum == Constants.FORM_DISPLAYTYPE.IMAGE || displayTypeEnum == Constants.FORM_DISPLAYTYPE.SIGNATURE

    /**
     * A stored currency symbol equal to the text "null" is treated as unset and gives an empty
     * string.
     */
    fun getOrgCurrency(): String = if (CyvalixUtil.getInstance().preference.currencySymbol != "null") CyvalixUtil.getInstance().preference.currencySymbol else ""
}
