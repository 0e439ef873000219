/*
 * Runs one form field as an Android Spinner whose first row is a "---" placeholder, with `options`
 * and `idList` kept in step so that spinner position i shows options[i] and stands for the numeric
 * id idList[i]. `mapData` builds both lists from the visible enum values, or from a fixed
 * three-entry list when the label is "Urgency". It then calls `setSpinnerAdapter`, which installs
 * a fresh adapter and selection listener and can preselect a stored id. The spinner's `isSelected`
 * flag records whether a real choice exists: the listener and preselection set it, and
 * `getSubmitData` and `getFormData` read it before writing the chosen id. `setFilterRule` rebuilds
 * the lists without excluded ids and restores the last choice through `selectedId`.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.formViewsKotlin.baseViews

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.ActivityRunnable
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.FormViewHolder
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.GetRules
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.Spacing
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters.ColoredSpinnerData
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters.CustomSpinnerAdapter
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.observer.FormEngineObserver

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

class FormSpinnerVH(uniqueID: Long?, data: JSONObject?) :
    FormViewHolder(uniqueID!!, data!!) {
    var spinner: Spinner? = null
        protected set
    /**
     * Parallel to `idList`, and reassigned rather than cleared in `mapData`, so a new adapter must
     * be installed after each rebuild.
     */
    var options: MutableList<String>  = ArrayList()
    protected var label: TextView? = null
    val idList: MutableList<Int>  = ArrayList()
    /**
     * Id reported by the latest selection event, including 0 for the placeholder; stays -1 until
     * the listener first fires, and `setFilterRule` restores it only when it is 0 or more.
     */
    var selectedId = -1

    override fun mapData() {
        label = itemView!!.findViewById(R.id.label)
        spinner = itemView!!.findViewById(R.id.spinner)
        if (isMandate) {
            setMandatoryField(label!!)
        } else {
            label?.text = labelName
        }
        if (isDisabled) {
            disableItemView()
        }
        Log.e(TAG, "mapData: " + labelName + " - " + enumValues)

        // Hard-coded enum values for the Urgency field
          options = ArrayList()
        options.add("---")
        idList.clear()
        idList.add(0)
           // For this label the enum values are ignored and the ids are fixed at 1, 2 and 3.
           if (labelName == "Urgency") {
            options.add("Not Urgent")
            options.add("Urgent")
            options.add("Emergency")
            idList.add(1)
            idList.add(2)
            idList.add(3)
        } else {
            // Enum values not marked visible get no row, so their ids can never be selected or
            // submitted.
            for (enumValue in enumValues) {
                if (enumValue.visible == true) {
                    Log.e(TAG, "mapData: enummap " + enumValue.index + " = " + enumValue.value)
                    options.add(enumValue.value!!)
                    idList.add(enumValue.index!!)
                }
            }
        }


        Log.e(TAG, "mapData: id and options $idList $options")
        Log.e(TAG, "mapData: $contentValue")
        // The stored value is used as an id only when it is all digits; for example "2" preselects
        // the row whose id is 2, while "" or "{}" shows the placeholder and clears the selected
        // flag, so submission treats the field as empty.
        if (contentValue.isNotEmpty() && contentValue != "{}" && TextUtils.isDigitsOnly(contentValue)) {
            setSpinnerAdapter(contentValue.toInt())
        } else {
            setSpinnerAdapter(0)
            spinner?.isSelected = false
        }
    }

    /**
     * Searches linearly for the row with the given id; with idList [0,1,3] the value 3 gives
     * position 2, and an absent id leaves position 0, the placeholder.
     */
    private fun setPreSelectValue(selectedValue: Int) {
        var pos = 0
        for (i in idList.indices) {
            if (selectedValue == idList[i]) {
                pos = i
                break
            }
        }
        // The selection is posted to run after the newly set adapter, and it is skipped if idList
        // has since become too short for pos.
        spinner?.post {
            if (pos < idList.size) {
                spinner?.setSelection(pos, false)
            }
        }
        // Set at once, before the posted selection runs; a placeholder position still stops the
        // submit methods from writing anything.
        spinner?.isSelected = true
    }

    override fun setSiteId(siteId: Long, siteDefaultHandling: Boolean) {
        selectedSiteId = siteId
    }

    /**
     * Each entry is compared with `value.toInt()`, so a non-numeric value throws
     * NumberFormatException; a null value resets the field to the placeholder and marks it
     * unselected.
     */
    override fun setActionData(value: String?, triggerType: Int) {
        if (value != null) {
            var i = 0
            val size = idList.size
            while (i < size) {
                if (idList[i] == value.toInt()) {
                    spinner?.post {
                        // `i` is captured by the posted block, and the loop breaks right after
                        // posting, so the block sees the matched index.
                        if (i < idList.size) {
                            spinner?.setSelection(i, false)
                        }
                    }
                    if (ruleFields.contains(keyId)) {
                        val getRules = GetRules(keyId)
                        EventBus.getDefault().post(getRules)
                    }
                    break
                }
                i++
            }
        } else {
            spinner?.post {
                spinner?.setSelection(0, false)
            }
            spinner?.isSelected = false
        }
    }

    /**
     * The JSON "values" array lists enum ids to hide; for example [2] with visible ids 1, 2 and 3
     * leaves the options "---", 1 and 3, with ids [0,1,3].
     */
    @Throws(JSONException::class)
    override fun setFilterRule(value: String) {
        val ruleJsonObject = JSONObject(value)
        val ruleArray = ruleJsonObject.getJSONArray("values")
        options.clear()
        idList.clear()
        options.add("---")
        idList.add(0)
        for (enumValue in enumValues) {
            if (enumValue.visible == true) {
                var add = true
                for (i in 0 until ruleArray.length()) {
                    // Array elements are compared with the enum index by equality, so an element
                    // stored as a string such as "2" never matches.
                    if (ruleArray[i] == enumValue.index) {
                        add = false
                        break
                    }
                }
                if (add) {
                    options.add(enumValue.value!!)
                    idList.add(enumValue.index!!)
                }
            }
        }
        // Rebuilt without preselection, which replaces the listener; the earlier choice is
        // restored separately below.
        setSpinnerAdapter()

        //if already selected, set to original selected value if present after filter
        if (selectedId >= 0) {
            setPreSelectValue(selectedId)
        }
    }

    /**
     * A `selectedValue` of -1 or less skips preselection, and each call replaces both the adapter
     * and the listener.
     */
    private fun setSpinnerAdapter(selectedValue: Int = -1) {
        val adapter: ArrayAdapter<String> = ArrayAdapter(
            context!!, R.layout.spinner_text, options
        )
        adapter.setDropDownViewResource(R.layout.spinner_drop_down_list_item)
        adapter.setNotifyOnChange(true)
        spinner?.adapter = adapter
        spinner?.visibility = View.VISIBLE
        spinner?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                if (spinner != null) spinner!!.isSelected = false
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
                // The position is mapped back through `idList`, so `selectedId` holds the option's
                // id, not its row index.
                selectedId = idList[pos]
                if (spinner != null) spinner!!.isSelected = true
                // Only a real option requests this field's rules over EventBus; choosing the
                // placeholder clears the selected flag instead.
                if (pos != 0) {
                    // Request the rules of this field via EventBus.
                    if (ruleFields.contains(keyId)) {
                        val getRules = GetRules(keyId)
                        EventBus.getDefault().post(getRules)
                    }
                } else {
                    if (spinner != null) spinner!!.isSelected = false
                }
            }
        }

        if(selectedValue > -1){
            setPreSelectValue(selectedValue)
        }
    }

    /**
     * Switches the label between the mandatory-field style and the plain label name.
     */
    override fun setisMandate(value: Boolean) {
        isMandate = value
        if (isMandate) {
            setMandatoryField(label!!)
        } else {
            label?.text = labelName
        }
    }

    fun onClickLogic(activity: AppCompatActivity?){

    }

    override fun setIntentData(data: Intent?) {

    }

    override fun getObservers(): FormEngineObserver<*>?{
        return null
    }

    override fun enableItemView() {
        spinner?.isClickable = true
        spinner?.isEnabled = true
        label!!.setTextColor(enableColor)
        spinner?.setBackgroundResource(R.drawable.form_spinner_bg)
    }

    /**
     * Blocks clicks and switches the label colour and background to the disabled look.
     */
    override fun disableItemView() {
        spinner?.isClickable = false
        spinner?.isEnabled = false
        label!!.setTextColor(disableColor)
        spinner?.setBackgroundResource(R.drawable.form_spinner_bg_disable)
    }

    override fun setError(error: String?) {
        super.setError(error)
        setErrorFlag(true)
        // The red background stays until `hideError` restores the normal one.
        spinner?.setBackgroundResource(R.drawable.form_spinner_bg_red)
    }

    override fun hideError() {
        super.hideError()
        spinner?.setBackgroundResource(R.drawable.form_spinner_bg)
    }

    fun getSpinnerAdapter(stringArray: List<String?>?): ArrayAdapter<String?> {
        return ArrayAdapter(context!!, R.layout.spinner_text, stringArray!!)
    }

    fun getColoredSpinnerAdapter(coloredSpinnerData: List<ColoredSpinnerData?>?): CustomSpinnerAdapter {
        return CustomSpinnerAdapter(
            itemView!!.context,
            R.layout.colored_spinner_item,
            R.id.priority_tv,
            coloredSpinnerData as List<ColoredSpinnerData>
        )
    }

    @Throws(JSONException::class)
    override fun updateValue(d: JSONObject) {
        super.updateValue(d)
        // After the base class takes the new data, everything is rebuilt, including the options,
        // ids and preselection.
        mapData()
    }

    override fun getLayoutID(): Int =
        R.layout.form_view_spinner

    @Throws(JSONException::class)
    override fun getSubmitData(jsonObject: JSONObject?): JSONObject? {
        // Throws a NullPointerException if `mapData` has not yet set the spinner.
        if (spinner?.isSelected!!) {
            if (spinner!!.selectedItemPosition != 0) {
                return if (isDefault) {
                    hideError()
                    // Writes the id at the top level for default fields and under the nested
                    // "data" object otherwise; `getJSONObject` throws JSONException if "data" is
                    // missing.
                    jsonObject?.putOpt(fieldName, idList[spinner!!.selectedItemPosition])
                } else {
                    hideError()
                    jsonObject?.getJSONObject("data")?.putOpt(
                        fieldName,
                        idList[spinner!!.selectedItemPosition]
                    )
                }
            }
        }
        // Reached when no real option is chosen: a mandatory field shows an error and returns
        // null, and an optional one writes JSON null explicitly.
        if (isMandate) {
            setError(
                CyvalixUtil.getInstance().appContext
                    .resources.getString(R.string.selectForm, labelName)
            )
            return null
        }
        return if (isDefault) {
            jsonObject?.putOpt(fieldName, JSONObject.NULL)
        } else {
            jsonObject?.getJSONObject("data")?.putOpt(fieldName, JSONObject.NULL)
        }
    }

    @Throws(JSONException::class)
    override fun getFormData(jsonObject: JSONObject?): JSONObject? {
        if (spinner?.isSelected!!) {
            if (spinner!!.selectedItemPosition != 0) {
                return if (isDefault) {
                    jsonObject?.putOpt(fieldName, idList[spinner!!.selectedItemPosition])
                } else {
                    jsonObject?.getJSONObject("data")?.putOpt(
                        fieldName,
                        idList[spinner!!.selectedItemPosition]
                    )
                }
            }
        }

        return jsonObject
    }

    override fun onClick(v: View) {
        if (v.id == R.id.spinner) {
            // Observers are notified before `onClickLogic` is passed to `onInteraction` to run
            // with the activity.
            notifyObserver(this)
            onInteraction(object : ActivityRunnable() {
                public override fun run() {
                    onClickLogic(getActivity())
                }
            })
        }
    }

    override fun setMargin(spacing: Spacing?) {
        val params = itemView!!.layoutParams as LinearLayout.LayoutParams
        val arr = getDP(spacing!!)
        // `getDP` results are used in the order left, top, right, bottom; the cast requires
        // LinearLayout layout params on the item view.
        params.setMargins(arr[0], arr[1], arr[2], arr[3])
        itemView!!.layoutParams = params
    }

    companion object {
        private const val TAG = "FormSpinnerVH"
    }
}
