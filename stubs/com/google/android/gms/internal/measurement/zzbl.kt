// Stands in for Google Analytics' measurement internals: zzbl, the operations of its rule engine.
package com.google.android.gms.internal.measurement

enum class zzbl { GET, GET_INDEX }
