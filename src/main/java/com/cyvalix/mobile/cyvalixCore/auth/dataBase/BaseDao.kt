package com.cyvalix.mobile.cyvalixCore.auth.dataBase

/**
 * Common supertype of the Room DAOs that keep rows of type T; each DAO declares its own insert and
 * query methods.
 */
abstract class BaseDao<T>
