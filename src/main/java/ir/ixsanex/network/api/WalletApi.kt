/*
 * Retrofit suspend calls for wallet transactions and withdrawals; both POST a body with a
 * caller-built header map and return the raw Response.
 */
package ir.ixsanex.network.api

import ir.ixsanex.model.input.WithdrawalInputs
import ir.ixsanex.model.output.ok.OkModel
import ir.ixsanex.model.output.transactions.TransactionsModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface WalletApi {


    /**
     * Any values this search needs must fit in an Int-valued body map.
     */
    @POST("wallet/search")
    suspend fun getTransactions(@Body params: Map<String, Int>, @HeaderMap header: Map<String, String>):
        Response<TransactionsModel>


    @POST("wallet/withdrawal")
    suspend fun withdrawal(@Body withdrawalInputs: WithdrawalInputs,@HeaderMap header: Map<String, String>):
            Response<OkModel>


}
