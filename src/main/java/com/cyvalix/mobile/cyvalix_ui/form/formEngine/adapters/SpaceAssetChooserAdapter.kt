/*
 * Builds the tabs of the asset/space chooser. Each page is a SpaceAssetListFragment whose type,
 * params, site id and filter map travel in its arguments. When its view is created, the fragment
 * loads its records through FormList and lists them. A tap writes the record's id, label and tab
 * type into the host AssetSpaceActivity, and rows read their checked state back from those same
 * fields. getCount is 0 until setData is called.
 */
package com.cyvalix.mobile.cyvalix_ui.form.formEngine.adapters

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixCore.Constants
import com.cyvalix.mobile.cyvalixCore.form.FormList
import com.cyvalix.mobile.cyvalixCore.model.PickList
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.form.formEngine.activities.AssetSpaceActivity
import com.google.gson.Gson
import com.google.gson.JsonArray
import kotlinx.coroutines.launch

/**
 * Pages of the asset/space chooser: a Space tab (spaces of the given kind) and an Asset tab, each
 * listing the site's records. setData picks the tabs: 2 shows both, otherwise only one, the Asset
 * tab when showOnlyAssetTab is set.
 */
class SpaceAssetChooserAdapter(
    fm: FragmentManager,
    private val context: Context,
    private val params: String,
    private val siteId: Long,
    private val filterMap: Constants.FILTER_MAP
) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * The order of this list is the page order. Each entry is a fragment type constant.
     */
    private val tabs = mutableListOf<String>()

    /**
     * showOnlyAssetTab wins over tabCount. (2, false) gives Space then Asset, (1, false) gives
     * Space only, and (2, true) gives Asset only.
     */
    fun setData(tabCount: Int, showOnlyAssetTab: Boolean) {
        tabs.clear()
        when {
            showOnlyAssetTab -> tabs.add(SpaceAssetListFragment.TYPE_ASSET)
            tabCount >= 2 -> {
                tabs.add(SpaceAssetListFragment.TYPE_SPACE)
                tabs.add(SpaceAssetListFragment.TYPE_ASSET)
            }
            else -> tabs.add(SpaceAssetListFragment.TYPE_SPACE)
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = tabs.size

    /**
     * The filter map travels as its intVal because Bundle stores plain ints. The fragment turns it
     * back into a filter map when it loads spaces.
     */
    override fun getItem(position: Int): Fragment =
        SpaceAssetListFragment.newInstance(tabs[position], params, siteId, filterMap.intVal)

    override fun getPageTitle(position: Int): CharSequence =
        if (tabs[position] == SpaceAssetListFragment.TYPE_ASSET) context.getString(R.string.ui_asset) else context.getString(R.string.ui_space)
}

/**
 * One tab of AssetSpaceActivity: the records of one kind; a tap makes the record the activity's
 * pick.
 */
class SpaceAssetListFragment : Fragment() {

    /**
     * Each call to show replaces the whole list.
     */
    private val items = mutableListOf<PickList>()
    private lateinit var recyclerView: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        recyclerView.adapter = ItemAdapter()
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        val params = args.getString(ARG_PARAMS).orEmpty()
        val siteId = args.getLong(ARG_SITE_ID, -1L)
        // The view lifecycle scope cancels the load when the view is destroyed, so show never
        // touches a recyclerView that is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            if (args.getString(ARG_TYPE) == TYPE_ASSET) {
                // getAssets is collected as a flow, and each emitted array replaces the rows
                // shown.
                FormList().getAssets(siteId = siteId, params = params).collect { show(it) }
            } else {
                // An int that getFilterMap cannot match falls back to FILTER_MAP.Default.
                val filterMap = Constants.FILTER_MAP.getFilterMap(args.getInt(ARG_FILTER_MAP, -1)) ?: Constants.FILTER_MAP.Default
                show(FormList().getSpace(siteId = siteId, params = params, filterMap = filterMap))
            }
        }
    }

    /**
     * A null result leaves the list empty.
     */
    private fun show(result: JsonArray?) {
        items.clear()
        result?.let { items.addAll(Gson().fromJson(it, Array<PickList>::class.java)) }
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Null when the host is not an AssetSpaceActivity. In that case rows show unchecked and taps
     * store nothing.
     */
    private val chooser: AssetSpaceActivity?
        get() = activity as? AssetSpaceActivity

    private inner class ItemAdapter : RecyclerView.Adapter<ItemAdapter.Holder>() {
        inner class Holder(val textView: CheckedTextView) : RecyclerView.ViewHolder(textView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.ui_lookup_list_item, parent, false) as CheckedTextView)

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val pick = items[position]
            holder.textView.text = pick.label ?: "---"
            // The pick the caller passed in has no type, so it shows checked in either tab.
            holder.textView.isChecked = chooser?.selectedId == pick.value &&
                chooser?.selectedType.let { it == null || it == requireArguments().getString(ARG_TYPE) }
            /**
             * The pick is stored together with this tab's type. From then on, the same id in the
             * other tab no longer shows as checked. Only this tab's rows are rebound here.
             */
            holder.textView.setOnClickListener {
                chooser?.apply {
                    selectedId = pick.value ?: -1L
                    selectedResource = pick.label
                    selectedType = requireArguments().getString(ARG_TYPE)
                }
                notifyDataSetChanged()
            }
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        const val TYPE_ASSET = "asset"
        const val TYPE_SPACE = "space"
        private const val ARG_TYPE = "type"
        private const val ARG_PARAMS = "params"
        private const val ARG_SITE_ID = "siteId"
        private const val ARG_FILTER_MAP = "filterMap"

        /**
         * The arguments bundle is what a recreated fragment reads its type, params, site id and
         * filter map from.
         */
        fun newInstance(type: String, params: String, siteId: Long, filterMap: Int) = SpaceAssetListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TYPE, type)
                putString(ARG_PARAMS, params)
                putLong(ARG_SITE_ID, siteId)
                putInt(ARG_FILTER_MAP, filterMap)
            }
        }
    }
}
