/*
 * Binds a DefaultItem into a list row. The id goes into the first text field with a leading "#",
 * the subject into the second, and the avatar into the icon view.
 */
package com.cyvalix.mobile.facilioframework.list.ui.viewholders

import android.view.View
import android.widget.TextView
import com.cyvalix.mobile.facilioframework.R
import com.cyvalix.mobile.facilioframework.list.model.DefaultItem
import com.cyvalix.mobile.facilioutil.utilities.setAssignedTo
import com.cyvalix.mobile.facilioutil.utilities.setContent

class DefaultItemVH(view: View) : BaseModuleListViewHolder<DefaultItem>(view) {

    private val idTv: TextView = view.findViewById(R.id.field_1_tv)
    private val subjectTv: TextView = view.findViewById(R.id.field_2_tv)
    private val avatarTv: TextView = view.findViewById(R.id.icon_tv)

    override fun map(item: DefaultItem) {
        idTv.setContent("#${item.id}")
        subjectTv.setContent(item.subject)
        avatarTv.setAssignedTo(item.avatar)
    }

    /**
     * Adds nothing to the base click handling and only forwards to the superclass.
     */
    override fun onClick(item: DefaultItem) {
        super.onClick(item)
    }
}
