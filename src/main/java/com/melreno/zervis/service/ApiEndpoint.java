/*
 * Declares the client's HTTP API for the backend as Retrofit service methods: each method fixes
 * one HTTP verb and URL, and its parameters fill the URL path, query string, form fields,
 * multipart parts or the JSON body. Calling a method on the proxy that Retrofit builds from this
 * interface sends nothing yet; it returns a Call that the caller then runs with execute() or
 * enqueue(). Each response body is converted into the model type named in the Call. Several
 * account steps reuse one request type (ConfirmPhoneNumberRequest) for sending a message,
 * confirming, two-factor and phone change, so one filled object can feed the matching send and
 * confirm calls.
 */
package com.melreno.zervis.service;

import com.melreno.zervis.service.model.Account.ChangeNewPhoneNumberMessageRequestModel;
import com.melreno.zervis.service.model.Account.ChangeNewPhoneNumberVerifyRequestModel;
import com.melreno.zervis.service.model.Account.ConfirmPhoneNumberResponse;
import com.melreno.zervis.service.model.Account.EmailProvisionMessageRequestModel;
import com.melreno.zervis.service.model.Account.EmailProvisionVerifyModel;
import com.melreno.zervis.service.model.Account.EmailProvisionVerifyRequestModel;
import com.melreno.zervis.service.model.AccountRegisterResponse;
import com.melreno.zervis.service.model.AdResponseModel;
import com.melreno.zervis.service.model.Address.AddressFetchModel;
import com.melreno.zervis.service.model.Address.AddressListModel;
import com.melreno.zervis.service.model.Address.AddressModel;
import com.melreno.zervis.service.model.Address.AddressParam;
import com.melreno.zervis.service.model.BaseFilePathModel;
import com.melreno.zervis.service.model.BaseFileResponse;
import com.melreno.zervis.service.model.BaseResponse;
import com.melreno.zervis.service.model.ChangePasswordRequest;
import com.melreno.zervis.service.model.ChangePasswordResponse;
import com.melreno.zervis.service.model.ChangePictureRespose;
import com.melreno.zervis.service.model.CheckDateIsAvailableRequestModel;
import com.melreno.zervis.service.model.CheckDateIsAvailableResponseModel;
import com.melreno.zervis.service.model.CheckPasswordRequestModel;
import com.melreno.zervis.service.model.CheckUserPhoneNumberRequest;
import com.melreno.zervis.service.model.CheckUserRequest;
import com.melreno.zervis.service.model.CheckUserResponse;
import com.melreno.zervis.service.model.ConfirmEmailRequestModel;
import com.melreno.zervis.service.model.ConfirmEmailResponseModel;
import com.melreno.zervis.service.model.ConfirmPhoneNumberRequest;
import com.melreno.zervis.service.model.CustomerModel;
import com.melreno.zervis.service.model.CustomerParameterResponse;
import com.melreno.zervis.service.model.CustomerUserResponseModel;
import com.melreno.zervis.service.model.DefaultResponse;
import com.melreno.zervis.service.model.Driver.DriverActiveRouteViewModel;
import com.melreno.zervis.service.model.Driver.DriverServiceListViewModel;
import com.melreno.zervis.service.model.Driver.DriverServiceViewModel;
import com.melreno.zervis.service.model.GetTrackableTripResponseModel;
import com.melreno.zervis.service.model.LetKnow.LetKnowListModel;
import com.melreno.zervis.service.model.LetKnow.LetKnowParam;
import com.melreno.zervis.service.model.LetKnow.LetKnowTypeModel;
import com.melreno.zervis.service.model.ObjectionReasonRequest;
import com.melreno.zervis.service.model.PendingCostApprovalTripListResponse;
import com.melreno.zervis.service.model.RegisterRequestModel;
import com.melreno.zervis.service.model.ResetPasswordRequest;
import com.melreno.zervis.service.model.ResetPasswordRequestModel;
import com.melreno.zervis.service.model.ResetPasswordResponse;
import com.melreno.zervis.service.model.ResetPasswordResponseModel;
import com.melreno.zervis.service.model.SendConfirmMessageResponse;
import com.melreno.zervis.service.model.SendEmailConfirmationRequest;
import com.melreno.zervis.service.model.SendEmailConfirmationResponse;
import com.melreno.zervis.service.model.TextValuePair;
import com.melreno.zervis.service.model.TokenResponse;
import com.melreno.zervis.service.model.TripCostApprovalConfirmResponse;
import com.melreno.zervis.service.model.TripCostObjectionReasonsResponse;
import com.melreno.zervis.service.model.TwoFactoryMessageResponse;
import com.melreno.zervis.service.model.UpdateUserSetting;
import com.melreno.zervis.service.model.UserDeviceRequestModel;
import com.melreno.zervis.service.model.UserDeviceResponseModel;
import com.melreno.zervis.service.model.UserInfoModel;
import com.melreno.zervis.service.model.UserInfoUpdateResponse;
import com.melreno.zervis.service.model.VendorTripCostResponseRes;
import com.melreno.zervis.service.model.VersionCheckResponseModel;
import com.melreno.zervis.service.model.contact.AddContactRequestModel;
import com.melreno.zervis.service.model.contact.AddContactResponse;
import com.melreno.zervis.service.model.contact.ContactsResponse;
import com.melreno.zervis.service.model.contactform.ContactFormRequest;
import com.melreno.zervis.service.model.language.LanguagesResponse;
import com.melreno.zervis.service.model.maps.AutoCompleteResponse;
import com.melreno.zervis.service.model.maps.PlaceDetailByIdResponse;
import com.melreno.zervis.service.model.maps.PlaceDetailByLocationResponse;
import com.melreno.zervis.service.model.notification.NotificationCountModel;
import com.melreno.zervis.service.model.notification.NotificationListModel;
import com.melreno.zervis.service.model.problem.ProblemListModel;
import com.melreno.zervis.service.model.problem.ProblemParam;
import com.melreno.zervis.service.model.problem.ProblemTypeModel;
import com.melreno.zervis.service.model.routeselection.RouteSelectionResponseViewModel;
import com.melreno.zervis.service.model.routeselection.RouteSelectionRoutesParam;
import com.melreno.zervis.service.model.systemnotification.SystemNotificationListModel;
import com.melreno.zervis.service.model.systemnotification.SystemNotificationParam;
import com.melreno.zervis.service.model.trip.CheckRepeatedDatesRequest;
import com.melreno.zervis.service.model.trip.CheckRepeatedDatesResponse;
import com.melreno.zervis.service.model.trip.CreateOptionsResponse;
import com.melreno.zervis.service.model.trip.DiffersResponse;
import com.melreno.zervis.service.model.trip.LocationSearchResponseModel;
import com.melreno.zervis.service.model.trip.PendingVendorTripResponse;
import com.melreno.zervis.service.model.trip.TransferTypesResponse;
import com.melreno.zervis.service.model.trip.TripListResponseModel;
import com.melreno.zervis.service.model.trip.TripRequestModel;
import com.melreno.zervis.service.model.trip.TripResponseModel;
import com.melreno.zervis.service.model.trip.TripUpdateOptionsResponseModel;
import com.melreno.zervis.service.model.trip.VehicleLocationResponseModel;
import com.melreno.zervis.service.model.trip.VehicleTypesResponse;
import com.melreno.zervis.service.model.trip.VendorTripApproversResponse;
import com.melreno.zervis.service.model.trip.VendorTripRequest;
import com.melreno.zervis.service.model.userservice.UserServiceActiveRouteViewModel;
import com.melreno.zervis.service.model.userservice.UserServiceBoardingParam;
import com.melreno.zervis.service.model.userservice.UserServiceNotificationViewModel;
import com.melreno.zervis.service.model.userservice.UserServiceVehicleLocationViewModel;
import com.melreno.zervis.service.model.userservice.UserServiceViewModel;
import com.melreno.zervis.service.model.userserviceapproval.UserServiceApproval;
import com.melreno.zervis.service.model.userserviceapproval.UserServiceApprovalListViewModel;
import com.melreno.zervis.service.model.userserviceapproval.UserServiceApprovalParam;
import com.melreno.zervis.service.model.userserviceapproval.UserServiceApprovalVehicle;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Has no implementation of its own; Retrofit.create turns it into a proxy. Each returned Call can
 * be run only once, so a retry needs clone() or a fresh method call. Paths without a leading slash
 * are resolved against the base URL's path; paths with one are not (see checkRepeatedDates).
 */
