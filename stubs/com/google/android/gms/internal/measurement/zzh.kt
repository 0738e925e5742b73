// Stands in for Google Analytics' measurement internals: zzh, the argument checks of its rule engine.
package com.google.android.gms.internal.measurement

object zzh {
    /** Throws IllegalArgumentException unless operation got exactly count arguments. */
    fun zzh(operation: String, count: Int, arguments: List<*>) {
        if (arguments.size != count) {
            throw IllegalArgumentException("$operation operation requires $count parameters found ${arguments.size}")
        }
    }
}
