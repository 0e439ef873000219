/*
 * Backs a related-record view: construction starts loading related tab details for the navigator's
 * module and id into a MediatorLiveData that observers watch. Callers can also store a current
 * navigator and related list, forward associate or dissociate requests to the data source, and
 * read meta rows off the main thread. The nested factory lets a ViewModelProvider build it with a
 * navigator argument.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope

import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.data.RelatedRecordDataSource
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelatedListModule
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelatedTabDetails
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelationshipModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.ResponseBody

import org.json.JSONObject

class RelatedRecordViewModel(val navigator: Navigator?) : ViewModel() {
    /**
     * Separate from the constructor navigator; stays null until setNavigator is called.
     */
    private var _data: Navigator? = null
    val data: Navigator?
        get() = _data
    var relationshipModule: List<RelationshipModel>? = null
    private var _relatedRecordList: List<RelatedListModule>? = null
    val relatedRecordList: List<RelatedListModule>?
        get() = _relatedRecordList

    /**
     * Observers receive each loading, success or error wrapper the tab-details flow emits.
     */
    var relatedModules: MediatorLiveData<ResponseWrapper<RelatedTabDetails, Error>> =
        MediatorLiveData()


    init {
        // Throws a NullPointerException if navigator or its moduleName is null, so a usable
        // navigator must be passed in.
        getRelatedModules(navigator?.moduleName!!, navigator.id)
    }

    // Stores the given navigator as the current data
    fun setNavigator(data: Navigator) {
        _data = data
    }

    fun setRelatedRecordModule(relatedRecordList: List<RelatedListModule>?) {
        _relatedRecordList = relatedRecordList
    }

    private fun getRelatedModules(moduleName: String, summaryId: Long) {
        viewModelScope.launch {
            // The flow becomes LiveData running in the launched coroutine's context, and each
            // response it emits replaces relatedModules.value.
            relatedModules.addSource(
                RelatedRecordDataSource.getRelatedTabDetails(
                    moduleName,
                    summaryId
                ).asLiveData(this.coroutineContext)
            ) { response ->
                relatedModules.value = response

            }
        }
    }

    suspend fun associateOrDissociateRecord(
        moduleName: String,
        summaryId: Long,
        forwardRelationName: String,
        linkName: String,
        dataObj: JSONObject
    ):
            ResponseWrapper<ResponseBody, Error> {
        // Each result is rewrapped as the same kind of wrapper; Loading becomes a fresh Loading
        // with no payload.
        return when (val value = RelatedRecordDataSource.associateOrDissociateRecord(
            moduleName, summaryId, forwardRelationName, linkName, dataObj
        )) {
            is ResponseWrapper.Success -> {
                ResponseWrapper.Success(value.body)
            }
            is ResponseWrapper.Error -> {
                ResponseWrapper.Error(value.error)
            }
            is ResponseWrapper.Loading -> {
                ResponseWrapper.Loading()
            }
        }
    }



    suspend fun getPrimaryMeta(module: String): MetaModel {
        // The empty MetaModel is returned only if the IO block leaves it unassigned.
        var data: MetaModel = MetaModel()
        withContext(Dispatchers.IO) {
            data = DataLayer.getMetaDao().loadPrimaryMeta(module)
        }
        return data
    }

    suspend fun getMetaList(moduleName: String): List<MetaModel> {
        val metaList: List<MetaModel>
        withContext(Dispatchers.IO) {
            metaList = DataLayer.getMetaDao().loadMetaList(moduleName)
        }

        return metaList
    }


    /**
     * A factory is needed because the constructor takes a navigator; it returns this type whatever
     * modelClass is requested.
     */
    class RelatedRecordVMFactory(private val navigator: Navigator?) :
        ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return RelatedRecordViewModel(navigator) as T
        }
    }
}
