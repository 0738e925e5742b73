// Stands in for CameraX camera2's wait for the repeating request start (obfuscated v.q): [d] is the
// completer told once the repeating request has started.
package v

class q_2 {
    @JvmField var d: n0.b_2.a_2? = null
}
