/*
 * Renders the label-and-value cells of a summary widget as Compose columns, with
 * DefaultFieldView's label placed above one or more values styled from summaryWidgetTypo. The
 * single-value views compare the value with the placeholder string resource: a placeholder gets
 * the h3 style and ignores taps, and any other value gets h4 and calls onClickValue when tapped.
 * The list views show at most three entries, then add an underlined "N+ records" link that calls
 * onClickMore. SummaryMultiLookupView sends a tap on a listed lookup to
 * viewModel.onClickSingleLookup, as a SummaryItem built from that LookupItem.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.composeview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.SummaryWidgetViewModel
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.model.SummaryItem
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.data.viewmodel.LookupItem
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.summaryWidgetTypo

/**
 * Plain text cell: the label, then the value in h3, with no click handling at all.
 */
@Composable
fun SummaryDefaultTypeView(fieldName: String, value: String, headerModifier: Modifier) {
    Column(
        modifier = headerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DefaultFieldView(fieldName)
        Text(
            text = value,
            style = summaryWidgetTypo.h3
        )
    }
}

/**
 * The default modifier carries the 8dp bottom padding, so a caller who passes its own modifier
 * loses that padding unless it adds it again.
 */
@Composable
fun DefaultFieldView(
    fieldName: String,
    style: TextStyle = summaryWidgetTypo.h2,
    modifier: Modifier = Modifier.padding(bottom = dimensionResource(R.dimen.dp_8))
) {
    Text(
        text = fieldName,
        modifier = modifier,
        style = style
    )
}

@Composable
fun FieldWithHighlightValueView(fieldName: String, value: String, headerModifier: Modifier, onClickValue: () -> Unit) {
    // A value equal to the placeholder string is shown in the plain h3 style, and any other value
    // gets h4 to mark it as tappable.
    val style: TextStyle = if (value == stringResource(id = R.string.placeholder)) {
        summaryWidgetTypo.h3
    } else {
        summaryWidgetTypo.h4
    }
    // This uses the same placeholder test as the style above, so the h4 style and an enabled click
    // always go together; change both if the rule changes.
    val clickable: Boolean = if (value == stringResource(id = R.string.placeholder)) {
        false
    } else {
        true
    }
    Column(
        modifier = headerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DefaultFieldView(fieldName)
        // With enabled false the clickable modifier stays attached but ignores taps, so a
        // placeholder never fires onClickValue.
        Text(
            text = value,
            modifier = Modifier.clickable(enabled = clickable, onClick = onClickValue),
            style = style
        )
    }
}

/**
 * The icon parameter is a drawable resource id and defaults to the image placeholder drawable.
 */
@Composable
fun SummaryFileFieldView(
    fieldName: String,
    value: String,
    headerModifier: Modifier,
    icon: Int = R.drawable.ic_image_place_holder,
    onClickValue: () -> Unit
) {
    val style: TextStyle = if (value == stringResource(id = R.string.placeholder)) {
        summaryWidgetTypo.h3
    } else {
        summaryWidgetTypo.h4
    }
    // This flag is the same placeholder rule as in FieldWithHighlightValueView, and here it also
    // decides whether the icon is drawn.
    val clickable: Boolean = value != stringResource(id = R.string.placeholder)
    Column(
        modifier = headerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DefaultFieldView(fieldName)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The file icon is only shown when there is an actual value
            if (clickable) {
                Icon(
                    painter = painterResource(id = icon),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.dp_20)),
                    tint = Color.Unspecified
                )
            }
            // The spacer is added even when the icon is hidden, so placeholder text is still
            // indented by 10dp.
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.dp_10)))
            Text(
                text = value,
                modifier = Modifier
                    .clickable(enabled = clickable, onClick = onClickValue)
                    .align(Alignment.CenterVertically),
                style = style
            )
        }
    }
}

