/*
 * Sets up the Compose text styles of the summary widget: one font family built from three Proxima
 * Nova files, a body style, and two Typography sets whose h1 to h4 slots serve as the widget's and
 * the card's text roles rather than as headings. Their colours come from the values in Color.kt.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.cyvalix.mobile.cyvalix_ui.R

/**
 * Each weight points to its own font file, so a TextStyle asking for Normal, SemiBold or Bold gets
 * that face.
 */
val proximaNovaFontFamily = FontFamily(
    Font(R.font.proxima_nova_regular, FontWeight.Normal),
    Font(R.font.proxima_nova_semibold, FontWeight.SemiBold),
    Font(R.font.proxima_nova_bold, FontWeight.Bold)
)

/**
 * Only body1 is set here. The other slots keep the Material defaults, with the default font family
 * and no colour from this theme.
 */
val typography = Typography(
    body1 = TextStyle(
        fontFamily = proximaNovaFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        color = field_blue
    )
)

/**
 * Summary widget texts: h1 group title, h2 section title, h3 field value, h4 field label.
 */
val summaryWidgetTypo = Typography(
    h1 = TextStyle(
        fontFamily = proximaNovaFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 16.sp,
        color = field_blue
    ),
    h2 = TextStyle(
        fontFamily = proximaNovaFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 14.sp,
        color = field_blue
    ),
    h3 = TextStyle(
        fontFamily = proximaNovaFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp,
        color = field_blue
    ),
    h4 = TextStyle(
        fontFamily = proximaNovaFontFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 12.sp,
        color = label_blue
    )
)

/**
 * Summary card texts: h1 the subject, h2 the record id and status.
 */
val summaryCardTypo = Typography(
    h1 = TextStyle(
        fontFamily = proximaNovaFontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp,
        color = field_blue
    ),
    h2 = TextStyle(
        fontFamily = proximaNovaFontFamily,
        fontWeight = FontWeight.SemiBold,
        fontSize = 12.sp,
        color = summaryId_color
    )
)
