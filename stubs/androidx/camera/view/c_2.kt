// Stands in for CameraX view's PreviewViewImplementation (obfuscated androidx.camera.view.c); a_2 is
// its OnSurfaceNotInUseListener.
package androidx.camera.view

class c_2 {
    fun interface a_2 {
        fun a()
    }
}
