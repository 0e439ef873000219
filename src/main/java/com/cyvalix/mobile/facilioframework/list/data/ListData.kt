/*
 * Wraps the view-model ListData in a data-layer class of the same simple name.
 */
package com.cyvalix.mobile.facilioframework.list.data

/**
 * The full name is needed because both classes are called ListData.
 */
data class ListData(val data: com.cyvalix.mobile.facilioframework.list.viewmodel.ListData)
