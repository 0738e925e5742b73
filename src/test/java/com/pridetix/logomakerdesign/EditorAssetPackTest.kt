/*
 * Tests how the editor handles the on-demand asset pack: offering it when a network appears,
 * downloading it through the Play asset pack manager while a progress bar follows, and switching
 * the background and logo panels to the pack's content once it is installed. Networks are
 * simulated by giving the shadow ConnectivityManager capabilities for a new network id. The
 * download runs off the main thread, so waitFor polls while it drains the main looper. In the
 * failure case a plain file named assetpacks in app files makes the fetch fail, and deleting that
 * file lets a later install succeed.
 */
package com.pridetix.logomakerdesign

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.ImageView
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.pridetix.logomakerdesign.EditorTestSupport.idle
import com.pridetix.logomakerdesign.EditorTestSupport.installPack
import com.pridetix.logomakerdesign.EditorTestSupport.row
import com.pridetix.logomakerdesign.EditorTestSupport.start
import fb.CategoryAdapter
import fb.SampleAdapter
import gb.LogoCategoryAdapter
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast

/** The on-demand pack: offered on a network, downloaded with progress, then used by the panels. */
@RunWith(RobolectricTestRunner::class)
class EditorAssetPackTest {

    /**
     * Shadow of the activity's ConnectivityManager, used both to report networks and to count the
     * callbacks registered with it.
     */
    private fun cm(a: EditorActivity) = shadowOf(a.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)

    /**
     * Reports a network with the given id and transport, always adding NOT_VCN_MANAGED; idle()
     * then delivers the resulting callback to the activity.
     */
    private fun connect(a: EditorActivity, id: Int, transport: Int) {
        cm(a).setNetworkCapabilities(ShadowNetwork.newInstance(id), NetworkCapabilities.Builder()
            .addTransportType(transport).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VCN_MANAGED).build())
        idle()
    }

    /**
     * Checks up to 500 times, 10 ms apart, draining the main looper between checks, so it waits at
     * most about five seconds before the final assertion fails.
     */
    private fun waitFor(done: () -> Boolean) {
        repeat(500) { if (!done()) { idle(); Thread.sleep(10) } }
        assertTrue(done())
    }

    @Test
    fun aNetworkOffersTheDialogOnceAndCloseOrBackHidesIt() {
        val a = start()
        val dialog = a.binding.assetPack.constraintLayoutNeedToDownloadAssetPack
        // Wi-Fi network 11 marks Wi-Fi as connected, leaves cellular unset and shows the download
        // dialog.
        connect(a, 11, NetworkCapabilities.TRANSPORT_WIFI)
        assertTrue(a.isWifiConnected && a.isAssetPackDialogShown && !a.isCellularConnected)
        assertEquals(View.VISIBLE, dialog.visibility)
        // Closing hides the dialog, and a new cellular network 12 then shows it again.
        a.binding.assetPack.needToDownloadAssetPackCloseBtn.performClick()
        assertEquals(View.INVISIBLE, dialog.visibility)
        connect(a, 12, NetworkCapabilities.TRANSPORT_CELLULAR)
        assertTrue(a.isCellularConnected)
        assertEquals(View.VISIBLE, dialog.visibility)
        // Back while the dialog is up only hides it: the activity stays and the shown flag is
        // cleared.
        a.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.INVISIBLE, dialog.visibility)
        assertFalse(a.isFinishing || a.isAssetPackDialogShown)
    }

    @Test
    fun downloadFollowsTheBytesThenThePanelsListThePack() {
        val a = start()
        val b = a.binding
        val progress = b.assetPack.progressAssetPack
        // Registered first: it sees the progress the editor left from the state before
        val seen = ArrayList<Int>()
        // Each update's share, bytes downloaded times 100 over the total, truncated; for example
        // 350 of 1000 bytes gives 35.
        val percents = ArrayList<Int>()
        AssetPackManagerFactory.getInstance(a).registerListener { s ->
            seen.add(progress.progress)
            percents.add((s.bytesDownloaded() * 100 / s.totalBytesToDownload()).toInt())
        }
        // Opens the dialog directly, with no network reported, so its download button can be
        // clicked.
        a.showAssetPackDownloadDialog()
        b.assetPack.btnDownloadAssetPack.performClick()
        waitFor { a.assetPackInstalled }
        // seen is percents moved back by one: with percents [10, 40, 100], seen is [x, 10, 40],
        // where x is the bar's earlier value and the final 100 never appears.
        assertEquals(percents.dropLast(1), seen.drop(1))
        // More than four distinct values show that the download reported several steps rather than
        // a single jump.
        assertTrue(percents.distinct().size > 4)
        assertEquals(View.GONE, progress.visibility)
        assertEquals(View.INVISIBLE, b.assetPack.constraintLayoutNeedToDownloadAssetPack.visibility)

        // After the install the background panel lists four categories and four samples, and the
        // sample rows have images loaded.
        b.btnBgdEditor.performClick()
        b.btnBgdEditor.performClick()
        assertEquals(4, (b.rcvCategoryEditor.adapter as CategoryAdapter).itemCount)
        assertEquals(4, (b.rcvSamplesEditor.adapter as SampleAdapter).itemCount)
        assertNotNull(row(b.rcvSamplesEditor, 1).findViewById<ImageView>(R.id.imgSample).drawable)
        row(b.rcvSamplesEditor, 1).performClick()
        // Applying a pack sample finishes off the main thread, so the background image is polled
        // for.
        waitFor { b.imgLogoEditor.drawable != null }
        b.btnLogoEditor.performClick()
        // The logo panel then lists three categories.
        assertEquals(3, (b.rcvCategoryEditor.adapter as CategoryAdapter).itemCount)
        assertNotNull(row(b.rcvSamplesEditor, 0).findViewById<ImageView>(R.id.imgSample).drawable)
    }

    @Test
    fun failedFetchToastsOnceKeepsThePrePackPanelsAndAnInstalledPackNeedsNoNetwork() {
        val a = start()
        // An empty file named assetpacks in app files is enough to make the fetch fail.
        val blocker = File(a.filesDir, "assetpacks").apply { writeText("") }
        a.binding.assetPack.btnDownloadAssetPack.performClick()
        waitFor { ShadowToast.shownToastCount() > 0 }
        // Extra looper passes after the first toast confirm that no second toast follows.
        repeat(5) { idle(); Thread.sleep(10) }
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(a.getString(R.string.asset_pack_failed_toast), ShadowToast.getTextOfLatestToast())
        // Without the pack the logo panel keeps LogoCategoryAdapter rather than the pack's
        // adapter.
        a.binding.btnLogoEditor.performClick()
        assertFalse(a.assetPackInstalled)
        assertTrue(a.binding.rcvCategoryEditor.adapter is LogoCategoryAdapter)

        // Once the blocker is gone the pack installs, and an editor started afterwards adds no
        // network callback, since the count stays the same.
        blocker.delete()
        installPack()
        val registered = cm(a).networkCallbacks.size
        start()
        assertEquals(registered, cm(a).networkCallbacks.size)
    }
}
