/*
 * Plays a product's demo video from a URL inside a bottom sheet, with a button that moves playback
 * to a full-screen screen. newInstance stores the URL in the arguments, onCreate reads it, and
 * onCreateView builds an ExoPlayer that streams it over HTTP and starts once prepared. The player
 * is held in a nullable field so that onDestroy can release it and clear the reference.
 */
package ir.ixsanex.ui.product_details.bottom_sheets

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.ixsanex.databinding.BottomSheetProductDemoBinding
import ir.ixsanex.ui.product_details.fragments.FragmentDemoViewFullScreen

/**
 * A simple [Fragment] subclass.
 * Use the [BottomSheetProductDemoFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class BottomSheetProductDemoFragment : BottomSheetDialogFragment(), Player.EventListener {
    private lateinit var demoUrl: String
    private lateinit var binding: BottomSheetProductDemoBinding

    private lateinit var mContext: Context
    /**
     * Nullable so that, after release in onDestroy, later player?. calls do nothing.
     */
    private var player: SimpleExoPlayer? = null


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if no URL was stored, so the sheet must be created through
            // newInstance.
            demoUrl = it.getString(ARG_PARAM1)!!
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetProductDemoBinding.inflate(inflater, container, false)
        setupVideoView()

        //full screen player
        binding.imageViewFullScreen.setOnClickListener {
            val screen = FragmentDemoViewFullScreen()
            screen.start(requireContext(), demoUrl)
            // Stopping before dismissing keeps the sheet's audio from overlapping the full-screen
            // playback; the player itself is released only in onDestroy.
            player?.stop()
            dismiss()
        }
        return binding.root
    }

    private fun setupVideoView() {
        val videoUri: Uri = Uri.parse(demoUrl)
        player = SimpleExoPlayer.Builder(mContext).build()
        binding.videoView.player = player
        // With playWhenReady true, playback starts as soon as prepare has buffered enough; the
        // second assignment below has no further effect.
        player?.playWhenReady = true
        val mediaSource = buildMediaSource(videoUri)
        player?.addMediaSource(mediaSource)
        player?.playWhenReady = true
        // Registers this fragment for player events; no Player.EventListener methods are
        // overridden here, so their default empty bodies apply.
        player?.addListener(this)
        player?.prepare()
        player?.play()
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // DefaultHttpDataSourceFactory fetches the bytes over HTTP or HTTPS, and
        // ProgressiveMediaSource plays a single media file rather than an adaptive stream.
        val dataSourceFactory: DataSource.Factory = DefaultHttpDataSourceFactory()
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
            MediaItem.fromUri(uri)
        )
    }



    override fun onDestroy() {
        super.onDestroy()
        // Releases the player when the fragment is destroyed, so the video does not keep playing after
        // the sheet is gone.
        player?.removeListener(this)
        player?.release()
        player = null
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @return A new instance of fragment BottomSheetProductDemoFragment.
         */
        @JvmStatic
        fun newInstance(param1: String) =
            BottomSheetProductDemoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                }
            }
    }
}
