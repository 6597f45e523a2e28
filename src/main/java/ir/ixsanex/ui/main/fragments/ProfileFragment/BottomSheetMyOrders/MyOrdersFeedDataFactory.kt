/*
 * A Paging factory that makes a fresh MyOrdersFeedDataSource each time Paging calls create, always
 * with the same page size, search text and customer.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyOrders

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ir.ixsanex.model.output.orders.OrdersModelItem

class MyOrdersFeedDataFactory(val per_page: Int, val search: String, val customer: Int): DataSource.Factory<Int, OrdersModelItem>() {

    val feedDataSourceLiveData = MutableLiveData<MyOrdersFeedDataSource>()

    override fun create(): DataSource<Int, OrdersModelItem> {

        val source =
            MyOrdersFeedDataSource(per_page, search, customer)
        // postValue is used because create may run off the main thread. Observers get the newest
        // source, for example to invalidate it.
        feedDataSourceLiveData.postValue(source)
        return source
    }

}
