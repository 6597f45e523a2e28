/*
 * Shows one post's details, looked up by the id passed in the Intent extra "ID". onCreate styles
 * the screen and asks the view model for the post, then observes its status LiveData. On DONE,
 * showData fills the cover image, wires the website and share buttons, and builds a two-tab pager
 * from the view model's resultBody. On error statuses, a snackbar and a retry layout are shown.
 * The spinner is hidden through the AllDataLoaded callback hideProgress, which calls
 * showProgressBar(false).
 */
package ir.ixsanex.ui.post_details

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator

import io.github.inflationx.viewpump.ViewPumpContextWrapper

import ir.ixsanex.R
import ir.ixsanex.adapter.PostDetailsTabAdapter
import ir.ixsanex.databinding.ActivityPostDetailsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.SnakBarUtils
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.ixsanex.ui.post_details.fragments.PostDetails

class PostDetailsActivity : AppCompatActivity(), AllDataLoaded {

    /**
     * Created lazily, so the provider is only asked once the activity is attached.
     * ViewModelProvider scopes the instance to this activity, so the same view model is returned
     * after a configuration change.
     */
    private val viewModel: PostDetailsViewModel by lazy {
        ViewModelProvider(this).get(PostDetailsViewModel::class.java)
    }

    /**
     * Puts the id under "ID", the key that onCreate and the retry handler read back.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen.
     */
    fun start(context: Context, postId: String) {
        val starter = Intent(context, PostDetailsActivity::class.java)
            .putExtra("ID", postId)
        starter.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(starter)
    }

    private lateinit var binding: ActivityPostDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPostDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        MainActivity().changeStatusBarColor(this)

        // Must run after the binding is inflated, because it tints views from the binding.
        applyColors()

        binding.imageButtonClose.setOnClickListener {
            onBackPressed()
        }

        // The !! throws if the activity was started without an "ID" extra. Observing after the
        // request still sees the result, because LiveData hands its latest value to an observer
        // when it becomes active.
        viewModel.getPostDetails(intent.getStringExtra("ID")!!)

