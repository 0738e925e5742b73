// Stands in for Google Analytics' measurement internals: zzbl, the operations of its rule engine.
package com.google.android.gms.internal.measurement

enum class zzbl { ADD, APPLY, ASSIGN, GET, GET_INDEX, GET_PROPERTY }
