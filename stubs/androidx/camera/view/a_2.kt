// Stands in for CameraX view's PreviewStreamStateObserver (obfuscated androidx.camera.view.a): a posts
// the preview stream state to [b].
package androidx.camera.view

import androidx.lifecycle.MutableLiveData

class a_2(@JvmField val b: MutableLiveData<PreviewView.StreamState>) {
    fun a(state: PreviewView.StreamState) {
        b.postValue(state)
    }
}
