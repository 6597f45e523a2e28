/*
 * Sets the wrapped activity's window to slide in from the bottom over 400 ms on entry and to fade
 * over 300 ms on exit and return, with one Fade object shared by both.
 */
package ir.ixsanex.helpers

import android.app.Activity
import android.transition.Fade
import android.transition.Slide
import android.view.Gravity

class Transitions(private val activity: Activity) {

    fun setupEnterExitAnimation() {
        val slide = Slide(Gravity.BOTTOM)
        slide.duration = 400
        activity.window.enterTransition = slide

        val fade = Fade()
        fade.duration = 300
        activity.window.returnTransition = fade
        activity.window.exitTransition = fade
    }
}
