/*
 * Builds its form in code on an inflated LinearLayout root: a title, a name field, a decimal
 * amount field, and Cancel and Save buttons. Save checks the input, disables itself, and posts a
 * create request for a workorderCost record; its parentId comes from the arguments set by
 * newInstance. The request's flow is collected in the fragment's lifecycle scope.
 */
package com.cyvalix.mobile.cyvalixPortal.summary.workorder.woInventory

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.cyvalix.mobile.cyvalixCore.api.ResponseWrapper
import com.cyvalix.mobile.cyvalixCore.form.FormsRepository
import com.cyvalix.mobile.cyvalixPortal.R
import com.cyvalix.mobile.cyvalixPortal.bottomList.DMLBottomViewModel
import com.cyvalix.mobile.cyvalixPortal.databinding.AddAdditionalCostBinding
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

/**
 * Dialog adding an additional cost (a name and an amount, cost type 5) to a work order. A saved
 * cost is reported through the parent's DMLBottomViewModel, which reloads the costs.
 */
class AddCostDialogFragment : DialogFragment() {

    /**
     * Scoped to the parent fragment, so the dialog must be shown through a fragment's child
     * manager; otherwise requireParentFragment throws. The lookup is lazy and happens on first
     * use.
     */
    private val parentResult: DMLBottomViewModel by viewModels(ownerProducer = { requireParentFragment() })
    private lateinit var binding: AddAdditionalCostBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.add_additional_cost, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val root = binding.root as LinearLayout
        // 16 dp in pixels: for example, 32 at density 2.0. toInt truncates any fraction.
        val pad = (16 * resources.displayMetrics.density).toInt()
        root.setPadding(pad, pad, pad, pad)
        root.addView(TextView(requireContext()).apply { setText(R.string.portal2_additional_cost) })
        val nameEt = EditText(requireContext()).apply { setHint(R.string.name) }
        val amountEt = EditText(requireContext()).apply {
            setHint(R.string.portal2_amount)
            // There is no signed flag, so only digits and a decimal point are offered.
            inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        }
        root.addView(nameEt)
        root.addView(amountEt)
        val buttons = LinearLayout(requireContext())
        buttons.addView(Button(requireContext()).apply {
            setText(R.string.cancel)
            setOnClickListener { dismiss() }
        })
        buttons.addView(Button(requireContext()).apply {
            setText(R.string.save)
            setOnClickListener {
                // Text that can't be parsed gives null. "12.5" gives 12.5, while "" or "." gives
                // null, and then only the toast appears.
                val amount = amountEt.text.toString().toDoubleOrNull()
                if (nameEt.text.isBlank() || amount == null) {
                    Toast.makeText(requireContext(), R.string.portal2_enter_name_amount, Toast.LENGTH_SHORT).show()
                } else {
                    // Disabled before the request so that repeated taps send no duplicate creates.
                    // It is never enabled again, because both outcomes dismiss the dialog.
                    isEnabled = false
                    saveCost(nameEt.text.toString().trim(), amount)
                }
            }
        })
        root.addView(buttons)
    }

    private fun saveCost(name: String, amount: Double) {
        val data = JsonObject().apply {
            addProperty("name", name)
            addProperty("cost", amount)
            addProperty("costType", 5)
            // getLong yields 0 if the key is missing. requireArguments throws when no bundle was
            // set, which newInstance prevents.
            addProperty("parentId", requireArguments().getLong(WO_ID))
        }
        val payload = JsonObject().apply {
            addProperty("moduleName", "workorderCost")
            add("data", data)
        }
        lifecycleScope.launch {
            // Each emission is checked. States other than Success and Error are ignored, so the
            // dialog stays open until one of those two arrives.
            FormsRepository.create(payload).collect { response ->
                when (response) {
                    is ResponseWrapper.Success -> {
                        // Runs before dismiss, while the parent is still reachable for the lazy
                        // view model lookup.
                        parentResult.setResult()
                        dismiss()
                    }
                    is ResponseWrapper.Error -> {
                        Toast.makeText(requireContext(), response.error.message, Toast.LENGTH_SHORT).show()
                        dismiss()
                    }
                    else -> {}
                }
            }
        }
    }

    companion object {
        private const val WO_ID = "woId"

        fun newInstance(woId: Long) = AddCostDialogFragment().apply {
            arguments = Bundle().apply { putLong(WO_ID, woId) }
        }
    }
}
