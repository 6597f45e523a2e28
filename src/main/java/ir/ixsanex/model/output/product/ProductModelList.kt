package ir.ixsanex.model.output.product

import android.os.Parcelable
import java.util.ArrayList
import kotlinx.parcelize.Parcelize

/**
 * Lets a whole product list be passed as one Parcelable.
 */
@Parcelize
class ProductModelList:ArrayList<ProductModel>(),Parcelable {
}
