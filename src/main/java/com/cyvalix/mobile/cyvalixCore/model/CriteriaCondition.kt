/*
 * Holds one criteria condition as immutable data: column and field names, operator, value,
 * computed where clause and values, plus ids and sequence typed as Double.
 */
package com.cyvalix.mobile.cyvalixCore.model

data class CriteriaCondition(
    val columnName: String,
    val computedValues: List<String>,
    val computedWhereClause: String,
    val conditionId: Double,
    val criteriaValueId: Double,
    val expressionValue: Boolean,
    val fieldName: String,
    val operator: String,
    val operatorId: Double,
    val parentCriteriaId: Double,
    val sequence: Double,
    val value: String
)
