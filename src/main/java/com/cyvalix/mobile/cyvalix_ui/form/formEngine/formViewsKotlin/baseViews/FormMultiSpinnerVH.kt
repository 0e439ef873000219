/*
 * A form field that lets the user pick several values from a dropdown and reports them as a JSON
 * array of pick indices. mapData reads the stored content value, builds options from the visible
 * enumValues, marks the ones whose index is stored, and fills selectedList. setSpinnerAdapter then
 * binds a MultiSpinnerAdapter over options, and its item clicks edit selectedList and refresh the
 * summary text. setFilterRule rebuilds options and drops filtered selections, while getSubmitData
 * and getFormData write the selected indices under fieldName. When the selection changes or focus
 * leaves, a GetRules event is posted on the default EventBus if keyId is in ruleFields.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.formViewsKotlin.baseViews

import android.content.Intent
import android.util.Log
import android.view.View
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
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters.MultiSpinnerAdapter
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters.MultiSpinnerData
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.observer.FormEngineObserver

import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

/**
 * Both constructor arguments are force-unwrapped, so a null uniqueID or data throws
 * NullPointerException while the holder is being built.
 */
class FormMultiSpinnerVH(uniqueID: Long?, data: JSONObject?) : FormViewHolder(uniqueID!!, data!!) {