public interface ApiEndpoint {
    /**
     * The parameter is sent whole as the JSON request body.
     */
    @POST ("Account/Register")
    Call<AccountRegisterResponse> userRegister(@Body RegisterRequestModel body);

    /**
     * Returns the same CheckUserResponse type as getCheckUserPhoneNumber, so a check by user data
     * and a check by phone number can be handled by the same response code.
     */
    @POST("Account/Check")
    Call<CheckUserResponse> getCheckUser(@Body CheckUserRequest body);
    
    @Multipart
    @POST("Account/ChangePicture")
    Call<ChangePictureRespose> changeProfilePicture(
            @Part MultipartBody.Part image);

    /**
     * Uploads in the same single-part form as changeProfilePicture, but the response is read as a
     * BaseFilePathModel rather than a picture-change result.
     */
    @Multipart
    @POST("problem/upload")
    Call<BaseFilePathModel> uploadProblem(
            @Part MultipartBody.Part image);

    @POST("Account/SendEmailConfirmationMessage")
    Call<SendEmailConfirmationResponse> sendEmailConfirmation(@Body SendEmailConfirmationRequest body);

    /**
     * Takes the same request type as confirmPhoneNumber, sendTwoFactoryMessage and
     * changePhoneNumber. Only the path decides which step the server runs.
     */
    @POST("Account/SendConfirmPhoneNumberMessage")
    Call<SendConfirmMessageResponse> sendConfirmPhoneNumberMessage(@Body ConfirmPhoneNumberRequest body);

