/*
 * Declares the Retrofit GET endpoints the app calls, with every argument sent as a query parameter
 * and every reply delivered as a raw String body that the caller parses itself. Seven of the eight
 * methods take BaseTokenkey as their first parameter, while getJobList identifies itself with
 * userID and a separate Tokenkey. Calls are built from an interface instance created by
 * ApiClient's Retrofit client and run through Call.enqueue or execute.
 */
package in.telvatro.common;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("viaSignupUser?")
    Call<String> viaSignupUser(@Query("BaseTokenkey") String BaseTokenkey, @Query("CountryCode") String CountryCode,
                               @Query("Mobile") String Mobile, @Query("Name") String Name, @Query("category") String category, @Query("LOGINID") String LOGINID);


    @GET("viaUpApiMyProfile?")
    Call<String> viaUpApiMyProfile(@Query("BaseTokenkey") String BaseTokenkey, @Query("subUserID") String subUserID,
                                   @Query("name") String name, @Query("mobile") String mobile, @Query("emailId") String emailId);

    /**
     * couponCode is sent as typed; the reply body is returned unparsed.
     */
    @GET("viaInsAppRedeemCoupon?")
    Call<String> viaInsAppRedeemCoupon(@Query("BaseTokenkey") String BaseTokenkey, @Query("subUserID") String subUserID,
                                       @Query("couponCode") String couponCode);

    @GET("viaGetWalletBalance?")
    Call<String> viaGetWalletBalance(@Query("BaseTokenkey") String BaseTokenkey, @Query("subUserID") String subUserID);

    /**
     * index and pgSize are strings; WalletFragment sends "1" and "100" with an empty searchTxt.
     */
    @GET("viaGetAPIRedeemCouponHistory?")
    Call<String> viaGetAPIRedeemCouponHistory(@Query("BaseTokenkey") String BaseTokenkey, @Query("subUserID") String subUserID,
                                              @Query("searchTxt") String searchTxt, @Query("index") String index, @Query("pgSize") String pgSize);


    @GET("verificationCall?")
    Call<String> verificationCall(@Query("BaseTokenkey") String BaseTokenkey, @Query("Mobile") String Mobile, @Query("CountryCode") String CountryCode);

    /**
     * reSend travels as a string flag alongside the mobile number.
     */
    @GET("sendVerificationCode?")
    Call<String> sendVerificationCode(@Query("BaseTokenkey") String BaseTokenkey, @Query("Mobile") String Mobile, @Query("reSend") String reSend);

    /**
     * Unlike the others, this takes no BaseTokenkey and uses different parameter casing, such as
     * UserRole and Tokenkey.
     */
    @GET("getJobList?")
    Call<String> getJobList(@Query("userID") String userID, @Query("index") String index, @Query("jobTxt") String jobTxt, @Query("locationTxt") String locationTxt, @Query("UserRole") String UserRole, @Query("Department") String Department, @Query("Tokenkey") String Tokenkey);

}
