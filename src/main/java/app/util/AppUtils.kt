/*
 * Holds small stateless helpers in a companion object. They map integer codes to fixed names or
 * bracket characters, do simple arithmetic, build strings and StringBuilders, and pass values on
 * to SDK classes. The code mappers differ on unknown input: some throw NullPointerException,
 * others return the text "null". The class itself is an OnSuccessListener that casts the task
 * result to AppSetIdInfo and passes it to v0_2.a.
 */
package app.util

import android.util.Pair
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import com.google.android.gms.tasks.OnSuccessListener
import com.inmobi.media.b2_2
import com.inmobi.media.p5_2
import com.inmobi.media.v0_2
import com.mbridge.msdk.foundation.tools.ad_2
import org.json.JSONException

class AppUtils : OnSuccessListener<Any> {
    companion object {
        /**
         * Any type other than 1 or 2 throws NullPointerException instead of returning a default.
         */
        fun loaderName(type: Int): String {
            return when (type) {
                1 -> "NativeVideoAdLoader"
                2 -> "NendUnityNativeAdClient"
                else -> throw NullPointerException()
            }
        }

        /**
         * For codes 1 to 4, odd codes give curly braces and even codes give square ones.
         * closeBracket below follows the same pattern, so one code yields a matching pair; for
         * example, 2 gives '[' and ']'.
         */
        fun openBracket(type: Int): Char {
            return when (type) {
                1 -> '{'
                2 -> '['
                3 -> '{'
                4 -> '['
                else -> throw NullPointerException()
            }
        }

        fun closeBracket(type: Int): Char {
            return when (type) {
                1 -> '}'
                2 -> ']'
                3 -> '}'
                4 -> ']'
                else -> throw NullPointerException()
            }
        }

        /**
         * Levels 1 to 3 are low and levels 4 and 5 are high. Any value outside 1..5 throws
         * NullPointerException.
         */
        fun isLevelHigh(level: Int): Boolean {
            return when (level) {
                1 -> false
                2 -> false
                3 -> false
                4 -> true
                5 -> true
                else -> throw NullPointerException()
            }
        }

        /**
         * Example: value 7, start 2, scale 3 and offset 1 give (7 - 2) * 3 + 1 = 16.
         */
        fun scaleOffset(value: Float, start: Float, scale: Float, offset: Float): Float {
            return (value - start) * scale + offset
        }

        fun sumOfFour(a: Int, b: Int, c: Int, d: Int): Int {
            return a + b + c + d
        }

        /**
         * The result can be negative: lengths 3 and 5 with offset 1 give 3 - 5 - 1 = -3.
         */
        fun lengthDiff(first: String, second: String, offset: Int): Int {
            return first.length - second.length - offset
        }

        /**
         * The list is passed to zzh.zzh with the event name and code before it is indexed. An
         * index outside the list throws IndexOutOfBoundsException.
         */
        fun getListItem(event: zzbl, code: Int, list: List<*>, index: Int): Any? {
            zzh.zzh(event.name, code, list)
            return list[index]
        }

        fun concatThree(first: String, second: String, third: String): String {
            return "$first$second$third"
        }

        /**
         * Changes the caller's builder and returns its whole contents, not only the two parts just
         * added.
         */
        fun appendTwo(builder: StringBuilder, first: String, second: String): String {
            builder.append(first)
            builder.append(second)
            return builder.toString()
        }

        fun newBuilder(text: String): StringBuilder {
            return StringBuilder().append(text)
        }

        fun buildString(text: String, number: Int, suffix: String): StringBuilder {
            return StringBuilder(text).append(number).append(suffix)
        }

        /**
         * Changes both builder and target: target receives all of builder's text after text is
         * appended. The returned builder is new and holds only suffix.
         */
        fun appendAndSplit(builder: StringBuilder, text: String, target: StringBuilder, suffix: String): StringBuilder {
            builder.append(text)
            target.append(builder.toString())
            return StringBuilder(suffix)
        }

        fun singletonMap(key: String, value: String): HashMap<String, String> {
            val map = HashMap<String, String>()
            map[key] = value
            return map
        }

        fun reportAd(prefix: String, message: String, tag: String) {
            ad_2.a(tag, StringBuilder(prefix).append(message).toString())
        }

        fun addPair(first: String, second: String, list: ArrayList<Pair<String, String>>) {
            list.add(Pair(first, second))
        }

        fun reportJsonError(e: JSONException, callback: p5_2) {
            callback.a(b2_2(e))
        }

        /**
         * Integer division happens before the offset is added and truncates toward zero. For
         * example, value 7, factor 3, divisor 2 and offset 1 give 21 / 2 = 10, plus 1 = 11. A
         * divisor of 0 throws ArithmeticException.
         */
        fun scaledOffset(value: Int, factor: Int, divisor: Int, offset: Int): Int {
            return value * factor / divisor + offset
        }

        fun eventName(type: Int): String {
            return when (type) {
                1 -> "TIMESPENTVIEWING"
                2 -> "ERRORCODE"
                else -> throw NullPointerException()
            }
        }

        /**
         * Unlike the mappers above, this one and the ones below return the four-letter string
         * "null" for unknown codes, not a Kotlin null or an exception.
         */
        fun backoffPolicyName(type: Int): String {
            return when (type) {
                1 -> "EXPONENTIAL"
                2 -> "LINEAR"
                else -> "null"
            }
        }

        fun workPolicyName(type: Int): String {
            return when (type) {
                1 -> "RUN_AS_NON_EXPEDITED_WORK_REQUEST"
                2 -> "DROP_WORK_REQUEST"
                else -> "null"
            }
        }

        fun configStatusName(type: Int): String {
            return when (type) {
                1 -> "OK"
                2 -> "BAD_CONFIG"
                else -> "null"
            }
        }

        fun workStateName(type: Int): String {
            return when (type) {
                1 -> "IDLE"
                2 -> "QUEUING"
                3 -> "QUEUED"
                4 -> "RUNNING"
                else -> "null"
            }
        }

        fun cameraSizeName(type: Int): String {
            return when (type) {
                1 -> "VGA"
                2 -> "PREVIEW"
                3 -> "RECORD"
                4 -> "MAXIMUM"
                5 -> "NOT_SUPPORT"
                else -> "null"
            }
        }
    }

    /**
     * A result that is null or is not an AppSetIdInfo makes the cast throw.
     */
    override fun onSuccess(result: Any?) {
        v0_2.a(result as AppSetIdInfo)
    }
}