    @POST("Account/SendChangePhoneNumberMessage")
    Call<SendConfirmMessageResponse> sendChangePhoneNumberMessage(@Body ConfirmPhoneNumberRequest body);

    @FormUrlEncoded
    @POST("Token")
    Call<TokenResponse> getToken(@Header("Content-Type") String header,@Field("grant_type") String grant_type,@Field("username") String username, @Field("refresh_token") String refresh_token, @Field("password") String password, @Field("code") String code);

    @POST("Account/ConfirmEmail")
    Call<ConfirmEmailResponseModel> confirmEmail(@Body ConfirmEmailRequestModel body);

    /**
     * Overloads the name resetPassword below. Java picks between them at compile time from the
     * argument's static type: ResetPasswordRequestModel goes to Account/ResetPassword,
     * ResetPasswordRequest to Account/SendResetPasswordMessage.
     */
    @POST("Account/ResetPassword")
    Call<ResetPasswordResponseModel> resetPassword(@Body ResetPasswordRequestModel body);

    /**
     * Shares its name with the method above but posts to the message-sending path and returns a
     * different response type. A call made with the wrong request class silently hits the other
     * endpoint.
     */
    @POST("Account/SendResetPasswordMessage")
    Call<ResetPasswordResponse> resetPassword(@Body ResetPasswordRequest body);

    @POST("Account/ConfirmPhoneNumber")
    Call<ConfirmPhoneNumberResponse> confirmPhoneNumber(@Body ConfirmPhoneNumberRequest body);

    @POST("Account/SendTwoFactoryMessage")
    Call<TwoFactoryMessageResponse> sendTwoFactoryMessage(@Body ConfirmPhoneNumberRequest body);

    @POST("Account/CheckPassword")
    Call<DefaultResponse> checkPassword(@Body CheckPasswordRequestModel body);

