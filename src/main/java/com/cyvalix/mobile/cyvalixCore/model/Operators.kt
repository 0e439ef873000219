package com.cyvalix.mobile.cyvalixCore.model

import com.cyvalix.mobile.cyvalixCore.Constants

/**
 * The filter operators offered for each data type.
 */
data class Operators(
    val operators: HashMap<Constants.DataTypeEnum, List<Operator>>? = null,
)