    protected var label: TextView? = null
    var spinner: Spinner? = null
        protected set
    /**
     * Holds every visible pick, whether selected or not; it is rebuilt by mapData and
     * setFilterRule and handed to a new adapter on each setSpinnerAdapter call.
     */
    var options = mutableListOf<MultiSpinnerData>()
    /**
     * Holds the current picks; click handling matches entries by id, filtering matches them by
     * index, and submitted data carries only each entry's index.
     */
    var selectedList = mutableListOf<MultiSpinnerData>()
    var isSpinnerExpanded = false
    var selectedTxt: TextView? = null
    /**
     * Rebuilds the whole selection state from contentValue, so any earlier in-memory picks are
     * cleared rather than merged.
     */
    override fun mapData() {
        label = itemView!!.findViewById(R.id.label)
        spinner = itemView!!.findViewById(R.id.spinner)
        selectedTxt = itemView!!.findViewById(R.id.chooser)
        if (isMandate) setMandatoryField(label!!) else label?.text = labelName
        if (isDisabled) disableItemView()
        var idArray = JSONArray()
        // An empty string or "[]" leaves idArray empty and nothing is preselected; a value such as
        // "[2,5]" preselects the visible picks with index 2 and 5.
        if (contentValue.length > 0 && !contentValue.equals("[]")) {
            idArray = JSONArray(contentValue)
        }
        Log.i("FormMultiSpinnerVH", "mapData:$fieldName idArray $idArray $contentValue")
        options.clear()
        selectedList.clear()
        for (pick in enumValues) {
            if (pick.visible == true) {
                var isAdded = false
                for (j in 0 until idArray.length()) {
                    val item = idArray[j]
                    // Each stored element is cast to Int in this log call, so the stored array is
                    // expected to hold integers only.
                    Log.i("FormMultiSpinnerVH", "mapData: $labelName condition ${item as Int} ${pick.index} ${item == pick.index}")
                    if (pick.index != null && item == pick.index) {
                        selectedList.add(MultiSpinnerData(pick.id as Long, pick.value as String, true, pick.index!!))
                        isAdded = true
                    }
                }
                // Each visible pick gets one option entry, flagged selected if any stored index
                // matched it; a pick without an index is stored with index -1.
                if (isAdded) options.add(MultiSpinnerData(pick.id as Long, pick.value as String, true, pick.index ?: -1))
                else options.add(MultiSpinnerData(pick.id as Long, pick.value as String, false, pick.index ?: -1))
            }
        }
        setSpinnerAdapter()
        // Tapping the summary text opens the spinner's dropdown, so the text acts as the visible
        // chooser.
        selectedTxt?.setOnClickListener {

            spinner?.performClick()
        }
        itemView?.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                if (ruleFields.contains(keyId)) {
                    val event = GetRules(keyId)
                    EventBus.getDefault().post(event)
                }
            }
        }
    }

    override fun setSiteId(id: Long, isReset: Boolean) {
        setSelectedSiteId(id)
    }

    /**
     * Creates a fresh adapter over options, seeds it with selectedList and sets the summary text;
     * the click handler keeps selectedList and the adapter's selected list in step.
     */
    private fun setSpinnerAdapter() {
        val spinnerAdapter = getMultiSpinnerAdapter()
        spinnerAdapter.setSelectedIdList(selectedList)
        spinnerAdapter.setOnItemClick {
            // Adds only when no entry with the same id is present, so a repeated select click does
            // not create duplicates.
            if (it.isSelected && !selectListContains(it)) selectedList.add(it)
            else if (!it.isSelected && selectListContains(it)) {
                // Removes just the first entry with the clicked id.
                val iter: MutableIterator<MultiSpinnerData> = selectedList.iterator()
                loop@ while (iter.hasNext()) {
                    if (iter.next().id == it.id) {
                        iter.remove()
                        break@loop
                    }
                }
            }
            // The summary shows the first pick plus a count of the rest; picks A, B and C give "A
            // + 2", and an empty list falls back to a hint.
            if (selectedList.size > 1) {
                selectedTxt?.text = selectedList[0].content + " + " + (selectedList.size - 1)
            } else if (selectedList.size == 1) {
                selectedTxt?.text = selectedList[0].content
            } else {
                selectedTxt?.text = ""
                selectedTxt?.hint = "Select values for $labelName"
            }
            spinnerAdapter.setSelectedIdList(selectedList)
            if (ruleFields.contains(keyId)) {
                val event = GetRules(keyId)
                EventBus.getDefault().post(event)
            }
        }
        if (selectedList.size > 1) {
            selectedTxt?.text = selectedList[0].content + " + " + (selectedList.size - 1)
        } else if (selectedList.size == 1) {
            selectedTxt?.text = selectedList[0].content
        } else {
            selectedTxt?.text = ""
            selectedTxt?.hint = "Select values for $labelName"
        }
        spinner?.adapter = spinnerAdapter
        spinner?.visibility = View.VISIBLE
    }

    /**
     * Linear scan comparing ids only; other fields of the entries are ignored.
     */
    private fun selectListContains(pick: MultiSpinnerData): Boolean {
        for (picked in selectedList) {
            if (picked.id == pick.id) return true
        }
        return false
    }

    /**
     * Only posts GetRules for rule fields; value and triggerType are not used here.
     */
    override fun setActionData(value: String, triggerType: Int) {
        if (ruleFields.contains(keyId)) {
            val event = GetRules(keyId)
            EventBus.getDefault().post(event)
        }
    }

    /**
     * value must be JSON with a "values" array of pick indices, which are hidden. With visible
     * picks indexed 0, 1 and 2 and values [1], options become picks 0 and 2, and any selection of
     * pick 1 is dropped.
     */
    override fun setFilterRule(value: String) {
        val json = JSONObject(value)
        val filterArray = json.getJSONArray("values")
        options.clear()
        for (picklist in enumValues) {
            if (picklist.visible == true) {
                var isRemoved = true
                loop@ for (j in 0 until filterArray?.length()!!) {
                    if (filterArray.get(j) == picklist.index) {
                        isRemoved = false
                        break@loop
                    }
                }
                if (isRemoved) {
                    var isSelected = false
                    // A kept pick stays flagged selected if any current selection has the same
                    // index.
                    for (data in selectedList) if (data.index == picklist.index) isSelected = true
                    if (isSelected)
                        options.add(MultiSpinnerData(picklist.id as Long, picklist.value as String, true, picklist.index ?: -1))
                    else
                        options.add(MultiSpinnerData(picklist.id as Long, picklist.value as String, false, picklist.index ?: -1))
                } else {
                    if (selectedList.isNotEmpty()) {
                        val iter: MutableIterator<MultiSpinnerData> = selectedList.iterator()
                        loop@ while (iter.hasNext()) {
                            // Only the first selection with the filtered index is removed.
                            if (iter.next().index == picklist.index) {
                                iter.remove()
                                break@loop
                            }
                        }
                    }
                }
            }
        }
        // Rebinding refreshes both the dropdown list and the summary text after the filter.
        setSpinnerAdapter()
    }

    /**
     * Updates the base flag first, then redraws the label with or without the mandatory marker.
     */
    override fun setisMandate(isMandate: Boolean) {
        setMandate(isMandate)
        if (this.isMandate) {
            setMandatoryField(label!!)
        } else {
            label?.text = labelName
        }
    }

    override fun enableItemView() {
        spinner?.isClickable = true
        spinner?.isEnabled = true
        selectedTxt?.isClickable = true
        selectedTxt?.isEnabled = true
        // label is force-unwrapped, so this needs mapData to have run first.
        label!!.setTextColor(enableColor)

        spinner?.setBackgroundResource(R.drawable.form_spinner_bg)
    }

    override fun disableItemView() {
        spinner?.isClickable = false
        spinner?.isEnabled = false
        selectedTxt?.isClickable = false
        selectedTxt?.isEnabled = false
        label!!.setTextColor(disableColor)
        spinner?.setBackgroundResource(R.drawable.form_spinner_bg_disable)
    }

    override fun setError(errorText: String) {
        super.setError(errorText)
        setErrorFlag(true)
        // The red background goes on the summary text; hideError restores the normal one.
        selectedTxt?.setBackgroundResource(R.drawable.form_spinner_bg_red)
    }

    override fun hideError() {
        super.hideError()
        selectedTxt?.setBackgroundResource(R.drawable.form_spinner_bg)
    }

    fun getSpinnerAdapter(stringArray: List<String?>?): ArrayAdapter<String> {
        // Needs a non-null context and list; each string is shown with the spinner_text layout.
        return ArrayAdapter<String>(context!!, R.layout.spinner_text, stringArray!!)
    }

    fun getColoredSpinnerAdapter(coloredSpinnerData: List<ColoredSpinnerData?>?): CustomSpinnerAdapter {
        return CustomSpinnerAdapter(itemView!!.context, R.layout.colored_spinner_item, R.id.priority_tv, coloredSpinnerData as List<ColoredSpinnerData>)
    }

    fun getMultiSpinnerAdapter(): MultiSpinnerAdapter {
        // The adapter receives the current options list, built by mapData or setFilterRule.
        return MultiSpinnerAdapter(itemView!!.context, R.layout.multi_spinner_drop_down_list_item, R.id.pickList_name, options)
    }

    /**
     * Re-running mapData after the base update rebuilds options and selections from the new
     * content value.
     */
    override fun updateValue(value: JSONObject) {
        super.updateValue(value)
        mapData()
    }

    protected fun setRightDrawable(res: Int) {
        selectedTxt!!.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0)
    }

    override fun getLayoutID(): Int =
        R.layout.form_view_multispinner

    override fun setIntentData(data: Intent) {}

    /**
     * Non-empty picks clear any error and write their indices, e.g. [3,7]. An empty mandatory
     * field shows an error and returns null, and an empty optional field writes []. isDefault
     * picks the top-level object or its "data" child, and getJSONObject throws JSONException if
     * "data" is absent.
     */
    override fun getSubmitData(data: JSONObject?): JSONObject? {
        return if (selectedList.size > 0) {
            hideError()

            val idList = mutableListOf<Int>()
            for (i in selectedList) idList.add(i.index)
            val dataFormObject = if (isDefault) data?.putOpt(fieldName, JSONArray(idList))
            else data?.getJSONObject("data")?.putOpt(fieldName, JSONArray(idList))
            dataFormObject
        } else if (isMandate) {
            setError(
                    CyvalixUtil.getInstance().appContext.resources.getString(R.string.selectForm,
                            labelName)
            )
            null
        } else if (selectedList.size == 0) {
            val dataFormObject = if (isDefault) data?.putOpt(fieldName, JSONArray())
            else data?.getJSONObject("data")?.putOpt(fieldName, JSONArray())
            dataFormObject
        } else {
            data?.putOpt(fieldName, JSONArray())
        }
    }

    /**
     * Unlike getSubmitData there is no validation or error display, and with no picks data is
     * returned unchanged.
     */
    override fun getFormData(data: JSONObject?): JSONObject? {
        return if (selectedList.size > 0) {
            val idList = mutableListOf<Int>()
            for (i in selectedList) idList.add(i.index)
            val dataFormObject = if (isDefault) data?.putOpt(fieldName, JSONArray(idList))
            else data?.getJSONObject("data")?.putOpt(fieldName, JSONArray(idList))
            dataFormObject
        } else data
    }

    override fun getObservers(): FormEngineObserver<*>? =
        null

    override fun onClick(v: View) {
        // Only clicks on the spinner view notify observers and schedule onClickLogic through
        // onInteraction.
        if (v.id == R.id.spinner) {
            notifyObserver(this)
            onInteraction(object : ActivityRunnable() {
                override fun run() {
                    onClickLogic(activity)
                }
            })
        }
    }

    fun onClickLogic(activity: AppCompatActivity) {

    }
    /**
     * itemView must already carry LinearLayout.LayoutParams or the cast throws; the four values
     * from getDP are applied as left, top, right and bottom margins.
     */
    override fun setMargin(spacing: Spacing?) {
        val layoutParams = itemView!!.layoutParams as LinearLayout.LayoutParams
        val margin = getDP(spacing!!)
        layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3])
        itemView!!.layoutParams = layoutParams
    }

}
