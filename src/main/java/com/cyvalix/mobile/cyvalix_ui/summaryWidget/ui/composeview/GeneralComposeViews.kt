/*
 * Provides shared Compose pieces for the summary widget screens: a borderless text field with an
 * optional leading icon, full-screen loading and message placeholders, a text that collapses to a
 * few lines with a tap-to-toggle label, a search field, and a pull-to-refresh indicator.
 * ExpandableText keeps its own remembered state and decides whether to truncate only after its
 * first layout reports overflow, so an overflowing text is drawn twice before it settles.
 * SearchView and SwipeRefresh hold no state of their own; the caller owns the TextFieldValue and
 * the PullRefreshState and drives all changes.
 */
package com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.composeview

import androidx.annotation.DrawableRes
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefreshIndicatorTransform
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import com.cyvalix.mobile.cyvalix_ui.R
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.field_blue
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.proximaNovaFontFamily
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.search_bg_color
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.search_icon_color
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.typography
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.value_blue
import com.cyvalix.mobile.cyvalix_ui.summaryWidget.ui.theme.white

/**
 * Shows a label as an OutlinedTextField. Border and cursor colours are transparent, so it looks
 * like plain text. It is read-only unless isEditable is true.
 */
@Composable
fun TextWithIconView(label:String,@DrawableRes icon: Int? = null,modifier: Modifier = Modifier,style:TextStyle = typography.body1,isEditable:Boolean = false) {
        // The cursor stays transparent even when the field is editable, so an editable field shows
        // no visible caret.
        val colors = TextFieldDefaults.outlinedTextFieldColors(
            cursorColor = Color.Transparent,
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent
        )
        // Keyed on label: local edits survive recomposition, but a new label from the caller
        // throws them away. Edited text is never passed back to the caller.
        var text by remember(label) { mutableStateOf(label) }
        // Both branches differ only in leadingIcon. In the else branch icon is smart-cast to a
        // non-null Int for painterResource.
        if (icon == null){
            OutlinedTextField(
                text,
                onValueChange = { text = it },
                modifier = modifier,
                readOnly = !isEditable,
                textStyle = style,
                colors = colors
            )
        }else {

            OutlinedTextField(
                text,
                onValueChange = { text = it },
                modifier = modifier,
                readOnly = !isEditable,
                textStyle = style,
                leadingIcon = {
                    Icon(
                        painterResource(id = icon),
                        contentDescription = null
                    )
                },
                colors = colors
            )
        }

}
/**
 * Fills the available space on a white background and centres a spinner in the accent colour.
 */
@Composable
fun ShowProgressbar() {
    Column(Modifier.fillMaxWidth().fillMaxHeight().background(white), verticalArrangement = Arrangement.Center ,horizontalAlignment = Alignment.CenterHorizontally) {
        CircularProgressIndicator(
            color = colorResource(id = R.color.colorAccent)
        )
    }
}
/**
 * Shows text limited to collapsedMaxLine lines. When the text overflows, it swaps the hidden tail
 * for showMoreText, and tapping toggles between that cut version and the full text followed by
 * showLessText.
 */
@Composable
fun ExpandableText(
    modifier: Modifier = Modifier,
    textModifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    fontStyle:FontStyle? = null,
    text: String,
    collapsedMaxLine: Int = 3,
    showMoreText: String ="..."+ stringResource(id = R.string.view_more),
    showMoreStyle: SpanStyle = SpanStyle(
        color  = value_blue,
        fontSize   = 14.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = proximaNovaFontFamily
    ),
    showLessText: String = stringResource(id = R.string.view_less),
    showLessStyle: SpanStyle = showMoreStyle,
    textAlign:TextAlign? = null,
) {

    // clickable becomes true only once a collapsed layout overflows and is never reset.
    // lastCharIndex holds the end offset of the last visible line in that layout.
    var isExpanded   by remember { mutableStateOf(false) }
    var clickable by remember { mutableStateOf(false) }
    var lastCharIndex by remember { mutableStateOf(0) }

    // clickable is applied before the caller's modifier, so the tap area covers the whole Box,
    // including any padding the caller adds.
    Box(modifier = Modifier
        .clickable(enabled = clickable, onClick = { isExpanded = !isExpanded })
        .then(modifier)) {
        Text(
            text = buildAnnotatedString {
                // On the first pass clickable is false, so the full text is laid out. If that
                // overflows, onTextLayout flips clickable, and the next pass builds the truncated
                // version.
                if (clickable) {
                    if (isExpanded) {
                        append(text)
                        withStyle(style = showLessStyle) { append(showLessText) }
                    } else {
                        // Cut the visible text so the "show more" label fits, then trim trailing dots and spaces
                        val adjustText = text
                            .substring(startIndex = 0, endIndex = lastCharIndex)
                            .dropLast(showMoreText.length)
                            .let {
                                // Example: lastCharIndex 120 and a 14-character showMoreText keep
                                // the first 106 characters. A tail like "the end. " then trims to
                                // "the end" before the label is appended. Text that is only dots
                                // and spaces becomes empty.
                                for (i in it.lastIndex downTo 0) {
                                    if (it[i] != '.' && !it[i].isWhitespace()) {
                                        return@let it.substring(0, i + 1)
                                    }
                                }
                                ""
                            }

                        // The label uses showMoreStyle, so it can be coloured differently from the
                        // body while sharing the same Text and tap target.
                        append(adjustText)
                        withStyle(style = showMoreStyle) { append(showMoreText) }
                    }
                } else {
                    append(text)
                }
            },
            fontStyle = fontStyle,
            textAlign = textAlign,
            maxLines = if (isExpanded) Int.MAX_VALUE else collapsedMaxLine,
            onTextLayout = { textLayoutResult ->
                if (!isExpanded && textLayoutResult.hasVisualOverflow) {
                    // Runs only while collapsed, so laying out the expanded text never changes
                    // lastCharIndex.
                    clickable = true
                    lastCharIndex = textLayoutResult.getLineEnd(collapsedMaxLine - 1)
                }
            },
            modifier = textModifier
                .fillMaxWidth()
                .animateContentSize(),
            style    = style
        )
    }
}
/**
 * Centres the given message in all available space. Used as a full-screen error placeholder.
 */
