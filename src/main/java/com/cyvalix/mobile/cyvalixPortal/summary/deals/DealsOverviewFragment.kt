/*
 * Shows a deal's summary screen from data held in an activity-scoped view model. Each successful
 * summary response is parsed as JSON and fills the summary view, then loads the record's
 * attachments. A map view is driven by hand through the fragment lifecycle. Once the map is ready,
 * it observes the same summary data to place a marker at the neighbourhood location. Attachments
 * are picked after a camera permission check and uploaded as multipart form data, and the list
 * reloads on success. The idText set by the summary observer is the record id for both fetch and
 * upload, so the summary must arrive first.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.deals

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.auth.CyvalixUtil
import com.cyvalix.mobile.cyvalixCore.model.Navigator
import com.cyvalix.mobile.cyvalixCore.util.AttachmentPickerUtil
import com.cyvalix.mobile.cyvalixCore.util.contains
import com.cyvalix.mobile.cyvalixCore.util.get
import com.cyvalix.mobile.cyvalixCore.util.getLong
import com.cyvalix.mobile.cyvalixCore.util.getString
import com.cyvalix.mobile.cyvalixCore.util.getStringElement
import com.cyvalix.mobile.cyvalixCore.util.getStringObject
import com.cyvalix.mobile.cyvalixCore.util.TrackerUtil
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.customViews.CyvalixSummaryDealsView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixApprovals.CyvalixApprovalCardView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixAttachments.CyvalixAttachmentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentView
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixComments.CyvalixCommentsAttachmentListener
import com.cyvalix.mobile.cyvalixPortal.customViews.cyvalixStateFlow.CyvalixStateflowView
import com.cyvalix.mobile.cyvalixPortal.databinding.DealsSummaryBinding
import com.cyvalix.mobile.cyvalixPortal.summary.SummaryViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Receives map readiness through onMapReady and chooser requests from the attachment view, which
 * gets this fragment as its listener inside the summary observer.
 */
