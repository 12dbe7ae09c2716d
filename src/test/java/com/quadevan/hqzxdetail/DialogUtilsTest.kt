/*
 * Checks the popup dialog built by DialogUtils. It should appear only once its image has loaded
 * from the stub server and then send a "show" track event. The image click should reach confirm
 * and the cancel text should reach cancel. It should take either a path joined to cdnUrl or a full
 * URL, including an animated GIF.
 */
package com.quadevan.hqzxdetail

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.*
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.quadevan.hqzxdetail.dialog.DialogUtils
import com.quadevan.hqzxdetail.model.PopupModel
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class DialogUtilsTest {
    // Each test gets a new server holding one still image and one animated image.
    private val server = ApiServer(mapOf("pop/still.png" to PNG, "pop/moving.gif" to GIF))
    private val clicks = ArrayList<Pair<String, Dialog>>()

    @After
    fun stop() = server.close()

    // Defaults to a freshly set-up Activity; the first case passes its own so it can destroy it.
    private fun popup(img: String, screen: Activity = Robolectric.buildActivity(Activity::class.java).setup().get()) = DialogUtils.Builder(screen)
        .setContent(PopupModel(PopupModel.Data(5, "gift", img, server.url))).setCancelText("跳过")
        .setOnConfirmListener(object : DialogUtils.OnConfirmListener {
            override fun onClick(dialog: Dialog) { clicks.add("confirm" to dialog) }
        })
        .setOnCancelListener(object : DialogUtils.OnCancelListener {
            override fun onClick(dialog: Dialog) { clicks.add("cancel" to dialog) }
        }).create()

    @Test
    fun popupShowsOnceItsImageIsReady() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        val left = popup("pop/still.png", screen.get())
        // Destroying the screen while the image is still pending must leave the dialog hidden.
        screen.destroy()
        settle(50)
        assertFalse(left.isShowing)

        val empty = popup("")
        settle()
        assertFalse(empty.isShowing)
        // A popup with an empty img must stay hidden and send no request at all, not even
        // tracking.
        assertEquals(emptyList<String>(), server.requests)

        val dialog = popup("pop/still.png")
        // The track line shows id and name taken from PopupModel.Data, with type "show".
        waitFor { dialog.isShowing && "/api/track id=5&name=gift&type=show 200" in server.requests }
        assertTrue(dialog.ivDialogImg.drawable is BitmapDrawable)
        assertTrue("/pop/still.png  200" in server.requests)
        // Image click then cancel text click must call confirm and then cancel, each with the
        // dialog itself.
        dialog.ivDialogImg.performClick()
        assertEquals("跳过", dialog.tvDialogCancel!!.text)
        dialog.tvDialogCancel!!.performClick()
        assertEquals(listOf("confirm" to dialog, "cancel" to dialog), clicks)

        // A full URL is expected to load as given rather than being joined to cdnUrl.
        val gifDialog = popup(server.url + "pop/moving.gif")
        waitFor { gifDialog.isShowing }
        // Robolectric leaves a dialog's window hidden; a phone's window shows it, and a started GIF then runs.
        val gif = gifDialog.ivDialogImg.drawable as GifDrawable
        gif.setVisible(true, false)
        assertTrue(gif.isRunning)
    }
}
