package com.cyvalix.mobile.cyvalixPortal.list.baseList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Usage:
 * container.inflate(Layout)
 * @param id data layout id
 * */
fun ViewGroup.inflate(id: Int): View =
    LayoutInflater.from(context).inflate(id, this, false)
