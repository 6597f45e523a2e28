/*
 * A landscape, full-screen activity that streams one demo video over HTTP with ExoPlayer. The
 * video URL comes in through the PRODUCT_DEMO intent extra. onCreate reads that extra before
 * setupVideoView builds the player. onDestroy stops and releases the player.
 */
package ir.ixsanex.ui.product_details.fragments

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util

import ir.ixsanex.databinding.ActivityDemoPlayerFullScreenBinding

private const val ARG_PARAM1 = "param1"


class FragmentDemoViewFullScreen : AppCompatActivity(), Player.EventListener {
    private lateinit var binding: ActivityDemoPlayerFullScreenBinding
    private  var player: SimpleExoPlayer? =null
    private lateinit var demoUrl:String



    /**
     * This is an instance method, so the caller needs an existing instance to build the launch
     * intent.
     */
    fun start(context: Context, productDemo: String) {
        val intent = Intent(context, FragmentDemoViewFullScreen::class.java)
            .putExtra("PRODUCT_DEMO", productDemo)
        // This flag lets the launch work from a context that is not an Activity, such as the
        // application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivityDemoPlayerFullScreenBinding.inflate(layoutInflater)
        // If the extra is absent, the null becomes the text "null", which is then parsed as the
        // URI.
        demoUrl= intent.getStringExtra("PRODUCT_DEMO").toString()
        setContentView(binding.root)
        requestedOrientation= ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        binding.imageButtonBack.setOnClickListener { this.finish() }
        // This must run after binding and demoUrl are assigned, because both are lateinit and read
        // during setup.
        setupVideoView()
    }

    private fun setupVideoView() {
        val videoURI = Uri.parse(demoUrl)

        player= SimpleExoPlayer.Builder(this).build()
        binding.videoView.player= player
        player?.playWhenReady= true
        // Prepare the player with the source.
        val videoSource= buildMediaSource(videoURI)

        player?.addMediaSource(videoSource)
        player?.playWhenReady= true
        player?.addListener(this)
        player?.prepare()
        player?.play()

    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // The data source fetches only over HTTP(S) and sends a user agent built from the package
        // name.
        val dataSourceFactory: DataSource.Factory = DefaultHttpDataSourceFactory(Util.getUserAgent(this, packageName))
        // A progressive source reads a single media file directly and does not handle adaptive
        // streaming manifests.
        return ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(uri))
    }
    override fun onDestroy() {
        super.onDestroy()
        player?.stop()
        player?.removeListener(this)
        player?.release()
        // Clearing the field makes any later player?. call a no-op instead of touching a released
        // player.
        player = null
    }
}
