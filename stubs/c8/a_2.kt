// Stands in for the obfuscated ListenableFuture (c8.a); forwards to a real Guava ListenableFuture.
package c8

import com.google.common.util.concurrent.ListenableFuture

class a_2(future: ListenableFuture<Any?>) : ListenableFuture<Any?> by future
