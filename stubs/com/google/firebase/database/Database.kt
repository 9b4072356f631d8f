// Stand-in for Firebase Realtime Database (firebase-database, not served here): what is written is
// kept in a local file of the app (filesDir/firebase-database.txt, one "path<TAB>value" line per
// write) instead of being sent to a server. Only the calls the app makes exist.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import java.io.File
import java.util.UUID

val Firebase.database: FirebaseDatabase
    get() = FirebaseDatabase.getInstance()

class FirebaseDatabase private constructor() {
    val reference: DatabaseReference get() = DatabaseReference("")

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}

class DatabaseReference internal constructor(val path: String) {
    fun child(pathString: String) = DatabaseReference("$path/$pathString")

    fun push() = DatabaseReference("$path/${UUID.randomUUID()}")

    fun setValue(value: Any?): Task<Void> {
        val file = File(FirebaseApp.getInstance().applicationContext.filesDir, "firebase-database.txt")
        synchronized(DatabaseReference::class.java) { file.appendText("$path\t$value\n") }
        return Tasks.forResult(null)
    }
}
