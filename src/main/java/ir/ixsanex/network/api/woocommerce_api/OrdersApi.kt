/*
 * Retrofit suspend calls for payment gateways and for listing, fetching, deleting and creating
 * orders. Each call takes a caller-built header map and returns the raw Response, and the list
 * endpoints parse straight into a List of items.
 */
package ir.ixsanex.network.api.woocommerce_api

import ir.ixsanex.model.input.create_order.CreateOrderInput
import ir.ixsanex.model.output.create_order.CreateOrderModel
import ir.ixsanex.model.output.order.OrderModel
import ir.ixsanex.model.output.orders.OrdersModelItem
import ir.ixsanex.model.output.payment_gateways.PaymentGatewaysModelItem
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrdersApi {

    @GET("payment_gateways")
    suspend fun getPaymentGateways(@HeaderMap params: Map<String, String>): Response<List<PaymentGatewaysModelItem>>

    /**
     * All four query values are non-null, so each is always sent; an empty search string still
     * appears in the URL as search=.
     */
    @GET("orders")
    suspend fun getOrders(
        @Query("page") page: Int,
        @Query("per_page") per_page: Int,
        @Query("search") search: String,
        @Query("customer") customer: Int,
        @HeaderMap params: Map<String, String>): Response<List<OrdersModelItem>>

    @GET("orders/{id}")
    suspend fun retrieveOrder(
        @Path("id") orderId: Int,
        @HeaderMap params: Map<String, String>): Response<OrderModel>

    /**
     * Sends a DELETE to the same path as retrieveOrder and parses the reply with the same
     * OrderModel.
     */
    @DELETE("orders/{id}")
    suspend fun deleteOrder(
        @Path("id") orderId: Int,
        @HeaderMap params: Map<String, String>): Response<OrderModel>

    @POST("orders")
    suspend fun createOrder(
        @Body createOrderInput: CreateOrderInput,
        @HeaderMap params: Map<String, String>): Response<CreateOrderModel>

}
