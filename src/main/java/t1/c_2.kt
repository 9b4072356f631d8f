/*
 * A single class c_2 implements many unrelated interfaces, keeping an integer kind tag and an
 * untyped value whose meaning depends on which constructor built it. Each method casts value to
 * the type it expects, so calling a method on an instance built by a different constructor throws
 * ClassCastException. Constructors fix kind (for example 6 for a C_2 builder, 16 for an H_2
 * container, 12 for clip content, 2 for a thread pool) and prepare value, and z dispatches on kind
 * to pick a factory. The companion functions search fragment trees for a NavHostFragment.
 * parseLottieComposition picks a zip, gzip or JSON reader and, after a successful parse, renames a
 * temporary cache file.
 */
package t1

import B0.q_2

import D2.g_2

import F8.h_2

import N5.B_2
import N5.C_2

import Q7.e_2

import U7.v_2

import W1.f_2

import Z6.H_2
import Z6.L_2
import Z6.N_2
import Z6.f0_2
import Z6.i0_2

import android.app.Activity
import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetManager
import android.graphics.Matrix
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.accessibility.AccessibilityNodeInfo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment

import com.yalantis.ucrop.UCropActivity

import f2.E_2
import f2.u_2

import f7.I
import f7.m_2
import f7.o_2
import f7.t_2
import f7.y_2

import i7.Q_2
import i7.i_2
import i7.w_2

import j.F_2
import j.p_2

import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

import k1.l
import k1.z_2

import o.k

import p.X_2
import p.g0_2

import w8.c0_2

import x8.s_2

import y7.P_2
import y7.W_2

open class c_2 : Q4.a_2, B_2, e_2, R3.a_2, f_2, t_2, m_2, w2.a_2, u_2, f2.a_2, E_2, g0_2, k, X_2 {

    /**
     * Chooses the role this instance plays; every constructor sets it once, and z reads it to pick
     * a factory.
     */
    @JvmField
    val kind: Int

    /**
     * Payload for the role; its runtime type must match the cast in whichever method is called,
     * and runAfterDelay sets it back to null after running it.
     */
    @JvmField
    var value: Any? = null

    /**
     * Stores only the kind; flag is ignored and value stays null.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * General form used by ofCollectionInfo, which passes kind 11 with platform collection info.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    /**
     * Kind 6 wraps a C_2 builder, which F, m, names and e all read.
     */
    constructor(encodedParametersBuilder: C_2) {
        kind = 6
        this.value = encodedParametersBuilder
    }

    /**
     * The default payload depends on kind: 13 gets an empty insertion-ordered set, 23 an empty
     * HashMap, 18 the result of e9.b_2.a(), and any other kind a new U5.a_2.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            13 -> value = LinkedHashSet<Any?>()
            18 -> value = e9.b_2.a()
            23 -> value = HashMap<Any?, Any?>()
            else -> value = U5.a_2()
        }
    }

    constructor(container: H_2) {
        kind = 16
        this.value = container
    }

    /**
     * The list is kept as is unless bit 0 of typeTable.b is set; then each type at or after index
     * typeTable.d is rebuilt with the extra flag. For example, with d = 2 and four types, items 0
     * and 1 stay and items 2 and 3 are rebuilt.
     */
    constructor(typeTable: W_2) {
        kind = 1
        this.value = typeTable.c.run {
            if ((typeTable.b and 1) == 1) {
                val firstNullable = typeTable.d
                mapIndexed { index, item ->
                    var type = item as P_2
                    // Types from this index on are rebuilt with the extra flag set
                    if (index >= firstNullable) {
                        val builder = P_2.p(type)
                        builder.d = builder.d or 2
                        builder.f = true
                        type = builder.e()
                        // A rebuilt type that does not report itself initialized aborts
                        // construction with D6.e_2.
                        if (!type.isInitialized()) {
                            throw D6.e_2()
                        }
                    }
                    type
                }
            } else {
                this
            }
        }
    }

