package ir.ixsanex.ui.ticket_details

/**
 * Request codes for permission prompts and for gallery and camera results; each callback is
 * matched back by its value.
 */
private const val READ_PERMISSION_CODE = 200
private const val WRITE_PERMISSION_CODE = 300
private const val GALLERY_REQUEST_CODE = 1
private const val CAMERA_REQUEST_CODE = 2
