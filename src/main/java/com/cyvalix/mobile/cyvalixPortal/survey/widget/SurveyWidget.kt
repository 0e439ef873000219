/*
 * Builds and controls the survey section for a work order. Construction starts observing view
 * model state, hides the view and registers for activity results. getView(id, isListView) then
 * configures a ListWidget for "workOrderSurveyResponse", either as a horizontal card strip or as a
 * vertical list, and places it in SurveyView. The view is shown only after a successful load that
 * has records. Clicks arrive through onTakeSurvey and open either the survey web page or the full
 * survey list. Any returning activity result refreshes the list.
 */
package com.cyvalix.mobile.cyvalixPortal.survey.widget

import android.content.Intent
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixPortal.summary.activities.CommonWebViewActivity
import com.cyvalix.mobile.cyvalixPortal.survey.activity.SurveyListActivity
import com.cyvalix.mobile.cyvalixPortal.survey.itemclass.SurveyList
import com.cyvalix.mobile.cyvalixPortal.survey.itemclass.SurveyListItem
import com.cyvalix.mobile.cyvalixPortal.survey.listener.OnTakeSurveyClickListener
import com.cyvalix.mobile.cyvalixPortal.survey.util.SurveyUtil.LAST_ITEM_COUNT
import com.cyvalix.mobile.cyvalixPortal.survey.util.SurveyUtil.WORK_ORDER_ID
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalixPortal.util.CyvalixListUtil
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.ActivityResultInterface
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import com.cyvalix.mobile.facilioframework.list.Constants
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.domain.ListWidget
import com.cyvalix.mobile.facilioframework.list.viewmodel.ModuleListViewModel

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.android.components.ActivityComponent

import javax.inject.Inject

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SurveyWidget @Inject constructor(
    var context: FragmentActivity, var observer: LifeCycleResultObserver,
) : OnTakeSurveyClickListener, ActivityResultInterface {
    private val _view = SurveyView(context)
    var listWidget: ListWidget = ListWidget(context)
    var isListView = false
    var isRefresh = false
    /**
     * Holds the work order id from the last setUpList call, -1 until then. It is passed on when
     * the full survey list is opened.
     */
    var id: Long = -1

    @EntryPoint
    @InstallIn(ActivityComponent::class)
    interface SurveyEntryPoint {
        fun surveyVM(): ModuleListViewModel
    }

    fun getViewModel(): ModuleListViewModel {
        val moduleListViewModelImplEntryPoint: SurveyEntryPoint = EntryPointAccessors.fromActivity(context, SurveyEntryPoint::class.java)
        return moduleListViewModelImplEntryPoint.surveyVM()
    }

    init {
        attachObservers()
        // The view starts hidden and only the state observer shows it, so a failed load or a
        // missing permission leaves nothing visible.
        hide(getView())
        // Registering here lets onActivityResult refresh the list when activities started through
        // observer return.
        observer.setListener(this)
    }

    fun get_view(): SurveyView {
        return _view
    }

    fun getView(): SurveyView {
        return _view
    }

    fun getView(id: Long, isListView: Boolean): View {
        this.isListView = isListView
        // Without the SURVEY permission the list is never set up, so the view stays hidden.
        if (CyvalixListUtil.checkPermission("SURVEY")) {
            setUpList(id)
        }
        return getView()
    }

    private fun setUpList(id: Long) {
        this.id = id
        listWidget.setQueryParams(getSurveyHashmap(id))
        if (!isListView) {
            // The strip uses this widget as its click listener, enables content limiting with a
            // size of 6, and is placed in SurveyView's card container.
            listWidget.setListType(SurveyListItem(this) as DefaultList)
            listWidget.orientation = Constants.ListOrientation.HORIZONTAL
            listWidget.isLimitContent = true
            listWidget.setContentSize(6)
            // This module name must match the branch in attachObservers, otherwise this list's
            // state updates are ignored.
            listWidget.initialize("workOrderSurveyResponse")
            getView().getCardView(listWidget.view)
        } else {
            listWidget.setListType(SurveyList(this) as DefaultList)
            listWidget.orientation = Constants.ListOrientation.VERTICAL
            listWidget.initialize("workOrderSurveyResponse")
            getView().getListView(listWidget.view)
        }
    }

    fun refresh() {
        listWidget.performRefresh()
    }

    /**
     * In list mode every click opens the survey page. In card mode, position 5 (the footer) opens
     * SurveyListActivity for this.id, and every other position opens the survey page with the
     * clicked id.
     */
    override fun onTakeSurvey(id: Int, position: Int) {
        if (isListView) {
            callWebView(id)
        } else {
            // The last card in the horizontal list opens the full survey list
            if (position == LAST_ITEM_COUNT) {
                observer.startActivity(Intent(context, SurveyListActivity::class.java).putExtra(WORK_ORDER_ID, this.id.toString()))
            } else {
                callWebView(id)
            }
        }
    }

    private fun callWebView(id: Int) {
        // For id 12, an empty app type gives "/webview/qanda/survey/12"; a non-empty app type is
        // added as the appName query parameter.
        var appName = CyvalixUtil.getInstance().getPortalAppType()
        observer.startActivity(
            Intent(context, CommonWebViewActivity::class.java)
                .putExtra(
                    "configUrlPath",
                    if (appName.isNotEmpty()) "/webview/qanda/survey/$id?appName=${appName}" else "/webview/qanda/survey/$id"
                )
        )
    }

    private fun getSurveyHashmap(workOrderId: Long): HashMap<String, String> {
        val params = HashMap<String, String>()
        params["viewName"] = "all"
        params["isViewAllSurvey"] = "true"
        params["workOrderId"] = "" + workOrderId
        // Two conditions, on responseStatus and isRetakeAllowed, combined by the pattern "(1 or
        // 2)".
        params["clientCriteria"] =
            "{\"conditions\":{\"1\":{\"fieldName\":\"responseStatus\",\"operatorId\":4,\"value\":\"4\"},\"2\":{\"fieldName\":\"isRetakeAllowed\",\"operatorId\":4,\"value\":\"false\",\"prevOperator\":true}},\"pattern\":\"(1 or 2)\"}"

        return params
    }

    private fun attachObservers() {
        context.lifecycleScope.launch {
            // State for other modules may arrive on this flow, and only "workOrderSurveyResponse"
            // affects this view. Collection runs in the activity's lifecycleScope.
            getViewModel().observeState.onEach {
                when (it.moduleName) {
                    "workOrderSurveyResponse" -> {
                        // Only a true success with at least one record shows the view; zero
                        // records or a failed load hides it.
                        if (it.isSuccess() == true) {
                            if (it.totalRecordCount > 0) {
                                show(getView())
                            } else {
                                hide(getView())
                            }
                        } else {
                            hide(getView())
                        }
                    }

                    else -> {}
                }
            }.collect()
        }
    }

    override fun onActivityResult(data: Intent?, resultCode: Int) {
        // data and resultCode are ignored: any result refreshes the list, and the reload runs the
        // visibility check in attachObservers again.
        isRefresh = true
        refresh()
    }

}
