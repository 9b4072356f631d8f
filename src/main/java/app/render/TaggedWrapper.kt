/*
 * Wraps one untyped delegate together with an integer kind, and each constructor picks both. Each
 * method casts the delegate to the type it expects, so a method works only on an instance built
 * with the matching delegate; a mismatch ends in a ClassCastException. The roles covered include a
 * ContentInfo wrapper, a map of entries keyed by d1.h_2, a compare-and-set state holder, menu and
 * inset callbacks, WebView factory forwarding, a balancing stack of ByteString nodes, descriptor
 * rendering into a StringBuilder, and copying a stream into a file. The companion keeps
 * process-wide flags: startWith leads into initialize, which starts the report engine, and
 * shutdown clears the flags and stops what initialize started.
 */
package app.render

import F7.h_2
import analytics.AnalyticsLogger
import app.bridge.CallbackDispatcher
import com.example.app.R
import com.example.app.presentation.MainActivity
import com.google.firebase.analytics.ParametersBuilder
import com.yalantis.ucrop.UCropActivity
import com.android.haki.view.ShimmerLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import holder.ContextHolder
import report.ReportOptions
import shimmer.FractionMapper
import storage.DatabaseThread
import support.ContextRegistry
import support.TaggedCallback
import android.app.ActivityManager
import android.content.ClipData
import android.content.Context
import android.graphics.Matrix
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayDeque
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Objects
import java.util.Stack
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

/**
 * The delegate is a var because the secondary constructors first call the primary one with null or
 * a placeholder and then assign the real delegate. The kind stays fixed and selects the branch
 * taken in toString and z.
 */
