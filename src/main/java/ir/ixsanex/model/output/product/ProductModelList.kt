package ir.ixsanex.model.output.product

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

/**
 * Lets a whole product list be passed as one Parcelable.
 */
@Parcelize
class ProductModelList:ArrayList<ProductModel>(),Parcelable {
    // The products are the list's items, not constructor properties, so they are parcelled here.
    private companion object : Parceler<ProductModelList> {
        override fun ProductModelList.write(parcel: Parcel, flags: Int) = parcel.writeList(this)
        override fun create(parcel: Parcel) =
            ProductModelList().apply { parcel.readList(this, ProductModel::class.java.classLoader) }
    }
}
