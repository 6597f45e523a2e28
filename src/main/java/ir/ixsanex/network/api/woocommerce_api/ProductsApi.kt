/*
 * Retrofit suspend calls that list products, fetch one product by id, and read or add product
 * reviews. Every call passes a caller-built header map and returns the raw Response.
 */
package ir.ixsanex.network.api.woocommerce_api

import ir.ixsanex.model.input.SetProductReviewInputs
import ir.ixsanex.model.output.product.ProductModel
import ir.ixsanex.model.output.product_reviews.ProductReviewsModelItem
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ProductsApi {

    /**
     * All eight query values are non-null and always sent. A filter the caller leaves empty still
     * goes out as an empty value, such as min_price=, rather than being omitted.
     */
    @GET("products")
    suspend fun getProducts(
        @Query("page") page: Int,
        @Query("per_page") per_page: Int,
        @Query("category") category: String,
        @Query("search") search: String,
        @Query("tag") tag: String,
        @Query("min_price") minPrice: String,
        @Query("max_price") maxPrice: String,
        @Query("slug") slug: String,
        @HeaderMap params: Map<String, String>
    ): Response<List<ProductModel>>

    @GET("products/{id}")
    suspend fun getProductById(
        @Path("id") id: Int,
        @HeaderMap params: Map<String, String>
    ): Response<ProductModel>


    /**
     * Hits the same products path as getProducts but sends only the category filter, so none of
     * the other filters appear in the URL.
     */
    @GET("products")
    suspend fun getProductsByCategory(
        @Query("category") categoryId: String,
        @HeaderMap params: Map<String, String>
    ): Response<List<ProductModel>>

    @GET("products")
    suspend fun getProductsBySearch(
        @Query("search") search: String,
        @HeaderMap params: Map<String, String>
    ): Response<List<ProductModel>>

    @GET("products/reviews")
    suspend fun getProductReviews(
        @Query("page") page: Int,
        @Query("product") productId: Int,
        @HeaderMap params: Map<String, String>
    ): Response<List<ProductReviewsModelItem>>


    /**
     * Uses the same path as getProductReviews; the POST method and the body are what separate
     * adding a review from listing reviews.
     */
    @POST("products/reviews")
    suspend fun setProductReview(
        @Body inputs: SetProductReviewInputs,
        @HeaderMap params: Map<String, String>
    ): Response<ProductReviewsModelItem>

}
