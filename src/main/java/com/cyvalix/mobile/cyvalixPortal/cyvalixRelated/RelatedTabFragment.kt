/*
 * Shows the related-records tabs for the record described by a Navigator passed in through the
 * fragment arguments. newInstance stores that Navigator under "data", and onCreateView reads it
 * back, hands it to the view model and caches the tab view and the empty-state text. Once the view
 * exists, the fragment shows the spinner and observes the view model's related modules. A success
 * stores the relationship and related-list metadata on the view model, then hands this fragment to
 * the tab view so it can build its pager. An error hides the spinner and shows the error text
 * instead.
 */
package com.cyvalix.mobile.cyvalixPortal.cyvalixRelated

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.base.BaseFragment
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.RelatedRecordViewModel
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelatedListModule
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelatedTabDetails
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixRelatedRecord.model.RelationshipModel
import com.cyvalix.mobile.cyvalixPortal.databinding.RelatedTabFragBinding

class RelatedTabFragment : BaseFragment() {
    lateinit var relatedTabFragBinding: RelatedTabFragBinding
    lateinit var relatedTabView: RelatedTabView

    private lateinit var data: Navigator
    private var moduleName: String? = null
    private var noDataFound: TextView? = null

    /**
     * The factory captures data when the view model is first accessed, so data must already be
     * assigned by then, or the lateinit read throws.
     */
    private val relatedRecordViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            RelatedRecordViewModel.RelatedRecordVMFactory(data)
        )[RelatedRecordViewModel::class.java]
    }
    private var relationshipModel: List<RelationshipModel> = ArrayList()
    private var relatedRecordModule: List<RelatedListModule> = ArrayList()

    override fun updateAnalyticsTracker() {

    }


    companion object {
        private val TAG = Companion::class.simpleName

        @JvmStatic
        fun newInstance(data: Navigator): RelatedTabFragment {
            val relatedTabFragment = RelatedTabFragment()
            val args = Bundle()
            // The "data" key must match the key that onCreateView checks and reads.
            args.putParcelable("data", data)
            relatedTabFragment.arguments = args
            return relatedTabFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)
        if (arguments?.containsKey("data") == true) {
            // The !! throws if the key is present but maps to null.
            data = arguments?.getParcelable<Navigator>("data")!!
            moduleName = data.moduleName
            // This is the first access of the lazy view model, so the factory is built here with
            // the Navigator just read.
            relatedRecordViewModel.setNavigator(data)
        }
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        relatedTabFragBinding = DataBindingUtil.inflate(
            inflater,
            getLayout(),
            container,
            false
        )
        relatedTabView = relatedTabFragBinding.relatedTabview
        noDataFound = relatedTabFragBinding.noData
        return relatedTabFragBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation starts here rather than in onCreateView because viewLifecycleOwner is only
        // available once the view is created.
        getListOfModule()
    }


    private fun getListOfModule() {
        relatedTabView.showProgressbar()
        val modules = relatedRecordViewModel.relatedModules
        // Bound to the view lifecycle, so the observer is dropped when the view is destroyed, and
        // a recreated view registers a fresh one.
        modules.observe(viewLifecycleOwner, object : Observer<ResponseWrapper<RelatedTabDetails, Error>> {
            override fun onChanged(wrapper: ResponseWrapper<RelatedTabDetails, Error>) {

                when (wrapper) {
                    is ResponseWrapper.Success -> {
                        hideMessage()

                        val relatedTabDetails = wrapper.body
                        relatedTabView.hideProgressbar()
                        // Null or empty metadata leaves whatever the view model already held in
                        // place.
                        if (!relatedTabDetails.relationshipMeta.isNullOrEmpty()) {
                            relatedRecordViewModel.relationshipModule = relatedTabDetails.relationshipMeta
                        }

                        if (!relatedTabDetails.relatedListMeta.isNullOrEmpty()) {
                            relatedRecordViewModel.setRelatedRecordModule(relatedTabDetails.relatedListMeta)
                        }
                        // Assigned after the metadata is stored on the view model; the tab view's
                        // setter builds the adapter and links the tabs, and this repeats on every
                        // Success emission.
                        relatedTabView.fragmentContext = this@RelatedTabFragment
                    }

                    is ResponseWrapper.Error -> {
                        relatedTabView.hideProgressbar()
                        // A null message clears the text but still makes the empty-state view
                        // visible.
                        showMessage(wrapper.error.message)
                    }
                    else -> {}
                }
            }

        })

    }

    private fun showMessage(message: String?) {
        noDataFound?.text = message
        noDataFound?.visibility = View.VISIBLE
    }

    private fun hideMessage() {
        noDataFound?.visibility = View.GONE
    }


    @LayoutRes
    fun getLayout(): Int {
        return R.layout.related_tab_frag
    }
}
