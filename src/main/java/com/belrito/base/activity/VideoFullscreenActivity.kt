package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import com.belrito.base.model.Media
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.w_2

/**
 * Plays a product video full screen from the "media_position" extra; back returns the position
 * reached as "media_position".
 */
class VideoFullscreenActivity : BelritoBaseActivity() {
    var media: Media? = null
    var player: w_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        media = intent.getSerializableExtra("media") as Media?
        val playerView = PlayerView(this)
        player = w_2()
        player!!.Y(intent.getLongExtra("media_position", 0))
        player!!.playWhenReady = true
        playerView.player = player
        setContentView(FrameLayout(this).apply { addView(playerView) })
    }

    override fun onBackPressed() {
        setResult(RESULT_OK, Intent().putExtra("media_position", player!!.S()))
        super.onBackPressed()
    }

    override fun onDestroy() {
        player?.release()
        super.onDestroy()
    }
}
