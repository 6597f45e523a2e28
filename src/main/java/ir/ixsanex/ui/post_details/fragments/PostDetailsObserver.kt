package ir.ixsanex.ui.post_details.fragments

import androidx.lifecycle.Observer

// Adapts a Kotlin function to a LiveData Observer; equality follows the wrapped function.
internal class PostDetailsObserver(private val function: (response: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        function(t)
    }

    /**
     * Equal only when both wrap equal functions, so a new wrapper of the same function matches a
     * registered one.
     */
    override fun equals(other: Any?): Boolean =
        other is PostDetailsObserver && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
