// Stands in for Firebase Performance's ApplicationProcessState (obfuscated z9.b). The app only passes a
// state on, so none is named here.
package z9

enum class b_2