    @POST("Account/ChangePhoneNumber")
     Call<DefaultResponse> changePhoneNumber(@Body ConfirmPhoneNumberRequest body);

    /**
     * Together with changeNewPhoneVerify, uses separate request models from the
     * ConfirmPhoneNumberRequest-based phone calls, and both read the reply as a plain
     * BaseResponse.
     */
    @POST("Account/ChangePhoneNumberFromProvisionMessage")
    Call<BaseResponse> changeNewPhoneMessage(@Body ChangeNewPhoneNumberMessageRequestModel body);
    
    @POST("Account/ChangePhoneNumberFromProvision")
    Call<BaseResponse> changeNewPhoneVerify(@Body ChangeNewPhoneNumberVerifyRequestModel body);
    
    @POST("Account/CheckPhoneNumber")
    Call<CheckUserResponse> getCheckUserPhoneNumber(@Body CheckUserPhoneNumberRequest body);

    @POST("Account/EmailProvisionMessage")
    Call<BaseResponse> emailProvisionMessage(@Body EmailProvisionMessageRequestModel body);

    @POST("Account/EmailProvisionVerify")
    Call<EmailProvisionVerifyModel> emailProvisionVerify(@Body EmailProvisionVerifyRequestModel body);

    @POST("Account/ChangePassword")
    Call<ChangePasswordResponse> changePassword(@Body ChangePasswordRequest body);

    /**
     * The map is serialized as the whole JSON body, so only the keys placed in it are sent. For
     * example, a map holding one name entry sends a one-property object.
     */
    @PATCH("Account")
    Call<UserInfoUpdateResponse> updateUserInfo( @Body Map<String, String> userSettings);

    /**
     * Same verb and path as updateUserInfo, but the map values are Booleans and the reply is read
     * as UpdateUserSetting. The two differ only in what goes into the body.
     */
    @PATCH("Account")
    Call<UpdateUserSetting> updateUserSetting( @Body Map<String, Boolean> userSettings);

    @GET("Account")
    Call<UserInfoModel> getUserInfo();

    /**
     * Retrofit URL-encodes the clientVersion value into the path segment. The body is read as a
     * two-level string map.
     */
    @GET("Translations/{clientVersion}")
    Call<Map<String, Map<String, String>>> getTranslations (@Path("clientVersion") String clientVersion);

    @DELETE("Contact/{id}")
    Call<DefaultResponse> deleteContact(@Path("id") int id);

    @GET("Contacts")
    Call<ContactsResponse> getContactList();

    @POST("Contact")
    Call<AddContactResponse> addContact(@Body AddContactRequestModel model);

    /**
     * Sends the same model as addContact, but to the contact's own path with PATCH, and returns
     * the same response type.
     */
    @PATCH("Contact/{id}")
    Call<AddContactResponse> updateContact( @Path("id") int id,@Body AddContactRequestModel model);

    @GET("Trip/CreateOptions")
    Call<CreateOptionsResponse> getCreateOptions();

    @GET("Address")
    Call<AddressListModel> getAddressList();

    /**
     * A null keyword drops the Keyword parameter from the URL instead of sending an empty value.
     */
    @GET("Maps/AutoComplete")
    Call<List<AutoCompleteResponse>> getAutoComplete(@Query("Keyword") String keyword);

    @GET("Maps/PlaceDetailById")
    Call<PlaceDetailByIdResponse> getPlaceDetailById(@Query("PlaceId") String placeId);

    /**
     * Primitive doubles are always sent and are written with Java's string form. For example, 41.0
     * becomes latitude=41.0.
     */
    @GET("Maps/PlaceDetailByLocation")
    Call<PlaceDetailByLocationResponse> getMapsPlaceDetailByLocation(@Query("latitude") double latitude,@Query("longitude") double longitude);

    @POST("Trip/CheckDateIsAvailable")
    Call<CheckDateIsAvailableResponseModel> checkDateIsAvailable(@Body CheckDateIsAvailableRequestModel body);

    @GET("Trip/LocationSearch")
    Call<List<LocationSearchResponseModel>> doLocationSearch(@Query("Keyword") String keyword);

