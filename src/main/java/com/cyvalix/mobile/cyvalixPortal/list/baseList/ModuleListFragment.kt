/*
 * Hosts one tab of the portal as a list screen: it reads the tab and its modules from the
 * arguments, binds the toolbar and floating buttons, and swaps the actual list into
 * R.id.mainContainer as a child fragment chosen by ModuleFragmentFactory. In a normal tab the
 * child shows one named view, and ViewsActivity can pick another one. In an approval tab the child
 * shows pending approvals, and the module list comes from the application details that
 * AppViewModel loads. The create button either opens a form or, for deliveries, opens a two-button
 * speed dial whose open state lives in fabClicked. Results from the pickers, forms, search and QR
 * scanner all come back through onActivityResult, keyed by request code.
 */
package com.cyvalix.mobile.cyvalixPortal.list.baseList

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.ScanQRCodeActivity
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.auth.PreferenceHelper
import com.cyvalix.mobile.cyvalixCore.db.model.baseModel.ViewWithViewGroup
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.model.ApplicationDetails
import com.cyvalix.mobile.cyvalixCore.model.ApprovalModules
import com.cyvalix.mobile.cyvalixCore.model.Error
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.cyvalixCore.model.Module
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.model.WebTabItem
import com.cyvalix.mobile.cyvalixCore.permission.PermissionBaseFragment
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.isNotEmptyOrNull
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixCore.v2ViewList.V2ViewList
import com.cyvalix.mobile.cyvalixPortal.AppViewModel
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.approval.view.ApprovalModuleListActivity
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentItemListHolderBinding
import com.cyvalix.mobile.cyvalixPortal.fieldSelection.FieldSelectionActivity
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.FormTypePickerActivity
import com.cyvalix.mobile.cyvalixPortal.formactivity.activities.ModuleCreateActivity
import com.cyvalix.mobile.cyvalixPortal.list.FragmentType
import com.cyvalix.mobile.cyvalixPortal.list.ModuleFragmentFactory
import com.cyvalix.mobile.cyvalixPortal.list.baseList.moduleView.ViewsActivity
import com.cyvalix.mobile.cyvalixPortal.ocr.OcrScanActivity
import com.cyvalix.mobile.cyvalixPortal.offlineSupport.util.OfflineUtil
import com.cyvalix.mobile.cyvalixPortal.search.activities.SearchActivity
import com.cyvalix.mobile.cyvalixPortal.summary.asset.AssetSummaryActivity
import com.cyvalix.mobile.cyvalixPortal.util.hide
import com.cyvalix.mobile.cyvalixPortal.util.setContent
import com.cyvalix.mobile.cyvalixPortal.util.show
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Open so that subclasses can swap the child fragment through getFragment and the layout through
 * getLayout. Most public fields are state shared between the lifecycle callbacks and the result
 * handlers.
 */
open class ModuleListFragment : PermissionBaseFragment() {
    lateinit var moduleListViewBinding: FragmentItemListHolderBinding
    lateinit var toolbarV: Toolbar
    var module: Module? = null
    lateinit var titleTv: TextView
    lateinit var imgBackIv: ImageView
    lateinit var displayNameTv: TextView
    lateinit var moduleViewCard: CardView

    lateinit var preferenceHelper: PreferenceHelper
    private var formId: Long? = null
    protected lateinit var createModuleFb: ExtendedFloatingActionButton
    lateinit var createExFloat: FloatingActionButton
    lateinit var scanExFloat: FloatingActionButton
    lateinit var scanTv: TextView
    lateinit var createTv: TextView
    /**
     * True while the deliveries speed dial is open; the lifecycle callbacks read it to collapse
     * the dial.
     */
    private var fabClicked = false
    /**
     * Set before asking for the camera permission so that onRequestPermissionsResult knows whether
     * to open the OCR scanner or the QR scanner once permission is granted.
     */
    private var isOCRScan : Boolean = false

    fun isOCRScan(): Boolean {
        return isOCRScan
    }

    fun setOCRScan(OCRScan: Boolean) {
        isOCRScan = OCRScan
    }

    /**
     * Request codes matched in onActivityResult; FORM_ACTIVITY_REQ and SEARCH_ACTIVITY_REQ both
     * lead to a refresh of the child list fragments.
     */
    private val FORM_ACTIVITY_REQ = 1009
    private val ASSET_SCAN_REQ = 1010
    private val SEARCH_ACTIVITY_REQ = 1011
    lateinit var errorTv: TextView
    lateinit var pb: ProgressBar
    private val TAG = "ModuleListFragment"
    /**
     * When true, onViewCreated shows the back arrow, which forwards to the activity's back
     * dispatcher; set it before the view is created.
     */
    private var isBackPressedAvail = false

    fun setNavigation(isBackPressedAvail: Boolean) {
        this.isBackPressedAvail = isBackPressedAvail
    }

    /**
     * Read from ARG_WEB_TAB in onCreate; its modules, name and route drive nearly every branch
     * below.
     */
    internal var webTabItem: WebTabItem? = null
    var fragmentType: FragmentType = FragmentType.DEFAULT
    var moduleViewName: String = ""