    constructor(source: b_2) {
        kind = 19
        // The source map is copied before it is wrapped, so later changes to source.b do not show
        // through this read-only view.
        this.value = Collections.unmodifiableMap(HashMap(source.b as HashMap<Any?, Any?>))
    }

    constructor(context: Context) {
        kind = 20
        this.value = d2.c_2(context, 0)
    }

    /**
     * options is not stored; only networkCache is kept, and parseLottieComposition reads it.
     */
    constructor(networkCache: b_2, options: d2.f_2) {
        kind = 0
        this.value = networkCache
    }

    constructor(initialValue: Boolean) {
        kind = 21
        this.value = AtomicBoolean(initialValue)
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
        kind = 12
        // API 25 and above uses V.f_2, older versions use g_2, and both get the same three
        // arguments.
        if (Build.VERSION.SDK_INT >= 25) {
            this.value = V.f_2(contentUri, description, linkUri)
        } else {
            this.value = g_2(contentUri, description, linkUri)
        }
    }

    constructor(threadFactory: B8.a_2) {
        kind = 2
        // The pool has no core threads and no size limit: the SynchronousQueue hands each task
        // straight to an idle thread or starts a new one, and idle threads end after 60 seconds.
        this.value = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }

    companion object {
        @JvmStatic
        fun ofCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): c_2 {
            // The hierarchical argument is always false here.
            return c_2(
                AccessibilityNodeInfo.CollectionInfo.obtain(
                    rowCount,
                    columnCount,
                    false,
                    selectionMode
                ),
                11
            )
        }

        @JvmStatic
        fun of(activity: Activity): NavHostFragment? {
            // Only a FragmentActivity exposes supportFragmentManager, so any other activity yields
            // null.
            if (activity !is FragmentActivity) {
                return null
            }
            // Depth-first search: a direct NavHostFragment wins, otherwise each fragment's child
            // tree is searched before its next sibling, and the first match found is returned.
            for (fragment in activity.supportFragmentManager.fragments) {
                if (fragment is NavHostFragment) {
                    return fragment
                }
                val navHostFragment = of(fragment)
                if (navHostFragment != null) {
                    return navHostFragment
                }
            }
            return null
        }