class TaggedWrapper(var delegate: Any?, val kind: Int) :
    f7.m_2,
    P4.f_2,
    T.u_2,
    z1.l,
    FractionMapper,
    U.q_2,
    T.e_2,
    T0.p_2,
    o.k,
    f2.u_2,
    Z1.c_2,
    j3.a_2,
    o.x_2 {

    /**
     * Only kind 9, built from a ContentInfo, gets the wrapped text; every other kind falls back to
     * the default Any text.
     */
    override fun toString(): String {
        return when (kind) {
            9 -> {
                "ContentInfoCompat{" + (delegate as ContentInfo) + "}"
            }

            else -> {
                super.toString()
            }
        }
    }

    /**
     * Builds kind 24 and leaves a d1.j_2 as the delegate. That object records the EditText and the
     * i0.i_2 text watcher, and the watcher is registered on the field before the shared editable
     * factory is installed.
     */
    constructor(target: EditText) : this(null, 24) {
        val watcher = d1.j_2()
        watcher.a_4 = target
        val textWatcher = i0.i_2(target)
        watcher.b = textWatcher
        target.addTextChangedListener(textWatcher)
        // Double-checked locking on i0.a_2.a. The outer check skips the lock once the factory
        // exists, and the inner check stops two racing threads from each creating a factory.
        if (i0.a_2.b == null) {
            synchronized(i0.a_2.a) {
                if (i0.a_2.b == null) {
                    val factory: Editable.Factory = i0.a_2()
                    // The class is looked up without running its static initializer. Any failure
                    // is swallowed and leaves i0.a_2.c unset, yet the factory is still stored, so
                    // the field keeps working either way.
                    try {
                        i0.a_2.c = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            i0.a_2::class.java.classLoader,
                        )
                    } catch (_: Throwable) {
                    }
                    i0.a_2.b = factory
                }
            }
        }
        // i0.a_2.b is non-null at this point, because the block above assigns it whenever it was
        // null.
        target.setEditableFactory(i0.a_2.b)
        delegate = watcher
    }

    /**
     * The extra argument is not kept; only the host is stored, under kind 1.
     */
    constructor(host: A2.h_2, extra: A2.e_2) : this(host, 1)

    constructor(info: ContentInfo) : this(info, 9)

    /**
     * Chooses the delegate container for each kind. Kind 12 feeds removeWork, removeAllForWorkSpec
     * and getOrCreate; 15 feeds getState and updateState; 20 and 23 feed z; 14 leaves the delegate
     * null; and any kind not listed gets the Stack that pushNode needs.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            11 -> {
                // On API 26 and above U.i_2 is used, and below that U.h_2; both receive this
                // wrapper.
                delegate = if (Build.VERSION.SDK_INT >= 26) {
                    U.i_2(this)
                } else {
                    U.h_2(this)
                }
            }

            12 -> {
                delegate = LinkedHashMap<d1.h_2, V0.i_2>()
            }

            14 -> {}

            15 -> {
                // The holder starts at a0.Z_2.b, which updateState treats as a state any incoming
                // value may replace.
                delegate = l8.T_2(a0.Z_2.b)
            }

            16 -> {
                delegate = HashMap<kotlin.Any, kotlin.Any>()
                val linkedHashMap2: HashMap<kotlin.Any, kotlin.Any> = HashMap()
            }

            17 -> {
                delegate = ArrayDeque<kotlin.Any>()
            }

            20 -> {
                delegate = f2.C_2(7)
            }

            23 -> {
                delegate = t1.b_2(19)
            }

            28 -> {
                delegate = Any()
                val handler: Handler = Handler(Looper.getMainLooper(), k4.c_2(this, 0))
            }

            else -> {
                delegate = Stack<kotlin.Any>()
            }
        }
    }

    /**
     * Shows a progress fraction as a whole percent, truncated rather than rounded: 0.456 becomes
     * 45.6, then 45, then "45%". The default locale formats the digits. If the activity's text
     * view w is null, nothing happens.
     */
    fun setProgressText(progress: Float) {
        val activity = delegate as UCropActivity
        val textView = activity.w
        if (textView != null) {
            val locale: java.util.Locale = java.util.Locale.getDefault()
            val num = (progress * 100.0f).toInt()
            val format2: String = String.format(locale, "%d%%", Integer.valueOf(num))
            textView.setText(format2)
        }
    }

    fun handleCommand(i1: Int, i2: Int, bundle: Bundle?): Boolean {
        return false
    }

    /**
     * Maps progress 0..1 to a horizontal shift from -k_2 to +k_2: 0 gives -k_2, 0.5 gives 0 and 1
     * gives +k_2. The vertical shift is always zero.
     */
    override fun createTranslateMatrix(progress: Float): Matrix {
        val matrix = Matrix()
        val translation = (progress * 2 - 1) * (delegate as ShimmerLayout).k_2
        matrix.setTranslate(translation, 0.0f)
        return matrix
    }

    fun findItem(i1: Int): U.g_2? {
        return null
    }

    /**
     * Reads the current value of the kind 15 holder, which starts at a0.Z_2.b until updateState
     * replaces it.
     */
    fun getState(): a0.Y_2 {
        return (delegate as l8.T_2).f() as a0.Y_2
    }

    /**
     * Returns null when no entry exists for the id; the map is not synchronized, so callers must
     * serialize access.
     */
    fun removeWork(id: d1.h_2): V0.i_2? {
        val map = delegate as LinkedHashMap<d1.h_2, V0.i_2>
        return map.remove(id)
    }

    /**
     * Collects the matches into a second map before removing them, because removing from the entry
     * set while iterating it would throw ConcurrentModificationException. The result keeps
     * insertion order, and no match gives an empty list.
     */
    fun removeAllForWorkSpec(workSpecId: String): List<V0.i_2> {
        val map = delegate as LinkedHashMap<d1.h_2, V0.i_2>
        val entries = map.entries
        val result = LinkedHashMap<d1.h_2, V0.i_2>()
        for (entry in entries) {
            // Kotlin == on String compares contents, so keys with equal workSpec strings match
            // even when they are different objects.
            if (entry.key.a == workSpecId) {
                result.put(entry.key, entry.value)
            }
        }
        val keys = result.keys
        for (key in keys) {
            map.remove(key)
        }
        return result.values.toList()
    }

    /**
     * Creates and stores a V0.i_2 on the first request for a key, so later calls with an equal key
     * return that same object.
     */
    fun getOrCreate(h: d1.h_2): V0.i_2 {
        var cast = delegate as LinkedHashMap<d1.h_2, V0.i_2>
        var existing = cast.get(h)
        if (existing == null) {
            existing = V0.i_2(h)
            cast.put(h, existing)
        }
        return existing
    }

    override fun R(menu: o.m_2) {}

    /**
     * Compare-and-set loop on the kind 15 holder. Q_2 or the initial Z_2.b is always replaced; c_2
     * is replaced only by a newer version; O is kept as is; any other state throws. For example, a
     * current c_2 with a = 3 is replaced by a new state with a = 5 but kept for a = 3. The loop
     * repeats whenever another thread changes the value between the read and h.
     */
    fun updateState(newState: a0.Y_2) {
        var atomicRef: l8.T_2
        var oldRef: Any?
        var computedState: Any?
        do {
            atomicRef = delegate as l8.T_2
            oldRef = atomicRef.f()
            val currentState = oldRef as a0.Y_2
            computedState = currentState
            if (if (computedState is a0.Q_2) false else computedState != a0.Z_2.b) {
                if (computedState !is a0.c_2) {
                    if (computedState !is a0.O) {
                        throw NoWhenBranchMatchedException()
                    }
                } else {
                    // Loaded data is only replaced by a state with a higher version
                    val version = currentState.a
                    if (newState.a > version) {
                        computedState = newState
                    }
                }
            } else {
                computedState = newState
            }
            // Null old or computed values are swapped for m8.c_2.b before the compare-and-set, so
            // h never receives null.
            val ref = m8.c_2.b
            if (oldRef == null) oldRef = ref
            if (computedState == null) computedState = ref
        } while (!atomicRef.h(oldRef, computedState))
    }

    /**
     * Used only for kind 9, where the delegate is a ContentInfo.
     */
    override fun a(): ClipData {
        return (delegate as ContentInfo).clip
    }

    /**
     * Closing a submenu is handled through its root menu, found by k(). The panel is looked up in
     * L by identity on its h field, and a null L counts as zero panels, so nothing happens. For a
     * submenu, t runs before v, and v is always passed true; for a root menu, v receives the
     * caller's flag.
     */
    override fun b(menu: o.m_2, allMenusAreClosing: Boolean) {
        var targetMenu: o.m_2 = menu
        val rootMenu = menu.k()
        val isSubMenu: Boolean = rootMenu !== menu
        if (isSubMenu) {
            targetMenu = rootMenu
        }
        val appCompatDelegate = delegate as j.x_2
        val panels = appCompatDelegate.L
        val itemCount = if (panels != null) panels.size else 0
        var matched: j.w_2? = null
        var i = 0
        while (i < itemCount) {
            val entry = panels!![i]
            if (entry != null && entry.h === targetMenu) {
                matched = entry
                break
            }
            i++
        }
        if (matched != null) {
            if (isSubMenu) {
                appCompatDelegate.t(matched.a, matched, rootMenu)
                appCompatDelegate.v(matched, true)
            } else {
                appCompatDelegate.v(matched, allMenusAreClosing)
            }
        }
    }

    /**
     * The target index comes from the clicked pager v, but the page is set on the pager held by
     * the d1.g_2 delegate, and only while its r flag is true. The click is reported as consumed in
     * every case.
     */
    override fun c(v: View): Boolean {
        val nextItem = (v as ViewPager2).currentItem + 1
        val viewPager = (delegate as d1.g_2).e as ViewPager2
        if (viewPager.r) {
            viewPager.c(nextItem, true)
        }
        return true
    }

    /**
     * The raw provider returned by the factory is passed through P8.b_2.e together with the
     * interface class, and the result is cast back to that interface. getStatics does the same for
     * the statics object.
     */
    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        val factory = delegate as WebViewProviderFactoryBoundaryInterface
        return P8.b_2.e(
            WebViewProviderBoundaryInterface::class.java,
            factory.createWebView(view),
        ) as WebViewProviderBoundaryInterface
    }

    override fun getSource(): Int {
        return (delegate as ContentInfo).source
    }

    override fun getStatics(): StaticsBoundaryInterface {
        val factory = delegate as WebViewProviderFactoryBoundaryInterface
        return P8.b_2.e(
            StaticsBoundaryInterface::class.java,
            factory.statics,
        ) as StaticsBoundaryInterface
    }

    override fun l(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * Stores the insets only while the layout fits system windows, and null otherwise. Drawing and
     * relayout are triggered only when the stored value actually changes. willNotDraw is cleared
     * only when u is set and topInset is positive, and the incoming insets are returned unchanged.
     */
    override fun o(v: View, insets: T.x0_2): T.x0_2 {
        val layout = delegate as AppBarLayout
        val adjusted = if (layout.fitsSystemWindows) insets else null
        if (!Objects.equals(layout.g, adjusted)) {
            layout.g = adjusted
            layout.setWillNotDraw(if (layout.u != null && layout.topInset > 0) false else true)
            layout.requestLayout()
        }
        return insets
    }

    /**
     * Resumes the continuation once. A non-zero response code still resumes successfully, with an
     * empty list, so the suspended caller never receives an exception from this callback.
     */
    override fun onQueryPurchasesResponse(result: z1.e_2, products: List<Any?>) {
        val continuation = delegate as i8.g_2<Any?>
        val success = result.a == 0
        if (success) {
            continuation.resumeWith(Result.success(products))
        } else {
            continuation.resumeWith(Result.success(emptyList<Any?>()))
        }
    }

    /**
     * Handles a bottom navigation selection. With no listener in e, it returns false and does
     * nothing. Tapping the destination already shown returns true without logging or navigating.
     * Otherwise an event is logged for the four known ids only, navigation runs with fresh
     * options, and false is returned.
     */
    override fun p(menu: o.m_2, item: MenuItem): Boolean {
        val bnv = delegate as BottomNavigationView
        val z3: Boolean = true
        if (bnv.e != null) {
            val cd = bnv.e as CallbackDispatcher
            val activity = cd.owner as MainActivity
            val currentDestination = activity.getNavController().f()
            val isSameLocation = currentDestination != null && currentDestination.h == item.itemId
            if (isSameLocation) {
                return z3
            }
            if (item.itemId == R.id.action_Home) {
                val bundle = ParametersBuilder().bundle
                AnalyticsLogger.logEvent("scHome_Main_CLICK", null, bundle)
            } else if (item.itemId == R.id.action_Customization) {
                val bundle = ParametersBuilder().bundle
                AnalyticsLogger.logEvent("scHome_Customize_CLICK", null, bundle)
            } else if (item.itemId == R.id.action_Mytheme) {
                val bundle = ParametersBuilder().bundle
                AnalyticsLogger.logEvent("scHome_MyTheme_CLICK", null, bundle)
            } else if (item.itemId == R.id.action_setting) {
                val bundle = ParametersBuilder().bundle
                AnalyticsLogger.logEvent("scHome_Setting_CLICK", null, bundle)
            }
            val options = r0.F_2(true, false, -1, false, false, -1, -1, -1, -1)
            activity.getNavController().l(item.itemId, null, options)
        }
        return false
    }

    /**
     * Acts only on a root menu, where k() returns the menu itself, and only when F is set, Q is
     * clear and the window has a callback. It always returns true.
     */
    override fun q(menu: o.m_2): Boolean {
        if (menu === menu.k()) {
            val appCompatDelegate = delegate as j.x_2
            if (appCompatDelegate.F) {
                val windowCallback = appCompatDelegate.l_2.callback
                if (windowCallback != null && !appCompatDelegate.Q) {
                    windowCallback.onMenuOpened(108, menu)
                }
            }
        }
        return true
    }

    override fun s(): Int {
        return (delegate as ContentInfo).getFlags()
    }

    override fun t(): ContentInfo {
        return delegate as ContentInfo
    }

    fun getFragment(i1: Int): U.g_2? {
        return null
    }

    /**
     * Adds a node to the Stack delegate while keeping the stack balanced by size. Leaf nodes,
     * where n() is true, are placed by size against the sorted thresholds in E7.C_2.h. Non-leaf
     * nodes are split and their halves pushed recursively.
     */
    fun pushNode(node: E7.e_2) {
        if (node.n()) {
            val length = node.size()
            val thresholds = E7.C_2.h
            // An exact hit gives that index; a miss gives the index just below the insertion
            // point. So for a miss, thresholds[depth] <= length < thresholds[depth + 1].
            var depth = Arrays.binarySearch(thresholds, length)
            if (depth < 0) {
                // A miss yields -(insertionPoint) - 1; the depth is one below the insertion point
                depth++
                depth = -depth - 1
            }
            val minChunkSize = thresholds[depth + 1]
            val stack = this.delegate as Stack<E7.e_2>
            // When the top entry is at least the next threshold, or the stack is empty, the node
            // is pushed as is. Otherwise the small entries on top are merged with the node before
            // anything is pushed.
            if (stack.isEmpty() || stack.peek().size() >= minChunkSize) {
                stack.push(node)
            } else {
                val smallerChunkSize = thresholds[depth]
                var left: E7.e_2 = stack.pop()
                // Keeps merging stacked entries smaller than thresholds[depth] into left. Each
                // older entry goes on the left, so the original byte order is kept.
                while (!stack.isEmpty() && stack.peek().size() < smallerChunkSize) {
                    val poppedLeft = stack.pop()
                    left = E7.C_2(poppedLeft, left)
                }
                var chunks = E7.C_2(left, node)
                while (!stack.isEmpty()) {
                    // Recomputes the depth from the merged length b and looks one threshold
                    // higher. Merging stops once the entry below is at least that large.
                    var nextDepth = Arrays.binarySearch(thresholds, chunks.b)
                    if (nextDepth < 0) {
                        nextDepth++
                        nextDepth = -nextDepth - 1
                    }
                    nextDepth++
                    val nextMinSize = thresholds[nextDepth]
                    if (stack.peek().size() >= nextMinSize) break
                    val poppedLeft = stack.pop()
                    chunks = E7.C_2(poppedLeft, chunks)
                }
                stack.push(chunks)
            }
        } else {
            // Only E7.C_2 may be a non-leaf. Its left half is pushed before its right half so the
            // bytes stay in order, and any other type throws IllegalArgumentException.
            if (node !is E7.C_2) {
                val simpleName = node.javaClass.toString()
                val message = "Has a new type of ByteString been created? Found ".plus(simpleName)
                throw IllegalArgumentException(message)
            }
            val left = node.c
            pushNode(left)
            val right = node.d
            pushNode(right)
        }
    }

    /**
     * The factory argument is not used. Kind 20 builds an f2.c_2 over the f2.C_2 delegate; every
     * other kind assumes the t1.b_2 delegate that the kind 23 constructor creates.
     */
    override fun z(factory: f2.z_2): f2.t_2 {
        return when (kind) {
            20 -> {
                val c2 = delegate as f2.C_2
                val loader = f2.c_2(c2, 1)
                loader
            }

            else -> {
                val cache = delegate as t1.b_2
                val loader = g2.a_2(cache)
                loader
            }
        }
    }

    /**
     * The remaining overrides take their output buffer through data, which must be a
     * StringBuilder, and return Unit to satisfy the Any return type. This one appends parts in a
     * fixed order: the y prefix, visibility, J, the "typealias" keyword, the name, type
     * parameters, z, then " = " and the rendered V0() type.
     */
    override fun A(descriptor: i7.f_2, data: Any?): Any {
        val builder = data as StringBuilder
        val renderer = delegate as h_2
        renderer.y(builder, descriptor, null)
        renderer.g0(descriptor.g, builder)
        renderer.J(descriptor, builder)
        val keyword = renderer.H("typealias")
        builder.append(keyword)
        builder.append(" ")
        renderer.O(descriptor, builder, true)
        renderer.c0(builder, descriptor.o(), false)
        renderer.z(descriptor, builder)
        builder.append(" = ").append(renderer.X((descriptor as S7.v_2).V0()))
        return Unit
    }

    /**
     * Delegates to renderAccessor with "setter"; i does the same with "getter".
     */
    override fun D(descriptor: i7.J_2, data: Any?): Any {
        val accessorName = "setter"
        renderAccessor(descriptor, data as StringBuilder, accessorName)
        return Unit
    }

    /**
     * " in " and the containing descriptor are appended only when renderer.a.n() is true; P
     * follows the same pattern with " in context of ".
     */
    override fun E(descriptor: i7.B_2, data: Any?): Any {
        val builder = data as StringBuilder
        val renderer = delegate as h_2
        renderer.S(descriptor.f, "package-fragment", builder)
        if (renderer.a.n()) {
            builder.append(" in ")
            renderer.O(descriptor.i_4(), builder, false)
        }
        return Unit
    }

    override fun I(descriptor: i7.Q_2, data: Any?): Any {
        (delegate as h_2).e0(descriptor, true, data as StringBuilder, true)
        return Unit
    }

    override fun P(descriptor: i7.w_2, data: Any?): Any {
        val builder = data as StringBuilder
        val renderer = delegate as h_2
        renderer.S(descriptor.e, "package", builder)
        if (renderer.a.n()) {
            builder.append(" in context of ")
            renderer.O(descriptor.d, builder, false)
        }
        return Unit
    }

    /**
     * Renders a class-like descriptor. While renderer.r() is true, the prefix and the keyword are
     * skipped, so the output starts at the name. Enum entries get no visibility. Modality is left
     * out for abstract interfaces, and for final descriptors whose d().a() is true.
     */
    override fun g(descriptor: i7.y_2, data: Any?): Any {
        val builder = data as StringBuilder
        val renderer = delegate as h_2
        val isEnumEntry = descriptor.d() == f7.f_2.ENUM_ENTRY
        if (!renderer.r()) {
            renderer.y(builder, descriptor, null)
            renderer.B(builder, descriptor.u0())
            if (!isEnumEntry) {
                renderer.g0(descriptor.getVisibility(), builder)
            }
            if ((descriptor.d() != f7.f_2.INTERFACE || descriptor.f() != f7.y_2.ABSTRACT) &&
                (!descriptor.d().a() || descriptor.f() != f7.y_2.FINAL)
            ) {
                renderer.K(descriptor.f(), builder, h_2.v(descriptor))
            }
            renderer.J(descriptor, builder)
            // Each modifier is written only when both the option set q() contains it and the
            // descriptor has the property; M is given the combined flag.
            renderer.M(builder, renderer.q().contains(F7.i_2.INNER) && descriptor.C(), "inner")
            renderer.M(builder, renderer.q().contains(F7.i_2.DATA) && descriptor.w0(), "data")
            renderer.M(builder, renderer.q().contains(F7.i_2.INLINE) && descriptor.isInline(), "inline")
            renderer.M(builder, renderer.q().contains(F7.i_2.VALUE) && descriptor.g(), "value")
            renderer.M(builder, renderer.q().contains(F7.i_2.FUN) && descriptor.v(), "fun")
            val name: String
            if (descriptor is f7.S_2) {
                name = "typealias"
            } else if (descriptor.r()) {
                name = "companion object"
            } else {
                // Chooses the keyword from the ordinal of d(); an ordinal above 5 throws.
                name = when (descriptor.d().ordinal) {
                    0 -> "class"
                    1 -> "interface"
                    2 -> "enum class"
                    3 -> "enum entry"
                    4 -> "annotation class"
                    5 -> "object"
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            builder.append(renderer.H(name))
        }
        // When G7.e_2.l is false, the name is written by O after an optional separator. When it is
        // true, the option read through G decides whether "companion object" and "of" plus the
        // container name appear.
        val isCompanion = G7.e_2.l(descriptor)
        val options = renderer.a
        if (!isCompanion) {
            if (!renderer.r()) {
                h_2.W(builder)
            }
            renderer.O(descriptor, builder, true)
        } else {
            if (options.G.a(F7.l.X[31], options) as Boolean) {
                if (renderer.r()) {
                    builder.append("companion object")
                }
                h_2.W(builder)
                val container = descriptor.i_4()
                if (container != null) {
                    builder.append("of ")
                    builder.append(renderer.N(container.getName(), false))
                }
            }
            // The name is written when u() is set, or when it differs from D7.h_2.b.
            if (renderer.u() || descriptor.getName() != D7.h_2.b) {
                if (!renderer.r()) {
                    h_2.W(builder)
                }
                builder.append(renderer.N(descriptor.getName(), true))
            }
        }
        if (!isEnumEntry) {
            val typeParameters = descriptor.o()
            renderer.c0(builder, typeParameters, false)
            renderer.z(descriptor, builder)
            // The primary constructor is appended only when d().a() is false and the option read
            // through i is set, and it is written through the same y, g0 and f0 steps as a
            // constructor.
            if (!descriptor.d().a()) {
                if (options.i.a(F7.l.X[7], options) as Boolean) {
                    val primaryConstructor = descriptor.H()
                    if (primaryConstructor != null) {
                        builder.append(" ")
                        renderer.y(builder, primaryConstructor, null)
                        val constructorImpl = primaryConstructor as i7.t_2
                        renderer.g0(constructorImpl.getVisibility(), builder)
                        builder.append(renderer.H("constructor"))
                        renderer.f0(builder, constructorImpl.O(), primaryConstructor.y())
                    }
                }
            }
            // Supertypes are skipped when the option read through x is set, or when c7.i_2.D
            // accepts l(). A single supertype accepted by c7.i_2.w is also left out.
            if (!(options.x.a(F7.l.X[22], options) as Boolean) && !c7.i_2.D(descriptor.l())) {
                val supertypes = descriptor.q().j()
                if (!supertypes.isEmpty() &&
                    (supertypes.size != 1 || !c7.i_2.w(supertypes.iterator().next() as U7.v_2))
                ) {
                    h_2.W(builder)
                    builder.append(": ")
                    supertypes.joinTo(builder, ", ", transform = F7.g_2(renderer, 1))
                }
            }
            renderer.h0(builder, typeParameters)
        }
        return Unit
    }

    override fun i(descriptor: i7.I, data: Any?): Any {
        val accessorName = "getter"
        renderAccessor(descriptor, data as StringBuilder, accessorName)
        return Unit
    }

    override fun j(descriptor: i7.h_2, data: Any?): Any {
        (delegate as h_2).a0(descriptor, data as StringBuilder, true)
        return Unit
    }

    override fun k(descriptor: f7.u_2, data: Any?): Any {
        renderFunction(descriptor, data as StringBuilder)
        return Unit
    }

    override fun r(descriptor: i7.u_2, data: Any?): Any {
        (data as StringBuilder).append(descriptor.getName())
        return Unit
    }

    override fun v(descriptor: i7.H_2, data: Any?): Any {
        val renderer = delegate as h_2
        val stringBuilder = data as StringBuilder
        h_2.n(renderer, descriptor, stringBuilder)
        return Unit
    }

    override fun y(descriptor: i7.z_2, data: Any?): Any {
        (delegate as h_2).O(descriptor, data as StringBuilder, true)
        return Unit
    }

    /**
     * Renders a constructor. visibilityRendered holds what g0 returned; g0 is not called at all
     * when the option read through o is off and the containing class is SEALED. The "constructor"
     * keyword appears when the option read through P is set, when this is not the primary
     * constructor, or when g0 returned true.
     */
    override fun d(descriptor: i7.i_2, data: Any?): Any {
        val builder = data as StringBuilder
        val renderer = delegate as h_2
        renderer.y(builder, descriptor, null)
        val options = renderer.a
        val visibilityRendered: Boolean
        if ((options.o.a(F7.l.X[13], options) as Boolean) || descriptor.u().f() != f7.y_2.SEALED) {
            visibilityRendered = renderer.g0(descriptor.getVisibility(), builder)
        } else {
            visibilityRendered = false
        }
        renderer.I(descriptor, builder)
        val isPrimary = descriptor.E
        val renderKeyword = (options.P.a(F7.l.X[40], options) as Boolean) || !isPrimary || visibilityRendered
        if (renderKeyword) {
            val keyword = renderer.H("constructor")
            builder.append(keyword)
        }
        val containingClass = descriptor.i()
        // The class name and type parameters follow the keyword only when the option read through
        // A is set, and the space is added only if a keyword was written.
        if (options.A.a(F7.l.X[25], options) as Boolean) {
            if (renderKeyword) {
                builder.append(" ")
            }
            renderer.O(containingClass, builder, true)
            renderer.c0(builder, descriptor.getTypeParameters(), false)
        }
        renderer.f0(builder, descriptor.O(), descriptor.y())
        // For a secondary constructor, " : this(...)" lists the primary constructor's parameters
        // kept by the filter, each converted by F7.d_2.n. If none are kept, nothing is appended.
        if ((options.q.a(F7.l.X[15], options) as Boolean) && !isPrimary) {
            val primaryConstructor = containingClass.H()
            if (primaryConstructor != null) {
                // Parameters without default values that a secondary constructor must pass on
                val requiredParameters = (primaryConstructor as i7.t_2).O().filter {
                    val parameter = (it as i7.Q_2)
                    !parameter.U0() && parameter.k == null
                }
                if (!requiredParameters.isEmpty()) {
                    builder.append(" : ")
                    builder.append(renderer.H("this"))
                    builder.append(requiredParameters.joinToString(", ", "(", ")", transform = F7.d_2.n))
                }
            }
        }
        if (options.A.a(F7.l.X[25], options) as Boolean) {
            renderer.h0(builder, descriptor.getTypeParameters())
        }
        return Unit
    }

    /**
     * Renders a function or an accessor. When renderer.r() is true, the whole prefix and "fun" are
     * skipped, and only the name, parameters, V, the return type and h0 are written. When the
     * option read through g is set, the modifiers are skipped but "fun" and the type parameters
     * still appear.
     */
    fun renderFunction(function: f7.u_2, builder: StringBuilder) {
        val renderer = delegate as h_2
        val options = renderer.a
        if (!renderer.r()) {
            if (!(options.g.a(F7.l.X[5], options) as Boolean)) {
                renderer.y(builder, function, null)
                renderer.B(builder, function.f0())
                renderer.g0(function.getVisibility(), builder)
                renderer.L(function, builder)
                if (options.S.a(F7.l.X[43], options) as Boolean) {
                    renderer.J(function, builder)
                }
                renderer.R(function, builder)
                if (options.S.a(F7.l.X[43], options) as Boolean) {
                    // operator and infix are written only when no element of j() also has the
                    // flag, or when the option read through O is set. tailrec, inline and the
                    // other modifiers depend only on the function itself.
                    val isOperator = function.isOperator() &&
                        (function.j().none { (it as f7.u_2).isOperator() } ||
                            (options.O.a(F7.l.X[39], options) as Boolean))
                    val isInfix = function.isInfix() &&
                        (function.j().none { (it as f7.u_2).isInfix() } ||
                            (options.O.a(F7.l.X[39], options) as Boolean))
                    renderer.M(builder, function.G(), "tailrec")
                    renderer.M(builder, function.isSuspend(), "suspend")
                    renderer.M(builder, function.isInline(), "inline")
                    renderer.M(builder, isInfix, "infix")
                    renderer.M(builder, isOperator, "operator")
                } else {
                    renderer.M(builder, function.isSuspend(), "suspend")
                }
                renderer.I(function, builder)
                if (renderer.u()) {
                    if (function.k0()) {
                        builder.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }
                    if (function.o0()) {
                        builder.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }
            val keyword = renderer.H("fun")
            builder.append(keyword)
            builder.append(" ")
            renderer.c0(builder, function.getTypeParameters(), true)
            renderer.U(function, builder)
        }
        renderer.O(function, builder, true)
        renderer.f0(builder, function.O(), function.y())
        renderer.V(function, builder)
        val returnType = function.getReturnType()
        // The option read through l suppresses the return type entirely. If the option read
        // through k is off, the type is written only when it is non-null and c7.i_2.C rejects it.
        // If k is on, the type is always written, with "[NULL]" for a null type.
        if (!(options.l.a(F7.l.X[10], options) as Boolean)) {
            if (!(options.k.a(F7.l.X[9], options) as Boolean) && returnType != null) {
                if (!c7.i_2.C(returnType, c7.o_2.d)) {
                    builder.append(": ")
                    builder.append(if (returnType == null) "[NULL]" else renderer.X(returnType))
                }
            } else {
                builder.append(": ")
                builder.append(if (returnType == null) "[NULL]" else renderer.X(returnType))
            }
        }
        renderer.h0(builder, function.getTypeParameters())
    }

    /**
     * The ordinal of the policy read through H decides the output. 0 writes J, then s, then " for
     * " and the owning property; 1 renders the accessor as a full function; 2 writes nothing. A
     * fourth ordinal throws.
     */
    fun renderAccessor(accessor: f7.L_2, builder: StringBuilder, s: String) {
        val renderer = delegate as h_2
        val options = renderer.a
        val policy = options.H.a(F7.l.X[32], options) as F7.q_2
        when (policy.ordinal) {
            0 -> {
                renderer.J(accessor, builder)
                builder.append(s + " for ")
                val property = (accessor as i7.F_2).T0()
                h_2.n(renderer, property, builder)
            }

            1 -> {
                renderFunction(accessor, builder)
            }

            2 -> {}

            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * Copies the whole stream into the file through a 65536-byte buffer borrowed from the c2.f_2
     * pool. The result is true only when every read reached end of stream without an IOException.
     * The input stream is not closed here, so the caller still owns it.
     */
    override fun f(data: Any, file: File, options: Z1.i_2): Boolean {
        val stream = data as InputStream
        val arrayPool = delegate as c2.f_2
        val buffer = arrayPool.c(65536, ByteArray::class.java) as ByteArray
        var success: Boolean
        var outputStream: OutputStream? = null
        try {
            // A file that cannot be opened throws FileNotFoundException, which is an IOException,
            // so it also lands in the catch and returns false.
            val fileOutputStream = FileOutputStream(file)
            outputStream = fileOutputStream
            while (true) {
                val numDataBufferBytesRead = stream.read(buffer)
                if (numDataBufferBytesRead != -1) {
                    fileOutputStream.write(buffer, 0, numDataBufferBytesRead)
                } else {
                    break
                }
            }
            outputStream.close()
            success = true
        } catch (caught: IOException) {
            // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is enabled
            // for the tag.
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d(
                    "StreamEncoder",
                    "Failed to encode data onto the OutputStream",
                    caught,
                )
            }
            success = false
        } finally {
            try {
                outputStream?.close()
            } catch (_: IOException) {
            }
            // The buffer goes back to the pool in every case, including after a failure, so the
            // pool gets back exactly what c handed out.
            arrayPool.g(buffer)
        }
        return success
    }

    companion object {
        /**
         * Cleared by shutdown; nothing shown here sets it.
         */
        @JvmField
        var sharedCache: t1.c_2? = null

        /**
         * Set by initialize and cleared by shutdown.
         */
        @JvmField
        var instance: TaggedWrapper? = null

        @JvmField
        var active: Boolean = false

        /**
         * Set by initialize; shutdown leaves it unchanged.
         */
        @JvmField
        var enabled: Boolean = false

        @JvmField
        var current: TaggedWrapper? = null

        /**
         * Synchronized on the companion. It returns before touching any state when running outside
         * the main process. The flags and instance are updated even when the engine is already
         * started, and in that case only they change. The wrapper's delegate must be a
         * ContextHolder.
         */
        @JvmStatic
        @Synchronized
        fun initialize(wrapper: TaggedWrapper) {
            if (isOtherProcess((wrapper.delegate as ContextHolder).context as Context)) {
                return
            }
            instance = wrapper
            active = true
            enabled = true
            if (ReportEngine.isStarted()) {
                return
            }
            val holder = wrapper.delegate as ContextHolder
            // Installed before the engine starts, so exceptions thrown during start already reach
            // CrashHandler.
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
            val options = ReportOptions()
            var engine = ReportEngine.instance
            // Double-checked creation under the ReportEngine class lock, so only one engine is
            // ever stored, even if callers synchronize elsewhere.
            if (engine == null) {
                synchronized(ReportEngine::class.java) {
                    engine = ReportEngine.instance
                    if (engine == null) {
                        engine = ReportEngine(0)
                        ReportEngine.instance = engine
                    }
                }
            }
            // The callback receives both the holder and the wrapper, which keeps them reachable
            // for as long as the engine holds the callback.
            engine!!.start(holder.context as Context, options, holder.payload, TaggedCallback(5, holder, wrapper))
        }

        @JvmStatic
        @Synchronized
        fun startWith(context: Context) {
            // The wrapper is built with the primary constructor, so the holder stays its delegate,
            // as initialize requires. Both methods lock the same companion, so the nested call
            // re-enters without blocking.
            val holder = ContextHolder(context, 3)
            initialize(TaggedWrapper(holder, 0))
        }

        // True when running in a process other than the app's main one
        @JvmStatic
        fun isOtherProcess(context: Context): Boolean {
            val processId = android.os.Process.myPid()
            val service = context.getSystemService(Context.ACTIVITY_SERVICE)
            // Finds this process by pid among the running app processes and compares its name with
            // the package name. When the system service is not an ActivityManager, the process
            // counts as the main one.
            if (service is ActivityManager) {
                val iterator = service.getRunningAppProcesses().iterator()
                while (iterator.hasNext()) {
                    val info = iterator.next()
                    if (info.pid == processId) {
                        return !info.processName.equals(context.getPackageName())
                    }
                }
                return !"".equals(context.getPackageName())
            }
            return false
        }

        /**
         * Shutdown order: the flags and cached instances are cleared, the report engine stops, the
         * database thread quits, its database is closed if open, and the registry is released. The
         * uncaught exception handler and enabled are left as initialize set them.
         */
        @JvmStatic
        @Synchronized
        fun shutdown() {
            active = false
            sharedCache = null
            instance = null
            ReportEngine.stop()
            val worker = DatabaseThread.instance
            if (worker != null) {
                worker.thread.quit()
                // Closed only when present and still open, so a second shutdown, or a database
                // that was never opened, causes no close call.
                val database = DatabaseThread.instance.database
                if (database != null && database.isOpen) {
                    DatabaseThread.instance.database.close()
                }
                DatabaseThread.instance = null
            }
            // The registry singleton is cleared even when it was already null, so a later start
            // finds no stale instance.
            val registry = ContextRegistry.instance
            if (registry != null) {
                ContextRegistry.release(registry.context as Context)
            }
            ContextRegistry.instance = null
        }
    }
}