    /**
     * Scoped to this fragment rather than the activity, so each tab gets its own instance.
     */
    private val viewModelBase: BaseListViewModel by lazy {
        ViewModelProvider(this).get(BaseListViewModel::class.java)
    }

    var selectedViewDisplayName: String = ""
    var selectedViewName: String = ""
    var groupName: String = ""
    var tabPosition : Int = 0

    /**
     * Views known for the current module; search only opens when it is non-empty, and the cast in
     * onOptionsItemSelected relies on it being the ArrayList that mutableListOf creates.
     */
    internal var viewList: MutableList<ViewWithViewGroup?> = mutableListOf()
    var viewName: String? = null
    var filter : String = ""
    /**
     * Fixed filters from ARG_FRAG_FILTER, passed to every child fragment and to search.
     */
    var preFilter: MutableList<MetaFields> = mutableListOf()
    /**
     * Filled asynchronously by getPrimaryMeta; until that coroutine finishes, it holds its earlier
     * value, at first an empty MetaModel().
     */
    protected var primaryMeta: MetaModel? = MetaModel()
    /**
     * Either "APPROVAL" or any other text, which gives normal list behaviour; see the comment in
     * onCreate.
     */
    var tabType: String = ""
    var moduleName: String = ""

    /**
     * Offline support helper; comparing selectedViewName with getOfflineViewName(moduleName)
     * detects the offline view, which hides search and creation.
     */
    private val offlineUtil = OfflineUtil.getInstance()

