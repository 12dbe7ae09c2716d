/*
 * Builds a popup dialog that stays hidden until its image has loaded. The Builder collects the
 * content, texts and listeners, and create() makes a styled DialogUtils, blocks key events, starts
 * a Glide load and wires the click handlers. The dialog is shown, and a "show" tracking event is
 * sent, only from the Glide success callback, so create() returns a dialog that is not yet
 * visible. setContent must be called before create(), because create() dereferences popupModel
 * with !!.
 */
package com.quadevan.hqzxdetail.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.Button
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.quadevan.hqzxdetail.R
import com.quadevan.hqzxdetail.model.PopupModel
import com.quadevan.hqzxdetail.utils.trackevent

class DialogUtils: Dialog {
    /**
     * Both constructors call initView, so this is assigned before the Builder touches it.
     */
    lateinit var ivDialogImg: ImageView
    var tvDialogCancel: Button? = null


    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, themeStyle: Int) : super(context, themeStyle) {
        initView()
    }

    private fun initView() {
        setContentView(R.layout.dialog_splash)
        // Combined with the key listener set in create(), neither an outside tap nor the back key
        // dismisses the dialog.
        setCanceledOnTouchOutside(false)
        ivDialogImg = findViewById(R.id.dialog_img)
        // The close button may be absent, hence the safe calls below.
        tvDialogCancel = findViewById(R.id.dialog_close)

    }


    class Builder(val context: Context) {
        var popupModel: PopupModel? = null
        var btConfirmText: String? = null
        var tvCancelText: String? = null
        var confirmListener: OnConfirmListener? = null
        var cancelListener: OnCancelListener? = null

        fun setOnCancelListener(cancelListener: OnCancelListener): Builder {
            this.cancelListener = cancelListener
            return this
        }

        fun setOnConfirmListener(confirmListener: OnConfirmListener): Builder {
            this.confirmListener = confirmListener
            return this
        }

        fun setContent(popupModel: PopupModel): Builder {
            this.popupModel = popupModel
            return this
        }

        fun setConfirmText(btConfirmText: String): Builder {
            this.btConfirmText = btConfirmText
            return this
        }

        fun setCancelText(tvCancelText: String): Builder {
            this.tvCancelText = tvCancelText
            return this
        }

        //设置点击返回按键不能取消
        private fun setOnKeyListener(dialogs: Dialog) {
            // Returning true consumes every key event, not only back, so the dialog's default
            // cancel-on-back handling never runs.
            dialogs.setOnKeyListener { di, i, event -> true }
        }

        fun create(): DialogUtils {
            //调用自定义style
            val dialogs = DialogUtils(context, R.style.dialog_style)
            setOnKeyListener(dialogs)

            // With an empty image string no load starts, so this code never shows the dialog,
            // though the click handlers below are still wired.
            if (popupModel!!.data.img.isNotEmpty()) {
                // A value starting with "http" is used as is; anything else, such as a/b.png, is
                // appended to cdnUrl with no separator added.
                val img = if (popupModel!!.data.img.startsWith("http"))
                    popupModel!!.data.img
                else {
                    popupModel!!.data.cdnUrl + popupModel!!.data.img
                }
                // The suffix test is case-sensitive and has no dot, so "x.GIF" takes the static
                // branch, while any name ending in "gif" takes this one.
                if (img.endsWith("gif")) {
                    // Loaded through the calling screen, so the request ends with it.
                    Glide.with(context).asGif().load(img)
                            .transform(RoundedCorners(10))
                            .into(object : CustomTarget<GifDrawable>() {

                                override fun onResourceReady(
                                    resource: GifDrawable,
                                    transition: Transition<in GifDrawable>?
                                ) {
                                    // A GifDrawable delivered to a custom target does not animate
                                    // until started.
                                    resource.start()
                                    dialogs.ivDialogImg.setImageDrawable(resource)
                                    // Showing here ties visibility to a successful load; a failed
                                    // load never reaches this point.
                                    dialogs.show()
                                    trackevent(
                                        popupModel!!.data.id,
                                        popupModel!!.data.name,
                                        "show"
                                    )

                                }

                                override fun onLoadCleared(placeholder: Drawable?) {

                                }
                            })
                } else {
                    Glide.with(context).load(img)
                            .transform(RoundedCorners(10))
                            .into(object : CustomTarget<Drawable>() {

                                override fun onResourceReady(
                                    resource: Drawable,
                                    transition: Transition<in Drawable>?
                                ) {
                                    // Same flow as the GIF branch, minus starting an animation.
                                    dialogs.ivDialogImg.setImageDrawable(resource)
                                    dialogs.show()
                                    trackevent(
                                        popupModel!!.data.id,
                                        popupModel!!.data.name,
                                        "show"
                                    )

                                }

                                override fun onLoadCleared(placeholder: Drawable?) {

                                }
                            })
                }
            }
            // Text and listeners are applied right away, before the image arrives, so they are in
            // place by the time the dialog shows.
            if (tvCancelText != null) {
                dialogs.tvDialogCancel?.text = tvCancelText
            }
            //设置点击事件监听
            if (cancelListener != null) {
                dialogs.tvDialogCancel?.setOnClickListener {
                    cancelListener!!.onClick(dialogs)
                }
            }
            if (confirmListener != null) {
                // The image itself is the confirm target; tapping it passes the dialog to the
                // listener, which decides whether to dismiss it.
                dialogs.ivDialogImg.setOnClickListener {
                    confirmListener!!.onClick(dialogs)
                }
            }
            return dialogs
        }
    }

    //自定义点击接口
    interface OnConfirmListener {
        fun onClick(dialog: Dialog)
    }

    /**
     * Both callbacks receive the dialog so the caller can dismiss it.
     */
    interface OnCancelListener {
        fun onClick(dialog: Dialog)
    }

}
