/*
 * Shows a bottom sheet that lists a product's downloadable files and ties downloading to storage
 * permission. newInstance packs the download list and product name into the arguments, onCreate
 * unpacks them, and onCreateView shows the name and hands the list to ProductDownloadsAdapter,
 * with this fragment passed as its CallForPermission. callPermission, on Android below 10, checks
 * or requests WRITE_EXTERNAL_STORAGE and returns the shared IS_PERMISSION_ALLOWED flag, which
 * onRequestPermissionsResult later updates or explains. Because a request is answered
 * asynchronously, a call that triggers a request returns the flag as it stood before the user
 * answered.
 */
package ir.ixsanex.ui.product_details.bottom_sheets

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.app.ActivityCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import ir.ixsanex.R
import ir.ixsanex.adapter.CallForPermission
import ir.ixsanex.adapter.ProductDownloadsAdapter
import ir.ixsanex.databinding.BottomSheetProductDownloadsBinding
import ir.ixsanex.helpers.ToastUtils
import ir.ixsanex.model.output.product.Download

import java.util.ArrayList

class BottomSheetDownloadFragment : BottomSheetDialogFragment(), CallForPermission {
    private var downloads: ArrayList<Download> = arrayListOf()

    private lateinit var binding : BottomSheetProductDownloadsBinding
    private lateinit var adapter: ProductDownloadsAdapter
    private lateinit var productName: String

    //permisions
    private var IS_PERMISSION_ALLOWED = false
    /**
     * Request code that onRequestPermissionsResult matches to tell this storage request apart from
     * any others.
     */
    private val MY_STORAGE_PERMISSION_CODE = 300
    /**
     * Set in onAttach and used for the adapter, permission checks, toasts and dialogs, so none of
     * those may run before the fragment is attached.
     */
    private lateinit var mContext : Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The !! throws if the list is absent, so the sheet must be created through
            // newInstance; arguments are kept when the fragment is recreated, so the list is
            // restored then too.
            downloads = it.getParcelableArrayList<Download>(DOWNLOAD)!!
            // A missing name falls back to an empty string, but if arguments are null, productName
            // stays uninitialized and reading it in onCreateView throws.
            productName = it.getString(PRODUCT_NAME, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BottomSheetProductDownloadsBinding.inflate(inflater,container,false)
        binding.textViewProductName.text = productName
        setupRecyclerView()
        return binding.root
    }

    private fun setupRecyclerView() {
        // Passing this gives the adapter access to callPermission.
        adapter = ProductDownloadsAdapter(mContext, downloads, this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.visibility = View.VISIBLE
    }

    companion object {
        @JvmStatic fun newInstance(param1: ArrayList<Download>, productName: String) =
            BottomSheetDownloadFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(DOWNLOAD, param1)
                    putString(PRODUCT_NAME, productName)
                }
            }
    }

    override fun callPermission(): Boolean {
        // From Android 10 (Q) on, true is returned without checking or requesting the permission.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            checkPermission()
            // True if already granted; otherwise the earlier value, because a pending request only
            // changes the flag in onRequestPermissionsResult.
            IS_PERMISSION_ALLOWED
        }else{
            true
        }
    }

    //Method is using to ask for permissions.
    private fun checkPermission() {
        // Below Android 6 (M), permissions are granted at install time, so no runtime check
        // exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) //Permissions already granted
           IS_PERMISSION_ALLOWED = true
        else {
            if (ActivityCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Calling the fragment's own requestPermissions sends the answer to this
                // fragment's onRequestPermissionsResult.
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    MY_STORAGE_PERMISSION_CODE
                )
            } else{
                IS_PERMISSION_ALLOWED = true
            }
        }
    }


    //checking the permission result and send at least necessary permission
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results for other request codes are ignored.
        if (requestCode == MY_STORAGE_PERMISSION_CODE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Only the first result is read, matching the single permission requested.
                IS_PERMISSION_ALLOWED = true
            } else {
                // Returns early if the fragment is detached, since the rationale check and the
                // dialog need a host activity.
                if (activity == null) return
                // True when the user denied without choosing never to be asked again, so a toast
                // saying storage access is needed for downloading is enough.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    ToastUtils.showToast(
                        mContext,
                        "دسترسی به حافظه برای دانلود لازم است",
                        true,
                        true
                    )
                } else {
                    // Otherwise the permission can no longer be requested in-app, so a dialog
                    // offers to open this app's settings page.
                    val builder = AlertDialog.Builder(mContext)
                    builder.setTitle(getString(R.string.change_permmision_in_app_settings_title))
                    builder.setMessage(getString(R.string.change_permmision_in_app_settings)).setCancelable(true)
                        .setNegativeButton(getString(R.string.never_mind)) { di, _ ->
                            di?.dismiss()
                            // Declining keeps downloads blocked until the permission is granted.
                            IS_PERMISSION_ALLOWED = false
                        }.setPositiveButton(getString(R.string.settings)) { _, i ->
                            val intent =
                                Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            // A package: URI with this app's package name makes the settings
                            // intent open this app's own details page.
                            val uri = Uri.fromParts("package", mContext.packageName, null)
                            intent.data = uri
                            // The flag is not changed here; a permission granted in settings is
                            // picked up the next time callPermission runs checkPermission.
                            startActivityForResult(intent, 1000)
                        }
                    val alert = builder.create()
                    alert.show()
                }
            }
        }
    }
}
