/*
 * A BottomNavigationView with no behaviour of its own; its three constructors let it be built in
 * code or inflated from XML with attributes and a default style.
 */
package ir.ixsanex.custom

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.bottomnavigation.BottomNavigationView

class MLMBottomNavigation : BottomNavigationView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )
}
