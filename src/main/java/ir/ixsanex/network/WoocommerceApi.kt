/*
 * Follows the same lazy, reuse-once pattern as AppApi, but over woocommerceRetrofit, so these
 * calls go to wc/v3 through the client that may sign them.
 */
package ir.ixsanex.network

import ir.ixsanex.network.api.woocommerce_api.CustomerApi
import ir.ixsanex.network.api.woocommerce_api.OrdersApi
import ir.ixsanex.network.api.woocommerce_api.ProductsApi

object WoocommerceApi {
    val productsService: ProductsApi by lazy { woocommerceRetrofit.create(
        ProductsApi::class.java
    ) }
    val ordersService: OrdersApi by lazy { woocommerceRetrofit.create(OrdersApi::class.java) }
    val customerService: CustomerApi by lazy { woocommerceRetrofit.create(CustomerApi::class.java) }
}
