/*
 * Shows the summary widget's groups as a scrolling list with pull-to-refresh. A local state list
 * mirrors the view model's summaryGroupList flow and is replaced wholesale on every emission.
 * Pulling sets the refreshing flag, asks the view model to refresh and empties the list, so the
 * progress bar shows until new groups arrive. That next emission clears the flag.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.composeview

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryGroup
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetViewModel
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.divider_color
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.summaryWidgetTypo

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MainSummaryView(viewModel: SummaryWidgetViewModel) {
    // Local snapshot list, so clearing or refilling it recomposes the LazyColumn and the
    // empty-state check below.
    val summaryGroupList = remember { mutableStateListOf<SummaryGroup>() }
    // Set true only by a pull and back to false by any later flow emission.
    val refreshing = remember { mutableStateOf(false) }
    val state = rememberPullRefreshState(
        refreshing = refreshing.value,
        onRefresh = {
            refreshing.value = true
            viewModel.refreshSummaryWidget(true)
            summaryGroupList.clear()
        },
    )
    // Keyed on Unit, so collection starts once when the view enters composition and does not
    // restart on recomposition.
    LaunchedEffect(Unit) {
        viewModel.summaryGroupList
            .onEach {
                // Any emission ends the refresh, even one carrying an empty list.
                refreshing.value = false
                // Clearing before adding replaces the groups rather than appending, so repeated
                // emissions never duplicate entries.
                summaryGroupList.apply {
                    clear()
                    addAll(it)
                }
            }
            .collect()
    }

    Box(
        modifier = Modifier
            .pullRefresh(state),
        contentAlignment = Alignment.TopStart
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorResource(id = R.color.white))
        ) {
            // Items are addressed by index, which the padding and divider choices below depend on.
            items(count = summaryGroupList.size) { index ->
                val item = summaryGroupList[index]
                // A header is drawn only when the name is non-null and non-empty; otherwise the
                // section starts directly.
                item.groupName?.let { groupName ->
                    if (groupName.isNotEmpty()) {
                        Text(
                            text = groupName,
                            style = summaryWidgetTypo.h1,
                            modifier = Modifier.padding(
                                start = dimensionResource(id = R.dimen.dp_24),
                                top = dimensionResource(id = R.dimen.dp_20),
                                end = dimensionResource(id = R.dimen.dp_20)
                            ),
                        )
                    }
                }

                // The first section uses tighter spacing, with start 20 and top 22, while later
                // sections use start 24 and top 32.
                SummarySectionView(
                    summaryItemList = item.summaryItemList, modifier = if (index == 0) {
                        Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.dp_20),
                                end = dimensionResource(id = R.dimen.dp_20),
                                top = dimensionResource(id = R.dimen.dp_22)
                            )
                            .background(color = colorResource(id = R.color.white))
                    } else {
                        Modifier
                            .padding(
                                start = dimensionResource(id = R.dimen.dp_24),
                                end = dimensionResource(id = R.dimen.dp_20),
                                top = dimensionResource(id = R.dimen.dp_32)
                            )
                            .background(color = colorResource(id = R.color.white))
                    },
                    viewModel
                )
                // Separates groups. With three groups, indices 0 and 1 get a divider plus a 10
                // spacer, and index 2 gets only a 20 spacer.
                if (summaryGroupList.size - 1 != index) {
                    Divider(
                        modifier = Modifier.padding(
                            top = dimensionResource(
                                id = R.dimen.dp_20,
                            ),
                        ),
                        color = divider_color,
                        thickness = dimensionResource(id = R.dimen.dp_1)
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dp_10)))
                } else {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.dp_20)))
                }
            }
        }
        // Shown on first load and whenever the list is empty, including after a refresh that emits
        // no groups.
        if (summaryGroupList.isEmpty()) {
            ShowProgressbar()
        }
        // Declared last in the Box, so the refresh indicator draws over the list at the top
        // centre.
        SwipeRefresh(
            state = state,
            refreshing = refreshing.value,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}
