/*
 * Hosts the survey list screen: it reads a work order id from the launching intent, inflates the
 * bound layout with its toolbar, then places a SurveyListFragment into flSurveyList with that id
 * in its arguments. onCreate must call getIntentValues before setUpFragment, because the
 * fragment's bundle is built from workOrderId.
 */
package com.cyvalix.mobile.cyvalixPortal.survey.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.databinding.ActivitySurveyListBinding
import com.cyvalix.mobile.cyvalixPortal.survey.fragment.SurveyListFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SurveyListActivity : Hilt_SurveyListActivity() {

    lateinit var surveyListBinding: ActivitySurveyListBinding
    /**
     * Stays "-1" when the extra is absent or mapped to null, so the fragment's bundle always gets
     * some value under "workOrderId".
     */
    private var workOrderId: String = "-1"
    private lateinit var toolBar: Toolbar
    private lateinit var frameLayoutSurveyList: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getIntentValues()
        initView()
        setUpFragment()
    }

    private fun getIntentValues() {
        if (intent.hasExtra("workOrderId"))
            workOrderId = intent.extras!!.getString("workOrderId", "-1")
    }

    private fun setUpFragment() {
        val fragment = SurveyListFragment.newInstance()
        val bundle = Bundle()
        bundle.putString("workOrderId", workOrderId)
        fragment.arguments = bundle
        // commitAllowingStateLoss lets the replace go through even after state has been saved, at
        // the cost that this change may be lost if the activity is later restored.
        supportFragmentManager.beginTransaction().replace(R.id.flSurveyList, fragment)
            .commitAllowingStateLoss()
    }

    private fun initView() {
        surveyListBinding = DataBindingUtil.setContentView(this, R.layout.activity_survey_list)
        toolBar = surveyListBinding.toolbarSurvey
        frameLayoutSurveyList = surveyListBinding.flSurveyList
        toolBar.setNavigationOnClickListener { onBackPressed() }
        setContentView(surveyListBinding.root)
    }

    override fun updateAnalyticsTracker() {}
}
