/*
 * Gives one service per endpoint group, all made from the shared retrofit and so sent under the
 * mlm-api/v1 path. Each is created by lazy on first access and then reused; Kotlin's default lazy
 * is synchronized, so threads that race on it get the same instance.
 */
package ir.ixsanex.network

import ir.ixsanex.network.api.CategoryApi
import ir.ixsanex.network.api.PostApi
import ir.ixsanex.network.api.ProfileApi
import ir.ixsanex.network.api.RegisterLoginApi
import ir.ixsanex.network.api.TicketsApi
import ir.ixsanex.network.api.WalletApi

object AppApi {
    val registerLoginService : RegisterLoginApi by lazy { retrofit.create(RegisterLoginApi::class.java) }
    val profileService : ProfileApi by lazy { retrofit.create(ProfileApi::class.java) }
    val categoryService : CategoryApi by lazy { retrofit.create(CategoryApi::class.java) }
    val postService : PostApi by lazy { retrofit.create(PostApi::class.java) }
    val ticketService : TicketsApi by lazy { retrofit.create(TicketsApi::class.java) }
    val walletService : WalletApi by lazy { retrofit.create(WalletApi::class.java) }
}
