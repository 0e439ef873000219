/*
 * Loads the portal app list into LiveData, reading the local database first and calling the server
 * only when the table is empty. appListData is filled only after getPortalAppList runs.
 */
package com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.db.model.portalApps.PortalApps
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class PortalAppsViewModel : ViewModel() {
    var appListData: MutableLiveData<ArrayList<PortalApps>?> = MutableLiveData()


    fun getPortalAppList() {
        viewModelScope.launch {
            val localPortalAppList=CoroutineScope(Dispatchers.IO).async {
                // The DAO query runs on the IO dispatcher, and the cast needs the DAO's result to
                // be an ArrayList at runtime.
                CyvalixUtil.getInstance().coreDb.portalAppsDao().getAllPortalApps() as ArrayList<PortalApps>
            }
            localPortalAppList.await()
            if(localPortalAppList.getCompleted().size > 0){
                appListData.value=localPortalAppList.getCompleted()
            }else{
                // An empty table leads to a network call only when the portalsAvailable preference
                // is set; otherwise an empty list is posted so observers still get a value.
                if (CyvalixUtil.getInstance().preference.portalsAvailable){
                    // An Error or Loading result leaves appListData unchanged, so observers
                    // receive no update in that case.
                    when(val response = PortalAppsDataSource.getPortalApps()){
                        is ResponseWrapper.Success->{
                            appListData.value = response.body as ArrayList<PortalApps>
                        }
                        else->{}
                    }
                }else{
                    appListData.value=ArrayList()
                }
            }
        }
    }
}
