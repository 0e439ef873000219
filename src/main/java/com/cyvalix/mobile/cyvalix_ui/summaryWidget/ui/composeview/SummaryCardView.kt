/*
 * Renders a summary card in Jetpack Compose from a view model's flows. MainSummaryCardView copies
 * the status flow and the card flow into local state and shows a centred spinner until the card
 * data differs from an empty model. Once data arrives, it stacks a status row, a subject row and a
 * section view. The subject row's "more" click and the section view both go to the same view
 * model, so clicks are not handled here. An error message from the status flow is drawn after the
 * card whether or not data has loaded.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.composeview

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SWApiStatus
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetViewModel
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryCardModel
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.lite_green
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.summaryCardTypo
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.summaryId_bg
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.summaryId_color
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.summaryWidgetTypo
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.white

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

@Composable
fun MainSummaryCardView(
    viewModel: SummaryWidgetViewModel
) {
    // Local copies of the view model's latest values, remembered so recomposition does not reset
    // them to defaults; each starts at a freshly built default object.
    val sWApiStatus = remember { mutableStateOf(SWApiStatus()) }
    val summaryCardData = remember { mutableStateOf(SummaryCardModel()) }

    // Keyed on Unit, so collection starts once when the composable enters composition and is
    // cancelled when it leaves. collect() suspends until the flow ends, so each flow needs its own
    // effect to be collected at the same time as the other.
    LaunchedEffect(Unit) {
        viewModel.sWApiStatus.onEach {
            sWApiStatus.value = it
        }.collect()
    }

    LaunchedEffect(Unit) {
        viewModel.summaryCardData.onEach {
            summaryCardData.value = it
        }.collect()
    }

    // An empty model means the card data has not loaded yet
    if (summaryCardData.value == SummaryCardModel()) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(180.dp)
                .background(white),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Sits inside a fixed 180 dp white column, so the loading state has a stable height
            // instead of collapsing to the spinner's size.
            CircularProgressIndicator(
                color = colorResource(
                    id = R.color.colorAccent
                )
            )
        }

    } else {
        Column(
            modifier = Modifier
        ) {

            SummaryStatusRow(
                summaryCardData.value.statusId,
                summaryCardData.value.status
            )

            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.dp_12))
            )

            // The lambda defers the view model call until the "more" link is tapped; passing the
            // call's result would run it during composition.
            SubjectRow(
                summaryCardData.value.subject,
                summaryCardData.value.description,
                { viewModel.setOnClickCardMore() }
            )

            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.dp_12))
            )

            // Receives the whole view model as well as the field list.
            SummarySectionView(
                summaryCardData.value.fields,
                modifier = Modifier.padding(top = dimensionResource(R.dimen.dp_12)),
                viewModel
            )
        }
    }

    // This sits outside the if/else, so an error shows over both the spinner and the loaded card;
    // isNullOrEmpty skips both null and "".
    if (!(sWApiStatus.value.errorMsg.isNullOrEmpty())) {
        // Prefixing "" turns the nullable message into a non-null String; null is excluded above,
        // so the text is the message unchanged.
        ShowErrorMsg(message = "" + sWApiStatus.value.errorMsg)
    }
}

@Composable
fun SummaryStatusRow(summaryId: Long, status: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top

    ) {
        // SpaceBetween on the row pushes this id pill to the start edge and the status badge to
        // the end edge.
        Card(
            shape = CircleShape,
            backgroundColor = summaryId_bg
        ) {
            // The id is prefixed with a hash, so 42 is shown as "#42".
            Text(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.dp_12),
                    top = dimensionResource(R.dimen.dp_2),
                    end = dimensionResource(R.dimen.dp_12),
                    bottom = dimensionResource(R.dimen.dp_2)
                ),
                text = "#" + summaryId,
                style = summaryCardTypo.h1.copy(
                    color = summaryId_color
                )
            )
        }

        // Unlike the id pill, this card keeps the default Card shape, and its text is always white
        // on lite_green whatever the status text is.
        Card(
            backgroundColor = lite_green
        ) {
            Text(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.dp_12),
                    top = dimensionResource(R.dimen.dp_2),
                    end = dimensionResource(R.dimen.dp_12),
                    bottom = dimensionResource(R.dimen.dp_2)
                ),
                text = status,
                style = summaryCardTypo.h1.copy(
                    color = white
                )
            )
        }
    }
}

@Composable
fun SubjectView(label: String, value: String) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = label,
            style = summaryCardTypo.h2,
            maxLines = 1
        )

        // The spacer and the second line appear only together, so an empty value leaves no gap
        // under the label.
        if (value.isNotEmpty()) {

            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.dp_4))
            )

            Text(
                text = value,
                style = summaryCardTypo.h2.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                ),
                maxLines = 1
            )
        }
    }
}

@Composable
fun SubjectRow(label: String, value: String, onClickMore: () -> Unit) {

    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        // Weights split the row's width 3:1 between the subject and the link, for example 300 dp
        // and 100 dp of a 400 dp row. Long subject lines are cut to one line each instead of
        // pushing the link out.
        Column(
            modifier = Modifier.weight(3f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            SubjectView(label, value)

        }

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {

            // Only this inner row of text and chevron is clickable, not the whole card.
            Row(
                modifier = Modifier.clickable(
                    enabled = true,
                    onClick = onClickMore
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Text(
                    stringResource(R.string.more),
                    style = summaryWidgetTypo.h4
                )

                // Color.Unspecified leaves the drawable's own colours untinted; the description is
                // null, with the "more" text beside it as the visible label.
                Icon(
                    painter = painterResource(R.drawable.ic_chevron_arrow_right),
                    contentDescription = null, tint = Color.Unspecified
                )

            }
        }
    }
}
