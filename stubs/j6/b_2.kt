// Stands in for the transport runtime's SynchronizationGuard (obfuscated j6.b); a_2 is its
// CriticalSection, the work run under the guard.
package j6

class b_2 {
    fun interface a_2 {
        fun execute(): Any?
    }
}
