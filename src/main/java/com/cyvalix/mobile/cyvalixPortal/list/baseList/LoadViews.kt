/*
 * Observes the module's views for the fragment's view lifecycle and fills the fragment from each
 * result. An empty list or an error shows a message in errorTv. Otherwise it starts loading module
 * data, picks the selected view and puts that view's fragment into the main container. The
 * progress bar is hidden after each success or error result.
 */
package com.cyvalix.mobile.cyvalixPortal.list.baseList

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.list.ModuleFragmentFactory
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import kotlinx.coroutines.launch

internal suspend fun loadViews(viewModelBase: BaseListViewModel, moduleName: String, fragment: ModuleListFragment) {
    viewModelBase.getViews(moduleName, false).observe(fragment.viewLifecycleOwner) { result ->
        when (result) {
            is ResponseWrapper.Success -> {
                val views = result.body
                if (views.isEmpty()) {
                    fragment.errorTv.setContent(fragment.context?.getResources()?.getString(R.string.no_views_configured))
                } else {
                    fragment.errorTv.visibility = View.GONE
                    fragment.viewList = views as MutableList<ViewWithViewGroup?>
                    // Module data loads in a separate coroutine, so the view selection below does
                    // not wait for it.
                    fragment.lifecycleScope.launch {
                        loadModuleData(fragment, viewModelBase, moduleName)
                    }
                    // The first view is the default selection until the loop below finds a view
                    // marked as selected.
                    fragment.displayNameTv.text = fragment.viewList[0]?.viewDisplayName
                    fragment.selectedViewName = fragment.viewList[0]?.viewName.toString()
                    if (fragment.viewList.isNotEmpty()) {
                        fragment.moduleViewCard.visibility = View.VISIBLE
                        // handling selected view
                        for (vl in fragment.viewList) {
                            // If several views have selectedView 1, the last one in the list wins.
                            if (vl?.selectedView == 1) {
                                fragment.displayNameTv.text = vl.viewDisplayName
                                fragment.selectedViewName = vl.viewName
                            }
                        }
                        // Every view whose name matches the selection replaces the container's
                        // content, so with duplicate names the last match is what remains shown.
                        for (vl in fragment.viewList) {
                            if (fragment.selectedViewName == vl?.viewName) {
                                val fragment1: Fragment =
                                    ModuleFragmentFactory.getFragmentType(vl!!.moduleName)
                                    .getInstance(
                                        fragment.webTabItem!!,
                                        vl, fragment.selectedViewName, "", fragment.preFilter
                                    )
                                fragment.childFragmentManager.beginTransaction()
                                    .replace(R.id.mainContainer, fragment1).commit()
                            }
                        }
                    }
                }
                fragment.pb.hide()
            }
            
            is ResponseWrapper.Error -> {
                // Shows the error's message in the same text view used for the empty-views notice.
                fragment.errorTv.setContent(result.error.message)
                fragment.pb.hide()
            }
            else -> {}
        }
    }
}