@Composable
fun SummaryMultiEnumView(
    fieldName: String,
    value: List<String>,
    headerModifier: Modifier,
    clickable: Boolean = false,
    onClickMore: () -> Unit
) {
    // Here clickable only selects the text style: the listed entries get no click handler, and
    // only the overflow link reacts to taps.
    val style = if (clickable) summaryWidgetTypo.h4 else summaryWidgetTypo.h3
    Column(
        modifier = headerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DefaultFieldView(fieldName)
        // Only the first three entries are listed; the rest are summarised below
        for ((index, data) in value.withIndex()) {
            // The first entry gets 10dp of top padding and the second and third get 20dp; entries
            // from index 3 onward are iterated but not drawn.
            if (index == 0) {
                Text(
                    text = data,
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.dp_10)),
                    textAlign = TextAlign.Start,
                    style = style
                )
            } else if (index < 3) {
                Text(
                    text = data,
                    modifier = Modifier.padding(top = dimensionResource(R.dimen.dp_20)),
                    textAlign = TextAlign.Start,
                    style = style
                )
            }
        }
        // Example: with five entries the first three are listed, then a link reading "2+ " plus
        // the records string. A list of three or fewer gets no link, and an empty list shows only
        // the label.
        if (value.size > 3) {
            // The link always calls onClickMore, whatever the clickable flag says.
            Text(
                text = (value.size - 3).toString() + "+ " + stringResource(id = R.string.records),
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.dp_20))
                    .clickable(onClick = onClickMore),
                textDecoration = TextDecoration.Underline,
                style = summaryWidgetTypo.h4
            )
            // This small gap comes after the overflow link only, so it is absent when three or
            // fewer entries are shown.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dp_2)))
        }
    }
}

@Composable
fun SummaryMultiLookupView(
    fieldName: String,
    lookupItemList: List<LookupItem>,
    headerModifier: Modifier,
    clickable: Boolean = false,
    onClickMore: () -> Unit,
    viewModel: SummaryWidgetViewModel,
) {
    // The list-wide clickable flag sets both the style and whether each lookup reacts to taps,
    // while item.clickable is only copied into the SummaryItem.
    val style = if (clickable) summaryWidgetTypo.h4 else summaryWidgetTypo.h3
    Column(
        modifier = headerModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        DefaultFieldView(fieldName)
        // Only the first three lookups are listed; the rest are summarised below
        for ((index, item) in lookupItemList.withIndex()) {
            // The label falls back from subject to name to the placeholder string, skipping null
            // or empty values. Example: an empty subject and a name "A" show "A".
            val displayItem: String = if (!item.subject.isNullOrEmpty()) {
                item.subject
            } else if (!item.name.isNullOrEmpty()) {
                item.name
            } else stringResource(id = R.string.placeholder)

            if (index == 0) {
                // On a tap, the SummaryItem is built from this item, with -1 used for a null id
                // and a fallback value for a null moduleName, and it is handed to the view model.
                Text(
                    text = displayItem,
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.dp_10))
                        .clickable(enabled = clickable, onClick = {
                            viewModel.onClickSingleLookup(
                                SummaryItem(
                                    id = item.id ?: -1,
                                    moduleName = item.moduleName ?: "",
                                    clickable = item.clickable,
                                    moduleId = item.moduleId
                                )
                            )
                        }),
                    textAlign = TextAlign.Start,
                    style = style
                )
            } else if (index < 3) {
                // This is the same tap handler as for the first entry, and only the padding
                // differs, so any change to the SummaryItem mapping must be made in both places.
                Text(
                    text = displayItem,
                    modifier = Modifier
                        .padding(top = dimensionResource(R.dimen.dp_20))
                        .clickable(enabled = clickable, onClick = {
                            viewModel.onClickSingleLookup(
                                SummaryItem(
                                    id = item.id ?: -1,
                                    moduleName = item.moduleName ?: "",
                                    clickable = item.clickable,
                                    moduleId = item.moduleId
                                )
                            )
                        }),
                    textAlign = TextAlign.Start,
                    style = style
                )
            }
        }
        // The overflow rule matches SummaryMultiEnumView: past three lookups, the remainder count
        // plus the records string becomes an underlined link to onClickMore.
        if (lookupItemList.size > 3) {
            Text(
                text = (lookupItemList.size - 3).toString() + "+ " + stringResource(id = R.string.records),
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.dp_20))
                    .clickable(onClick = onClickMore),
                textDecoration = TextDecoration.Underline,
                style = summaryWidgetTypo.h4
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.dp_2)))
        }
    }
}
