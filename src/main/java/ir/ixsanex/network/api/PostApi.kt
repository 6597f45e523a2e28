/*
 * Retrofit suspend calls for posts, authors, comments and articles, all sent as POST requests.
 * Each method's arguments go into the request body, a query parameter or headers through the
 * configured converter. Each call returns the raw Response, so HTTP error codes come back as a
 * non-successful Response rather than an exception. Some calls take a header map from the caller
 * and others send none, so the caller decides which requests carry extra headers.
 */
package ir.ixsanex.network.api

import ir.ixsanex.model.input.GetPostInputs
import ir.ixsanex.model.input.SendCommentInputs
import ir.ixsanex.model.output.comments.CommentsModel
import ir.ixsanex.model.output.post.PostModel
import ir.ixsanex.model.output.post_author.PostAuthorModel
import ir.ixsanex.model.output.post_details.PostDetailsModel
import ir.ixsanex.model.output.product_articles.ProductArticlesModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface PostApi {

    /**
     * The page string goes into the URL as the paged query parameter, and the filters travel in
     * the body.
     */
    @POST("posts/search")
    suspend fun getPost(
        @Query("paged") page: String,
        @Body getPostInputs: GetPostInputs,
    ): Response<PostModel>


    @POST("posts/details")
    suspend fun getPostDetails(@Body params: Map<String, String>): Response<PostDetailsModel>


    @POST("posts/author")
    suspend fun getProductAuthor(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<PostAuthorModel>


    @POST("comments/get")
    suspend fun getPostComments(@Body params: Map<String, Int>): Response<CommentsModel>


    @POST("comments/new")
    suspend fun sendComment(@Body params: SendCommentInputs): Response<PostDetailsModel>


    @POST("posts/articles")
    suspend fun getProductArticles(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<ProductArticlesModel>


    /**
     * Has the same body and header shape as getProductArticles, but posts to a different path.
     */
    @POST("products/course/articles")
    suspend fun getProductArticlesWithLink(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<ProductArticlesModel>


}