@Composable
fun ShowErrorMsg(message:String) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center ,horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = message)
    }

}
/**
 * Single-line search field bound to caller-owned state. Each keystroke writes the whole
 * TextFieldValue, including selection, back to state, so the caller sees every change.
 */
@Composable
fun SearchView(state: MutableState<TextFieldValue>)
{

    // The keyboard controller can be null, so the Done action hides the keyboard through a safe
    // call.
    val localFocusManager = LocalSoftwareKeyboardController.current
    TextField(
        value = state.value,
        onValueChange = { value ->
            state.value = value
        },
        modifier = Modifier
            .fillMaxWidth().padding(start = dimensionResource(R.dimen.dp_20),end = dimensionResource(R.dimen.dp_20)),
        textStyle = TextStyle(
            color      = field_blue,
            fontSize   = 16.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = proximaNovaFontFamily),
        placeholder = {Text(text = stringResource(id = R.string.search_here))},
        leadingIcon = { Icon(Icons.Filled.Search,"",
        ) },
        trailingIcon = {
            if (state.value != TextFieldValue("")) {

                // The clear button shows only while the value differs from an empty
                // TextFieldValue, which in practice means while there is text. Tapping it resets
                // state to empty, which hides the button again.
                IconButton(
                    onClick = {
                        state.value =
                            TextFieldValue("")
                    }
                ) {
                    // The empty contentDescription matches the leading search icon.
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = "",
                    )
                }
            }
        },
        shape = RoundedCornerShape(dimensionResource(R.dimen.dp_6)),
        colors = TextFieldDefaults.textFieldColors(
            textColor = field_blue,
            backgroundColor = search_bg_color,
            cursorColor = search_icon_color,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
            disabledIndicatorColor = Color.Transparent,
            leadingIconColor = Color.White,
            trailingIconColor = Color.White
        ),
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
        keyboardActions = KeyboardActions(onDone = {localFocusManager?.hide() }),
        singleLine = true,
    )

}
/**
 * Centred placeholder shown in place of search results when nothing matches.
 */
@Composable
fun NoSearchResults() {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center ,horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = stringResource(id = R.string.no_matches_found))
    }

}
/**
 * Draws only the circular refresh indicator. The caller must connect the same PullRefreshState to
 * its scrolling content and place this composable over it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeRefresh(state: PullRefreshState,refreshing:Boolean, modifier: Modifier) {

    // progress is 0 at rest and 1 at the refresh threshold, so the circle turns 120 degrees at the
    // threshold and further if pulled past it. Animating the angle smooths jumps between frames.
    val indicatorRotation = animateFloatAsState(targetValue = state.progress * 120)
    // pullRefreshIndicatorTransform moves the indicator with the pull and hides it at rest. scale
    // = false keeps its size fixed. Elevation is raised only while pulling or refreshing, so no
    // shadow shows when idle.
    Surface(modifier = modifier.pullRefreshIndicatorTransform(state = state, scale = false)
        .rotate(indicatorRotation.value),
        shape = CircleShape,
        color = colorResource(id = R.color.colorPrimary),
        elevation = if (state.progress > 0 || refreshing) dimensionResource(R.dimen.dp_20) else dimensionResource(R.dimen.dp_0)

    ) {
        // The spinner is drawn only while refreshing. During a pull the surface is an empty
        // coloured circle that rotates with progress.
        Box(){
            if (refreshing) {
                // The spinner is centred and padded inside the circle, drawn in white over the
                // primary colour.
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(dimensionResource(R.dimen.dp_38))
                        .padding(dimensionResource(R.dimen.dp_8)),
                    color = white,
                    strokeWidth = dimensionResource(R.dimen.dp_2_5)
                )
            }


        }
    }
}
