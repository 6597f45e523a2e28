/*
 * Shows an animated splash while loading site settings and product categories, and renews the
 * access token first when needed. onCreate starts the animation and fires the requests.
 * observeRequest then reacts to each request's LiveData status: it saves results with Paper and
 * Prefs, shows a toast and a retry button on failure, and opens the main screen once the ViewModel
 * reports all data loaded. The category result feeds a random picker that keeps up to four
 * distinct, non-empty categories. The picker's fields are shared across its calls and are never
 * reset.
 */
package ir.ixsanex.ui.splash_screen

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import io.paperdb.Paper
import ir.ixsanex.R
import ir.ixsanex.databinding.ActivitySplashBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.input.GetCategoryInputs
import ir.ixsanex.model.output.product_category.Data
import ir.ixsanex.network.enums_status.NetworkStatus
import ir.ixsanex.ui.main.MainActivity.MainActivity
import ir.fensato.model.inputs.product_by_categories.RandomCategoriesModel
import java.text.SimpleDateFormat
import java.util.Calendar

class SplashActivity : AppCompatActivity() {
    lateinit var binding: ActivitySplashBinding
    /**
     * Ids already picked, checked so the same category is never added twice.
     */
    private var listRandomId = ArrayList<Int>()
    /**
     * Picked categories in pick order; this is the list saved under RANDOM_CATEGORY.
     */
    private val listRandomCategory= ArrayList<RandomCategoriesModel>()
    /**
     * Number of accepted picks; it also serves as the 1-based position stored in each
     * RandomCategoriesModel.
     */
    private var countCategory = 0
    /**
     * Number of missed draws (repeats or empty categories); it bounds the picking loops.
     */
    private var randomSize = 0

    private val viewModel: SplashViewModel by lazy {
        ViewModelProvider(this)[SplashViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With the drawable cleared, the window itself paints nothing behind the inflated layout.
        window.setBackgroundDrawable(null)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        MainActivity().changeStatusBarColor(this)

        initAnim()

        // The progress bar shows and the retry button hides before any request is sent.
        showProgress(true)
        viewModel.getSiteInfo()
        viewModel.getCategory(GetCategoryInputs("", "product_category"))

        // Observers are attached after the requests start, but LiveData hands each observer the
        // latest value once the activity is started, so early results are not lost.
        observeRequest()
        // A refresh is sent only for a logged-in user whose stored date is at least 30 days old
        // (see isTokenExpire).
        if (Prefs.getBoolean(this, "IS_USER_LOGIN")!! && isTokenExpire()) viewModel.refreshToken(Prefs.getString(this, "REFRESH_TOKEN")!!)


    }


    private fun initAnim() {
        // Both animate() calls act on the view's one ViewPropertyAnimator, so the slide and the
        // fade start together. The listener fires when they finish.
        binding.imageViewLogo.animate().translationY(0f).duration = 1000
        binding.imageViewLogo.animate().alpha(1f)
            .setListener(object:AnimatorListenerAdapter(){
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The subtitle starts moving only after the logo animation ends, which gives a
                    // two-step entrance.
                    binding.textViewSubtitle.animate().translationY(0f).duration = 1000
                    binding.textViewSubtitle.animate().alpha(1f).duration = 500
                }
            })

    }


