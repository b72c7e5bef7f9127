/*
 * A compound upload button that switches between an upload icon, a waiting or uploading indicator
 * with a progress ring, and a completed icon, driven by an integer state. Layout inflation from
 * XML calls the two-argument constructor. That constructor finds the child views first and then
 * applies the XML state, so the state setter has views to work on. The state setter does all
 * visibility and image work, and progress only reaches the progress bar while the state is
 * UPLOADING.
 */
package com.jaltanex.nev.battery.test.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jaltanex.nev.battery.test.R
import com.jaltanex.nev.battery.test.tools.glide.GlideApp
import com.jaltanex.nev.battery.test.view.widget.CloudButton.State.Companion.COMPLETED
import com.jaltanex.nev.battery.test.view.widget.CloudButton.State.Companion.READY
import com.jaltanex.nev.battery.test.view.widget.CloudButton.State.Companion.UPLOADING
import com.jaltanex.nev.battery.test.view.widget.CloudButton.State.Companion.WAITING
import com.jaltanex.nev.battery.test.view.widget.CloudButton.State.Companion.WAITING_WIFI

class CloudButton(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * These stay null until the two-argument constructor inflates the layout; while btnUpload is
     * null the state setter ignores every assignment, without even storing the value.
     */
    private var btnUpload: ImageView? = null
    private var stateLayout: FrameLayout? = null
    private var progressBar: CircleProgressBar? = null
    private var ivUploading: ImageView? = null
    private var ivCompleted: ImageView? = null

    var state: Int = READY
        set(value) {
            btnUpload?.also {
                // Assigning the current value again does nothing, so an XML state of READY leaves
                // the inflated layout's own visibility as it is.
                if (value != field) {
                    field = value
                    if (field == READY) {
                        it.isVisible = true
                        stateLayout!!.isVisible = false
                        ivCompleted!!.isVisible = false
                        // Clearing the Glide request stops any uploading GIF still bound to the
                        // image.
                        GlideApp.with(context).clear(ivUploading!!)
                    } else {
                        // A value outside the State constants, e.g. 7, is stored but changes no
                        // view.
                        when (field) {
                            WAITING, WAITING_WIFI, UPLOADING -> {
                                // Only the first switch into one of these three states swaps the
                                // visible group; moving between them, e.g. WAITING to UPLOADING,
                                // just changes the image.
                                if (!stateLayout!!.isVisible) {
                                    it.isVisible = false
                                    stateLayout!!.isVisible = true
                                    ivCompleted!!.isVisible = false
                                }
                                when (field) {
                                    WAITING -> ivUploading!!.setImageResource(R.mipmap.ic_waiting_upload)
                                    WAITING_WIFI -> ivUploading!!.setImageResource(R.mipmap.ic_waiting_wifi)
                                    else -> {
                                        // UPLOADING shows an animated GIF through Glide, caching
                                        // the decoded resource on disk.
                                        GlideApp.with(context)
                                            .asGif()
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .load(R.mipmap.ic_uploading)
                                            .into(ivUploading!!)
                                    }
                                }
                            }

                            COMPLETED -> {
                                GlideApp.with(context).clear(ivUploading!!)
                                it.isVisible = false
                                stateLayout!!.isVisible = false
                                ivCompleted!!.isVisible = true
                            }
                        }
                    }
                    invalidate()
                }
            }
        }

    // Only this constructor inflates the layout and reads the attributes
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0) {
        val root = LayoutInflater.from(context).inflate(R.layout.cloud_button, this, true)
        btnUpload = root.findViewById(R.id.btn_upload)
        stateLayout = root.findViewById(R.id.state_layout)
        progressBar = root.findViewById(R.id.progressBar)
        ivUploading = root.findViewById(R.id.iv_uploading)
        ivCompleted = root.findViewById(R.id.iv_completed)

        parseAttrs(context, attrs)
    }

    private fun parseAttrs(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CloudButton)
            try {
                // Assigning state runs the setter, so a non-READY XML value shows its indicator at
                // once.
                state = typedArray.getInt(R.styleable.CloudButton_state, READY)
            } finally {
                // runCatching keeps a failing recycle from escaping the finally block.
                runCatching { typedArray.recycle() }
            }
        }
    }

    var progress: Int = 0
        set(value) {
            // Values are ignored unless uploading: with state WAITING, progress = 50 leaves both
            // the field and the bar unchanged, and neither is reset when the state changes.
            if (state == UPLOADING) {
                progressBar!!.progress = value
                field = value
                invalidate()
            }
        }

    /**
     * Source-only marker whose companion holds the five state codes; 0 is READY, the initial
     * state.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class State {
        companion object {
            const val READY = 0
            const val WAITING = 1
            const val WAITING_WIFI = 2
            const val UPLOADING = 3
            const val COMPLETED = 4
        }
    }
}
