/*
 * Shows the name of each CustomButton as a row in a RecyclerView and passes a tapped row's
 * CustomButton to the listener given at construction. The whole list is swapped in through
 * addItems.
 */
package com.cyvalix.mobile.cyvalixPortal.custombutton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.model.CustomButton
import com.cyvalix.mobile.cyvalixPortal.R

class CustomButtonAdapter(
    var itemClickListener: OnCustomButtonItemClickListener,
) : RecyclerView.Adapter<CustomButtonAdapter.CustomButtonViewHolder>() {

    var customButtonArrayList : ArrayList<CustomButton> = ArrayList()

    interface OnCustomButtonItemClickListener {
        fun setOnActionClick(formId: CustomButton)
    }

    inner class CustomButtonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val customBtnTv: TextView = view.findViewById(R.id.tvCustomButtonName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomButtonViewHolder {
        val customBtnView = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.row_custom_buttons, parent, false)
        return CustomButtonViewHolder(customBtnView)
    }

    override fun onBindViewHolder(holder: CustomButtonViewHolder, position: Int) {
        holder.customBtnTv.text = customButtonArrayList[position].name
        holder.itemView.setOnClickListener {
            // The list is indexed when the tap happens, not when the row is bound.
            itemClickListener.setOnActionClick(customButtonArrayList[position])
        }
    }

    override fun getItemCount() = customButtonArrayList.size

    fun addItems(customButtonArrayList : ArrayList<CustomButton>) {
        // Holds the caller's list object itself.
        this.customButtonArrayList = customButtonArrayList
        // Rebinds every row, since no per-item change is computed.
        notifyDataSetChanged()
    }
}
