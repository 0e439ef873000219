/*
 * Fetches sites through the shared API source on the IO dispatcher and turns the raw body into
 * PickList items.
 */
package com.cyvalix.mobile.cyvalix_ui.newform.data.viewmodel

import com.cyvalix.mobile.cyvalixCore.api.API
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalixCore.util.UrlBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the site pick list (first page of the hidden-all view) for the form's site field.
 */
object FormSiteRepository {

    suspend fun getSites(
        search: String = "",
        filters: List<MetaFields>,
        params: String
    ): ResponseWrapper<List<PickList>, Error> = withContext(Dispatchers.IO) {
        // A successful body is read as text and passed to parsePickList, so an unreadable body
        // gives an empty list instead of an error; an Error keeps its error, and any other wrapper
        // becomes Loading.
        when (val response = API.newApiSource().get(UrlBuilder.v3SiteListUrl(search, filters, params))) {
            is ResponseWrapper.Success -> ResponseWrapper.Success(parsePickList(response.body.string()))
            is ResponseWrapper.Error -> ResponseWrapper.Error(response.error)
            else -> ResponseWrapper.Loading()
        }
    }
}
