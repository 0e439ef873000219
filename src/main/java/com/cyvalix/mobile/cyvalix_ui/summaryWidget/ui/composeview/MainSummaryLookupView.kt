/*
 * Renders a searchable lookup screen with a search field, a record-count header, a divider, then a
 * progress indicator or no-results message above a lazy list of lookup items.
 * MainSummaryLookupView owns the search text, count and progress flag, and hands them as
 * MutableState to SummaryListView. SummaryListView collects the view model's lookupItemList and
 * dataTypeEnum flows into local state. Each list emission replaces the items and hides the
 * progress indicator. The list is then filtered by the search text, and the filtered size is
 * written back into count, so the header follows the visible rows.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.composeview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryItem
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.viewmodel.LookupItem
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.viewmodel.SummaryLookupViewModel
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.divider_search
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.label_blue
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.proximaNovaFontFamily
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.summaryWidgetTypo
import com.cyvalix.mobile.cyvalixCore.Constants
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import java.util.Locale

@Composable
fun MainSummaryLookupView(viewModel: SummaryLookupViewModel) {
    // SearchView receives this state, and SummaryListView reads its text on every recomposition to
    // filter rows.
    val searchValue = remember { mutableStateOf(TextFieldValue("")) }
    // Starts at 0 and is written only by SummaryListView, first with the full list size, then with
    // the filtered size.
    val count =  remember { mutableStateOf(0) }
    // Stays true until the first lookupItemList emission arrives, whether or not that emission is
    // empty.
    val showProgressbar =  remember { mutableStateOf(true) }
    val modifier = Modifier
        .padding(top = dimensionResource(id = R.dimen.dp_10))
        .fillMaxSize()
        .background(colorResource(id = R.color.white))
    Column(modifier = modifier) {
        SearchView(searchValue)
            // Exactly one uses the record_found string and any other count uses
            // records_found.
            val countText = if(count.value == 1) stringResource(id = R.string.record_found, count.value) else stringResource(id = R.string.records_found, count.value)
            val modifierText = Modifier.padding(
                start = dimensionResource(id = R.dimen.dp_20), top = dimensionResource(
                    id = R.dimen.dp_10
                ),
                end = dimensionResource(id = R.dimen.dp_20), bottom = dimensionResource(
                    id = R.dimen.dp_8
                )
            )
            Text(
                text = countText, modifier = modifierText,
                style = TextStyle(
                    color = label_blue,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal, fontFamily = proximaNovaFontFamily
                )
            )
            Divider(
                color = divider_search,
                thickness = dimensionResource(id = R.dimen.dp_1)
            )
        // The progress check comes first, so the initial count of 0 shows a spinner rather than
        // the no-results message before any data loads.
        if (showProgressbar.value)
        {
            ShowProgressbar()
        }
        else if(count.value <= 0)
        {
            NoSearchResults()
        }
        // Composed in every branch because its effects collect the flows; if it sat inside a
        // branch, the progress flag would never be cleared.
        SummaryListView(searchValue, viewModel, count, showProgressbar)
    }
}

@Composable
fun SummaryListView(searchValue: MutableState<TextFieldValue>,viewModel: SummaryLookupViewModel,  count: MutableState<Int>,showProgressbar: MutableState<Boolean>) {
    // Holds the latest emitted list; each emission clears it and re-adds everything rather than
    // merging.
    val lookUpDataList = remember { mutableStateListOf<LookupItem>() }
    // True only when the emitted data type name equals MULTI_LOOKUP; it gates row clicks.
    val dataTypeEnum =  remember { mutableStateOf(false) }
    // Switches to h4 for MULTI_LOOKUP, and nothing in this code sets it back to h3.
    val label =  remember { mutableStateOf(summaryWidgetTypo.h3) }
    // Keyed on Unit, so collection starts once when this composable enters composition and is
    // cancelled when it leaves.
    LaunchedEffect(Unit) {
        viewModel.lookupItemList.onEach {
            lookUpDataList.clear()
            lookUpDataList.addAll(it)
            count.value=lookUpDataList.size
            showProgressbar.value = false
        }.collect()
    }

    // Runs in its own effect because collect suspends until its flow completes, so two flows in
    // one block would not be collected side by side.
    LaunchedEffect(Unit) {
        viewModel.dataTypeEnum.onEach {
            dataTypeEnum.value=it == Constants.DataTypeEnum.MULTI_LOOKUP.name
            if(dataTypeEnum.value)
            {
                label.value=summaryWidgetTypo.h4
            }
        }.collect()
    }
    LazyColumn(modifier = Modifier.fillMaxSize()){
        // Case-insensitive match of the search text against name or subject
        val filteredList =
            if (searchValue.value.text.isEmpty()) {
                // An empty search shows every item without building a copy.
                lookUpDataList
            } else {
                val resultList = mutableListOf<LookupItem>()
                lookUpDataList.forEach { lookupModel ->
                    if (
                        (lookupModel.name?.lowercase(Locale.getDefault())?.contains(
                            searchValue.value.text.lowercase(
                                Locale.getDefault()
                            )
                        ) == true)
                        || (lookupModel.subject?.lowercase(Locale.getDefault())
                            ?.contains(
                                searchValue.value.text.lowercase(
                                    Locale.getDefault()
                                )
                            ) == true)
                    ) {
                        resultList.add(lookupModel)
                    }
                }
                resultList
            }
        // This overrides the unfiltered size set during collection. For example, 10 items with 3
        // matches make count 3, and the header uses records_found.
        count.value = filteredList.size
        items(filteredList.size){
            // Clicks do nothing unless the data type is MULTI_LOOKUP. A null id is sent as -1.
            Column (modifier = Modifier.clickable(enabled = dataTypeEnum.value, onClick = {
                viewModel.onClickItem(SummaryItem(id = filteredList[it].id ?: -1,
                    moduleName = filteredList[it].moduleName ?: ""
                ))
            })) {
                // The name is preferred, and the subject is used when the name is null or empty. A
                // name of "" with subject "Invoice" shows "Invoice". With both null the subject
                // yields null, and the check below replaces it with "---".
                var lookUpItemName =  if(filteredList[it].name.isNullOrEmpty()) filteredList[it].subject else filteredList[it].name ?: "---"
                if(lookUpItemName.isNullOrEmpty())
                {
                    lookUpItemName = "---"
                }
                Text(
                    text = lookUpItemName, modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(
                            start = dimensionResource(id = R.dimen.dp_20),
                            top = dimensionResource(id = R.dimen.dp_14),
                            end = dimensionResource(id = R.dimen.dp_20),
                            bottom = dimensionResource(id = R.dimen.dp_12)
                        ),
                    style = label.value
                )
            }
            // Drawn after every row, including the last one.
            Divider(
                color = divider_search,
                thickness = dimensionResource(id = R.dimen.dp_1)
            )
        }
    }
}
