/*
 * Binds a ContactItem's name, email and phone to the three text views of a contact row.
 */
package com.cyvalix.mobile.cyvalixPortal.list.contactList

import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.baseList.BaseViewHolder
import com.cyvalix.mobile.cyvalixPortal.util.setContent

class ContactViewHolder(view: View) : BaseViewHolder<ContactItem>(view) {

    private val nameTv: TextView = view.findViewById(R.id.tv_contact_name)
    private val emailTv: TextView = view.findViewById(R.id.tv_contact_email)
    private val phoneTv: TextView = view.findViewById(R.id.tv_contact_phone)

    /**
     * The views are looked up once, when the holder is built. map only sets text, so a recycled
     * row is rebound without new lookups.
     */
    override fun map(item: ContactItem) {
        nameTv.setContent(item.name)
        emailTv.setContent(item.email, true)
        phoneTv.setContent(item.phone, true)
    }
}
