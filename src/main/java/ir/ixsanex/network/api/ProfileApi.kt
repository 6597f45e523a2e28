/*
 * Retrofit suspend calls for account, profile, bookmark, subscription, upgrade and order-linking
 * endpoints, all sent as POST requests except the multipart upload. Nearly every call takes a
 * header map, and Retrofit copies each entry into the request headers. Each method returns the raw
 * Response, so a non-2xx reply arrives as a non-successful Response with a null body instead of an
 * exception. Network failures still surface as exceptions from the suspend call.
 */
package ir.ixsanex.network.api

import ir.ixsanex.model.input.SaveProfileInputs
import ir.ixsanex.model.input.UpgradeAccountStepOneInputs
import ir.ixsanex.model.output.add_to_bookmark.AddToBookmarkModel
import ir.ixsanex.model.output.bookmarks_list.BookmarksListModel
import ir.ixsanex.model.output.buy_new_plan.BuyNewPlanModel
import ir.ixsanex.model.output.check_user_access.CheckUserAccessModel
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.model.output.plans.PlansModel
import ir.ixsanex.model.output.plans_history.PlansHistoryModel
import ir.ixsanex.model.output.plans_list.PlansListModel
import ir.ixsanex.model.output.plans_products.PlansProductModel
import ir.ixsanex.model.output.profile.ProfileModel
import ir.ixsanex.model.output.rating.RatingModel
import ir.ixsanex.model.output.site_info.SiteInfoModel
import ir.ixsanex.model.output.stats.StatsModel
import ir.ixsanex.model.output.upgrade_account.UpgradeAccountDataModel
import ir.ixsanex.model.output.upload.UploadModel
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface ProfileApi {

    /**
     * Takes no arguments, so the request goes out as a POST with an empty body and no extra
     * headers.
     */
    @POST("get/info")
    suspend fun getSiteInfo(): Response<SiteInfoModel>

    @POST("user/profile/get")
    suspend fun getProfile(@HeaderMap params: Map<String, String>): Response<ProfileModel>


    @POST("user/stats")
    suspend fun getStats(@HeaderMap params: Map<String, String>): Response<StatsModel>


    @POST("user/profile/save")
    suspend fun saveProfile(
        @HeaderMap params: Map<String, String>,
        @Body inputs: SaveProfileInputs
    ): Response<OkModel>


    @Multipart
    @POST("upload/file")
    suspend fun upload(
        @HeaderMap params: Map<String, String>,
        @Part file: MultipartBody.Part,
    ): Response<UploadModel>


    @POST("user/access")
    suspend fun checkUserAccess(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<CheckUserAccessModel>


    /**
     * The body values are Float, unlike the Int maps used by the other calls here, so a rating
     * such as 4.5 keeps its fraction when serialized.
     */
    @POST("posts/rate")
    suspend fun rateProduct(
        @Body params: Map<String, Float>,
        @HeaderMap header: Map<String, String>
    ): Response<RatingModel>


    /**
     * addToBookmark and removeProductFromBookmark share the same body shape, headers and response
     * model; only the path differs.
     */
    @POST("bookmark/add")
    suspend fun addToBookmark(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<AddToBookmarkModel>


    @POST("bookmark/remove")
    suspend fun removeProductFromBookmark(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<AddToBookmarkModel>


    @POST("bookmark/search")
    suspend fun getBookmarks(@HeaderMap header: Map<String, String>): Response<BookmarksListModel>


    @POST("subscribe/list")
    suspend fun getPlansProduct(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<PlansProductModel>


    @POST("subscribe/plans")
    suspend fun getPlansList(@HeaderMap params: Map<String, String>): Response<PlansListModel>


    @POST("subscribe/new")
    suspend fun buyNewPlan(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<BuyNewPlanModel>


    @POST("subscribe/history")
    suspend fun getPlansHistory(
        @Body params: Map<String, Int>,
        @HeaderMap header: Map<String, String>
    ): Response<PlansHistoryModel>


    @POST("get/plans")
    suspend fun getPlans(@HeaderMap params: Map<String, String>): Response<PlansModel>

    /**
     * Step one takes a typed inputs object, while upgradeAccountStepTwo takes a plain string map
     * whose keys the compiler does not check.
     */
    @POST("upgrade/step/1")
    suspend fun upgradeAccountStepOne(
        @HeaderMap header: Map<String, String>,
        @Body upgradeAccountStepOneInputs: UpgradeAccountStepOneInputs
    ):
            Response<BookmarksListModel>

    @POST("upgrade/step/2")
    suspend fun upgradeAccountStepTwo(@HeaderMap header: Map<String, String>, @Body params: Map<String, String>):
            Response<BookmarksListModel>

    @POST("upgrade/data")
    suspend fun upgradeData(
        @HeaderMap header: Map<String, String>,
    ):
            Response<UpgradeAccountDataModel>

    /**
     * The order id travels in a string-keyed body map, and the reply is parsed with the same model
     * as upgradeData.
     */
    @POST("order/attach")
    suspend fun registerCustomerId(
        @HeaderMap header: Map<String, String>,
        @Body orderId: Map<String, String>,
    ): Response<UpgradeAccountDataModel>


}
