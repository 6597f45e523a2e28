/*
 * Four file-private integer codes, each distinct, named for gallery, camera, read and write.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetSendTicket

private const val GALLERY_REQUEST_CODE = 1

private const val CAMERA_REQUEST_CODE = 2

private const val READ_PERMISSION_CODE = 200

private const val WRITE_PERMISSION_CODE = 300