        observeRequest()
    }

    private fun observeRequest() {
        // Bound to this activity's lifecycle, so updates arrive only while it is started. Each
        // server or generic error shows its own message and then the retry layout. INTERNET_ERROR
        // shows only the retry layout, and any other status is ignored.
        viewModel.status.observe(this) {
            when (it) {
                NetworkStatus.DONE -> {
                    showData()
                }
                NetworkStatus.ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.there_is_a_problem_please_try_agian)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_401 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.request_error_401)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_400 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.request_error_400)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_404 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.request_not_found)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR_500 -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_500)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.SERVER_ERROR -> {
                    SnakBarUtils.operationFailSnackbar(
                        this,
                        binding.root,
                        getString(R.string.server_error_please_try_again)
                    )
                    showNoConnectionError()
                }
                NetworkStatus.INTERNET_ERROR -> {
                    showNoConnectionError()
                }
                else -> {
                }
            }
        }
    }

    /**
     * Only reached after DONE, because resultBody.value!! throws while no result is stored.
     */
    private fun setupTabLayout() {
        val rvAdapter = PostDetailsTabAdapter(
            supportFragmentManager,
            lifecycle,
            (viewModel.resultBody.value!!),
            intent.getStringExtra("ID")!!
        )
        PostDetails().initInterface(this)
        binding.viewpager.adapter = rvAdapter

        // Position 0 is labelled Details and position 1 Comments; any other position gets an empty
        // label.
        TabLayoutMediator(binding.tabLayout, binding.viewpager) { tab, position ->
            tab.text = when (position) {
                0 -> {
                    getString(R.string.details)
                }
                1 -> {
                    getString(R.string.comments)
                }
                else -> ""
            }
        }.attach()

    }

    private fun showData() {
        // Spins as the cover's placeholder until Glide finishes; if loading fails, ic_image_error
        // is shown instead.
        val progressDrawable = CircularProgressDrawable(this)
        progressDrawable.strokeWidth = 5f
        progressDrawable.centerRadius = 30f
        progressDrawable.start()

        Glide
            .with(this)
            .load(viewModel.resultBody.value?.data?.image)
            .dontAnimate()
            .placeholder(progressDrawable)
            .error(R.drawable.ic_image_error)
            .into(binding.imageViewCover)

        binding.fabGoToWebsite.setOnClickListener {
            // The url is read when the button is clicked, not now; the !! throws at that point if
            // it is null.
            goToUrl(viewModel.resultBody.value?.data?.url!!)
        }

        binding.imageButtonShare.setOnClickListener {
            share(
                viewModel.resultBody.value?.data?.url!!,
                viewModel.resultBody.value?.data?.title!!
            )
        }

        // Shrink the FAB while the app bar is collapsing, extend it again when fully expanded
        binding.appBar.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                if (verticalOffset < 0) {
                    // verticalOffset is 0 when the bar is fully expanded and negative while it
                    // collapses. The isExtended checks keep the animation from restarting on every
                    // scroll event.
                    if (binding.fabGoToWebsite.isExtended) {
                        binding.fabGoToWebsite.shrink()
                    }
                }
                if (verticalOffset >= 0) {
                    if (!binding.fabGoToWebsite.isExtended) {
                        binding.fabGoToWebsite.extend()
                    }
                }
            })
        // The content views appear only here, once data has arrived.
        binding.fabGoToWebsite.visibility = View.VISIBLE
        binding.layout.visibility = View.VISIBLE
        binding.cardViewCover.visibility = View.VISIBLE
        binding.cardViewShare.visibility = View.VISIBLE

        setupTabLayout()
    }

    private fun share(productLink: String, productName: String) {
        val sharingIntent = Intent(Intent.ACTION_SEND)
        // For example, a title "A" and a link "L" give the body "A \n L". The title alone is used
        // as the subject.
        val body = "$productName \n $productLink"
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, productName)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, body)
        startActivity(
            Intent.createChooser(
                sharingIntent,
                getString(R.string.share_with)
            )
        )
    }

    /**
     * true hides the content and both error layouts and shows the spinner. false only hides the
     * spinner and leaves every other view as it was. INVISIBLE keeps the view's space in the
     * layout, while GONE removes it.
     */
    fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.layout.visibility = View.INVISIBLE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Called for every error status. Hiding the spinner and content leaves only the retry layout
     * on screen.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.layout.visibility = View.INVISIBLE
        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        // Each call replaces the previous listener. A retry shows the spinner and sends the same
        // id again, and its result comes back through the observer in observeRequest.
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            viewModel.getPostDetails(intent.getStringExtra("ID")!!)
        }
    }

    private fun applyColors() {
        // Color.parseColor throws IllegalArgumentException if the stored COLOR_ACCENT string is
        // not a colour it can parse.
        val color_dark = Prefs.getString(this, "COLOR_ACCENT")
        binding.fabGoToWebsite.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(color_dark))

        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(color_dark))
    }

    private fun goToUrl(url: String) {
        val color_dark = Prefs.getString(this, "COLOR_ACCENT")
        val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(Color.parseColor(color_dark))
            .setNavigationBarColor(Color.parseColor(color_dark))
            .setColorScheme(CustomTabsIntent.COLOR_SCHEME_DARK)
            .build()
        // launchUrl throws ActivityNotFoundException when no installed app can open the uri; the
        // user then gets a toast instead of a crash.
        try {
            customTabsIntent.launchUrl(this, Uri.parse(url))
        } catch (e: ActivityNotFoundException) {
            ToastUtils.showToast(
                this,
                getString(R.string.this_link_is_invalid),
                true, false
            )
        }
    }

    /**
     * Wraps the base context with ViewPump so that view inflation in this activity goes through
     * its interceptors.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * Part of AllDataLoaded; it hides only the spinner and leaves the content shown by showData.
     */
    override fun hideProgress() {
        showProgressBar(false)
    }

}
