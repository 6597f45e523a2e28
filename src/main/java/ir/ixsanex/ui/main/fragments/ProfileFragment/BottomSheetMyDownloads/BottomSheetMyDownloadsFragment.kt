/*
 * Shows the signed-in user's downloads in a full-height bottom sheet and supplies the
 * storage-permission check that the list adapter calls before saving files. onCreateView tints the
 * views, asks the view model for the downloads of the stored user id, and observes its status;
 * each status switches the sheet to the progress, list, empty or error view. The retry button
 * starts the same request again. Permission state lives in IS_PERMISSION_ALLOWED, which
 * checkPermission sets at once when access is already available and onRequestPermissionsResult
 * sets later when the user answers the system prompt.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyDownloads

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.ixsanex.R
import ir.ixsanex.adapter.CallForPermission
import ir.ixsanex.adapter.MyDownloadsAdapter
import ir.ixsanex.databinding.BottomSheetMyDownloadsBinding
import ir.ixsanex.helpers.Prefs
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.downloads.DownloadsModelItem
import ir.ixsanex.network.enums_status.NetworkStatus

class BottomSheetMyDownloadsFragment : BottomSheetDialogFragment(), CallForPermission {

    /**
     * Assigned in onAttach, so it is usable in onCreateView and the callbacks but not before the
     * fragment is attached.
     */
    private lateinit var mContext: Context

    private lateinit var binding: BottomSheetMyDownloadsBinding

    /**
     * Starts false and is set only by checkPermission, the permission result callback and the
     * settings dialog's negative button; callPermission reads it.
     */
    private var IS_PERMISSION_ALLOWED: Boolean = false

    /**
     * Request code matched in onRequestPermissionsResult to recognise the answer to this
     * fragment's storage request.
     */
    private val MY_STORAGE_PERMISSION_CODE = 300

    /**
     * Created on first access and scoped to this fragment, so the status and resultBody observed
     * here belong to the same instance that getDownloads fills.
     */
    private val viewModel: MyDownloadsViewModel by lazy {
        ViewModelProvider(this).get(MyDownloadsViewModel::class.java)
    }

    private lateinit var adapter: MyDownloadsAdapter

    /**
     * Stores the host context for the toasts, preferences, adapter and permission checks that
     * follow.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs when the dialog appears: it expands the sheet and sets its height to the window's
        // decor view height, so a 2000 px decor view gives a 2000 px sheet. With no activity the
        // height falls back to 0.
        dialog?.setOnShowListener {
            val bottomSheetBehavioradDialog: BottomSheetDialog = it as BottomSheetDialog
            val bottomSheetView: View =
                bottomSheetBehavioradDialog.findViewById<View>(R.id.design_bottom_sheet)!!
            val bottomSheetBehavior: BottomSheetBehavior<View> =
                BottomSheetBehavior.from(bottomSheetView)

            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

            val parentHeight: Int = activity?.window?.decorView?.measuredHeight ?: 0

            val layoutParams: ViewGroup.LayoutParams = bottomSheetView.layoutParams
            layoutParams.height = parentHeight
            bottomSheetView.layoutParams = layoutParams

        }

        // The binding has to exist before applyColors and the observer touch its views.
        binding = BottomSheetMyDownloadsBinding.inflate(inflater, container, false)

        applyColors()

        // Starts loading before the observer is attached; because status is LiveData, observing
        // afterwards still delivers the latest value.
        viewModel.getDownloads(Prefs.getInteger(mContext, "USER_ID"))

        observeRequest()

        return binding.root
    }

    private fun observeRequest() {
        viewModel.status.observe(this) { status ->
            if (status != NetworkStatus.LOADING)
                showProgressBar(false)
            when (status) {
                NetworkStatus.DONE -> {
                    // A null or empty result shows the empty-state layout instead of an empty
                    // list.
                    if (viewModel.resultBody.value != null && viewModel.resultBody.value!!.isNotEmpty())
                        setupRecyclerView()
                    else {
                        listIsEmpty(true)
                    }
                }
                NetworkStatus.ERROR -> {
                    // Each HTTP error status shows its own message and then the same retry layout;
                    // an internet error shows only the layout, with no toast.
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.there_is_a_problem_please_try_agian),
                        isError = true,
                        isLong = true
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_401 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_401),
                        isError = true,
                        isLong = true
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_400 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_error_400),
                        isError = true,
                        isLong = true
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_404 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.request_not_found),
                        isError = true,
                        isLong = true
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR_500 -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_500),
                        isError = true,
                        isLong = true
                    )
                    showNoConnectionError()
                }

                NetworkStatus.SERVER_ERROR -> {
                    ToastUtils.showToast(
                        mContext,
                        getString(R.string.server_error_please_try_again),
                        isError = true,
                        isLong = true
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
     * Builds a new adapter from the current result on every successful load and passes this
     * fragment as its CallForPermission, so the adapter asks here for storage access.
     */
    private fun setupRecyclerView() {
        adapter = MyDownloadsAdapter(
            mContext,
            viewModel.resultBody.value as List<DownloadsModelItem>,
            this
        )
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Hides the spinner and list, then shows the error layout. Its retry click first shows the
     * spinner, which also hides the error and empty layouts, and then repeats the same request so
     * the observer can pick a view again.
     */
    private fun showNoConnectionError() {
        binding.progressbar.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE

        binding.errorNoConnection.layoutErrorNoConnection.visibility = View.VISIBLE
        binding.errorNoConnection.tryAgain.setOnClickListener {
            showProgressBar(true)
            viewModel.getDownloads(Prefs.getInteger(mContext, "USER_ID"))
        }
    }

    /**
     * Showing the spinner clears every other state view; hiding it leaves the list and error views
     * as they are.
     */
    private fun showProgressBar(isShowing: Boolean) {
        if (isShowing) {
            binding.recyclerView.visibility = View.GONE
            binding.errorNoConnection.layoutErrorNoConnection.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
            binding.progressbar.visibility = View.VISIBLE
        } else {
            binding.progressbar.visibility = View.INVISIBLE
        }
    }

    /**
     * Only called with true here; the false branch restores the list and hides the empty layout.
     */
    private fun listIsEmpty(isEmpty: Boolean) {
        if (isEmpty) {
            binding.recyclerView.visibility = View.GONE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.VISIBLE
        } else {
            binding.recyclerView.visibility = View.VISIBLE
            binding.progressbar.visibility = View.GONE
            binding.errorEmptyResult.layoutErrorEmpty.visibility = View.GONE
        }
    }

    private fun applyColors() {
        // The stored accent must be a string that Color.parseColor accepts, such as #RRGGBB, or
        // parsing throws while the view is being created.
        val colorAccent = Prefs.getString(mContext, "COLOR_ACCENT")
        binding.errorNoConnection.tryAgain.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
        binding.progressbar.indeterminateTintList =
            ColorStateList.valueOf(Color.parseColor(colorAccent))
    }

    /**
     * On Android 10 and above this returns true without checking. Below that it runs the check and
     * returns the flag as it stands, so while the system prompt is still open the call returns
     * false and the grant arrives only later in onRequestPermissionsResult.
     */
    override fun callPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true
        }
        checkPermission()
        return IS_PERMISSION_ALLOWED
    }

    private fun checkPermission() {
        // Runtime permissions exist only from API 23, so on older versions the manifest grant is
        // enough and the flag is set directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //Check for API 23+
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                != PackageManager.PERMISSION_GRANTED
            )  //Check if permission is granted or not
                // Asks asynchronously; the flag stays unchanged until the result callback runs.
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    MY_STORAGE_PERMISSION_CODE
                )
            else {
                IS_PERMISSION_ALLOWED = true //If permission already granted
            }
        } else {
            IS_PERMISSION_ALLOWED = true //API below 23
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == MY_STORAGE_PERMISSION_CODE) {
            // Only the first result is read, because only one permission was requested; an empty
            // array, as from a cancelled request, counts as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                IS_PERMISSION_ALLOWED =
                    true //granted
            else {
                val activity = activity
                // Without a host activity neither the rationale check nor the dialog can run, so
                // the denial is left unhandled.
                if (activity == null) {
                    return
                }
                // True means the user denied but can still be asked, so a toast is enough. False
                // after a denial usually means further prompts are blocked, so the dialog below
                // points to the app's settings screen.
                val showRationale =
                    shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                if (showRationale) {
                    ToastUtils.showToast(
                        mContext,
                        "\u062f\u0633\u062a\u0631\u0633\u06cc \u0628\u0647 \u062d\u0627\u0641\u0638\u0647 \u0628\u0631\u0627\u06cc \u062f\u0627\u0646\u0644\u0648\u062f \u0644\u0627\u0632\u0645 \u0627\u0633\u062a",
                        isError = true,
                        isLong = true
                    )
                } else {
                    val builder = AlertDialog.Builder(
                        mContext
                    )
                    builder.setTitle(getString(R.string.change_permmision_in_app_settings_title))
                    builder.setMessage(getString(R.string.change_permmision_in_app_settings))
                        .setCancelable(true)
                        .setNegativeButton(
                            getString(R.string.never_mind)
                        ) { dialog, which -> // Respond to negative button press
                            dialog.dismiss()
                            IS_PERMISSION_ALLOWED = false
                        }
                        .setPositiveButton(
                            getString(R.string.settings)
                        ) { _, _ ->
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            // A package-scheme URI built from this app's package name makes the
                            // settings intent open this app's details page.
                            val uri = Uri.fromParts("package", mContext.packageName, null)
                            intent.data = uri
                            startActivityForResult(intent, 1000)
                        }
                    val rationalDialog: AlertDialog = builder.create()
                    rationalDialog.show()
                }
            }
        }
    }
}
