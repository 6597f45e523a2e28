package ir.ixsanex

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /** Every binding class inflates its layout and finds each view it binds, of the type it casts to. */
    @Test
    fun everyBindingInflatesItsLayout() {
        // an activity, so that a layout's fragment container can add its fragment, whose screen
        // is tinted with the accent that the start stores
        ir.ixsanex.helpers.Prefs.putString(org.robolectric.RuntimeEnvironment.getApplication(), "COLOR_ACCENT", "#FF6D00")
        val context = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inflater = LayoutInflater.from(context)
        val names = File("src/main/java/ir/ixsanex/databinding").list()!!.map { it.removeSuffix(".java") }
        val failures = names.sorted().mapNotNull { name ->
            try {
                val inflate = Class.forName("ir.ixsanex.databinding.$name").getMethod(
                    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
                )
                (inflate.invoke(null, inflater, FrameLayout(context), false) as ViewBinding).root
                null
            } catch (e: Exception) {
                "$name: ${generateSequence(e as Throwable) { it.cause }.last()}"
            }
        }
        assertEquals(105, names.size)
        assertEquals(emptyList<String>(), failures)
    }
}
