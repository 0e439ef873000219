/*
 * Lists the building's floors in a RecyclerView added to the inflated layout, shows the current
 * floor in bold and reports a tapped floor to BuildingFloorViewModel. The list is rebuilt whenever
 * the view model's floors change. The view model and the current floor come from the constructor
 * arguments when given; otherwise they come from the activity's view model, its selection or the
 * host activity.
 */
package com.cyvalix.mobile.cyvalixPortal.floorplan.ui

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvalix.mobile.cyvalixPortal.databinding.FragmentBuildingFloorListBinding
import com.cyvalix.mobile.cyvalixPortal.floorplan.model.Floor
import com.cyvalix.mobile.cyvalixPortal.floorplan.viewmodel.BuildingFloorViewModel

/**
 * The floors of the current floor's building; the picked one (bold) goes to the view model.
 * Restored by the framework without arguments, it takes its activity's view model, and the
 * floor picked last (or else the activity's).
 */
class BuildingFloorListFragment(
    viewModel: BuildingFloorViewModel? = null,
    private var currentFloor: Floor? = null
) : Fragment() {

    /**
     * Resolved on first use, after the fragment is attached; when no view model was passed in, the
     * fragment shares the activity's instance.
     */
    private val viewModel by lazy { viewModel ?: ViewModelProvider(requireActivity())[BuildingFloorViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Needs the host to be FloorPlanSelectActivity when no floor was passed in and none is
        // selected in the view model.
        if (currentFloor == null) currentFloor = viewModel.selectedFloor.value ?: (requireActivity() as FloorPlanSelectActivity).currentSelectedFloor
        val root = FragmentBuildingFloorListBinding.inflate(inflater, container, false).root as ViewGroup
        val recyclerView = RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(context) }
        root.addView(recyclerView)
        // Each emission replaces the adapter, so the rows show the latest floor list.
        viewModel.floors.observe(viewLifecycleOwner) { floors ->
            recyclerView.adapter = FloorAdapter(floors)
        }
        return root
    }

    private inner class FloorAdapter(private val floors: List<Floor>) : RecyclerView.Adapter<FloorAdapter.FloorVH>() {

        inner class FloorVH(val textView: TextView) : RecyclerView.ViewHolder(textView)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FloorVH =
            FloorVH(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false) as TextView)

        override fun getItemCount(): Int = floors.size

        override fun onBindViewHolder(holder: FloorVH, position: Int) {
            val floor = floors[position]
            holder.textView.text = floor.name
            holder.textView.setTypeface(null, if (floor.id == currentFloor?.id) Typeface.BOLD else Typeface.NORMAL)
            holder.textView.setOnClickListener {
                currentFloor = floor
                viewModel.selectFloor(floor)
                // Rebinds every row, so the old current floor loses its bold and the tapped one
                // gains it.
                notifyDataSetChanged()
            }
        }
    }
}
