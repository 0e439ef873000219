/*
 * Displays matrix answers row by row. init stores the rows, the column-id to Field map and the
 * answer JSON. It then calls setupAnswer, which rebuilds each Row's columns from the JSON before
 * the list refreshes. Each "rowAnswer" entry is matched to a Row by id. Each entry's
 * "columnAnswer" column id picks the Field whose data type and enum values drive QAUtil.getAnswer.
 * During binding, every ColumnAnswer with a name becomes a column view that shows either its value
 * or a no-answer state.
 */
package com.cyvalix.mobile.cyvalix_ui.qa.qaEngine.adapters

import android.text.SpannableString
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.ColumnAnswer
import com.cyvalix.mobile.cyvalixCore.model.Field
import com.cyvalix.mobile.cyvalixCore.model.Row
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.qa.qaEngine.QAUtil
import com.cyvalix.mobile.cyvalix_ui.qa.qaEngine.qaCustomViews.CyvalixQAColumnView
import org.json.JSONObject
import java.util.LinkedHashMap

/**
 * Shows a matrix question with one item per row. Each row's column answers are added as
 * CyvalixQAColumnView children.
 */
class QAMatrixAdapter : RecyclerView.Adapter<QAMatrixAdapter.ViewHolder>() {

    /**
     * Each of these three fields is replaced only by init. Until init runs, the adapter shows no
     * rows.
     */
    private var rowList = listOf<Row>()
    private var columnVsFieldMap = linkedMapOf<Long, Field>()
    private var answerObject = JSONObject()

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var label: TextView = view.findViewById(R.id.row_label)
        var values: LinearLayout = view.findViewById(R.id.row_values)
        // This is read once from the inflated layout, so a named row can restore the margin after
        // setMargins has zeroed it on a recycled holder.
        val defaultLeftMargin: Int =
                (values.layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0


        fun addColumn(child: CyvalixQAColumnView) {
            values.addView(child)
        }

        fun setRowTitle(text: String) {
            val content = SpannableString(text)
            // The span runs from 0 to text.length, so it underlines the whole title.
            content.setSpan(UnderlineSpan(), 0, text.length, 0)
            label.text = content
        }

        fun setMargins() {
            val layoutParams = values.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                layoutParams.leftMargin = 0
                values.requestLayout()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layout =
                LayoutInflater.from(parent.context).inflate(R.layout.layout_qa_row, parent, false)
        return ViewHolder(layout)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = rowList[position]
        // Unnamed rows and the "dummy row" placeholder hide the title and pull the values flush
        // left.
        if (TextUtils.isEmpty(row.name) || row.name == "dummy row") {
            holder.label.visibility = View.GONE
            holder.setMargins()
            setupColumns(holder, row)
        } else {
            holder.label.visibility = View.VISIBLE
            (holder.values.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.leftMargin = holder.defaultLeftMargin
                holder.values.requestLayout()
            }
            row.name?.let { holder.setRowTitle(it) }
            setupColumns(holder, row)
        }

    }

    private fun setupColumns(holder: ViewHolder, row: Row) {
        // Recycled holders still hold the previous row's column views. Without this, the columns
        // would pile up on every rebind.
        holder.values.removeAllViews()
        row.columns.forEach { columnAnswer ->
            val column = CyvalixQAColumnView(holder.itemView.context)
            // A column with a null name is skipped entirely. This includes answers whose column id
            // had no Field in the map, because those get a null displayName.
            if (columnAnswer.name != null) {
                column.setLabel(columnAnswer.name!!)
                // An empty answer string is treated as no answer, the same as null.
                if (columnAnswer.answer != null && !TextUtils.isEmpty(columnAnswer.answer)) {
                    column.setValue(columnAnswer.answer!!)
                    column.setShowNoAnswer(false)
                } else {
                    column.setShowNoAnswer(true)
                }
                holder.addColumn(column)
            }
        }
    }

    private fun setupAnswer() {

        // When "rowAnswer" is missing, optJSONArray returns null and every row keeps the columns
        // it already had.
        val rowAnswer = answerObject.optJSONArray("rowAnswer")

        rowList.forEach { row ->
            rowAnswer?.let { rowAnswerArray ->
                val length = rowAnswerArray.length()
                for (i in 0 until length) {
                    val rowAnswerObject = rowAnswerArray[i]
                    // Each element is re-parsed from its string form. getLong("row") throws
                    // JSONException if the key is missing or not numeric.
                    val rowAnswerJSONObject = JSONObject(rowAnswerObject.toString())
                    // If several entries share a row id, each one overwrites the columns again, so
                    // the last entry wins.
                    if (row.id == rowAnswerJSONObject.getLong("row")) {

                        val columnAnswerArray =
                                rowAnswerJSONObject.optJSONArray("columnAnswer")
                        val columnAnswerList = mutableListOf<ColumnAnswer>()

                        columnAnswerArray?.let { columnArray ->
                            val columnAnswerArrayLength = columnArray.length()
                            for (k in 0 until columnAnswerArrayLength) {
                                val columnAnswerObject = columnArray[k]
                                val columnAnswerJSONObject = JSONObject(columnAnswerObject.toString())
                                val field = columnVsFieldMap[columnAnswerJSONObject.getLong("column")]
                                val answer = columnAnswerJSONObject.opt("answer")

                                val answerString = answer?.toString()
                                // Example: column 7 maps to an ENUM field with values (3, "Yes"),
                                // and the answer is 3. This gives ColumnAnswer(displayName,
                                // "Yes"). An empty answer, or a field with no data type, keeps
                                // only the display name.
                                if (!TextUtils.isEmpty(answerString) && field?.dataTypeEnum != null) {
                                    columnAnswerList.add(ColumnAnswer(field.displayName, answerString?.let {
                                        QAUtil.getAnswer(it, field.dataTypeEnum!!, field.values)
                                    }))
                                } else {
                                    columnAnswerList.add(ColumnAnswer(field?.displayName))
                                }
                            }
                        }
                        // This replaces the columns completely, so the row shows exactly the
                        // columns in the JSON, in the JSON's order.
                        row.columns = columnAnswerList.toList()
                    }

                }
            }

        }

    }


    override fun getItemCount(): Int {
        return rowList.size
    }

    /**
     * The passed Row objects are changed in place by setupAnswer, and the new columns are in place
     * before notifyDataSetChanged redraws everything.
     */
    fun init(rows: List<Row>, columnVsFieldMap: LinkedHashMap<Long, Field>, answer: JSONObject) {
        rowList = rows
        this.columnVsFieldMap = columnVsFieldMap
        this.answerObject = answer
        setupAnswer()
        notifyDataSetChanged()
    }
}
