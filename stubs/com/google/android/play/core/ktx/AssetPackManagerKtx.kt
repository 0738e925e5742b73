// Stand-in for Play Core's Kotlin extensions for asset delivery: requestPackStates / requestFetch suspend
// until the AssetPackManager's task completes and throw its exception when it fails.
package com.google.android.play.core.ktx

import com.google.android.gms.tasks.Task
import com.google.android.play.core.assetpacks.AssetPackManager
import com.google.android.play.core.assetpacks.AssetPackStates
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun AssetPackManager.requestPackStates(packs: List<String>): AssetPackStates = getPackStates(packs).await()

suspend fun AssetPackManager.requestFetch(packs: List<String>): AssetPackStates = fetch(packs).await()

/** Resumes on the main thread, where the task reports its completion. */
private suspend fun <T> Task<T>.await(): T = suspendCancellableCoroutine { cont ->
    addOnCompleteListener { task ->
        val e = task.exception
        when {
            e != null -> cont.resumeWithException(e)
            task.isCanceled -> cont.cancel()
            else -> cont.resume(task.result)
        }
    }
}
