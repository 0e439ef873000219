/*
 * Adds an infix ViewGroup.inflate that inflates a layout resource without attaching it.
 */
package com.cyvalix.mobile.facilioframework.list.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

infix fun ViewGroup.inflate(id: Int): View {
    return LayoutInflater.from(context).inflate(id, this, false)
}
