/*
 * Builds a new feed source each time paging asks for one and publishes it, so observers can reach
 * the current source's status while paging reads its items.
 */
package ir.ixsanex.ui.post_category_result

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource

import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.output.post.Item

class PostCategoryResultFeedDataFactory(val getPostInputs: GetPostInputs) :
    DataSource.Factory<Int, Item>() {
    val feedDataSourceLiveData = MutableLiveData<PostCategoryResultFeedDataSource>()

    override fun create(): DataSource<Int, Item> {
        val postCategoryResultFeedDataSource = PostCategoryResultFeedDataSource(getPostInputs)
        // Paging calls create on its fetch thread, so postValue is used instead of setting value.
        feedDataSourceLiveData.postValue(postCategoryResultFeedDataSource)
        return postCategoryResultFeedDataSource
    }
}
