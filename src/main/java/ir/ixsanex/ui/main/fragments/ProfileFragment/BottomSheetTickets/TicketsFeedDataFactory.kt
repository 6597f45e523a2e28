/*
 * Creates a new TicketsFeedDataSource, all with the same ticket query inputs, each time paging
 * asks for one, and publishes it so observers can reach its status.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetTickets

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import ir.ixsanex.model.input.GetTicketsInputs
import ir.ixsanex.model.output.tickets.Item

class TicketsFeedDataFactory (val getTicketsInputs: GetTicketsInputs): DataSource.Factory<Int,Item>()
{
    val feedDataSourceLiveData = MutableLiveData<TicketsFeedDataSource>()
    override fun create(): DataSource<Int, Item> {
        val dataSource = TicketsFeedDataSource(getTicketsInputs)
        // postValue lets create() run off the main thread; observers receive the new source
        // afterwards.
        feedDataSourceLiveData.postValue(dataSource)
        return dataSource
    }
}
