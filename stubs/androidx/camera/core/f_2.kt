// Stands in for an obfuscated CameraX core internal (androidx.camera.core.f.i.b): a function over a
// future chain's value.
package androidx.camera.core

class f_2 {
    class i_2 {
        fun interface b_2 {
            fun apply(value: Any?): Any?
        }
    }
}
