/*
 * Retrofit suspend calls that read a customer record, update it, and list its downloads, with the
 * record addressed by a numeric id in the URL path. Each call takes a caller-built header map.
 */
package ir.ixsanex.network.api.woocommerce_api

import ir.ixsanex.model.input.register_postal_address_inputs.RegisterPostalAddressInput
import ir.ixsanex.model.output.customer.CustomerModel
import ir.ixsanex.model.output.downloads.DownloadsModelItem
import ir.ixsanex.model.output.ok.OkModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.PUT
import retrofit2.http.Path

interface CustomerApi {

    @GET("customers/{id}")
    suspend fun getCustomer(
        @Path("id") userId: Int,
        @HeaderMap params: Map<String, String>): Response<CustomerModel>

    /**
     * Sends a PUT to customers/{id}, so the id must already be known; the reply is parsed as
     * OkModel.
     */
    @PUT("customers/{id}")
    suspend fun createCustomer(
        @Path("id") userId: Int, @Body registerPostalAddressInput: RegisterPostalAddressInput,
        @HeaderMap params: Map<String, String>): Response<OkModel>


    @GET("customers/{id}/downloads")
    suspend fun getCustomerDownloads(
        @Path("id") userId: Int,
        @HeaderMap params: Map<String, String>): Response<List<DownloadsModelItem>>




}