    private fun observeRequest() {

        viewModel.statusRefreshToken.observe(this) {
            // Only this observer hides the progress bar for a finished status. The other two hide
            // it only through showTryAgain.
            if (it != NetworkStatus.LOADING) {
                showProgress(false)
            }

            if (it != NetworkStatus.DONE && it != NetworkStatus.LOADING) {
                showTryAgain()
            }

            when (it) {

                NetworkStatus.DONE -> {
                    // Any null link in the response chain skips the save, so the stored access
                    // token stays as it was.
                    viewModel.resultBodyRefreshToken.value?.data?.accessToken?.let {
                        Prefs.putString(this, "ACCESS_TOKEN", it)
                    }
                }

                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.request_not_found),
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.server_error_500),
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true
                    )
                }

                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showNoInternetToast(this)
                }

                else -> {}
            }
        }

        viewModel.statusSiteInfo.observe(this) {

            if (it != NetworkStatus.DONE && it != NetworkStatus.LOADING) {
                showTryAgain()
            }

            when (it) {

                // The colour must be saved before applyColors runs, because applyColors reads it
                // back from Prefs.
                NetworkStatus.DONE -> {
                    setCustomColor()
                    applyColors()
                    // The whole site-info response body is stored under SITE_INFO for use after
                    // this screen closes.
                    Paper.book().write("SITE_INFO", viewModel.resultBodySiteInfo.value)
                }

                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        this,
                        viewModel.errorBodySiteInfo.value?.message!!,
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.request_not_found),
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.server_error_500),
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true
                    )
                }

                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showNoInternetToast(this)
                }

                else -> {}
            }
            }

        viewModel.statusCategory.observe(this) {

            if (it != NetworkStatus.DONE && it != NetworkStatus.LOADING) {
                showTryAgain()
            }

            when (it) {

                NetworkStatus.DONE -> {


                    // An empty or missing list skips the picking step, so getRandomItem never
                    // calls random() on an empty list.
                    if (!viewModel.resultBodyCategory.value?.data!!.isNullOrEmpty()){
                        // The target is min(4, size). For 10 categories the loop stops at 4 picks.
                        // For 3 categories it stops at 3.
                        if (viewModel.resultBodyCategory.value?.data?.size!! >= 4) {
                            // Each pass either adds a pick or counts a miss, so the loop ends once
                            // picks reach the target or misses pass the list size. For example,
                            // with 3 categories, 4 misses end it even if fewer than 3 were picked.
                            while (countCategory < 4 && randomSize <= viewModel.resultBodyCategory.value?.data?.size!!) {
                                setRandomCategories()
                            }
                        } else {
                            while (countCategory < viewModel.resultBodyCategory.value?.data?.size!! && randomSize <= viewModel.resultBodyCategory.value?.data?.size!!) {
                                setRandomCategories()
                            }
                        }

                        // The list is saved even when fewer picks than the target were made.
                        Paper.book().write("RANDOM_CATEGORY", listRandomCategory)
                    }
                }

                NetworkStatus.ERROR -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        this,
                        viewModel.errorBodyCategory.value?.message!!,
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.request_not_found),
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.server_error_500),
                        true,
                        true
                    )
                }

                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        this,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        true,
                        true
                    )
                }

                NetworkStatus.INTERNET_ERROR -> {
                    ToastUtils.showNoInternetToast(this)
                }

                else -> {}
            }
        }

        // On true, the main screen is started and finish() takes the splash off the back stack, so
        // Back does not return here.
        viewModel.isAllDataLoaded.observe(this) {
            if (it) {
                val mainActivity = MainActivity()
                mainActivity.start(this)
                finish()
            }
        }
    }

    /**
     * One random draw. A new id with a positive count is accepted and numbered. A repeat id or a
     * zero count only raises randomSize. A null item changes neither counter.
     */
    private fun setRandomCategories(){
        val item = getRandomItem()
        if (item!=null){
            if (!listRandomId.contains(item.id)) {
                if (item.count!! > 0) {
                    listRandomId.add(item.id!!)
                    countCategory++
                    listRandomCategory.add(
                        RandomCategoriesModel(
                            countCategory,
                            item.id!!,
                            item.name!!
                        )
                    )
                } else {
                    // an empty category counts as a miss so the picking loops always end
                    randomSize++
                }
            } else {
                randomSize++
            }
        }
    }

    /**
     * Draws uniformly with replacement, so repeats are expected. It returns null only when the
     * response or its data is null.
     */
    private fun getRandomItem(): Data? = viewModel.resultBodyCategory.value?.data?.random()


    private fun isTokenExpire(): Boolean {
        val currentDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // Both strings go through the same yyyy-MM-dd pattern, so any time of day is dropped from
        // both.
        val tokenExpireTime = currentDateFormat.parse(Prefs.getString(this, "TOKEN_EXPIRE_TIME")!!)
        var currentDate =
            currentDateFormat.parse(currentDateFormat.format(Calendar.getInstance().time))
        // Today is formatted and re-parsed so both values fall at midnight and the difference is
        // in whole days since the login date stored as TOKEN_EXPIRE_TIME.
        val mills = currentDate!!.time - tokenExpireTime!!.time
        // Milliseconds become whole days by integer division. For 45 days, 3,888,000,000 ms gives
        // 1,080 hours and 45 days.
        val hours = mills / 1000 / 60 / 60
        val days = (hours / 24).toInt()
        // True when the stored login date is 30 or more days before today.
        if (days >= 30) {
            return true
        } else {
            return false
        }
    }

    private fun showProgress(isShow: Boolean) {
        if (isShow) {
            binding.progressbar.visibility = View.VISIBLE
            binding.button.visibility = View.GONE
        } else {
            binding.progressbar.visibility = View.GONE
        }
    }

    /**
     * Any status other than DONE or LOADING from any of the three requests leads here. The
     * progress bar is swapped for the retry button.
     */
    private fun showTryAgain() {
        binding.progressbar.visibility = View.GONE
        binding.button.visibility = View.VISIBLE

        // Setting the listener replaces any earlier one, so repeated failures do not stack
        // handlers. The retry re-requests site info and categories, and the token refresh if it failed.
        binding.button.setOnClickListener {
            showProgress(true)

            val refreshStatus = viewModel.statusRefreshToken.value
            if (refreshStatus != null && refreshStatus != NetworkStatus.DONE && refreshStatus != NetworkStatus.LOADING)
                viewModel.refreshToken(Prefs.getString(this, "REFRESH_TOKEN")!!)
            // Site info and categories are always requested again on retry, even if they succeeded
            // before.
            viewModel.getSiteInfo()
            viewModel.getCategory(GetCategoryInputs("", "product_category"))
        }
    }

    private fun setCustomColor() {
        // The is String check is false for a null app_color, so null falls to the default accent
        // just like an empty string does.
        if (viewModel.resultBodySiteInfo.value?.data?.app_color is String &&
            viewModel.resultBodySiteInfo.value?.data?.app_color.toString() != ""
        ) Prefs.putString(this, "COLOR_ACCENT", viewModel.resultBodySiteInfo.value?.data?.app_color.toString())
        else Prefs.putString(this, "COLOR_ACCENT", "#FF6D00")
    }

    /**
     * The base context is wrapped so that ViewPump can intercept view inflation for this activity.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * The saved accent tints the retry button's background and the progress bar, so both match the
     * colour from site info.
     */
    private fun applyColors(){
        val userChoice = Prefs.getString(this, "COLOR_ACCENT")
        binding.button.background.setTint(Color.parseColor(userChoice))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(userChoice))
    }

}
