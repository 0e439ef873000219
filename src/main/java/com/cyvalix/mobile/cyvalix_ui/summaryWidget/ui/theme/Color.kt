package com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme

import androidx.compose.ui.graphics.Color

val white = Color(0xFFFFFFFF)

// Summary texts: labels and field names in a muted blue, values in a dark blue
val label_blue = Color(0xFF8CA1AD)
val field_blue = Color(0xFF324056)
val value_blue = Color(0xFF0074D1)

// Lines between groups and between the rows of the lookup list
val divider_color = Color(0xFFE6ECF3)
val divider_search = Color(0xFFEEF1F5)

// Search box of the lookup list
val search_bg_color = Color(0xFFF4F6F8)
val search_icon_color = Color(0xFF8CA1AD)

// The record id badge of the summary card and its status chip
val summaryId_bg = Color(0xFFEFF3F8)
val summaryId_color = Color(0xFF324056)
val lite_green = Color(0xFFE3F6EC)
