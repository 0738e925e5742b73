// Stands in for nend's native ad (net.nend.android.NendAdNative): [j] is the cache key of its image.
package net.nend.android

class NendAdNative(@JvmField var j: String?)
