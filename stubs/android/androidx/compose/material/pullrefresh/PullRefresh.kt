/*
 * Stand-in for compose-material's pull-to-refresh (androidx.compose.material.pullrefresh, compose-material 1.3+),
 * which no served compose-material version that links here has (the build uses compose-material 1.0.0).
 * Written from the app's callers: a state that follows the pull distance, a modifier that feeds it from nested
 * scrolling, and a modifier that slides the indicator down with the pull.
 */
package androidx.compose.material.pullrefresh

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.Velocity
import androidx.compose.ui.unit.dp

@ExperimentalMaterialApi
class PullRefreshState internal constructor(
    private val onRefreshState: () -> Unit,
    internal val threshold: Float,
    internal val refreshingOffset: Float
) {
    internal var onRefresh: () -> Unit = onRefreshState
    internal var refreshing by mutableStateOf(false)
    private var distancePulled by mutableStateOf(0f)

    /** How far the pull has gone, as a share of the refresh threshold (1 = far enough to refresh). */
    val progress: Float get() = distancePulled / threshold

    /** Where the indicator stands, in pixels: half the pull, or the resting offset while refreshing. */
    internal val position: Float get() = if (refreshing) refreshingOffset else distancePulled / 2

    internal fun onPull(pullDelta: Float): Float {
        if (refreshing) return 0f
        val newDistance = (distancePulled + pullDelta).coerceAtLeast(0f)
        val consumed = newDistance - distancePulled
        distancePulled = newDistance
        return consumed
    }

    internal fun onRelease() {
        if (!refreshing && distancePulled / 2 >= threshold) onRefresh()
        distancePulled = 0f
    }
}

@ExperimentalMaterialApi
@Composable
fun rememberPullRefreshState(
    refreshing: Boolean,
    onRefresh: () -> Unit,
    refreshThreshold: Dp = 80.dp,
    refreshingOffset: Dp = 56.dp
): PullRefreshState {
    val onRefreshState = rememberUpdatedState(onRefresh)
    val density = LocalDensity.current
    val thresholdPx = with(density) { refreshThreshold.toPx() }
    val offsetPx = with(density) { refreshingOffset.toPx() }
    val state = remember(thresholdPx, offsetPx) {
        PullRefreshState({ onRefreshState.value() }, thresholdPx, offsetPx)
    }
    SideEffect { state.refreshing = refreshing }
    return state
}

@ExperimentalMaterialApi
fun Modifier.pullRefresh(state: PullRefreshState, enabled: Boolean = true): Modifier =
    nestedScroll(object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset =
            if (enabled && source == NestedScrollSource.Drag && available.y < 0) Offset(0f, state.onPull(available.y))
            else Offset.Zero

        override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset =
            if (enabled && source == NestedScrollSource.Drag && available.y > 0) Offset(0f, state.onPull(available.y))
            else Offset.Zero

        override suspend fun onPreFling(available: Velocity): Velocity {
            if (enabled) state.onRelease()
            return Velocity.Zero
        }
    })

@ExperimentalMaterialApi
fun Modifier.pullRefreshIndicatorTransform(state: PullRefreshState, scale: Boolean = false): Modifier =
    layout { measurable, constraints ->
        val placeable = measurable.measure(constraints)
        layout(placeable.width, placeable.height) {
            placeable.placeWithLayer(0, 0) {
                translationY = state.position - placeable.height
                if (scale && !state.refreshing) {
                    val grow = state.progress.coerceIn(0f, 1f)
                    scaleX = grow
                    scaleY = grow
                }
            }
        }
    }
