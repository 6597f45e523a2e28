/*
 * Creates a new MyPostFeedDataSource for every paging generation, each with the same
 * GetPostInputs, and posts it to feedDataSourceLiveData so observers can follow the current
 * source.
 */
package ir.ixsanex.ui.main.fragments.ProfileFragment.BottomSheetMyPost

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.post.Item

class MyPostFeedDataFactory(private val getPostInputs: GetPostInputs
) : DataSource.Factory<Int, Item>() {
    val feedDataSourceLiveData = MutableLiveData<MyPostFeedDataSource>()

    override fun create(): DataSource<Int, Item> {
        val feedDataSource = MyPostFeedDataSource(getPostInputs)
        feedDataSourceLiveData.postValue(feedDataSource)
        return feedDataSource
    }
}
