/*
 * Gives the paging library a new history data source each time it calls create, and publishes each
 * one for observers.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetPlansPurchaseHistory

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ir.ixsanex.model.output.plans_history.Item

class PlansHistoryFeedDataFactory :
    DataSource.Factory<Int, Item>() {

    val feedDataSourceLiveData =
        MutableLiveData<PlansHistoryFeedDataSource>()

    override fun create(): DataSource<Int, Item> {

        val dataSource = PlansHistoryFeedDataSource()
        // postValue lets create run off the main thread.
        feedDataSourceLiveData.postValue(dataSource)

        return dataSource

    }

}
