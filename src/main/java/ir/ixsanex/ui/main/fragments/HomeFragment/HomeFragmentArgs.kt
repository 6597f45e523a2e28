/*
 * Holds the three required arguments of the home screen and converts them to and from a Bundle or
 * a SavedStateHandle under the keys "argSiteInfo", "argVideoProduct" and "argVoiceProduct". The
 * writing methods pick Parcelable or Serializable storage from the declared class of each
 * property, and the reading methods check each key in the same order: present, supported type,
 * then non-null. A writer and its matching reader must use identical key strings, or the reader
 * throws IllegalArgumentException. A type that is neither Parcelable nor Serializable makes every
 * method throw UnsupportedOperationException.
 */
package ir.ixsanex.ui.main.fragments.HomeFragment

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import ir.ixsanex.model.output.product.ProductModelList
import ir.ixsanex.model.output.site_info.SiteInfoModel
import java.io.Serializable

/**
 * All three properties are non-null, and both readers reject a stored null with
 * IllegalArgumentException rather than passing it on.
 */
data class HomeFragmentArgs(
    val argSiteInfo: SiteInfoModel,
    val argVideoProduct: ProductModelList,
    val argVoiceProduct: ProductModelList
) : NavArgs {
    /**
     * A new Bundle is built on each call, so changing it does not affect an earlier result.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The test runs on the declared class, not on the instance, so every call takes the same
        // branch. Parcelable is tested first, so a class that implements both interfaces is stored
        // as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SiteInfoModel::class.java)) {
            result.putParcelable("argSiteInfo", this.argSiteInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SiteInfoModel::class.java)) {
            result.putSerializable("argSiteInfo", this.argSiteInfo as Serializable)
        } else {
            // Thrown before any later argument is written, so no partly filled Bundle is returned.
            throw UnsupportedOperationException(SiteInfoModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Video and voice share the type ProductModelList, so both always take the same branch.
        if (Parcelable::class.java.isAssignableFrom(ProductModelList::class.java)) {
            result.putParcelable("argVideoProduct", this.argVideoProduct as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductModelList::class.java)) {
            result.putSerializable("argVideoProduct", this.argVideoProduct as Serializable)
        } else {
            throw UnsupportedOperationException(ProductModelList::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ProductModelList::class.java)) {
            result.putParcelable("argVoiceProduct", this.argVoiceProduct as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductModelList::class.java)) {
            result.putSerializable("argVoiceProduct", this.argVoiceProduct as Serializable)
        } else {
            throw UnsupportedOperationException(ProductModelList::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    /**
     * Mirrors toBundle, using SavedStateHandle.set with the same keys so that fromSavedStateHandle
     * can read the result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(SiteInfoModel::class.java)) {
            result.set("argSiteInfo", this.argSiteInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SiteInfoModel::class.java)) {
            result.set("argSiteInfo", this.argSiteInfo as Serializable)
        } else {
            throw UnsupportedOperationException(SiteInfoModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ProductModelList::class.java)) {
            result.set("argVideoProduct", this.argVideoProduct as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductModelList::class.java)) {
            result.set("argVideoProduct", this.argVideoProduct as Serializable)
        } else {
            throw UnsupportedOperationException(ProductModelList::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(ProductModelList::class.java)) {
            result.set("argVoiceProduct", this.argVoiceProduct as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ProductModelList::class.java)) {
            result.set("argVoiceProduct", this.argVoiceProduct as Serializable)
        } else {
            throw UnsupportedOperationException(ProductModelList::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): HomeFragmentArgs {
            // Sets the class loader so that app-defined Parcelable or Serializable classes can be
            // unmarshalled. Without it, reading them from a Bundle that has crossed a parcel can
            // fail with a class-not-found error.
            bundle.classLoader = HomeFragmentArgs::class.java.classLoader
            // Arguments are checked one at a time, and the first failure throws. For example, a
            // Bundle that holds only argSiteInfo reports argVideoProduct as missing and never
            // reaches the argVoiceProduct check.
            if (!bundle.containsKey("argSiteInfo")) {
                throw IllegalArgumentException("Required argument \"argSiteInfo\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(SiteInfoModel::class.java) && !Serializable::class.java.isAssignableFrom(SiteInfoModel::class.java)) {
                throw UnsupportedOperationException(SiteInfoModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // containsKey has already ruled out an absent key, so a null here means a null was
                // stored. The nullable cast and elvis turn that into a clear
                // IllegalArgumentException.
                val siteInfo = bundle.get("argSiteInfo") as SiteInfoModel? ?: throw IllegalArgumentException("Argument \"argSiteInfo\" is marked as non-null but was passed a null value.")
                if (!bundle.containsKey("argVideoProduct")) {
                    throw IllegalArgumentException("Required argument \"argVideoProduct\" is missing and does not have an android:defaultValue")
                } else if (!Parcelable::class.java.isAssignableFrom(ProductModelList::class.java) && !Serializable::class.java.isAssignableFrom(ProductModelList::class.java)) {
                    throw UnsupportedOperationException(ProductModelList::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // Same null rule as argSiteInfo; a missing key was already reported by the
                    // containsKey check above.
                    val videoProduct = bundle.get("argVideoProduct") as ProductModelList? ?: throw IllegalArgumentException("Argument \"argVideoProduct\" is marked as non-null but was passed a null value.")
                    if (!bundle.containsKey("argVoiceProduct")) {
                        throw IllegalArgumentException("Required argument \"argVoiceProduct\" is missing and does not have an android:defaultValue")
                    } else if (!Parcelable::class.java.isAssignableFrom(ProductModelList::class.java) && !Serializable::class.java.isAssignableFrom(ProductModelList::class.java)) {
                        throw UnsupportedOperationException(ProductModelList::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    } else {
                        // Same pattern for the last argument; only after this succeeds is a
                        // complete instance built.
                        val voiceProduct = bundle.get("argVoiceProduct") as ProductModelList? ?: throw IllegalArgumentException("Argument \"argVoiceProduct\" is marked as non-null but was passed a null value.")
                        // Reached only when all three keys are present and hold non-null values of
                        // supported types.
                        return HomeFragmentArgs(siteInfo, videoProduct, voiceProduct)
                    }
                }
            }
        }

        /**
         * Unlike fromBundle, this sets no class loader and reads through typed get calls. It keeps
         * the same order of checks and throws the same exception types.
         */
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HomeFragmentArgs {
            // contains separates an absent key from a key that was set to null; the two cases give
            // different messages.
            if (!savedStateHandle.contains("argSiteInfo")) {
                throw IllegalArgumentException("Required argument \"argSiteInfo\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(SiteInfoModel::class.java) && !Serializable::class.java.isAssignableFrom(SiteInfoModel::class.java)) {
                throw UnsupportedOperationException(SiteInfoModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // get returns null for a stored null, and the elvis turns that into
                // IllegalArgumentException.
                val siteInfo = savedStateHandle.get<SiteInfoModel>("argSiteInfo") ?: throw IllegalArgumentException("Argument \"argSiteInfo\" is marked as non-null but was passed a null value")
                if (!savedStateHandle.contains("argVideoProduct")) {
                    throw IllegalArgumentException("Required argument \"argVideoProduct\" is missing and does not have an android:defaultValue")
                } else if (!Parcelable::class.java.isAssignableFrom(ProductModelList::class.java) && !Serializable::class.java.isAssignableFrom(ProductModelList::class.java)) {
                    throw UnsupportedOperationException(ProductModelList::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // Same absent-versus-null handling as argSiteInfo, applied to the video list.
                    val videoProduct = savedStateHandle.get<ProductModelList>("argVideoProduct") ?: throw IllegalArgumentException("Argument \"argVideoProduct\" is marked as non-null but was passed a null value")
                    if (!savedStateHandle.contains("argVoiceProduct")) {
                        throw IllegalArgumentException("Required argument \"argVoiceProduct\" is missing and does not have an android:defaultValue")
                    } else if (!Parcelable::class.java.isAssignableFrom(ProductModelList::class.java) && !Serializable::class.java.isAssignableFrom(ProductModelList::class.java)) {
                        throw UnsupportedOperationException(ProductModelList::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                    } else {
                        // The voice list is read last, so its errors appear only once both earlier
                        // arguments are valid.
                        val voiceProduct = savedStateHandle.get<ProductModelList>("argVoiceProduct") ?: throw IllegalArgumentException("Argument \"argVoiceProduct\" is marked as non-null but was passed a null value")
                        return HomeFragmentArgs(siteInfo, videoProduct, voiceProduct)
                    }
                }
            }
        }
    }
}
