/*
 * Adapts a Kotlin function to a LiveData Observer that forwards each change to that function.
 * equals and hashCode both use the wrapped function, so two adapters around the same function
 * instance are equal and hash alike.
 */
package ir.ixsanex.ui.edite_profile

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

// Observer adapter that compares equal to other adapters wrapping the same function
internal class EditProfileActivitySamObserver(private val function: (Any) -> Unit) : Observer<Any>, FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter, not only this class, is compared by its
        // delegate. Every other object is unequal.
        return if (other is Observer<*> && other is FunctionAdapter)
            getFunctionDelegate() == other.getFunctionDelegate() else false
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(o: Any) {
        function(o)
    }
}
