/*
 * Hosts an injected ListWidget inside a custom view. Construction inflates the layout, copies XML
 * attributes into the widget's settings and adds the widget's view to the parent layout. After
 * that, every public method simply forwards to the widget. Callers configure it (selection mode,
 * metadata, bundle, list type, query params, pre-filters) and then start it with setList, which
 * sets auto-fetch and initializes it with a module name.
 */
package com.cyvalix.mobile.facilioframework.list.ui.views

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.cyvalix.mobile.cyvalixCore.db.model.meta.MetaModel
import com.cyvalix.mobile.cyvalixCore.model.MetaFields
import com.cyvalix.mobile.facilioframework.R
import com.cyvalix.mobile.facilioframework.list.Constants
import com.cyvalix.mobile.facilioframework.list.DefaultList
import com.cyvalix.mobile.facilioframework.list.domain.ListWidget
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CyvalixBaseListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_CyvalixBaseListView(context, attrs, defStyleAttr) {

    private lateinit var parentLl: LinearLayout

    @Inject
    lateinit var listWidget: ListWidget

    init {
        // The typed array has to be recycled. The finally block does this even when inflation or a
        // setter throws.
        val a = context.theme.obtainStyledAttributes(
            attrs, R.styleable.CyvalixBaseListView, 0, 0
        )
        try {
            // With attachToRoot set to true, inflate adds the layout to this view and returns this
            // view. The parent_layout lookup therefore searches this view's own tree.
            val view =
                LayoutInflater.from(context).inflate(R.layout.layout_base_list_view, this, true)

            parentLl = view.findViewById(R.id.parent_layout)

            // listWidget is used here without a check, so it must already be injected when this
            // init block runs.
            listWidget.isLimitContent =
                a.getBoolean(R.styleable.CyvalixBaseListView_limitContent, false)

            // contentSize, which defaults to 3, is applied only when limitContent is true.
            // Otherwise no size is set from XML.
            if (listWidget.isLimitContent) {
                listWidget.setContentSize(
                    a.getInteger(
                        R.styleable.CyvalixBaseListView_contentSize, 3
                    )
                )
            }

            listWidget.includeSearch = (
                a.getBoolean(
                    R.styleable.CyvalixBaseListView_includeSearch, false
                )
            )

            // Passed as a raw integer with a default of 0. This is the same value that
            // setSelectionMode(mode) later passes as mode.value.
            listWidget.setSelectionMode(
                a.getInteger(
                    R.styleable.CyvalixBaseListView_selectionMode, 0
                )
            )

            // Only an exact HORIZONTAL value selects horizontal scrolling. The default and any
            // other integer fall back to VERTICAL.
            if (a.getInteger(
                    R.styleable.CyvalixBaseListView_scrollOrientation,
                    Constants.ListOrientation.VERTICAL.value
                ) == Constants.ListOrientation.HORIZONTAL.value
            ) {
                listWidget.orientation = Constants.ListOrientation.HORIZONTAL
            } else {
                listWidget.orientation = Constants.ListOrientation.VERTICAL
            }

            // The widget's view is attached last, once its flags and orientation are set.
            parentLl.addView(listWidget.view)

        } finally {
            invalidate()
            requestLayout()
            a.recycle()
        }
    }

    fun setSelectionMode(mode: Constants.ListSelectionMode) {
        listWidget.setSelectionMode(mode.value)
    }

    fun setMetaModels(metaModels: List<MetaModel>) {
        listWidget.setMetaModels(metaModels)
    }

    fun setBundleData(bundle: Bundle) {
        listWidget.setBundleData(bundle)
    }


    fun setListType(type: DefaultList) {
        listWidget.setListType(type)
    }


    fun setQueryParams(hashMap: HashMap<String, String>) {
        listWidget.setQueryParams(hashMap)
    }

    fun setPreFilters(filter: List<MetaFields>) {
        listWidget.setPreFilters(filter)
    }

    fun setErrorMsg(msg: String) {
        listWidget.setErrorMsg(msg)
    }

    fun showShimmer(show: Boolean) {
        listWidget.showShimmer(show)
    }

    fun invokeModuleListApi() {
        listWidget.invokeModuleListApi()
    }

    fun showErrorLayout(show: Boolean) {
        listWidget.showErrorLayout(show)
    }

    @Deprecated(
        message = "Use the function setList(moduleName, autoFetch)"
    )
    /**
     * The FragmentManager argument is ignored, so this behaves exactly like setList.
     */
    fun setFragment(
        fm: FragmentManager,
        moduleName: String,
        autoFetch: Boolean = true
    ) {
        listWidget.setAutoFetch(autoFetch)
        listWidget.initialize(moduleName)
    }

    fun setList(
        moduleName: String, autoFetch: Boolean = true
    ) {
        // Auto-fetch is set first so the value is in place when initialize runs.
        listWidget.setAutoFetch(autoFetch)
        listWidget.initialize(moduleName)
    }

    fun performRefresh() {
        listWidget.performRefresh()
    }

}
