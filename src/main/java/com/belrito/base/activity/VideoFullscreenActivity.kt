/*
 * Plays the Media from the "media" extra in an ExoPlayer, starting at the caller's
 * "media_position" offset and handing the offset reached back as the result. onCreate builds the
 * player and its PlayerView in a FrameLayout, with two seek labels in the bottom corners that act
 * on the same player. onBackPressed sets the result and onDestroy releases the player.
 */
package com.belrito.base.activity

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.click.SeekBackClickListener
import app.click.SeekForwardClickListener
import android.widget.FrameLayout
import com.belrito.base.model.Media
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ExoPlayer

/**
 * Plays a product video full screen from the "media_position" extra; back returns the position
 * reached as "media_position". The two buttons seek 10 s back and forward.
 */
class VideoFullscreenActivity : BelritoBaseActivity() {
    var media: Media? = null
    var player: ExoPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast turns a missing extra into null but throws if the extra holds another type.
        media = intent.getSerializableExtra("media") as Media?
        val playerView = PlayerView(this)
        player = ExoPlayer()
        player!!.setMediaItem(MediaItem.fromUri(media?.getUrl()))
        player!!.prepare()
        // Seeking before playback makes it start at the caller's offset in milliseconds; with no
        // extra it starts at 0.
        player!!.seekTo(intent.getLongExtra("media_position", 0))
        player!!.playWhenReady = true
        playerView.player = player
        // Each seek listener holds the player itself, so it acts on the same instance the view
        // shows.
        val seekBack = TextView(this).apply { text = "-10s"; setOnClickListener(SeekBackClickListener(player, 0)) }
        val seekForward = TextView(this).apply { text = "+10s"; setOnClickListener(SeekForwardClickListener(player, 0)) }
        setContentView(FrameLayout(this).apply {
            addView(playerView)
            addView(seekBack, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.START))
            addView(seekForward, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        })
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity; it carries the
        // current playback position in milliseconds.
        setResult(RESULT_OK, Intent().putExtra("media_position", player!!.getCurrentPosition()))
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The ?. skips the release when player is still null.
        player?.release()
        super.onDestroy()
    }
}