    /**
     * The four speed dial animations are lazy because they need a context, so they must first be
     * used while the fragment is attached.
     */
    private val rotateOpen: Animation by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.rotate_open_anim
        )
    }

    private val rotateClose: Animation by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.rotate_close_anim
        )
    }
    private val fromBottom: Animation by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.from_bottom_anim
        )
    }

    private val toBottom: Animation by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.to_bottom_anim
        )
    }

    /**
     * Rebuilt by getApprovalModules and handed to ApprovalModuleListActivity when the approval
     * title is tapped.
     */
    private var approvalModuleList: ArrayList<ApprovalModules> = ArrayList()

    /**
     * Also scoped to this fragment, so the application details it loads belong to this tab alone.
     */
    private val appViewModel: AppViewModel by lazy {
        ViewModelProvider(this).get(AppViewModel::class.java)
    }

    /**
     * Only reads arguments; the views are not ready yet, so any visible effect of these fields
     * waits until onViewCreated. Without arguments, every field keeps its default and module stays
     * null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            webTabItem = it.getParcelable(ARG_WEB_TAB)
            // takeIf lets an empty module list give null, and run then picks the first module;
            // only the first module of the tab is used here.
            module = webTabItem?.modules?.takeIf {
               it.isNotEmpty()
            }?.run {
                webTabItem?.modules?.get(0)!!
            }
            // With an empty module list, module is null and moduleName stays empty, so
            // onViewCreated shows its "no data" branch.
            moduleName = module?.name ?: moduleName
            // The web tab must carry a name, because the !! throws otherwise; the fragment type is
            // chosen from the tab name, not from the module name.
            fragmentType = ModuleFragmentFactory.getFragmentType(webTabItem?.name!!)
            // The filter list is replaced, not appended to, so repeated argument reads cannot
            // duplicate filters.
            if (it.containsKey(ARG_FRAG_FILTER)) {
                preFilter.clear()
                it.getParcelableArrayList<MetaFields>(ARG_FRAG_FILTER)?.let { filters ->
                    preFilter.addAll(filters)
                }
            }
            // A preset view name makes onViewCreated show that view directly, skipping the view
            // lookup and hiding creation.
            if (it.containsKey("viewName")) {
                viewName = it.getString("viewName")
            }
            // If "tab-type" is absent, getString returns null and the template turns it into the
            // text "null". That text matches neither "APPROVAL" check, so the tab behaves as a
            // normal list.
            tabType = "${it.getString("tab-type")}"

        }
    }

    /**
     * Rebuilt whenever invalidateOptionsMenu is called, for instance after a view change in
     * handleDataFromViewsActivity, so the search visibility tracks selectedViewName.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        inflater.inflate(R.menu.default_menu, menu)
        val scanMenuItem = menu.findItem(R.id.actionScan)
        val type = webTabItem?.modules?.firstOrNull()?.name
        // The QR scan action only appears for tabs whose first module is named "asset".
        scanMenuItem.isVisible = type == "asset"
        // Search is hidden for the offline view and shown for every other view, including an empty
        // selectedViewName.
        val searchFlag =
            selectedViewName != offlineUtil.getOfflineViewName(moduleName)
        val searchMenuItem = menu.findItem(R.id.actionSearch)
        searchMenuItem.isVisible = searchFlag
        val filterMenuItem = menu.findItem(R.id.actionFilter)
        // The filter action is always hidden here, so its handler below only runs if a subclass
        // makes the item visible.
        filterMenuItem.isVisible = false
    }

    /**
     * Every branch except filter also falls through to super, whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.actionFilter) {
            val intent = Intent(activity, FieldSelectionActivity::class.java)
            intent.putExtra("module", moduleName)
            startActivityForResult(intent, REQUEST_CODE)
            return true
        }
        // When the camera permission is not yet granted, the scanner is opened later from
        // onRequestPermissionsResult, where isOCRScan is still false for this path.
        if (item.itemId == R.id.actionScan) {
            //invoke camera for scanning QR code for Assets
            if (checkAndRequestPermission(Manifest.permission.CAMERA, false)) {
                invokeScannerActivity()
            }
        }

        // Approval tabs may open search with an empty view list; other tabs need at least one
        // known view.
        if (item.itemId == R.id.actionSearch) {
            if (viewList.size > 0 || tabType == "APPROVAL") {
                val bundle = Bundle().apply {
                    // The view list, tab, module, selected view, group and primary meta go in one
                    // bundle under VIEW_LIST_BUNDLE, and the module name is also sent as a plain
                    // extra.
                    putParcelableArrayList(ARG_TYPE, viewList as ArrayList<ViewWithViewGroup?>)
                    putParcelable(ARG_WEB_TAB, webTabItem)
                    // to get which module is selected by the user
                    putString(ARG_MODULE_NAME, moduleName)
                    // to get the name of the selected view
                    putString(SELECTED_VIEW, selectedViewName)
                    putString(GROUP_NAME, groupName)
                    if (tabType == "APPROVAL") {
                        putString("tab-type", tabType)
                    }
                    putParcelable(ARG_PRIMARY_META, primaryMeta)
                    // Filters are only put in the bundle when there is at least one.
                    if (preFilter.size >0) {
                        putParcelableArrayList(ARG_FRAG_FILTER,
                            ArrayList<MetaFields>(preFilter)
                        )
                    }
                }
                val searchIntent = Intent(requireActivity(), SearchActivity::class.java).apply {
                    putExtra(VIEW_LIST_BUNDLE, bundle)
                    putExtra(ARG_MODULE_NAME, moduleName)
                }
                startActivity(searchIntent)
            }
        }

        // Also reached for scan and search, so their handling does not stop the event from
        // reaching super.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Logs the QR scan screen, then waits for a result under ASSET_SCAN_REQ; the return value is
     * always true.
     */
    fun invokeScannerActivity(): Boolean {
        val scannerIntent = Intent(requireActivity(), ScanQRCodeActivity::class.java)
        TrackerUtil.getInstance()?.postScreenName("asset.QRScan")
        startActivityForResult(scannerIntent, ASSET_SCAN_REQ)
        return true
    }

    /**
     * Handles both camera requests, the QR scan from the menu and the OCR scan from the speed
     * dial.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        if (handlePermissionResult(requestCode, permissions, grantResults))
            // The flag is cleared only after the OCR path, so a later menu scan goes to the QR
            // scanner.
            if(isOCRScan) {
                invokeDeliveryScanActivity()
                isOCRScan = false
            } else invokeScannerActivity()
    }

    /**
     * Every lateinit view field is set here, and all of them must be set before onViewCreated or
     * any click handler touches them.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setHasOptionsMenu(true)
        // An override of getLayout must inflate to a FragmentItemListHolderBinding, since the
        // result is assigned to that type.
        moduleListViewBinding = DataBindingUtil.inflate(inflater, getLayout(), container, false)
        toolbarV = moduleListViewBinding.toolbar
        titleTv = moduleListViewBinding.title
        imgBackIv = moduleListViewBinding.imgBackBtn
        createModuleFb = moduleListViewBinding.createModuleData
        moduleViewCard = moduleListViewBinding.cardModuleViewName
        displayNameTv = moduleListViewBinding.tvViewDisplayName
        createExFloat = moduleListViewBinding.exFloatCreate
        scanExFloat = moduleListViewBinding.exFloatScan
        scanTv = moduleListViewBinding.tvScan
        createTv = moduleListViewBinding.tvCreate
        errorTv = moduleListViewBinding.tvError
        pb = moduleListViewBinding.progressBar

        return moduleListViewBinding.root
    }

    /**
     * Branches on module: without it, only the no-data message appears; with it, the toolbar, the
     * create button and the first child fragment are set up, in a way that depends on tabType.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        // Registered before getApplicationDetails is called below, so the approval tab reacts to
        // the loaded details.
        attachObservers()
        if(module != null) {
            errorTv.visibility = View.GONE
            (activity as AppCompatActivity).setSupportActionBar(toolbarV)
            // The title acts as a picker: approval tabs pick a module from approvalModuleList, and
            // other tabs pick a view in ViewsActivity, whose answer returns under REQUEST_CODE.
            titleTv.setOnClickListener {
                if (tabType == "APPROVAL") {
                    val intent = Intent(requireActivity(), ApprovalModuleListActivity::class.java)
                    intent.putParcelableArrayListExtra("module-list", approvalModuleList)
                    // Request code 321 pairs this launch with the approval branch in
                    // onActivityResult.
                    startActivityForResult(intent, 321)
                } else {
                    val intent = Intent(activity, ViewsActivity::class.java)
                    intent.putExtra(TOOLBAR_TEXT, titleTv.text.toString())
                    intent.putExtra(ARG_MODULE_NAME, module?.name)
                    intent.putExtra(SELECTED_VIEW, selectedViewName)
                    startActivityForResult(intent, REQUEST_CODE)
                }
            }
            module = webTabItem?.modules?.get(0)!!
            // Preferences are kept per module name.
            preferenceHelper = PreferenceHelper(requireActivity(), moduleName)
            (activity as AppCompatActivity).title = ""
            titleTv.text = webTabItem?.name ?: ""
            if(isBackPressedAvail) {
                imgBackIv.visibility = View.VISIBLE
                imgBackIv.setOnClickListener {
                    requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            // Runs before the tab-specific branches, but its work is asynchronous, so it reads
            // selectedViewName after this method has set it.
            setupCreateBtn()
            // Approval tabs fix the view to "pendingapproval"; the child fragment appears only
            // once the application details arrive and getApprovalModules finds this tab's route.
            if (tabType == "APPROVAL") {
                selectedViewName = "pendingapproval"
                lifecycleScope.launch {
                    // Get the primaryType of the associated module
                    primaryMeta = viewModelBase.getPrimaryMeta(moduleName)
                }
                // Its result reaches getApprovalModules through the observer from attachObservers.
                appViewModel.getApplicationDetails()
            } else {
                lifecycleScope.launch {
                    // Get the primaryType of the associated module
                    primaryMeta = viewModelBase.getPrimaryMeta(moduleName)
                }
                // With a preset view name, the label shows the localized offline text for the
                // offline view and the raw view name for any other view.
                if (!TextUtils.isEmpty(viewName)) {
                    selectedViewName = viewName.toString()
                    if (selectedViewName == offlineUtil.getOfflineViewName(moduleName)) {
                        displayNameTv.text =
                            resources.getString(R.string.available_offline)
                    } else {
                        displayNameTv.text = viewName
                    }
                    // getFragment appends to viewList, so this path also makes search available.
                    val moduleFragment = getFragment()
                    childFragmentManager.beginTransaction()
                        .replace(R.id.mainContainer, moduleFragment).commitAllowingStateLoss()
                    moduleViewCard.visibility = View.VISIBLE
                } else {
                    // Without a preset view, the view list has to be loaded first; getViewType
                    // shows the progress bar while it loads.
                    getViewType(viewModelBase, moduleName)
                }
                // All creation needs a network connection; offline, only a short toast is shown.
                createModuleFb.setOnClickListener {
                    if(CyvalixUtil.getInstance().isOnline()) {
                        if (module?.name == "invitevisitor") {
                            val intent = Intent(activity, FormTypePickerActivity::class.java)
                            intent.putExtra("moduleName", moduleName)
                            startActivityForResult(intent, FORM_ACTIVITY_REQ)
                        } else if (module?.name == "deliveries") {
                            // The current fabClicked is passed before it is flipped: false opens
                            // the dial and true closes it.
                            setFab(fabClicked)
                            setFabAnimation(fabClicked)
                            setFabClickable(fabClicked)
                            fabClicked = !fabClicked
                        } else {
                            invokeForm()
                        }
                    } else Toast.makeText(requireContext(), requireContext().resources.getString(
                        R.string.network_unavail),Toast.LENGTH_SHORT).show()
                }
                // The speed dial's create button opens the same form as a plain create.
                createExFloat.setOnClickListener {
                    invokeForm()
                }
                scanExFloat.setOnClickListener {
                    // Set before the permission check so that a grant arriving later in
                    // onRequestPermissionsResult still opens the OCR scanner.
                    isOCRScan = true;
                    if (checkAndRequestPermission(Manifest.permission.CAMERA)){
                        invokeDeliveryScanActivity()
                    }
                }
            }
        } else {
            errorTv.visibility = View.VISIBLE
            errorTv.setContent(resources.getString(R.string.no_data_found))
        }
    }

    /**
     * Null details and an instance equal to a default ApplicationDetails() are both ignored, so an
     * empty initial value does not clear the approval list.
     */
    private fun attachObservers() {
        appViewModel.applicationDetails.observe(viewLifecycleOwner,
            { applicationDetails ->
                if(applicationDetails != null && applicationDetails != ApplicationDetails()) {
                    getApprovalModules(applicationDetails)
                }
            }
        )
    }

    /**
     * Walks layouts, tab groups and tabs looking for the MOBILE layout tab whose route equals this
     * tab's route, rebuilds approvalModuleList from that tab's modules, and shows the first module
     * in approval mode.
     */
    private fun getApprovalModules(applicationDetails: ApplicationDetails) {
        applicationDetails.result?.application?.let { application ->
            application.layouts?.let { layouts ->
                layouts.forEach webTabItem@ { layoutType ->
                    if (layoutType.layoutTypeEnum == "MOBILE") {
                        // The labels on these lambdas are not used by any return statement.
                        layoutType.webTabGroupList.forEach webTabGroup@ { webTabGroupList ->
                            webTabGroupList.webTabs.forEach webTab@ { webTab ->
                                if(webTab.route == webTabItem?.route) {
                                    // Cleared per matching tab, so the list only holds modules of
                                    // the last match.
                                    approvalModuleList.clear()
                                    webTab.modules?.forEach module@ { module ->
                                        approvalModuleList.add(
                                            ApprovalModules(
                                                displayName = module?.displayName,
                                                id = module?.moduleId,
                                                name = module?.name
                                            )
                                        )

                                        // moduleName changes to the first approval module, so
                                        // later searches and the primary meta lookup follow it
                                        // rather than the module read in onCreate.
                                        if(approvalModuleList.isNotEmpty() && approvalModuleList.size > 0) {
                                            moduleName = approvalModuleList[0].name.toString()
                                            val displayName: String = approvalModuleList[0].displayName.toString();
                                            val type: FragmentType = ModuleFragmentFactory.getFragmentType(moduleName)
                                            // The child gets the matched web tab, a view entry
                                            // with just module and display name, the current
                                            // selectedViewName ("pendingapproval") and the
                                            // "APPROVAL" type, with no filters.
                                            val moduleFragment = type.getInstance(
                                                webTab,
                                                ViewWithViewGroup(moduleName = moduleName, displayName = displayName),
                                                selectedViewName,
                                                "APPROVAL",
                                                arrayListOf()
                                            )
                                            childFragmentManager.beginTransaction()
                                                .replace(R.id.mainContainer, moduleFragment).commitAllowingStateLoss()
                                            // The title switches from the tab name to the module's
                                            // display name.
                                            titleTv.text = displayName
                                        } else {
                                            // Log if moduleList is empty
                                            Log.e(TAG, "getApprovalModules: moduleList is empty")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides the create button's visibility on the main thread and checks permission on IO; later
     * rules only hide the button, so they override the permission result.
     */
    private fun setupCreateBtn() {
        lifecycleScope.launch {
            createModuleFb.show()
            // Privileged users always get the button before the hide rules; other users wait for
            // fetchCreatePermission.
            if(CyvalixUtil.getInstance().preference.isPrevilged) {
                createModuleFb.visibility = View.VISIBLE
            } else {
                var isCreateAllowed = false
                withContext(Dispatchers.IO) {
                    isCreateAllowed = fetchCreatePermission()
                }
                if (isCreateAllowed) {
                    createModuleFb.visibility = View.VISIBLE
                } else {
                    createModuleFb.visibility = View.GONE
                }
            }
            // module must be non-null here; callers only reach this from the non-null branch of
            // onViewCreated or after it.
            if (Constants.IsCreationDisabled.contains(module?.name!!)) {
                // Hide the create button if IsCreationDisabled is true
                createModuleFb.hide()
            }

            // Approval tabs and preset views never offer creation, and the speed dial buttons are
            // hidden as well.
            if ((tabType == "APPROVAL") || !TextUtils.isEmpty(viewName)) {
                createModuleFb.hide()
                createExFloat.hide()
                scanExFloat.hide()
            }
            // The offline view also hides every creation control; after a view change,
            // handleDataFromViewsActivity calls this method again to reapply the check.
            if (selectedViewName == offlineUtil.getOfflineViewName(moduleName)) {
                createModuleFb.hide()
                createExFloat.hide()
                scanExFloat.hide()
            }
        }
    }

    /**
     * Appends an entry for the preset view and builds the child from the first entry of viewList,
     * which is the new entry only when the list was empty. Subclasses may return a different
     * fragment.
     */
    open fun getFragment(): Fragment {
        viewList.add(
            ViewWithViewGroup(
                module?.name ?: "",
                "",
                "",
                viewName ?: "",
            )
        )
        // The factory is keyed by the module name of the view entry, and the preset viewName and
        // the fixed filters are passed on.
        return ModuleFragmentFactory.getFragmentType(
                viewList[0]?.moduleName!!
            ).getInstance(
                webTabItem!!,
                viewList[0]!!,
                viewName,
                "",
                preFilter)
    }

    /**
     * Each of these lifecycle callbacks collapses an open speed dial, so it never stays open
     * across pauses, stops or a return to the screen.
     */
    override fun onResume() {
        super.onResume()
        if(fabClicked){
            shrinkFab()
        }
        updateAnalyticsTracker()
    }

    override fun onPause() {
        super.onPause()
        if(fabClicked){
            shrinkFab()
        }
    }

    override fun onStop() {
        super.onStop()
        if(fabClicked){
            shrinkFab()
        }
    }

    /**
     * shrinkFab touches the bound views, so it only runs here when the dial was still open.
     */
    override fun onDestroy() {
        super.onDestroy()
        if(fabClicked){
            shrinkFab()
        }
    }

    /**
     * Results return under FORM_ACTIVITY_REQ, which refreshes the child lists when the form
     * reports RESULT_OK.
     */
    fun invokeForm() {
        val intent = Intent(activity, ModuleCreateActivity::class.java)
        intent.putExtra("moduleName", moduleName)
        intent.putExtra("moduleNameTxt", module?.displayName)
        // Facility bookings pre-fill the form with mustHaveData set to the JSON
        // {"noOfAttendees":1}.
        if (moduleName == "facilitybooking") {
            val jsonObject = JSONObject()
            jsonObject.putOpt("noOfAttendees", 1)
            intent.putExtra("mustHaveData", jsonObject.toString())
        }
        startActivityForResult(intent, FORM_ACTIVITY_REQ)
    }

    /**
     * Started without a result code, so nothing in this fragment refreshes when the OCR screen
     * closes.
     */
    fun invokeDeliveryScanActivity() {
        val intent = Intent(context, OcrScanActivity::class.java)
        intent.putExtra("moduleName", moduleName)
        intent.putExtra("moduleNameTxt", module?.displayName)
        startActivity(intent)
    }

    /**
     * Passing true to all three setters forces the closed state whatever the current one is, and
     * resets the flag.
     */
    fun shrinkFab(){
        setFab(true)
        setFabAnimation(true)
        setFabClickable(true)
        fabClicked = false
    }
    /**
     * The parameter shadows the field: false means the dial is currently closed and should open,
     * true means it should close. Example: on the first click the field is false, so the buttons
     * and labels become visible and the field then becomes true.
     */
    fun setFab(fabClicked: Boolean){
        if (!fabClicked){
            scanExFloat.visibility = View.VISIBLE
            createExFloat.visibility = View.VISIBLE
            scanTv.visibility = View.VISIBLE
            createTv.visibility = View.VISIBLE
        }
        else{
            scanExFloat.visibility = View.GONE
            createExFloat.visibility = View.GONE
            createTv.visibility = View.GONE
            scanTv.visibility = View.GONE
        }
    }

    /**
     * Uses the same meaning of the parameter as setFab: false plays the slide-in and open
     * rotation, true plays the slide-out and close rotation.
     */
    fun setFabAnimation(fabClicked: Boolean){
        if (!fabClicked){
            scanExFloat.startAnimation(fromBottom)
            createExFloat.startAnimation(fromBottom)
            createModuleFb.startAnimation(rotateOpen)
            scanTv.startAnimation(fromBottom)
            createTv.startAnimation(fromBottom)
        } else {
            scanExFloat.startAnimation(toBottom)
            createExFloat.startAnimation(toBottom)
            createModuleFb.startAnimation(rotateClose)
            scanTv.startAnimation(toBottom)
            createTv.startAnimation(toBottom)
        }
    }

    /**
     * Keeps the hidden mini buttons from taking clicks while the dial is closed.
     */
    fun setFabClickable(fabClicked: Boolean){
        if (!fabClicked){
            scanExFloat.isClickable = true
            createExFloat.isClickable = true
        } else {
            scanExFloat.isClickable = false
            createExFloat.isClickable = false
        }
    }

    /**
     * Several request codes are checked one after another rather than in an else chain, so one
     * result can trigger more than one branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only children that are BaseListFragment instances refresh; other child fragments are
        // skipped.
        if ((requestCode == SEARCH_ACTIVITY_REQ || requestCode == FORM_ACTIVITY_REQ) && resultCode == AppCompatActivity.RESULT_OK) {
            val fragments = childFragmentManager.fragments
            for (fragment in fragments) {
                if (fragment is BaseListFragment<*, *>) {
                    fragment.refresh()
                }
            }
        }
        // REQUEST_CODE is used by both the views picker and the filter picker, and runs whatever
        // the result code; handleDataFromViewsActivity acts only when the data carries
        // DISPLAY_NAME.
        if (requestCode == REQUEST_CODE) {
            handleDataFromViewsActivity(data)
        } else if (requestCode == ASSET_SCAN_REQ && resultCode == AppCompatActivity.RESULT_OK) {
            // The scanned text is used as the asset portal link key for the scan lookup.
            data?.let {
                val assetIdQR = it.getStringExtra("scannedText")
                // call get scan results
                assetIdQR?.let { assetPortalLinkKey ->
                    lifecycleScope.launch {
                        fetchScanResults(assetPortalLinkKey)
                    }
                }
            }
        }
        // The approval picker's result must carry an ApprovalModules under "approval-data",
        // because the non-null cast throws otherwise.
        if (requestCode == 321 && data != null) {
            val bundle = data.extras
            val result = bundle?.get("approval-data") as ApprovalModules
            moduleName = result.name.toString()
            // The title and child are only replaced after the primary meta lookup returns, so they
            // reflect the newly chosen module.
            lifecycleScope.launch {
                // Get the primaryType of the associated module
                primaryMeta = viewModelBase.getPrimaryMeta(moduleName)
                val displayName: String = result.displayName.toString();
                titleTv.text = displayName
                val type: FragmentType = ModuleFragmentFactory.getFragmentType(moduleName)
                val moduleFragment = type.getInstance(
                    webTabItem,
                    ViewWithViewGroup(moduleName = moduleName, displayName = displayName),
                    selectedViewName,
                    "APPROVAL",
                    arrayListOf()
                )
                childFragmentManager.beginTransaction()
                    .replace(R.id.mainContainer, moduleFragment).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Both the "name" and DISPLAY_NAME extras must be present, because the !! calls throw
     * otherwise. The offline view is shown at once; any other view waits for fetchViewList.
     */
    private fun handleDataFromViewsActivity(data: Intent?) {
        data?.run {
            if (hasExtra(DISPLAY_NAME)) {
                val name = getStringExtra("name")
                val displayName = getStringExtra(DISPLAY_NAME)
                selectedViewName = name!!
                selectedViewDisplayName = displayName!!
                moduleViewCard.visibility = View.VISIBLE
                displayNameTv.text = displayName
                setupCreateBtn()
                // For the offline view, a synthetic entry is built from the module and view name,
                // without consulting the fetched list.
                if (selectedViewName == offlineUtil.getOfflineViewName(moduleName)) {
                    val viewName = ViewWithViewGroup(moduleName, "", "", selectedViewName, "")
                    activity?.invalidateOptionsMenu()
                    val childFragment = ModuleFragmentFactory.getFragmentType(viewName.moduleName).getInstance(
                        webTabItem!!,
                        viewName,
                        selectedViewName,
                        "",
                        preFilter
                    )
                    childFragmentManager.beginTransaction()
                        .replace(R.id.mainContainer, childFragment).commit()
                } else {
                    // Refreshes the menu so that search becomes visible again after leaving the
                    // offline view.
                    activity?.invalidateOptionsMenu()
                    lifecycleScope.launch {
                        // The view list is fetched on IO even when the preset branch below does
                        // not use it.
                        val viewVal = withContext(Dispatchers.IO) {
                          fetchViewList()
                        }
                        // This checks the field from the arguments, not a local: with a preset
                        // view, the fetched list is ignored and a single entry is rebuilt for the
                        // chosen view.
                        if (viewName != null) {
                            viewList.clear()
                            preFilter.toMutableList()
                            viewList.add(ViewWithViewGroup(moduleName, "", "", selectedViewName, ""))
                            val type: FragmentType = ModuleFragmentFactory.getFragmentType(viewList[0]?.moduleName!!)
                            val moduleFragment = type.getInstance(
                                webTabItem!!,
                                viewList[0]!!,
                                selectedViewName,
                                "",
                                preFilter
                            )
                            childFragmentManager.beginTransaction()
                                .replace(R.id.mainContainer, moduleFragment).commit()
                        } else {
                            // On a non-success result, no child is replaced and the current list
                            // stays on screen.
                            if(viewVal is ResponseWrapper.Success) {
                                errorTv.visibility = View.GONE
                                viewList.clear()
                                viewList.addAll(viewVal.body.orEmpty())
                                // Every fetched entry whose viewName equals the selection replaces
                                // the child, so with duplicates the last one stays on screen.
                                for (viewName in viewList) {
                                    if (selectedViewName == viewName?.viewName) {
                                        val type: FragmentType =
                                            ModuleFragmentFactory.getFragmentType(viewName!!.moduleName)
                                        val moduleFragment = type.getInstance(
                                            webTabItem!!,
                                            viewName,
                                            selectedViewName,
                                            "",
                                            preFilter
                                        )
                                        childFragmentManager.beginTransaction()
                                            .replace(R.id.mainContainer, moduleFragment).commit()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The progress bar is shown while the scan call runs. The Success and Error branches hide
     * it again.
     */
    private suspend fun fetchScanResults(assetIdQR: String) {
        // Assumes the main thread, since it touches views; it is called from lifecycleScope.
        pb.show()
        // The response is handled by wrapper type: Success parses the body, Error shows its
        // message, Loading keeps the bar on, and any other type does nothing.
        val scanResult = V2ViewList.getResourceScanResults(assetIdQR)
        when(scanResult) {
            is ResponseWrapper.Success -> {
                pb.hide()
                // The body is parsed as JSON; only the data.resource object is read.
                val json: JsonElement = JsonParser.parseString(scanResult.body.string())
                // A missing data or data.resource gives the invalid asset error dialog.
                if(isNotEmptyOrNull(json, "data") && isNotEmptyOrNull(get(json,"data"), "resource")) {
                    val jsonElement: JsonElement? = get(get(json,"data"), "resource")
                    if(jsonElement != null && !jsonElement.isJsonNull) {
                        // Only resources whose resourceTypeEnum equals the ASSET enum name open a
                        // summary; other types give the invalid QR message with "asset" as its
                        // argument.
                        if(isNotEmptyOrNull(jsonElement, "resourceTypeEnum") && getString(
                                jsonElement,
                                "resourceTypeEnum"
                            ) == Constants.ResourceTypeEnum.ASSET.name) {
                            // Missing fields fall back to -1 for ids and "" for the name. Example:
                            // a resource with id 42, siteId 7 and name "Pump" leads to
                            // invokeAssetSummary(42, 7, "Pump").
                            var assetId: Long = -1
                            var siteId: Long = -1
                            var assetName = ""
                            // check assetId
                            assetId = if (isNotEmptyOrNull(
                                    jsonElement,
                                    "id"
                                )
                            )
                                getLong(jsonElement, "id")
                            else -1
                            // check siteId
                            siteId = if (isNotEmptyOrNull(
                                    jsonElement,
                                    "siteId"
                                )
                            )
                                getLong(jsonElement, "siteId")
                            else -1
                            // check assetName
                            assetName = if (isNotEmptyOrNull(
                                    jsonElement,
                                    "name"
                                )
                            )
                                getString(jsonElement, "name")
                            else ""
                            // A missing id leaves -1, so no screen opens and no dialog is shown.
                            if (assetId > -1) {
                                invokeAssetSummary(assetId, siteId, assetName)
                            }
                        } else {
                            val errorMsg = resources.getString(
                                R.string.invalid_qr, "asset"
                            )
                            showAlertDialog(errorMsg)
                        }
                    }
                }  else {
                    val errorMsg = resources.getString(R.string.invalid_asset_error)
                    showAlertDialog(errorMsg)
                }
            }
            is ResponseWrapper.Error -> {
                pb.hide()
                val error = scanResult.error
                showAlertDialog(error.message)
            }
            is ResponseWrapper.Loading -> {
                pb.show()
            }
            else -> {}
        }
    }

    /**
     * The intent carries a Navigator built from "asset" and the asset id, and is started through
     * the host activity without a result code.
     */
    private fun invokeAssetSummary(assetId: Long, siteId: Long, assetName: String) {
        val intent = Intent(activity, AssetSummaryActivity::class.java)
        intent.putExtra("NAVIGATOR", Navigator("asset", assetId))
        activity?.startActivity(intent)
    }

    /**
     * The progress bar is shown before the coroutine starts; this method does not hide it itself.
     */
    private fun getViewType(model: BaseListViewModel, moduleName: String) {
        pb.show()
        lifecycleScope.launch {
            loadViewType(model, moduleName)
        }
    }

    /**
     * Capitalizes each run of letters: the first letter becomes upper case and the rest lower
     * case, using the default locale. Example: "hello wORLD" gives "Hello World"; spaces and
     * digits are copied unchanged.
     */
    fun capitalizeWords(text: String): String {
        return if (!isEmptyString(text)) {
            val capBuffer = StringBuffer()
            val capMatcher =
                Pattern.compile("([a-z-éá])([a-z-éá]*)", Pattern.CASE_INSENSITIVE).matcher(text)
            // appendReplacement copies the text between matches into the buffer, and appendTail
            // adds whatever follows the last match.
            while (capMatcher.find()) {
                capMatcher.appendReplacement(
                    capBuffer,
                    capMatcher.group(1).uppercase(Locale.getDefault()) + capMatcher.group(2).lowercase(Locale.getDefault())
                )
            }
            capMatcher.appendTail(capBuffer).toString()
        } else {
            ""
        }
    }

    /**
     * True for null, for empty text and for the text "null" in any letter case, so
     * capitalizeWords("NULL") returns "". Any other text, including text of only spaces, gives
     * false.
     */
    open fun isEmptyString(text: String?): Boolean {
        return if (text == null) {
            true
        } else if (text.isEmpty()) {
            true
        } else if (text.equals("null", true)) {
            true
        } else text == ""
    }

    override fun updateAnalyticsTracker() {
        // The screen is tracked only when module is non-null.
        module?.name?.let { TrackerUtil.getInstance()?.postScreenName("List", it) }
    }

    /**
     * Does nothing when the fragment has no activity, since the service lookup then yields null.
     */
    fun showInputMethod(view: View) {
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null) {
            imm.showSoftInput(view, 0)
        }
    }

    /**
     * Subclasses may override this, but the layout must still produce the binding type that
     * onCreateView assigns.
     */
    open fun getLayout(): Int {
        return R.layout.fragment_item_list_holder
    }

    /**
     * Keys shared with SearchActivity, ViewsActivity and the child fragments; both sides must use
     * the same strings.
     */
    companion object {
        const val TOOLBAR_TEXT = "toolbarText"
        /**
         * Used by both the views picker and the filter picker, so their results share one branch
         * in onActivityResult.
         */
        const val REQUEST_CODE = 100

        const val ARG_PRIMARY_META = "primary-meta-datatype"
        const val ARG_FRAG_POSITION = "position"
        const val ARG_TYPE = "type"
        const val ARG_FRAG_FILTER = "filter"
        const val ARG_WEB_TAB = "web-tab"
        const val VIEW_LIST_BUNDLE = "view-list-name"
        const val ARG_MODULE_NAME = "module-name"
        const val SELECTED_VIEW = "selected-view"
        const val GROUP_NAME = "group-name"
        const val DISPLAY_NAME = "display-name"
    }
}
