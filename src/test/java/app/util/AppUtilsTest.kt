/*
 * Checks the AppUtils lookups, which map codes starting at 1 to names, brackets or flags, together
 * with its arithmetic and string helpers, its reporting helpers and its AppSetId success listener.
 * Some lookups throw NullPointerException for code 0, while the name lookups answer null one past
 * their last name.
 */
package app.util

import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.internal.measurement.zzbl
import com.inmobi.media.b2_2
import org.json.JSONException
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    private val u = AppUtils

    @Test
    fun lookupsNameKnownTypesAndThrowOrSayNullOtherwise() {
        // Codes 1 and 2 of each lookup, joined by spaces.
        assertEquals("NativeVideoAdLoader NendUnityNativeAdClient TIMESPENTVIEWING ERRORCODE",
            ((1..2).map(u::loaderName) + (1..2).map(u::eventName)).joinToString(" "))
        // Codes 1 to 4 open with {, [, {, [ and close with }, ], }, ].
        assertEquals("{[{[}]}]", ((1..4).map(u::openBracket) + (1..4).map(u::closeBracket)).joinToString(""))
        // Only codes 4 and 5 count as high.
        assertEquals(listOf(false, false, false, true, true), (1..5).map(u::isLevelHigh))
        listOf<(Int) -> Any>(u::loaderName, u::openBracket, u::closeBracket, u::isLevelHigh, u::eventName).forEach {
            assertThrows(NullPointerException::class.java) { it(0) }
        }
        val names = listOf(u::backoffPolicyName, u::workPolicyName, u::configStatusName, u::workStateName, u::cameraSizeName)
        // Each count is one more than the lookup's names, so the last entry of each group is null:
        // 2, 2, 2, 4 and 5 names.
        assertEquals("EXPONENTIAL LINEAR null RUN_AS_NON_EXPEDITED_WORK_REQUEST DROP_WORK_REQUEST null OK BAD_CONFIG null " +
            "IDLE QUEUING QUEUED RUNNING null VGA PREVIEW RECORD MAXIMUM NOT_SUPPORT null",
            names.zip(listOf(3, 3, 3, 5, 6)).flatMap { (f, n) -> (1..n).map(f) }.joinToString(" "))
    }

    @Test
    fun helpersWrapTruncateAndCheckIndex() {
        // Int.MAX_VALUE + 1 wraps to Int.MIN_VALUE; scaledOffset(7, 3, 4, 1) gives 6.
        assertEquals(listOf(Int.MIN_VALUE, 6), listOf(u.sumOfFour(Int.MAX_VALUE, 1, 0, 0), u.scaledOffset(7, 3, 4, 1)))
        val target = StringBuilder("t")
        // Returns its last argument "s" and appends "b" then "x" to target, giving "tbx".
        assertEquals("s tbx", "${u.appendAndSplit(StringBuilder("b"), "x", target, "s")} $target")
        assertEquals("x", u.getListItem(zzbl.GET_INDEX, 2, listOf("w", "x"), 1))
        // Index 1 in a one-element list throws.
        assertThrows(IndexOutOfBoundsException::class.java) { u.getListItem(zzbl.GET, 1, listOf("w"), 1) }
    }

    @Test
    fun reportersAndAppSetIdListener() {
        val error = JSONException("bad")
        var reported: b2_2? = null
        // The callback gets an object whose cause is the original JSONException.
        u.reportJsonError(error) { reported = it }
        assertSame(error, reported!!.cause)
        u.reportAd("pre", "msg", "MB_TAG")
        // The logged message is the prefix followed by the message, under the given tag.
        assertEquals("premsg", org.robolectric.shadows.ShadowLog.getLogsForTag("MB_TAG").single().msg)
        AppUtils().onSuccess(AppSetIdInfo("id-1", AppSetIdInfo.SCOPE_APP))
        assertEquals("id-1", com.inmobi.media.v0_2.appSetId)
        // Any argument other than an AppSetIdInfo throws ClassCastException.
        assertThrows(ClassCastException::class.java) { AppUtils().onSuccess("id") }
    }
}
