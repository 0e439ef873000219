package com.cyvalix.mobile.cyvalixCore.sites

import android.content.Context
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.dataBase.DBInteraction
import com.cyvalix.mobile.cyvalixCore.auth.model.Site
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Type
import com.cyvalix.mobile.cyvalixCore.v2ViewList.DataSourceRemote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

/**
 * The sites the user can switch to, kept in the account store and refreshed from the server.
 */
object SiteDataSource {

    // A stored site as the summaries show it.
    data class StoredSite(val siteId: Long, val siteName: String, val avatarUrl: String)

    /**
     * The sites other than the selected one. They come from the server when asked to refresh or
     * when none are stored yet, else from the store; a failed refresh falls back to the store.
     */
    suspend fun getSites(context: Context, refreshFromServer: Boolean, selectedSiteId: Long): List<Site> = withContext(Dispatchers.IO) {
        val stored = DBInteraction(context).getUnselectedSites(selectedSiteId)
        if ((refreshFromServer || stored.isEmpty()) && CyvalixUtil.getInstance().isOnline()) {
            val remote = DataSourceRemote.getSites(context, selectedSiteId)
            if (remote is ResponseWrapper.Success) return@withContext remote.body
        }
        stored
    }

    // The stored site with this id, as a list that is empty when the site is not stored.
    suspend fun selectedSite(siteId: Long): List<StoredSite> = withContext(Dispatchers.IO) {
        storedSites().filter { it.id == siteId }.map { StoredSite(it.id, it.name, it.avatarUrl) }
    }

    // Emits the stored site, or fetches it from the server and stores it when it is not stored.
    fun getSite(siteId: Long): Flow<ResponseWrapper<Site, Error>> = flow {
        val stored = storedSites().firstOrNull { it.id == siteId }
        if (stored != null) {
            emit(ResponseWrapper.Success(stored))
            return@flow
        }
        when (val result = DataSourceRemote.selectedSiteResult(siteId)) {
            is ResponseWrapper.Success -> {
                val site = result.body.firstOrNull { it.id == siteId }
                if (site != null) {
                    DBInteraction(CyvalixUtil.getInstance().getAppContext()).insertSiteData(listOf(site))
                    emit(ResponseWrapper.Success(site))
                } else {
                    emit(ResponseWrapper.Error(Error(Type.API, "Site not found")))
                }
            }
            is ResponseWrapper.Error -> emit(ResponseWrapper.Error(result.error))
            is ResponseWrapper.Loading -> emit(ResponseWrapper.Loading())
        }
    }.flowOn(Dispatchers.IO)

    private fun storedSites(): List<Site> =
        DBInteraction(CyvalixUtil.getInstance().getAppContext()).getUnselectedSites(-1L)
}
