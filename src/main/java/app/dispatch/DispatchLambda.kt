/*
 * One zero-argument callback class serves many unrelated call sites. Each instance pairs a target
 * object with a kind number, and that number picks which branch invoke runs. Most branches cast
 * the target and return something read or built from it, such as a provided value, a coroutine
 * context, a certificate list, a configured SQLite helper or a list of classpath roots. The
 * fragment kinds come in pairs: one returns its fragment target, and the next invokes a nested
 * DispatchLambda and casts that result. The class keeps no state of its own beyond its two final
 * fields.
 */
package app.dispatch

import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.j0_2
import base.PathEntry
import base.UnitResult
import certificates.PeerCertificates
import collections.CollectionUtils
import collections.ListUtils
import com.example.app.presentation.category.CategoryFragment
import com.example.app.presentation.customize.CustomizeFragment
import com.example.app.presentation.home.HomeFragment
import com.example.app.presentation.language.LanguageFragment
import com.example.app.presentation.lock_background.MivoNexFragment
import com.example.app.presentation.mytheme.MyThemeFragment
import com.example.app.presentation.preview.PreviewFragment
import com.example.app.presentation.preview_wallpaper_v2.PreviewWallpaperV2Fragment
import com.example.app.presentation.row.RowFragment
import connection.HandshakeSession
import contexts.CoroutineRunner
import coroutines.CoroutineName
import coroutines.DispatcherHolder
import coroutines.SuspendBlock
import database.DatabaseConfig
import database.DatabaseHelper
import database.DatabaseParams
import session.core.AbstractCloseableScope
import filesystem.Sources
import filesystem.ZipFileSystem
import filesystem.ZipPath
import filters.PathFilters
import flows.Flow
import functions.Callback0
import handlers.ClientFactory
import app.work.constraints.ArrayHolder
import kotlin.jvm.internal.Lambda
import outcomes.Outcome
import outcomes.OutcomeHolder
import paths.PathUtils
import settings.AppSettings
import app.category.tabs.CategoryTabFragment
import text.StringIndexing
import text.TextUtils2
import widgets.ViewHost
import widgets.ViewRunnable
import zip.EndOfCentralDirectory
import zip.LocalFileHeader
import zip.ZipScanArgs
import zip.ZipUtils
import java.io.File
import java.io.IOException
import java.net.URI
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Collections

/**
 * The target must have the exact type the chosen branch casts it to, or invoke fails with
 * ClassCastException. Any kind not listed, including a negative one, falls to the else branch.
 */
class DispatchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(0), Callback0 {
    override fun invoke(): Any? { val subject = target
        return when (kind) {
            0 -> (subject as CachedProvider).provide()
            // The context is built in a fixed order: the combined base, then the scope's
            // dispatcher, then the fixed coroutine name.
            1 -> CoroutineRunner.combine(SuspendBlock(null), ClientFactory(DispatcherHolder.INSTANCE, 0)).plus((subject as AbstractCloseableScope).dispatcher).plus(CoroutineName("ktor-okhttp-context"))
            2 -> ((subject as OutcomeHolder) as Outcome).compute()
            3 -> kotlin.jvm.internal.j_2.h(subject as Array<Any?>)
            // This throws if the session has no peer certificates, because the !! fails. It also
            // throws if any certificate is not an X509Certificate. The list keeps the order in
            // which the certificates are iterated, with 10 passed as the sizing fallback.
            4 -> { val peerCertificates: PeerCertificates = (subject as HandshakeSession).peerCertificates!!; val iterable = peerCertificates.certificates(); val capacity = CollectionUtils.sizeOrDefault(iterable, 10); val list = ArrayList<X509Certificate>(capacity); for (certificate in iterable as Iterable<Certificate>) { list.add(certificate as X509Certificate) }; list }
            5 -> (subject as AppSettings).value
            // When a name is set and useNoBackupDirectory is true, the helper gets an absolute
            // path under the no-backup files directory, so the name "app.db" becomes a file named
            // app.db in that directory. Otherwise the name is passed through unchanged, even when
            // it is null. Write-ahead logging is applied after construction in both branches.
            6 -> { val params = subject as DatabaseParams; val helper: SQLiteOpenHelper; if (params.name != null && params.useNoBackupDirectory) { val context = params.context; val noBackupFilesDir = context.getNoBackupFilesDir(); val path = File(noBackupFilesDir, params.name).getAbsolutePath(); val config = DatabaseConfig(); helper = DatabaseHelper(context, path, config, params.callback, params.allowDataLoss) } else { val config = DatabaseConfig(); helper = DatabaseHelper(params.context, params.name, config, params.callback, params.allowDataLoss) }; helper.setWriteAheadLoggingEnabled(params.writeAheadLogging); helper }
            // The runnable is only posted here, and this branch returns UnitResult.INSTANCE
            // without waiting for it to run.
            7 -> { val host = subject as ViewHost; host.post(ViewRunnable(host, 3)); UnitResult.INSTANCE }
            // Kinds 8, 10, 12, 15, 17, 19, 21, 23, 26 and 28 return their fragment target
            // unchanged. The kind after each one, and the else branch, invoke a nested
            // DispatchLambda and cast its result to j0_2.
            8 -> subject as CategoryFragment
            9 -> (subject as DispatchLambda).invoke() as j0_2
            10 -> subject as CategoryTabFragment
            11 -> (subject as DispatchLambda).invoke() as j0_2
            12 -> subject as CustomizeFragment
            13 -> (subject as DispatchLambda).invoke() as j0_2
            // Collects classpath roots: "file" resource directories and jar files opened as zip file systems
            14 -> {
                // Directory roots and jar roots are collected into separate lists and joined only
                // at the end.
                val scanArgs = subject as ZipScanArgs
                val classLoader = scanArgs.classLoader
                // Each URL for the empty resource name is a candidate root. Only URLs with the
                // "file" protocol become entries, and all others are dropped silently.
                val resources = classLoader.getResources("")
                val iterable = Collections.list(resources)
                val directoryEntries = ArrayList<PathEntry>()
                val fileSystem = scanArgs.fileSystem
                for (url in iterable) {
                    val entry: PathEntry? = if (url.getProtocol() != "file") {
                        null
                    } else {
                        val separator = ZipPath.SEPARATOR
                        val uri = url.toURI()
                        val path = PathUtils.toPath(File(uri))
                        PathEntry(fileSystem, path)
                    }
                    if (entry != null) {
                        directoryEntries.add(entry)
                    }
                }
                // Every jar is found through its manifest, so a jar without META-INF/MANIFEST.MF
                // is never listed.
                val manifests = classLoader.getResources("META-INF/MANIFEST.MF")
                val manifestUrls = Collections.list(manifests)
                val jarEntries = ArrayList<PathEntry>()
                for (url in manifestUrls) {
                    val s = url.toString()
                    val entry: PathEntry? = run {
                        if (!TextUtils2.startsWith(s, "jar:file:", false)) return@run null
                        val bangIndex = StringIndexing.indexOf(0, 6, s, "!")
                        if (bangIndex == -1) return@run null
                        val separator = ZipPath.SEPARATOR
                        // For "jar:file:/x/lib.jar!/META-INF/MANIFEST.MF", cutting from index 4 up
                        // to the "!" leaves "file:/x/lib.jar", which URI.create can read.
                        val jarLocation = s.substring(4, bangIndex)
                        val uri = URI.create(jarLocation)
                        val zipPath = PathUtils.toPath(File(uri))
                        val handle = fileSystem.open(zipPath)
                        // The handle is closed when this block ends, after the entries have been
                        // indexed.
                        val zipFileSystem = handle.use {
                            // The scan starts 22 bytes before the end of the file. For a
                            // 100000-byte file it starts at 99978 and stops below 34442. A file
                            // shorter than 22 bytes is rejected before any read.
                            var scanOffset = handle.size() - 22
                            if (scanOffset < 0L) {
                                throw IOException("not a zip: size=" + handle.size())
                            }
                            val stopOffset = maxOf(scanOffset - 65536L, 0L)
                            var directory: EndOfCentralDirectory
                            var commentLength: Int
                            // Scan backwards for the end of central directory record
                            while (true) {
                                // Every step opens a fresh buffered source at the current offset,
                                // and the finally block closes it whether or not the signature
                                // matched.
                                val cursor = Sources.buffer(handle.source(scanOffset))
                                try {
                                    if (cursor.readInt() == 101010256) {
                                        // The 16-bit fields are masked with 0xffff so that values
                                        // above 32767 stay positive.
                                        val diskNumber = cursor.readShort().toInt() and 0xffff
                                        val directoryDisk = cursor.readShort().toInt() and 0xffff
                                        val diskEntryCount = (cursor.readShort().toInt() and 0xffff).toLong()
                                        val entryCount = (cursor.readShort().toInt() and 0xffff).toLong()
                                        // The archive is accepted only if the entry count on this
                                        // disk equals the total count and both disk numbers are
                                        // zero.
                                        if (diskEntryCount != entryCount || diskNumber != 0 || directoryDisk != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        cursor.skip(4L)
                                        // The 32-bit offset is masked to an unsigned long, so
                                        // offsets above 2 GiB do not turn negative.
                                        val directoryOffset = cursor.readInt().toLong() and 0xffffffffL
                                        commentLength = cursor.readShort().toInt() and 0xffff
                                        directory = EndOfCentralDirectory(diskEntryCount, directoryOffset, commentLength)
                                        // The archive comment is read here and then discarded;
                                        // only its length is kept.
                                        cursor.readString(commentLength.toLong())
                                        break
                                    }
                                } finally {
                                    cursor.close()
                                }
                                // The offset moves back one byte per step, so up to 65537
                                // positions are probed before the search gives up.
                                scanOffset += -1L
                                if (scanOffset < stopOffset) {
                                    throw IOException("not a zip: end of central directory signature not found")
                                }
                            }
                            // A zip64 locator, when present, replaces the record read above
                            val locatorOffset = scanOffset - 20
                            // The locator is checked only when its offset is above zero; otherwise
                            // the record found by the scan is used as read.
                            if (locatorOffset > 0L) {
                                Sources.buffer(handle.source(locatorOffset)).use { locator ->
                                    if (locator.readInt() == 117853008) {
                                        val diskWithRecord = locator.readInt()
                                        val recordOffset = locator.readLong()
                                        // The locator must report a single disk, and the record
                                        // must sit on disk zero.
                                        if (locator.readInt() != 1 || diskWithRecord != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // The 64-bit record replaces the counts and the directory
                                        // offset. The comment length still comes from the record
                                        // found by the scan.
                                        directory = Sources.buffer(handle.source(recordOffset)).use { record ->
                                            val signature = record.readInt()
                                            if (signature != 101075792) {
                                                throw IOException("bad zip: expected " + ZipUtils.hex(101075792) + " but was " + ZipUtils.hex(signature))
                                            }
                                            record.skip(12L)
                                            val diskNumber = record.readInt()
                                            val directoryDisk = record.readInt()
                                            val diskEntryCount = record.readLong()
                                            if (diskEntryCount != record.readLong() || diskNumber != 0 || directoryDisk != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            record.skip(8L)
                                            val directoryOffset = record.readLong()
                                            EndOfCentralDirectory(diskEntryCount, directoryOffset, commentLength)
                                        }
                                    }
                                }
                            }
                            val directoryOffset = directory.centralDirectoryOffset
                            val headers = ArrayList<LocalFileHeader>()
                            // Exactly entryCount entries are read one after another from the
                            // central directory offset.
                            Sources.buffer(handle.source(directoryOffset)).use { source ->
                                for (entryIndex in 0L until directory.entryCount) {
                                    val header = ZipUtils.readEntry(source)
                                    // Every entry's local header has to come before the central
                                    // directory. If any does not, the whole jar is rejected with
                                    // an IOException.
                                    if (header.offset >= directoryOffset) {
                                        throw IOException("bad zip: local file header offset >= central directory offset")
                                    }
                                    val root = ZipScanArgs.ROOT
                                    // Entries that PathFilters rejects are read, but they are left
                                    // out of the index.
                                    if (PathFilters.accepts(header.path)) {
                                        headers.add(header)
                                    }
                                }
                            }
                            // Only the filtered headers are indexed, and the resulting file system
                            // is rooted at the jar's own path.
                            val entries = ZipUtils.buildIndex(headers)
                            ZipFileSystem(zipPath, fileSystem, entries)
                        }
                        PathEntry(zipFileSystem, ZipScanArgs.ROOT)
                    }
                    if (entry != null) {
                        jarEntries.add(entry)
                    }
                }
                // The jar list is passed to ListUtils.concat first and the directory list second.
                ListUtils.concat(jarEntries, directoryEntries)
            }
            15 -> subject as HomeFragment
            16 -> (subject as DispatchLambda).invoke() as j0_2
            17 -> subject as LanguageFragment
            18 -> (subject as DispatchLambda).invoke() as j0_2
            19 -> subject as MivoNexFragment
            20 -> (subject as DispatchLambda).invoke() as j0_2
            21 -> subject as MyThemeFragment
            22 -> (subject as DispatchLambda).invoke() as j0_2
            23 -> subject as PreviewFragment
            24 -> (subject as DispatchLambda).invoke() as j0_2
            // This builds a new array with one null slot per flow; nothing is stored in it here.
            25 -> arrayOfNulls<ArrayHolder>((subject as Array<Flow>).size)
            26 -> subject as PreviewWallpaperV2Fragment
            27 -> (subject as DispatchLambda).invoke() as j0_2
            28 -> subject as RowFragment
            else -> (subject as DispatchLambda).invoke() as j0_2
        }
    }
}