    /**
     * Both addTrip overloads post to the same path. The plain form sends no choiceType parameter.
     */
    @POST("Trip")
    Call<TripResponseModel> addTrip(@Body TripRequestModel trip);

    /**
     * Adds choiceType to the query string. Passing null gives exactly the request made by the
     * one-argument overload.
     */
    @POST("Trip")
    Call<TripResponseModel> addTrip(@Body TripRequestModel trip, @Query("choiceType") String choiceType);

    /**
     * The leading slash makes Retrofit resolve from the host root and drop any path in the base
     * URL. With a base path of /api/, this goes to /Trip/CheckRepeatedDates while addTrip goes to
     * /api/Trip.
     */
    @POST("/Trip/CheckRepeatedDates")
    Call<CheckRepeatedDatesResponse> checkRepeatedDates(@Body CheckRepeatedDatesRequest body);

    /**
     * Retrofit matches parameters by annotation, not position, so putting the body before the path
     * id works. Both overloads keep this order, which differs from patchAddress.
     */
    @PATCH("Trip/{id}")
    Call<TripResponseModel> updateTrip(@Body TripRequestModel trip, @Path("id") int id);

    /**
     * Same as the overload above, plus a choiceType query parameter that is omitted when null.
     */
    @PATCH("Trip/{id}")
    Call<TripResponseModel> updateTrip(@Body TripRequestModel trip,@Path("id") int id, @Query("choiceType") String choiceType);

    @PATCH("Address/{id}")
    Call<AddressFetchModel> patchAddress(@Path("id") int id,@Body AddressParam addressParam);

    @POST("Address")
    Call<AddressFetchModel> postAddress(@Body AddressParam addressParam);

    @GET("Address/{id}")
    Call<AddressModel> getAddress(@Path("id") int id);

    @DELETE("Address/{id}")
    Call<BaseResponse> deleteAddress(@Path("id") int id);

    /**
     * Reads the reply as the nested TripResponseModel.Model, not the TripResponseModel wrapper
     * that addTrip and updateTrip return.
     */
    @GET("Trip/{id}")
    Call<TripResponseModel.Model> getTrip(@Path("id") int id);

    @GET("Trip/GetDiffersFromThePreviousVersion/{id}")
    Call<DiffersResponse> getDiffersFromThePreviousVersion(@Path("id") int id);

    @GET("Trip/VehicleLocation/{id}")
    Call<VehicleLocationResponseModel> getVehicleLocation(@Path("id") int id);

    @GET("Trip/VehicleTypes")
    Call<List<VehicleTypesResponse>> getVehicleTypes();

    @GET("Trip/TransferTypes")
    Call<List<TransferTypesResponse>> getTransferTypes();

    @GET("letKnowType/TextValuePairs")
    Call<List<LetKnowTypeModel>> getLetKnowTypes();

    @POST("letKnow")
    Call<DefaultResponse> postLetKnow(@Body LetKnowParam letKnowParam);

    /**
     * Paging and sorting are fixed in the path, so only page 1 is requested, with up to 100
     * entries, newest id first. getProblems and getSystemNotifications use the same fixed query.
     */
    @GET("letKnow?pageSize=100&page=1&sort=id-desc")
    Call<LetKnowListModel> getLetKnows();

    @POST("problem")
    Call<DefaultResponse> postProblem(@Body ProblemParam problemParam);

    /**
     * Same fixed first-page, 100-item, id-descending query as getLetKnows.
     */
    @GET("problem?pageSize=100&page=1&sort=id-desc")
    Call<ProblemListModel> getProblems();

    @GET("problem/type")
    Call<List<ProblemTypeModel>> getProblemTypes();

    /**
     * Same fixed first-page query as getLetKnows, while postSystemNotification posts to the same
     * path without a query.
     */
    @GET("systemnotification?pageSize=100&page=1&sort=id-desc")
    Call<SystemNotificationListModel> getSystemNotifications();

