/*
 * Decides which web tabs the portal can display and builds the fragment for each one.
 * isSupportedTab filters tabs by type, and getSupportedFragment maps the same types to fragments.
 * It passes the tab and the redirection settings through arguments and setNavigation. In both
 * paths a custom tab is resolved by reading a "type" field from its JSON config and matching
 * floormap or service-catalog, ignoring case. Any unrecognised tab gets an EmptyFragment instead
 * of an error.
 */
package com.cyvalix.mobile.cyvalixPortal.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.auth.JsonUtil
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixPortal.dashboard.fragments.DashboardFragment
import com.cyvalix.mobile.cyvalixPortal.floorplan.ui.FloorPlanFragment
import com.cyvalix.mobile.cyvalixPortal.list.baseList.ModuleListFragment
import com.cyvalix.mobile.cyvalixPortal.serviceCatalog.fragments.ServiceCatalogFragment
import com.cyvalix.mobile.cyvalixPortal.webtab.EmptyFragment
import com.cyvalix.mobile.cyvalixPortal.webtab.WebViewTabFragment
import com.cyvalix.mobile.cyvalixPortal.webtab.model.WebTabRedirection
import org.json.JSONObject
import java.io.File

object AppUtil {

     /**
      * Deletes depth-first, with a directory's children removed before the directory itself,
      * because delete() fails on a non-empty directory; the results of delete() are ignored.
      */
     fun clearFilesDirectory(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory)
            for (child in fileOrDirectory.listFiles()!!)
                clearFilesDirectory(child)

        fileOrDirectory.delete()
    }

    fun isSupportedTab(webTab: WebTabItem): Boolean {
        return webTab.type == Constants.WEBTABTYPE.MODULE ||
                webTab.type == Constants.WEBTABTYPE.WEBVIEW ||
                webTab.type == Constants.WEBTABTYPE.DASHBOARD ||
                webTab.type == Constants.WEBTABTYPE.APPROVAL_TAB ||
                webTab.type == Constants.WEBTABTYPE.SERVICE_CATALOG ||
                webTab.type == Constants.WEBTABTYPE.INDOOR_FLOORPLAN ||
                webTab.type == Constants.WEBTABTYPE.CONNECTED_APP ||
                isSupportedCustomTab(webTab)

    }

    // Type 8 is a custom tab whose JSON config names the screen to show
    private fun isSupportedCustomTab(webTab: WebTabItem): Boolean {
        if (webTab.type != Constants.WEBTABTYPE.CUSTOM) return false
        val config = webTab.config
        // A config without a type key yields an empty string, which matches neither name, so the
        // tab is unsupported; for example {"type":"FloorMap"} passes because the comparison
        // ignores case.
        return config != null && JsonUtil.isJSONObject(config) && JSONObject(config).let {
            if (it.has("type")) it.getString("type") else ""
        }.let {
            it.equals("floormap", true) || it.equals(
                "service-catalog",
                true
            )

        }
    }

    /**
     * The branches mirror the types accepted by isSupportedTab, and any other type returns an
     * EmptyFragment.
     */
    fun getSupportedFragment(webTab: WebTabItem, webTabRedirection: WebTabRedirection): Fragment =
        when (webTab.type) {
            Constants.WEBTABTYPE.MODULE, Constants.WEBTABTYPE.APPROVAL_TAB -> {
                ModuleListFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("web-tab", webTab)
                        putString("type", "DEFAULT")
                        // Approval tabs reuse the module list fragment and differ only by the
                        // extra tab-type argument.
                        if (webTab.type == Constants.WEBTABTYPE.APPROVAL_TAB)
                            putString("tab-type", "APPROVAL")

                        // Redirection details are copied only when non-empty, so a blank view name
                        // or an empty filter list adds no key to the bundle.
                        webTabRedirection.moduleWebTab?.apply {
                            if (viewName.isNotEmpty())
                                putString("viewName", viewName)

                            if (preFilters.isNotEmpty())
                                // putParcelableArrayList takes an ArrayList, so preFilters is
                                // copied into one.
                                putParcelableArrayList("filter", ArrayList(preFilters))
                        }
                    }
                    setNavigation(webTabRedirection.isNavigationNeeded)
                }
            }
            Constants.WEBTABTYPE.CONNECTED_APP, Constants.WEBTABTYPE.WEBVIEW -> {
                WebViewTabFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("CONFIG", webTab)
                    }
                    setNavigation(webTabRedirection.isNavigationNeeded)
                }
            }
            Constants.WEBTABTYPE.DASHBOARD -> {
                DashboardFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("CONFIG", webTab)
                    }
                    setNavigation(webTabRedirection.isNavigationNeeded)
                }
            }
            Constants.WEBTABTYPE.SERVICE_CATALOG -> {
                ServiceCatalogFragment().apply {
                    setNavigation(webTabRedirection.isNavigationNeeded)
                }
            }
            Constants.WEBTABTYPE.INDOOR_FLOORPLAN -> {
                FloorPlanFragment().apply {
                    setNavigation(webTabRedirection.isNavigationNeeded)
                }
            }
            Constants.WEBTABTYPE.CUSTOM -> {
                val config = webTab.config
                // A config that is null or fails the JSON object check goes to EmptyFragment
                // before getSupportedFragmentForCustomTab parses it.
                if (config != null && JsonUtil.isJSONObject(config))
                    getSupportedFragmentForCustomTab(webTab.config, webTabRedirection)
                else
                    EmptyFragment()
            }

            else -> EmptyFragment()
        }

    private fun getSupportedFragmentForCustomTab(
        config: String?,
        webTabRedirection: WebTabRedirection
    ): Fragment {
        // Repeats the lookup from isSupportedCustomTab: a missing type key gives an empty type,
        // which ends in the EmptyFragment branch.
        val configJson = if (config != null) JSONObject(config) else null
        val type =
            if (configJson != null && configJson.has("type")) configJson.getString("type") else ""

        return if (type.equals("floormap", true)) {
            FloorPlanFragment().apply {
                setNavigation(webTabRedirection.isNavigationNeeded)
            }
        } else if (type.equals("service-catalog", true)) {
            ServiceCatalogFragment().apply {
                setNavigation(webTabRedirection.isNavigationNeeded)
            }
        } else {
            EmptyFragment()
        }
    }


}