        @JvmStatic
        fun of(fragment: Fragment): NavHostFragment? {
            for (child in fragment.childFragmentManager.fragments) {
                if (child is NavHostFragment) {
                    return child
                }
                val navHostFragment = of(child)
                if (navHostFragment != null) {
                    return navHostFragment
                }
            }
            return null
        }
    }

    /**
     * Visitor methods that return null decline that descriptor kind; only D, d, i, k and v build
     * results.
     */
    override fun A(descriptor: i7.f_2, data: Any?): Any? {
        return null
    }

    /**
     * B, O and Q do nothing.
     */
    override fun B(state: Int) {}

    override fun C(uri: Uri): com.bumptech.glide.load.data.e_2 {
        // Only valid when value is a ContentResolver.
        return com.bumptech.glide.load.data.a_2(value as ContentResolver, uri, 1)
    }

    override fun D(descriptor: i7.J_2, data: Any?): Any? {
        return k(descriptor, data)
    }

    override fun E(descriptor: i7.B_2, data: Any?): Any? {
        return null
    }

    override fun F(name: String, values: List<*>) {
        // The name is encoded with false and each value with true before they are added to the
        // wrapped C_2; m and names decode them back.
        val encodedKey = N5.c_2.f(name, false)
        val encodedValues = values.map { N5.c_2.f(it as String, true) }
        (value as C_2).F(encodedKey, encodedValues)
    }

    /**
     * Each builder method that returns t_2 ignores its arguments and returns this, so chained
     * calls leave the instance unchanged.
     */
    override fun G(visibility: o_2): t_2 {
        return this
    }

    override fun H(): t_2 {
        return this
    }

    override fun I(descriptor: Q_2, data: Any?): Any? {
        return null
    }

    override fun J(): t_2 {
        return this
    }

    override fun K(manager: AssetManager, path: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.k(manager, path, 0)
    }

    override fun L(fraction: Float): Any? {
        // value must be a Q6.b_2 whose result for the fraction is a Matrix; any other result makes
        // the cast throw.
        return (value as Q6.b_2).invoke(fraction) as Matrix
    }

    override fun M(descriptor: y_2?): t_2 {
        return this
    }

    override fun N(type: v_2): t_2 {
        return this
    }

    override fun O(state: Int) {}

    override fun P(descriptor: w_2, data: Any?): Any? {
        return null
    }

    override fun Q(position: Int, offset: Float) {}

    /**
     * If callback.a.a.p() is true, the panel with feature id 108 is reported closed. Otherwise the
     * menu is reported opened only when onPreparePanel for panel 0 accepts it.
     */
    override fun R(menu: o.m_2) {
        val callback = value as F_2
        val overflowShowing = callback.a.a.p()
        val windowCallback = callback.b
        if (overflowShowing) {
            windowCallback.onPanelClosed(108, menu)
        } else if (windowCallback.onPreparePanel(0, null, menu)) {
            windowCallback.onMenuOpened(108, menu)
        }
    }

    override fun S() {
        (value as UCropActivity).m.g()
    }

    override fun T(): t_2 {
        return this
    }

    fun decodeValue(type: W6.t_2, value: String): Any {
        // Uses the serializer that d1.e_2.L finds for the type, falling back to
        // c0_2.h(c0_2.g(type)) when that returns null; encodeValue resolves it the same way, so
        // both directions use the same serializer.
        val serializer = d1.e_2.L(z8.a_2.a, type, true) ?: c0_2.h(c0_2.g(type))
        return (this.value as s_2).a(value, serializer) as Any
    }

    fun encodeValue(type: W6.t_2, map: Map<*, *>): String {
        val serializer = d1.e_2.L(z8.a_2.a, type, true) ?: c0_2.h(c0_2.g(type))
        return (value as s_2).b(serializer, map)
    }

    fun loadClassFromMetadata(classId: D7.b_2, jvmMetadataVersion: C7.f_2): p_2? {
        // Nested names use '$' as separator, so package com.x with relative name Outer.Inner gives
        // com.x.Outer$Inner. The package prefix is left off when packageFqName.d() is true.
        val relativeClassName = classId.b.b().replace('.', '$')
        val packageFqName = classId.a
        val klass = android.support.v4.media.session.a_2.F(
            if (!packageFqName.d()) "$packageFqName.$relativeClassName" else relativeClassName,
            value as ClassLoader
        )
        // Returns null when the class cannot be loaded or g gives no binary class for it.
        if (klass != null) {
            val binaryClass = com.bumptech.glide.c_2.g(klass)
            if (binaryClass != null) {
                return p_2(binaryClass, 14)
            }
        }
        return null
    }

    @Throws(IOException::class)
    fun parseLottieComposition(
        context: Context,
        url: String,
        inputStream: InputStream,
        contentType: String?,
        cacheKey: String?
    ): z_2 {
        // A missing content type is treated as JSON.
        val actualContentType = contentType ?: "application/json"
        val networkCache = value as b_2
        val ret: z_2
        // Assigned in each branch and reused after parsing to name the cache file.
        val cache: a_2
        // The format comes from the content type or from the URL's extension
        if (actualContentType.contains("application/zip") || actualContentType.contains("application/x-zip") || actualContentType.contains(
                "application/x-zip-compressed"
            ) || url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                .endsWith(".lottie")
        ) {
            w1.c_2.a()
            // The URL test ignores everything after the first '?', so anim.lottie?v=1 also takes
            // this zip branch.
            cache = a_2.ZIP
            // With a cache key, the stream is first written through networkCache.j and then parsed
            // from that file. Without one, the stream is parsed directly and no URL is passed to
            // the parser.
            ret =
                if (cacheKey != null) {
                    val file = networkCache.j(url, inputStream, cache)
                    l.g(context, ZipInputStream(FileInputStream(file)), url)
                } else {
                    l.g(context, ZipInputStream(inputStream), null)
                }
        } else if (actualContentType.contains("application/gzip") || actualContentType.contains(
                "application/x-gzip"
            ) || url.split("\\?".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                .endsWith(".tgs")
        ) {
            w1.c_2.a()
            // Reached for gzip content types or a .tgs path, and only after the zip test has
            // failed.
            cache = a_2.GZIP
            ret =
                if (cacheKey != null) {
                    val fis = FileInputStream(networkCache.j(url, inputStream, cache))
                    l.d(GZIPInputStream(fis), url)
                } else {
                    l.d(GZIPInputStream(inputStream), null)
                }
        } else {
            w1.c_2.a()
            // Any other content type or extension is parsed as plain JSON.
            cache = a_2.JSON
            ret =
                if (cacheKey != null) {
                    val file: File = networkCache.j(url, inputStream, cache)
                    val fis = FileInputStream(file.absolutePath)
                    l.d(fis, url)
                } else {
                    l.d(inputStream, null)
                }
        }
        // The temporary file is promoted only when a cache key was given and parsing produced a
        // result. Every ".temp" in its absolute path is removed to form the final name, and a
        // failed rename is only logged.
        if (cacheKey != null && ret.a != null) {
            val tempCacheFile = b_2.e(url, cache, true)
            val tempFile = File(networkCache.g(), tempCacheFile)
            val cacheFile = tempFile.absolutePath.replace(".temp", "")
            val file = File(cacheFile)
            val renamed: Boolean = tempFile.renameTo(file)
            file.toString()
            w1.c_2.a()
            if (!renamed) {
                w1.c_2.b("Unable to rename cache file " + tempFile.absolutePath + " to " + file.absolutePath + ".")
            }
        }

        return ret
    }

    fun getItemAt(position: Int): P_2 {
        // value must be the list built by the W_2 constructor; an out-of-range position throws
        // from the list itself.
        return (value as List<*>)[position] as P_2
    }

    override fun a(): Any {
        val holder = value as h_2
        return b2.j_2(holder.c as b2.m_2, holder.d as D2.l)
    }

    override fun b() {
        (value as UCropActivity).m.setImageToWrapCropBounds(true)
    }

    fun submitDefinition(definition: e6.c_2) {
        // The U5.a_2 payload takes the definition, and its result is passed on to w.
        androidx.concurrent.futures.a_2.w((value as U5.a_2).a(definition))
    }

    override fun build(): f7.u_2 {
        return value as W7.c_2
    }

    override fun c(parameters: List<*>): t_2 {
        return this
    }

    fun runAfterDelay(delay: Long) {
        // Does nothing when no callback is stored. A positive delay posts q_2 to the main looper;
        // otherwise the callback runs at once and is cleared, so a later call finds null and
        // returns.
        val callback = value as K1.l? ?: return
        if (delay > 0L) {
            Handler(Looper.getMainLooper()).postDelayed(q_2(this, 3), delay)
        } else {
            callback.invoke()
            value = null
        }
    }

    override fun d(descriptor: i_2, data: Any?): Any? {
        return k(descriptor, data)
    }

    override fun e(): Set<*> {
        return (I8.l.n(value as C_2) as S5.o_2).e()
    }

    override fun f(owner: f7.e_2): t_2 {
        return this
    }

    override fun g(descriptor: i7.y_2, data: Any?): Any? {
        return null
    }

    override fun h(classId: D7.b_2): Q7.d_2? {
        // Fragments of the class's package are checked in order, and the first class data found by
        // an R7.d_2 fragment is returned; fragments of other types are skipped.
        for (fragment in f7.w_2.i(value as I, classId.a) as ArrayList<*>) {
            if (fragment is R7.d_2) {
                val classData = fragment.j.h(classId)
                if (classData != null) {
                    return classData
                }
            }
        }
        return null
    }

    override fun i(descriptor: i7.I, data: Any?): Any? {
        return k(descriptor, data)
    }

    override fun j(descriptor: i7.h_2, data: Any?): Any? {
        return null
    }

    override fun k(descriptor: f7.u_2, data: Any?): Any? {
        // D, d and i all delegate here, wrapping the descriptor with the H_2 container.
        return Z6.J_2(value as H_2, descriptor)
    }

    override fun l(additionalAnnotations: g7.h_2): t_2 {
        return this
    }

    override fun m(name: String): List<*>? {
        val encodedKey = N5.c_2.f(name, false)
        val encodedValues = (value as C_2).m(encodedKey)
        // An absent key gives null, because the lookup result is nullable and the map is skipped.
        return encodedValues?.map { N5.c_2.e(it as String, 0, 0, 11, true) }
    }

    override fun n(kind: Int): t_2 {
        return this
    }

    override fun names(): Set<*> {
        // Names are the keys of C_2.b decoded back, and keys that decode to the same text collapse
        // into one set entry.
        val encodedNames = ((value as C_2).b as Map<*, *>).keys
        return encodedNames.map { N5.c_2.e(it as String, 0, 0, 15, false) }.toSet()
    }

    override fun o(): t_2 {
        return this
    }

    override fun p(menu: o.m_2, item: MenuItem): Boolean {
        return false
    }

    override fun q(parameter: i7.u_2?): t_2 {
        return this
    }

    override fun r(descriptor: i7.u_2, data: Any?): Any? {
        return null
    }

    override fun s(): t_2 {
        return this
    }

    override fun t(): t_2 {
        return this
    }

    override fun u(name: D7.f_2): t_2 {
        return this
    }

    override fun v(descriptor: i7.H_2, data: Any?): Any? {
        // count is how many of u and v are set, from 0 to 2. When g is true it picks L_2, N_2 or
        // P_2, otherwise c0_2, f0_2 or i0_2; for example, g false with only u set gives f0_2.
        val count = (if (descriptor.u != null) 1 else 0) + (if (descriptor.v != null) 1 else 0)
        val container = value as H_2
        if (descriptor.g) {
            when (count) {
                0 -> return L_2(container, descriptor)
                1 -> return N_2(container, descriptor)
                2 -> return Z6.P_2(container, descriptor)
            }
        } else {
            when (count) {
                0 -> return Z6.c0_2(container, descriptor)
                1 -> return f0_2(container, descriptor)
                2 -> return i0_2(container, descriptor)
            }
        }
        throw P6.a_2("Unsupported property: $descriptor")
    }

    override fun w(): t_2 {
        return this
    }

    override fun x(delta: Float) {
        val activity = value as UCropActivity
        if (delta > 0.0f) {
            val imageView = activity.m
            val currentScale = imageView.currentScale
            // The step is the scale range divided by 15000, times delta; for example, min 1, max 4
            // and delta 500 add 0.1 to the current scale. Positive deltas zoom in around the
            // centre of the crop rectangle.
            val scale = (activity.m.maxScale - activity.m.minScale) / 15000.0f * delta + currentScale
            val cropRect = imageView.p
            imageView.j(scale, cropRect.centerX(), cropRect.centerY())
        } else {
            val imageView = activity.m
            val currentScale = imageView.currentScale
            val scale = (activity.m.maxScale - activity.m.minScale) / 15000.0f * delta + currentScale
            val cropRect = imageView.p
            val centerX = cropRect.centerX()
            val centerY = cropRect.centerY()
            // Zoom-out is applied as a ratio to the current scale and only while the new scale
            // stays at or above minScale; otherwise nothing changes.
            if (scale >= imageView.minScale) {
                imageView.i(scale / imageView.currentScale, centerX, centerY)
            }
        }
    }

    override fun y(descriptor: i7.z_2, data: Any?): Any? {
        return null
    }

    override fun z(factory: f2.z_2): f2.t_2 {
        // Kind 22 expects value to be an AssetManager; any other kind gets an f2.F_2 built on
        // this.
        return when (kind) {
            22 -> f2.b_2(0, value as AssetManager, this)
            else -> f2.F_2(this)
        }
    }
}
