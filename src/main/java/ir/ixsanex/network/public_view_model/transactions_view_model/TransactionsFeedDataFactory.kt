/*
 * Supplies the paging library with a new TransactionsFeedDataSource for the given type each time
 * it asks, and publishes each one it creates.
 */
package ir.ixsanex.network.public_view_model.transactions_view_model

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import ir.ixsanex.model.output.transactions.Item

class TransactionsFeedDataFactory(val type: Int) : DataSource.Factory<Int, Item>() {

    
    val feedDataSourceLiveData = MutableLiveData<TransactionsFeedDataSource>()

    override fun create(): DataSource<Int, Item> {
        val feedDataSource = TransactionsFeedDataSource(type)
        // postValue is used because paging may call create off the main thread.
        feedDataSourceLiveData.postValue(feedDataSource)
        return feedDataSource
    }


}
