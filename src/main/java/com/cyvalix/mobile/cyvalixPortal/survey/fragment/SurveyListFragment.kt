/*
 * Shows the survey list for one work order inside a SurveyWidget, whose view becomes the
 * fragment's view. The id is read from the "workOrderId" argument in onCreate. onCreateView then
 * registers the injected lifecycle observer, installs a back handler and builds the widget for
 * that id. A back press finishes the host activity, setting RESULT_OK first only when the widget's
 * isRefresh is true.
 */
package com.cyvalix.mobile.cyvalixPortal.survey.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.survey.widget.SurveyWidget
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.cyvalix.mobile.cyvalix_ui.newform.domain.observers.resultRegistry.LifeCycleResultObserver
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SurveyListFragment : Hilt_SurveyListFragment() {

    /**
     * Holds the work order id as text, and it is parsed with toLong in onCreateView; for example,
     * the activity's fallback "-1" becomes -1L.
     */
    var id: String = ""

    @Inject
    lateinit var observer: LifeCycleResultObserver

    lateinit var pb: ProgressBar

    lateinit var surveyWidget: SurveyWidget

    companion object {

        @JvmStatic
        fun newInstance(): SurveyListFragment {
            return SurveyListFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments?.getString("workOrderId") != null)
            id = arguments?.getString("workOrderId")!!
    }

    override fun updateAnalyticsTracker() {
        TrackerUtil.instance?.postScreenName("SurveyListFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setObserver()
        onBackPressed()
        surveyWidget = SurveyWidget(requireActivity(), observer)
        return surveyWidget.getView(id.toLong(), true)
    }

    fun showProgress() {
        pb.isEnabled = true
        pb.isClickable = true
        pb.show()
    }

    private fun setObserver() {
        lifecycle.addObserver(observer)
    }

    private fun onBackPressed() {
        // Bound to viewLifecycleOwner, so the callback is removed along with the view.
        // surveyWidget is read only when back is pressed, and by then onCreateView has already
        // assigned it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (surveyWidget.isRefresh) {
                    activity?.setResult(Activity.RESULT_OK)
                }
                requireActivity().finish()
            }
        })
    }
}
