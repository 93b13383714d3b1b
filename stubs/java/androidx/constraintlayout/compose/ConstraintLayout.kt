/*
 * Stand-in for androidx.constraintlayout:constraintlayout-compose, which is not served here. It
 * keeps the real names the app calls (ConstraintLayout, createRef(s), Modifier.constrainAs, the
 * top/bottom/start/end anchors with linkTo and the parent reference) and lays children out with a
 * small solver: a child linked on both sides of an axis is centred between the two anchors (bias
 * 0.5), a child linked on one side is placed against that anchor, margins included. No chains,
 * guidelines, barriers or dimension rules.
 */
package androidx.constraintlayout.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class ConstrainedLayoutReference(val id: Any) {
    val top = HorizontalAnchor(id, isTop = true)
    val bottom = HorizontalAnchor(id, isTop = false)
    val start = VerticalAnchor(id, isStart = true)
    val end = VerticalAnchor(id, isStart = false)
}

/** The anchor of an edge of a child (or of the parent, id PARENT). */
class HorizontalAnchor internal constructor(internal val id: Any, internal val isTop: Boolean)

class VerticalAnchor internal constructor(internal val id: Any, internal val isStart: Boolean)

internal class Link<A>(val anchor: A, val margin: Dp)

class HorizontalAnchorable internal constructor() {
    internal var link: Link<HorizontalAnchor>? = null

    fun linkTo(anchor: HorizontalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) {
        link = Link(anchor, margin)
    }
}

class VerticalAnchorable internal constructor() {
    internal var link: Link<VerticalAnchor>? = null

    fun linkTo(anchor: VerticalAnchor, margin: Dp = 0.dp, goneMargin: Dp = 0.dp) {
        link = Link(anchor, margin)
    }
}

class ConstrainScope internal constructor(val id: Any) {
    val parent = ConstrainedLayoutReference(PARENT)
    val top = HorizontalAnchorable()
    val bottom = HorizontalAnchorable()
    val start = VerticalAnchorable()
    val end = VerticalAnchorable()
}

class ConstrainedLayoutReferences internal constructor(private val scope: ConstraintLayoutScope) {
    private val refs = mutableListOf<ConstrainedLayoutReference>()
    private fun ref(index: Int): ConstrainedLayoutReference {
        while (refs.size <= index) refs.add(scope.createRef())
        return refs[index]
    }

    operator fun component1() = ref(0)
    operator fun component2() = ref(1)
    operator fun component3() = ref(2)
    operator fun component4() = ref(3)
    operator fun component5() = ref(4)
    operator fun component6() = ref(5)
    operator fun component7() = ref(6)
    operator fun component8() = ref(7)
}

class ConstraintLayoutScope internal constructor() {
    private var nextId = 0
    internal val scopes = mutableMapOf<Any, ConstrainScope>()

    internal fun reset() {
        nextId = 0
        scopes.clear()
    }

    fun createRef(): ConstrainedLayoutReference = ConstrainedLayoutReference(nextId++)

    fun createRefs(): ConstrainedLayoutReferences = ConstrainedLayoutReferences(this)

    fun Modifier.constrainAs(ref: ConstrainedLayoutReference, constrainBlock: ConstrainScope.() -> Unit): Modifier {
        val scope = ConstrainScope(ref.id).apply(constrainBlock)
        scopes[ref.id] = scope
        return this.layoutId(scope)
    }
}

private object PARENT

@Composable
fun ConstraintLayout(modifier: Modifier = Modifier, content: @Composable ConstraintLayoutScope.() -> Unit) {
    val scope = remember { ConstraintLayoutScope() }
    Layout(
        content = {
            scope.reset()
            scope.content()
        },
        modifier = modifier,
    ) { measurables, constraints ->
        val placeables = measurables.map { it.measure(Constraints(maxWidth = constraints.maxWidth, maxHeight = constraints.maxHeight)) }
        val childScopes = measurables.map { it.layoutId as? ConstrainScope }
        val width = if (constraints.hasBoundedWidth) constraints.maxWidth
        else placeables.sumOf { it.width }.coerceAtLeast(constraints.minWidth)
        val height = (placeables.maxOfOrNull { it.height } ?: 0).coerceIn(constraints.minHeight, constraints.maxHeight)

        val x = arrayOfNulls<Int>(placeables.size)
        val y = arrayOfNulls<Int>(placeables.size)
        val indexOf = childScopes.withIndex().filter { it.value != null }.associate { it.value!!.id to it.index }

        fun vertical(anchor: VerticalAnchor): Int? = if (anchor.id === PARENT) (if (anchor.isStart) 0 else width)
        else indexOf[anchor.id]?.let { i -> x[i]?.let { if (anchor.isStart) it else it + placeables[i].width } }

        fun horizontal(anchor: HorizontalAnchor): Int? = if (anchor.id === PARENT) (if (anchor.isTop) 0 else height)
        else indexOf[anchor.id]?.let { i -> y[i]?.let { if (anchor.isTop) it else it + placeables[i].height } }

        repeat(placeables.size + 1) {
            placeables.forEachIndexed { i, placeable ->
                val child = childScopes[i]
                if (x[i] == null) {
                    val s = child?.start?.link
                    val e = child?.end?.link
                    val a = s?.let { l -> vertical(l.anchor)?.plus(l.margin.roundToPx()) }
                    val b = e?.let { l -> vertical(l.anchor)?.minus(l.margin.roundToPx()) }
                    x[i] = when {
                        s != null && e != null -> if (a != null && b != null) (a + b - placeable.width) / 2 else null
                        s != null -> a
                        e != null -> b?.minus(placeable.width)
                        else -> 0
                    }
                }
                if (y[i] == null) {
                    val t = child?.top?.link
                    val bo = child?.bottom?.link
                    val a = t?.let { l -> horizontal(l.anchor)?.plus(l.margin.roundToPx()) }
                    val b = bo?.let { l -> horizontal(l.anchor)?.minus(l.margin.roundToPx()) }
                    y[i] = when {
                        t != null && bo != null -> if (a != null && b != null) (a + b - placeable.height) / 2 else null
                        t != null -> a
                        bo != null -> b?.minus(placeable.height)
                        else -> 0
                    }
                }
            }
        }

        layout(width, height) {
            placeables.forEachIndexed { i, placeable -> placeable.place(x[i] ?: 0, y[i] ?: 0) }
        }
    }
}
