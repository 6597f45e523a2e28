/*
 * Wraps a Kotlin function as a LiveData Observer: onChanged passes each new value straight to it.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

import androidx.lifecycle.Observer

import kotlin.jvm.internal.FunctionAdapter

 internal class ProfileFragmentSamAndroidxLifecycleObserver0(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    /**
     * Equality and hash come from the wrapped function, so two wrappers of the same function count
     * as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
