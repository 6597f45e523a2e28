/*
 * Paging factory that builds a fresh PlansProductFeedDataSource for planId on each create() call
 * and posts it to feedDataSourceLiveData, so observers can reach the current source.
 */
package ir.ixsanex.ui.main.fragments.Membership

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ir.ixsanex.model.output.plans_products.Item

class PlansProductFeedDataFactory(
    val planId:Int
) : DataSource.Factory<Int, Item>() {

    val feedDataSourceLiveData = MutableLiveData<PlansProductFeedDataSource>()

    override fun create(): DataSource<Int, Item> {
        val feedDataSource = PlansProductFeedDataSource(planId)
        feedDataSourceLiveData.postValue(feedDataSource)
        return feedDataSource
    }
}