@AndroidEntryPoint
class DealsOverviewFragment : Hilt_DealsOverviewFragment(), OnMapReadyCallback,
    CyvalixCommentsAttachmentListener {
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var dealsSummaryBinding: DealsSummaryBinding

    /**
     * These three views are taken from the binding in onCreateView and are only valid while the
     * fragment view exists.
     */
    lateinit var fsdView: CyvalixSummaryDealsView
    lateinit var fdaView: CyvalixAttachmentView
    lateinit var fdcView: CyvalixCommentView
    /**
     * Assigned when the chooser is shown, or lazily in onActivityResult if the fragment was
     * recreated in between.
     */
    private lateinit var attachmentPickerUtil: AttachmentPickerUtil.Builder

    /**
     * Assigned in onViewCreated; every lifecycle forwarder below dereferences it.
     */
    private lateinit var mapView: MapView
    /**
     * Stays -1 until the first successful summary response.
     */
    override var id: Long = -1L
    var notesName: String = "dealsandoffersnotes"
    /**
     * Sent as the "module" value for both fetching and uploading attachments.
     */
    val attachmentName: String = "dealsandoffersattachments"
    /**
     * The getter ignores the backing field, so reads always return the navigator's moduleName
     * whatever was assigned.
     */
    override var parentModuleName: String = ""
        get() = data.moduleName
    var currentPhotoPath: String = ""
    /**
     * Set from the summary's "id" entry in the observer; it is empty until then, so any attachment
     * call made earlier would send an empty record id.
     */
    var idText: String = ""
    /**
     * Falls back to a Navigator built from an empty string and 0 when the view model has none, so
     * the moduleName read never hits a null navigator.
     */
    private val data : Navigator
        get() = if (summaryViewModel.navigator == null) {
           Navigator("", 0)
        } else {
            summaryViewModel.navigator!!
        }

    override var siteId: Long = -1L

    /**
     * This screen has no approval card or stateflow view, so both are reported as absent.
     */
    override fun getApprovalView(): CyvalixApprovalCardView? = null
    override val stateflowView: CyvalixStateflowView?
        get() = null


    /**
     * Re-requesting the summary makes the observer in attachObservers repopulate every field and
     * reload attachments.
     */
    override fun refresh() {
        summaryViewModel.getSummary()
    }

    /**
     * Scoped to the host activity, so the summary data and navigator are shared with it and with
     * its other fragments.
     */
    private val summaryViewModel: SummaryViewModel by activityViewModels()
    /**
     * Reassigned by both summary observers; reading it before the first success throws.
     */
    lateinit var responseObject: JsonElement
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment returns the root and the framework attaches
        // it.
        dealsSummaryBinding = DataBindingUtil.inflate(inflater, layout, container, false)
        fsdView = dealsSummaryBinding.fsdv
        fdaView = dealsSummaryBinding.fdav
        fdcView = dealsSummaryBinding.fdcv
        return dealsSummaryBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)
        var mapViewBundle: Bundle? = null
        if (savedInstanceState != null) {
            // The same key is written in onSaveInstanceState, so the map restores its own state
            // after recreation.
            mapViewBundle = savedInstanceState.getBundle(MAPVIEW_BUNDLE_KEY)
        }
        mapView = view.findViewById(R.id.mapView)
        // MapView requires onCreate before getMapAsync; onMapReady is called back later on the
        // main thread.
        mapView.onCreate(mapViewBundle)
        mapView.getMapAsync(this)
        updateAnalyticsTracker()
        attachObservers()
    }
    private fun attachObservers(){
        // Looked up in the activity layout, not the fragment's; if the id is absent, assigning
        // null to this non-null TextView throws.
        var tv: TextView = requireActivity().findViewById(R.id.fsdvTitle)
        // The fragment view is the lifecycle owner here, so this observer is removed when the
        // fragment view is destroyed.
        summaryViewModel.summaryData.observe(viewLifecycleOwner) { it ->
            if (it is ResponseWrapper.Success) {
                responseObject = JsonParser.parseString(it.body.response)
                Log.i("SummaryActivity", "onCreate: before id  $responseObject")
                // id holds the numeric value, while idText holds the text form of the same entry
                // and is what the attachment calls send.
                id = responseObject.getLong("id")
                idText = responseObject["id"].toString()
                fsdView.setId("#${responseObject["id"]}")
                // Runs on the fragment's lifecycle scope, whose default dispatcher is the main
                // thread.
                lifecycleScope.launch() {
                    tv.text = responseObject.getString("title")
                }
                fsdView.setDealer(responseObject.getString("dealer"))
                // Pattern gives day, abbreviated month name in the device locale, then a
                // four-digit year.
                val smf = SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault())
                smf.timeZone =
                    TimeZone.getTimeZone(CyvalixUtil.getInstance().preference.orgTimeZone?:"")

                // sysCreatedTime arrives as a string of epoch milliseconds; non-numeric text
                // throws NumberFormatException.
                val date = smf.format(responseObject.getString("sysCreatedTime").toLong())
                fsdView.setTime(date)

                // Expiry text is only set for a positive expiryDate; 0 leaves the field as it was.
                if (responseObject.getLong("expiryDate") > 0) fsdView.setExpiry("Expires on ${smf.format(responseObject.getLong("expiryDate"))}")
                val presentTime = System.currentTimeMillis()
                // A record with expiryDate 0 always shows Inactive, since the current time in
                // milliseconds is greater than 0.
                if (presentTime > responseObject.getLong("expiryDate")) fsdView.setActive("Inactive") else fsdView.setActive("Active")

                val neighbourhood = responseObject.getStringElement("neighbourhood")
                // Coordinates are cut to at most their first 8 characters. For example,
                // "12.971598" shows as "12.97159", and the 9-dash fallback
                // shows as 8 dashes.
                var lat= neighbourhood.getStringObject("location", "lat", "---------").take(8)
                var lng=neighbourhood.getStringObject("location", "lng", "---------").take(8)
                // Latitude and longitude are shown on two lines, separated by a comma and a
                // newline.
                fsdView.setLocationLat("$lat,\n$lng")
                fsdView.setNameIcon(responseObject.getStringObject("sysCreatedBy"))
                fsdView.setNameTag(fsdView.getNameIcon())
                fsdView.setPrimaryField(responseObject.getString("title"))
                fsdView.setPrimaryDescField(responseObject.getString("description"))
                // This screen hides comments and the add-attachment control, so attachments are
                // view-only apart from the listener's chooser callback.
                fdcView.visibility = View.GONE
                fdaView.showAddAttachment = false
                fdaView.listener = this@DealsOverviewFragment
                // Called after idText is set, so the fetch uses this record's id.
                getAttachments()
                fsdView.hideLoading()
                getCustomButtons()
            } else if (it is ResponseWrapper.Error) {
                showAlertDialog(resources.getString(R.string.no_access_summary))
            }

        }
    }

    /**
     * If checkAndRequestPermission returns false, the chooser is instead opened from
     * onRequestPermissionsResult.
     */
    override fun showFileChooser() {
        if (checkAndRequestPermission(
                Manifest.permission.CAMERA
            )
        ) {
           showFileChooserAfterCheck()
        }
    }
    /**
     * A fresh builder is stored so that onActivityResult reads the result through the same
     * instance.
     */
    fun showFileChooserAfterCheck(){
        attachmentPickerUtil = AttachmentPickerUtil.with(this)
        attachmentPickerUtil.showAttachmentChooser()

    }



    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a CAMERA entry in the result reopens the chooser; other permissions are ignored.
        if (handlePermissionResult(requestCode, permissions, grantResults)) {
            for (permission in permissions){
                when(permission){
                    Manifest.permission.CAMERA -> showFileChooserAfterCheck()
                }
            }
        }
    }

/**
 * Shows progress, fetches the list for this record and module, and hands a JSON array to the view;
 * progress is hidden on any non-throwing outcome, including errors.
 */
