/*
 * Emits one field view for each summary item into the caller's layout. Each item's enumType string
 * is compared with the names in Constants.DataTypeEnum to pick the composable. Click callbacks
 * from those views go to the SummaryWidgetViewModel, so taps on lookups, enum values and
 * attachments reach it. Any enumType that matches no branch falls back to the plain key/value
 * view.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.composeview

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetViewModel
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryItem
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.viewmodel.LookupItem
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.summaryWidgetTypo
import com.cyvalix.mobile.cyvalixCore.Constants

@Composable
fun SummarySectionView(
    summaryItemList: List<SummaryItem>,
    modifier: Modifier,
    viewModel: SummaryWidgetViewModel
) {
    summaryItemList.forEach {
        val key = it.key
        val value = it.value
        val enumType = it.enumType

        when {

            enumType == Constants.DataTypeEnum.LOOKUP.name -> {
                // Second-level lookups and items whose type is -1 show as plain text with no click
                // handler. Every other lookup gets a highlighted, clickable value.
                if (it.secondLevelLookup || it.type == -1) {
                    SummaryDefaultTypeView(key, value, modifier)
                } else {
                    FieldWithHighlightValueView(
                        key,
                        value,
                        modifier
                    ) {
                        viewModel.onClickSingleLookup(it)
                    }
                }
            }

            enumType == Constants.DataTypeEnum.MULTI_ENUM.name -> {
                // Splits the comma-joined value as is, with no trimming: "A,B" gives ["A","B"],
                // "A, B" keeps the space in " B", and an empty value gives one empty entry.
                val valueList: MutableList<String> = ArrayList(value.split(","))
                SummaryMultiEnumView(
                    key,
                    valueList,
                    modifier
                ) {
                    viewModel.onClickMultiEnum(it)
                }
            }

            enumType == Constants.DataTypeEnum.MULTI_LOOKUP.name -> {

                // With no lookup items, a single LookupItem carrying the placeholder string is
                // passed so the view still has one entry to draw. The flag argument below is then
                // false.
                val data =
                    if (it.lookupItemList.isEmpty()) listOf(
                        LookupItem(
                            null,
                            null,
                            stringResource(id = R.string.placeholder),
                            null,
                            null,
                            null,
                            null,
                            null,
                            false
                        )
                    ) else it.lookupItemList

                SummaryMultiLookupView(
                    key,
                    data,
                    modifier,
                    it.lookupItemList.isNotEmpty(),
                    onClickMore = {
                        viewModel.onClickMultiEnum(it)
                    }, viewModel
                )
            }

            enumType == Constants.DataTypeEnum.LARGE_TEXT.name -> {
                Column(modifier = modifier) {
                    DefaultFieldView(key)
                    // Large text shows its key as a label above an expandable body in h3 style.
                    ExpandableText(Modifier, Modifier, summaryWidgetTypo.h3, null, value)
                }
            }

            // URL and signature fields share the link icon and the attachment handler. FILE below
            // differs only in its image placeholder icon.
            enumType == Constants.DataTypeEnum.URL_FIELD.name || enumType == Constants.DataTypeEnum.SIGNATURE.name -> {
                SummaryFileFieldView(key,value,modifier, R.drawable.ic_url){
                    viewModel.onClickAttachment(it)
                }
            }

            enumType == Constants.DataTypeEnum.FILE.name -> {
                SummaryFileFieldView(
                    key,
                    value,
                    modifier,
                    R.drawable.ic_image_place_holder,
                    onClickValue = {
                        viewModel.onClickAttachment(it)
                    })
            }

            else -> {
                // Any enumType not matched above, including null, falls back here.
                SummaryDefaultTypeView(key, value, modifier)
            }
        }
    }
}
