/*
 * Feeds a RecyclerView of CC email candidates, where each row shows an email, a name and a
 * coloured avatar with initials. emailList is the full set from addItems, and filterEmailList is
 * the list that is bound and counted. The Filter builds a subset of emailList, and publishResults
 * swaps that subset into filterEmailList. A click reports the row's index in the filtered list
 * together with its item.
 */
package com.cyvalix.mobile.cyvalixPortal.serviceRequest

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class EmailCcAdapter(var onClickListener: OnClickListener)
    :RecyclerView.Adapter<EmailCcAdapter.ViewHolder>(),Filterable{

    /**
     * The full, unfiltered list, which is the source for every filter pass.
     */
    var emailList = ArrayList<CCEmail>()
    /**
     * The list currently shown; getItemCount and onBindViewHolder read only this one.
     */
    var filterEmailList = ArrayList<CCEmail>()

    interface OnClickListener {
        fun onItemClick(position:Int, name: CCEmail)
    }
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var emailIdCcTv : TextView = view.findViewById(R.id.tvEmailIdCc)
        var nameTv : TextView = view.findViewById(R.id.tvName)
        var avatarTv : TextView = view.findViewById(R.id.imgAvatar)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_email_cc, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position:Int) {
       holder.emailIdCcTv.text = filterEmailList[position].email
       holder.nameTv.text = filterEmailList[position].name
       holder.itemView.setOnClickListener {
           // position is the index in filterEmailList at the time the row was bound, not the index
           // in emailList.
           onClickListener.onItemClick(position,filterEmailList[position])
       }
       setAssignedTo(filterEmailList[position].name,holder.avatarTv)
    }

    override fun getItemCount() : Int {
        return filterEmailList.size
    }
    
    /**
     * After this call both fields point to the caller's list, so the filtered list is the same
     * object as the full list until a filter publishes.
     */
    fun addItems (emailList: ArrayList<CCEmail>) {
        this.emailList.clear()
        this.emailList = emailList
        this.filterEmailList = emailList
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val strSearch = constraint.toString()
                val shownList: ArrayList<CCEmail>
                if (strSearch.isEmpty()) {
                    shownList = emailList
                } else {
                    val resultList = ArrayList<CCEmail>()
                    for (model in emailList) {
                        // Entries with a null email never match a non-empty search.
                        if (model.email?.lowercase()?.contains(strSearch.lowercase()) == true) {
                            resultList.add(model)
                        }
                    }
                    shownList = resultList
                }
                val filterResults = FilterResults()
                filterResults.values = shownList
                return filterResults
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                // Replaces the shown list with the ArrayList built in performFiltering.
                filterEmailList = results?.values as ArrayList<CCEmail>
                notifyDataSetChanged()
            }
        }
    }

    private fun setAssignedTo(techName: String?, imgAvatar: TextView) {
        // The row background must be a GradientDrawable. A non-empty name sets its colour from the
        // colour string that getRandomBgColor returns for that name, while a null or empty name
        // uses colorAccent and the initials of "Unknown".
        if (!techName.isNullOrEmpty()) {
            (imgAvatar.background as GradientDrawable).setColor(
                Color.parseColor(
                    CyvalixListUtil.getRandomBgColor(
                        techName
                    )
                )
            )
            imgAvatar.setContent(
                CyvalixListUtil.getTrimmedUserName(
                    techName
                )
            )
        } else {
            (imgAvatar.background as GradientDrawable).setColor(
                ContextCompat.getColor(imgAvatar.context, R.color.colorAccent)
            )
            imgAvatar.setContent(
                CyvalixListUtil.getTrimmedUserName(
                    "Unknown"
                )
            )
        }
    }
}