    @POST("systemnotification")
    Call<DefaultResponse> postSystemNotification(@Body SystemNotificationParam systemNotificationParam);

    @GET("notification")
    Call<NotificationListModel> getNotifications();

    @GET("notification/count")
    Call<NotificationCountModel> getNotificationsCount();

    /**
     * Overloaded with the id-taking form below. The no-argument form reads a list of summaries,
     * the other form one detailed view.
     */
    @GET("Driver/Service")
    Call<List<DriverServiceListViewModel>> getDriverService();

    @GET("Driver/Service/{id}")
    Call<DriverServiceViewModel> getDriverService(@Path("id") int serviceId);

    @GET("Driver/ActiveRoute")
    Call<DriverActiveRouteViewModel> getDriverActiveRoute();

    @GET("UserService")
    Call<List<UserServiceViewModel>> getUserServices();

    /**
     * The same URL is mapped again by getUserServiceApproval. The two methods read the one
     * response into different model types, so the caller picks the view by method.
     */
    @GET("UserService/{id}")
    Call<UserServiceViewModel> getUserServiceDetail(@Path("id") int serviceId);

    /**
     * Fetches the same resource as getUserServiceDetail but reads it as a UserServiceApproval.
     */
    @GET("UserService/{id}")
    Call<UserServiceApproval> getUserServiceApproval(@Path("id") int serviceId);

    /**
     * The query is fixed: only entries whose approvalStatus equals waitingForApproval, up to 1000
     * on page 1, sorted by id descending.
     */
    @GET("UserService/approvals?pageSize=1000&page=1&filter=(approvalStatus~eq~'waitingForApproval')&sort=id-desc")
    Call<UserServiceApprovalListViewModel> getUserServiceApprovals();

    @GET("VehicleAssignment/{id}/vehicle")
    Call<List<UserServiceApprovalVehicle>> getUserServiceApprovalVehicles(@Path("id") int id);

    /**
     * Annotation order does not matter here. The part is sent under the name set when the caller
     * built it, as in the other uploads.
     */
    @POST("UserService/{id}/Upload")
    @Multipart
    Call<BaseFileResponse> postUserServiceApprovalUpload(@Path("id") int id, @Part MultipartBody.Part file);

    @POST("UserService/Operation")
    Call<DefaultResponse> postUserServiceApproval(@Body UserServiceApprovalParam param);

    @GET("UserService/ActiveRoute")
    Call<UserServiceActiveRouteViewModel> getUserServiceActiveRoute();

    @GET("UserService/VehicleLocation")
    Call<UserServiceVehicleLocationViewModel> getUserServiceVehicleLocation();

    @GET("UserService/Notification")
    Call<UserServiceNotificationViewModel> getUserServiceNotification();

    /**
     * An int parameter can never be null, so addressId is always present in the query, including a
     * value of 0.
     */
    @GET("UserService/AvailableRoutes")
    Call<RouteSelectionResponseViewModel> getRouteSelectionList(@Query("addressId") int addressId);

    @POST("UserService")
    Call<DefaultResponse> postUserService(@Body RouteSelectionRoutesParam param);

    /**
     * Removes by id the same UserService resource that getUserServiceDetail reads.
     */
    @DELETE("UserService/{id}")
    Call<DefaultResponse> deleteUserService(@Path("id") int id);

    @POST("UserDeviceInfo")
    Call<UserDeviceResponseModel> userDeviceInfo(@Body UserDeviceRequestModel body);

    @GET("VersionCheck/{version}")
    Call<VersionCheckResponseModel> versionCheck(@Path("version") String version);

    /**
     * Call<Object> leaves the body untyped, so the converter builds a generic structure and
     * callers must not expect a model class.
     */
    @POST("Trip/{id}/Cancel")
    Call<Object> cancelTrip(@Path("id") int id);

    /**
     * A null sort leaves out the sort parameter, and the server's default order applies.
     */
    @GET("BasicTrips")
    Call<TripListResponseModel> getTripList(@Query("sort") String sort);

