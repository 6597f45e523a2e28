package ir.ixsanex.ui.main.fragments.SearchFragment

import android.content.SearchRecentSuggestionsProvider

class SuggestionProvider : SearchRecentSuggestionsProvider() {
    /*
    to start using SearchRecentSuggestions I need a ContentProvider
    to save and manage my Suggestions
    */
    init {
        // The authority must match the provider's manifest entry; query mode stores only query
        // text.
        setupSuggestions(AU, MODE)
    }

    companion object {
        val AU = "ir.ixsanex.ui.main.fragments.SearchFragment.SuggestionProvider"
        val MODE = DATABASE_MODE_QUERIES
    }
}
