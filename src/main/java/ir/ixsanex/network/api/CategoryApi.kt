/*
 * Retrofit suspend calls that POST a GetCategoryInputs body to get/categories and return the raw
 * Response, so callers check the status and a possibly null body themselves.
 */
package ir.ixsanex.network.api

import ir.ixsanex.model.input.GetCategoryInputs
import ir.ixsanex.model.output.post_category.PostCategoryModel
import ir.ixsanex.model.output.product_category.ProductCategoryModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface CategoryApi {

    @POST("get/categories")
    suspend fun getPostCategory(@Body getCategoryInputs: GetCategoryInputs):
            Response<PostCategoryModel>


    /**
     * Uses the same path and body type as getPostCategory; only the model the response body is
     * parsed into differs.
     */
    @POST("get/categories")
    suspend fun getProductCategory(@Body getCategoryInputs: GetCategoryInputs):
            Response<ProductCategoryModel>


}
