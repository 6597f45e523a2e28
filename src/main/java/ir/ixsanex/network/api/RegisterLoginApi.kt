/*
 * Retrofit suspend calls for registration, login, token refresh and password recovery, each
 * returning the raw Response for the caller to inspect. Only refreshToken attaches caller-supplied
 * headers; the other calls carry everything in the body.
 */
package ir.ixsanex.network.api

import ir.ixsanex.model.input.LoginInputs
import ir.ixsanex.model.input.RegisterInput
import ir.ixsanex.model.output.login.LoginModel
import ir.ixsanex.model.output.refresh_token.RefreshTokenModel
import ir.ixsanex.model.output.register.RegisterModel
import ir.ixsanex.model.output.reset_password.ResetPasswordModel
import ir.ixsanex.model.output.send_code.SendCodeModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface RegisterLoginApi {

    @POST("user/register")
    suspend fun register(@Body registerInput: RegisterInput): Response<RegisterModel>

    @POST("user/login")
    suspend fun login(@Body loginInputs: LoginInputs): Response<LoginModel>

    /**
     * Both the body and the headers are maps the caller builds, and Retrofit adds each header
     * entry as given.
     */
    @POST("user/token")
    suspend fun refreshToken(
        @Body params: Map<String, String>,
        @HeaderMap header: Map<String, String>
    ):
            Response<RefreshTokenModel>


    /**
     * The lost-password and reset calls both take plain string maps, so their key names are not
     * checked at compile time.
     */
    @POST("user/password/lost")
    suspend fun forgerPasswordSendCode(@Body params: Map<String, String>): Response<SendCodeModel>


    @POST("user/password/reset")
    suspend fun forgerPasswordReset(@Body params: Map<String, String>): Response<ResetPasswordModel>


}
