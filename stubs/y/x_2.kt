// Stands in for a CameraX request (obfuscated y.x): [f] is the completer of its request-complete future.
package y

class x_2 {
    @JvmField var f: n0.b_2.a_2? = null
}
