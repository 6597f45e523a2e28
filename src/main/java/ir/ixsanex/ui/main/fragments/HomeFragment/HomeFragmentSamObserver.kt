/*
 * Lets a plain function be registered as a LiveData observer and matched later by another wrapper
 * around the same function.
 */
package ir.ixsanex.ui.main.fragments.HomeFragment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData Observer; equality follows the wrapped function.
internal class HomeFragmentSamObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    /**
     * Two wrappers around the same function object compare equal, so a fresh wrapper matches an
     * earlier one.
     */
    override fun equals(other: Any?): Boolean {
        if(other is androidx.lifecycle.Observer<*> && other is FunctionAdapter){
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    /**
     * Follows functionDelegate, keeping the hash consistent with equals.
     */
    override fun hashCode() = functionDelegate.hashCode()
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(t: Any?) = function.invoke(t)
}