private fun getAttachments(){
       lifecycleScope.launch {
           fdaView.showProgress()

           val comments = summaryViewModel.getAttachments(attachmentName, idText, parentModuleName)
           if (comments is ResponseWrapper.Success) {
               val responseReceived = JsonParser.parseString(comments.body.string()).asJsonObject
               Log.i(TAG, "getAttachments: $responseReceived")
               val attachments = responseReceived.getAsJsonArray("attachments")
               val attachmentList = ArrayList<Any>()
               if (attachments.isJsonArray) {
                   fdaView.updateAttachments(attachments)
               }
           }
           fdaView.hideProgress()
       }
   }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // request code used by the attachment picker
        if (requestCode == AttachmentPickerUtil.REQUEST_CODE) {
            // Covers recreation while the picker was open, when the field was never set in the new
            // instance.
            if (!::attachmentPickerUtil.isInitialized) attachmentPickerUtil = AttachmentPickerUtil.with(this)
            val result = attachmentPickerUtil.getAttachmentResult(data)
            // A null result, such as a cancelled pick, leaves the screen unchanged.
            if (result != null) {
                lifecycleScope.launch {
                    fdaView.showProgress()
                    // An unparsable content type yields a null media type, so the file part is
                    // sent without one.
                    val mimeType = result.contentType.toMediaTypeOrNull()
                    val formData = MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart(
                            "module",
                            attachmentName
                        ).addFormDataPart(
                            "recordId",
                            idText
                        ).addFormDataPart(
                            "parentModuleName",
                            parentModuleName
                        )
                        .addFormDataPart(
                            "attachment",
                            result.fileName,
                            result.attachmentFile.asRequestBody(mimeType)
                        ).build()

                    val attachment = summaryViewModel.postAttachments(formData)
                    if (attachment is ResponseWrapper.Success) {
                        // The reload hides progress itself when it finishes.
                        getAttachments()
                    } else if (attachment is ResponseWrapper.Loading) {
                        fdaView.hideProgress()
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.loading),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else if (attachment is ResponseWrapper.Error) {
                        fdaView.hideProgress()
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.file_upload_error),
                            Toast.LENGTH_SHORT
                        ).show()

                    }
                }
            }
        }
    }



    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reuses a bundle already stored under the key, otherwise creates one, so the map writes
        // into the bundle saved with the state.
        var mapViewBundle: Bundle? = outState.getBundle(MAPVIEW_BUNDLE_KEY)
        if (mapViewBundle == null) {
            mapViewBundle = Bundle()
            outState.putBundle(MAPVIEW_BUNDLE_KEY, mapViewBundle)
        }
        mapView.onSaveInstanceState(mapViewBundle)
    }
    override fun onMapReady(googleMap: GoogleMap) {
        // Owned by the fragment, not its view, so this observer lives until the fragment is
        // destroyed; LiveData replays the latest value, so a summary that arrived before the map
        // is still drawn.
        summaryViewModel.summaryData.observe(this) {
            if (it is ResponseWrapper.Success) {
                responseObject = JsonParser.parseString(it.body.response)
                val neighbourhood: JsonElement =
                    responseObject.getStringElement("neighbourhood")
                // Only draws when a location exists; a missing lat or lng falls back to "0000000",
                // which parses to 0.0.
                if (neighbourhood.contains("location")) {
                    val lngLat: ArrayList<Double> = ArrayList()
                    lngLat.add(
                        neighbourhood.getStringObject(
                            "location",
                            "lat",
                            "0000000"
                        ).toDouble()
                    )
                    lngLat.add(
                        neighbourhood.getStringObject(
                            "location",
                            "lng",
                            "0000000"
                        ).toDouble()
                    )

                    googleMap.addMarker(
                        MarkerOptions()
                            .position(LatLng(lngLat[0], lngLat[1]))
                            .title("Marker")
                    )
                    // Zoom level 12 centres the camera on the marker at roughly city scale.
                    googleMap.animateCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(
                                lngLat[0],
                                lngLat[1]
                            ), 12.0f
                        )
                    )
                }
            }
        }

    }
    /**
     * MapView used outside a MapFragment must receive each lifecycle callback; these methods
     * forward them.
     */
    override fun onStart() {
        super.onStart()
        mapView.onStart()
    }
    override fun onStop() {
        super.onStop()
        mapView.onStop()
    }
    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }
    override fun onPause() {
        mapView.onPause()
        super.onPause()
    }
    override fun onDestroy() {
        mapView.onDestroy()
        super.onDestroy()
    }

    /**
     * Lets the map release cached tiles when the system is short of memory.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        mapView.onLowMemory()
    }
    companion object {
        private const val TAG = "SummaryActivity"
        const val KEY_NAVIGATOR = "NAVIGATOR"
        private const val MAPVIEW_BUNDLE_KEY = "MapViewBundleKey"

        /**
         * Takes no arguments; the record comes from the shared view model's navigator and summary.
         */
        @JvmStatic
        fun newInstance(): DealsOverviewFragment = DealsOverviewFragment()
    }
    /**
     * Reports this screen under a fixed name to the tracker, if one is available.
     */
    override fun updateAnalyticsTracker() {
        TrackerUtil.getInstance()?.postScreenName("deals.Summary")
    }

    /**
     * Inflated in onCreateView.
     */
    val layout: Int
        get() = R.layout.deals_summary
}
