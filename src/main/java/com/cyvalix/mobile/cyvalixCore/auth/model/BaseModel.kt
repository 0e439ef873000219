package com.cyvalix.mobile.cyvalixCore.auth.model

/**
 * Marks the account records (users, sites) that are kept in the local store.
 */
interface BaseModel
