package ir.ixsanex

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The program's start: the replacement site on a loopback port, then the app from its launcher
 * activity under Robolectric, printing the text of every visible view once Home is filled; with
 * -Dscreenshot=path also a PNG of the screen. Not a *Test class, so the normal test run skips it;
 * run it with: mvn -q test -Pstart
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        TestSite.fresh()
        println("== replacement site at ${TestSite.url}")
        val activity = TestSite.startApp()
        val posts = activity.findViewById<RecyclerView>(R.id.recycler_view_posts)
        TestSite.waitFor("Home to show the posts") { (posts.adapter?.itemCount ?: 0) > 0 && posts.childCount > 0 }
        val root = activity.window.decorView
        println("== ${activity.javaClass.name} (window ${root.width}x${root.height}px)")
        dump(root)
        System.getProperty("screenshot")?.takeIf { it.isNotBlank() }?.let { path ->
            val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            File(path).absoluteFile.also { it.parentFile.mkdirs() }.outputStream().use {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, it)
            }
            println("== screenshot: ${File(path).absolutePath}")
        }
    }

    private fun dump(v: View) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotEmpty()) {
            val loc = IntArray(2).also { v.getLocationInWindow(it) }
            val name = if (v.id != View.NO_ID) v.resources.getResourceEntryName(v.id) else "-"
            println("  ${v.javaClass.simpleName}[$name] @${loc[0]},${loc[1]}: ${v.text}")
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i))
    }
}
