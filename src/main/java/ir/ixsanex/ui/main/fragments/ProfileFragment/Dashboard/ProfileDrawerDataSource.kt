/*
 * Builds the grouped menu for the profile drawer from string-array resources, choosing which
 * groups and items appear by a role number. setUserRule stores that number in a companion field,
 * so every instance shares it, and it must be set before getData is called; it starts at 0.
 * getData maps each group title to its item list in a TreeMap, so iteration follows the string
 * order of the titles rather than the resource order.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.Dashboard

import android.content.Context

import ir.ixsanex.R

import java.util.ArrayList
import java.util.TreeMap

class ProfileDrawerDataSource {


    companion object {
        private var userRule: Int = 0
    }

    fun setUserRule(rule: Int) {
        userRule = rule
    }

    fun getData(context: Context): MutableMap<String, ArrayList<String>?> {

        val expandableListDetail: MutableMap<String, ArrayList<String>?> = TreeMap()
        val expandableListTitle = ArrayList<String>()
        expandableListTitle.addAll(context.resources.getStringArray(R.array.profileDrawerListName))
        val orderAndBuys = ArrayList<String>()
        orderAndBuys.addAll(context.resources.getStringArray(R.array.orderAndBuys))
        val specialSubscription = ArrayList<String>()
        specialSubscription.addAll(context.resources.getStringArray(R.array.specialSubscription))
        val products = ArrayList<String>()
        products.addAll(context.resources.getStringArray(R.array.products))
        val article = ArrayList<String>()
        article.addAll(context.resources.getStringArray(R.array.article))
        val financial = ArrayList<String>()
        financial.addAll(context.resources.getStringArray(R.array.financial))
        val marketing = ArrayList<String>()
        marketing.addAll(context.resources.getStringArray(R.array.marketing))
        val tiket = ArrayList<String>()
        tiket.addAll(context.resources.getStringArray(R.array.tickets))
        when (userRule) {
            0 -> {
                // Each removal shifts later items down, so these three calls drop original items
                // 1, 3 and 5; the financial array needs at least six entries.
                financial.removeAt(1)
                financial.removeAt(2)
                financial.removeAt(3)
                // Role 0 reads titles 0, 1, 4 and 6, so the title array needs at least seven
                // entries; the products, article and marketing groups are left out.
                expandableListDetail[expandableListTitle[0]] = orderAndBuys
                expandableListDetail[expandableListTitle[1]] = specialSubscription
                expandableListDetail[expandableListTitle[4]] = financial
                expandableListDetail[expandableListTitle[6]] = tiket
            }
            2 -> {
                // After this removal, titles 2 to 5 are original items 3 to 6.
                expandableListTitle.removeAt(2)
                expandableListDetail[expandableListTitle[0]] = orderAndBuys
                expandableListDetail[expandableListTitle[1]] = specialSubscription
                expandableListDetail[expandableListTitle[2]] = article
                expandableListDetail[expandableListTitle[3]] = financial
                expandableListDetail[expandableListTitle[4]] = marketing
                expandableListDetail[expandableListTitle[5]] = tiket
            }
            else -> {
                // Any role other than 0 and 2 gets all seven groups, matched to titles by
                // position; equal titles would overwrite each other in the map.
                expandableListDetail[expandableListTitle[0]] = orderAndBuys
                expandableListDetail[expandableListTitle[1]] = specialSubscription
                expandableListDetail[expandableListTitle[2]] = products
                expandableListDetail[expandableListTitle[3]] = article
                expandableListDetail[expandableListTitle[4]] = financial
                expandableListDetail[expandableListTitle[5]] = marketing
                expandableListDetail[expandableListTitle[6]] = tiket
            }
        }
        return expandableListDetail
    }

}
