package com.cyvalix.mobile.facilioframework.list.model

/**
 * A row of the list framework. DiffUtil in AbstractListAdapter matches rows across list updates by
 * this id.
 */
abstract class AbstractListItem {

    abstract val id: Long

}
