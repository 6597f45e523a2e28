package ir.ixsanex

import android.app.Application
import io.paperdb.Paper

class MarkerMLMApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // The cart, the site info and the random categories are kept in Paper
        Paper.init(this)
    }

    companion object {
        lateinit var instance: MarkerMLMApplication
            private set
    }
}