    @GET("Trip/{id}/UpdateOptions")
    Call<TripUpdateOptionsResponseModel> getUpdateOptions(@Path("id") int id);

    @GET("Trip/GetTrackableTrip")
    Call<GetTrackableTripResponseModel> getTrackableTrip();

    @GET("Ad/Show")
    Call<AdResponseModel> getAd();

    /**
     * Leading slash: resolved from the host root, ignoring any base URL path. The same applies to
     * the leading-slash paths that follow.
     */
    @GET("/Languages")
    Call<List<LanguagesResponse>> getLanguages();

    /**
     * The trailing slash is kept in the request path, so the URL ends in Search/ before the query
     * string.
     */
    @GET("CustomerContact/Search/")
    Call<List<CustomerUserResponseModel>> getCustomerContactSearch(@Query("q") String keyword);

    /**
     * Host-root path like getLanguages. Unlike getTripList, the sort value is passed in by the
     * caller.
     */
    @GET("/PendingCostApprovalTrips")
    Call<PendingCostApprovalTripListResponse> getPendingCostApprovalTrips(@Query("sort") String sort);
    
    @GET("/Trip/VendorTripCostApprovalConfirms")
    Call<TripCostApprovalConfirmResponse> getTripCostApprovalConfirmList();

    @GET("/Trip/VendorTripCostObjectionReasons")
    Call<TripCostObjectionReasonsResponse> getTripCostObjectionReasonsList();

    /**
     * Combines the trip id in the path with a JSON body. Like the other leading-slash paths, it
     * bypasses the base URL's path.
     */
    @POST("/Trip/{id}/VendorTripCostResponse")
    Call<VendorTripCostResponseRes> sendVendorTripCostResponse(@Path("id") int id, @Body ObjectionReasonRequest param);

    /**
     * Resolved against the base URL's path, unlike getPendingCostApprovalTrips, which starts with
     * a slash.
     */
    @GET("PendingVendorTrips")
    Call<PendingVendorTripResponse> getPendingVendor (@Query("sort") String sort);

    @POST("Trip/VendorTripApproval")
    Call<VendorTripApproversResponse> setVendorTripApproving (@Body VendorTripRequest body);

    @POST("/ContactForm")
    Call<DefaultResponse> sendContactForm(@Body ContactFormRequest param);

    /**
     * customerId is always sent because it is a primitive. status is dropped from the URL when
     * null.
     */
    @GET("contract/textvaluepairs")
    Call<List<TextValuePair>> getContractTextValuePairs(@Query("customerId") int customerId, @Query("status") String status);

    @GET("contract/{contractId}/route/textvaluepairs")
    Call<List<TextValuePair>> getRouteTextValuePairs(@Path("contractId") int contractId);

    @POST("UserService/{id}/Boarding")
    Call<DefaultResponse> postUserServiceBoarding(@Path("id") int id, @Body UserServiceBoardingParam param);

    @GET("vehicleassignment/textvaluepairs")
    Call<List<TextValuePair>> getServiceVehicleTextValuePairs(@Query("serviceId") int serviceId);

    @GET("Customer/Parameter")
    Call<CustomerParameterResponse> getCustomerParameter(@Query("email") String email);

    @GET("customer/textvaluepairs")
    Call<List<TextValuePair>> getCustomerTextValuePairs();

    /**
     * Same response type and q parameter as getCustomerContactSearch, but a different path, which
     * also keeps its trailing slash.
     */
    @GET("Customer/Users/")
    Call<List<CustomerUserResponseModel>> getUsers(@Query("q") String query);

    @GET("route/{routeId}/service/textvaluepairs")
    Call<List<TextValuePair>> getServiceTextValuePairs(@Path("routeId") int routeId);

    /**
     * The domain string is URL-encoded into one path segment, so characters such as a slash in it
     * do not create extra segments.
     */
    @GET("CustomerGroup/Customers/{domain}")
    Call<List<CustomerModel>> getCustomerList(@Path("domain") String domain);
}
