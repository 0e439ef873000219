package com.cyvalix.mobile.cyvalixCore.model

/**
 * A page of an inspection's questions.
 */
data class QuestionPage(
    val id: Long = 0,
    val name: String? = null,
    val description: String? = null,
)
