// Stands in for Firebase Performance's ApplicationProcessState (obfuscated z9.b).
package z9

enum class b_2 { APPLICATION_PROCESS_STATE_UNKNOWN, FOREGROUND, BACKGROUND, FOREGROUND_BACKGROUND }
