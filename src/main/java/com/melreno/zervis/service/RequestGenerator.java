/*
 * Builds request wrappers for the client's calls to its HTTP API. Each static factory creates a
 * fresh DRequest bound to the ApiEndpoint interface and to the Retrofit instance that
 * BaseApplication returns. It then gets the interface object back from that DRequest, casts it to
 * ApiEndpoint, and calls the endpoint method of the same purpose with the caller's arguments. The
 * resulting call is stored with setCall and the wrapper is returned. No state is kept between
 * factories, so calls can be built in any order. Three factories first wrap a file in a multipart
 * part, and four add a fixed content-type or sort string the caller cannot change.
 */
package com.melreno.zervis.service;

import com.melreno.zervis.service.model.Account.ChangeNewPhoneNumberMessageRequestModel;
import com.melreno.zervis.service.model.Account.ChangeNewPhoneNumberVerifyRequestModel;
import com.melreno.zervis.service.model.Account.EmailProvisionMessageRequestModel;
import com.melreno.zervis.service.model.Account.EmailProvisionVerifyRequestModel;
import com.melreno.zervis.service.model.Address.AddressParam;
import com.melreno.zervis.service.model.ChangePasswordRequest;
import com.melreno.zervis.service.model.CheckPasswordRequestModel;
import com.melreno.zervis.service.model.CheckUserPhoneNumberRequest;
import com.melreno.zervis.service.model.CheckUserRequest;
import com.melreno.zervis.service.model.ConfirmEmailRequestModel;
import com.melreno.zervis.service.model.ConfirmPhoneNumberRequest;
import com.melreno.zervis.service.model.LetKnow.LetKnowParam;
import com.melreno.zervis.service.model.ObjectionReasonRequest;
import com.melreno.zervis.service.model.RegisterRequestModel;
import com.melreno.zervis.service.model.ResetPasswordRequest;
import com.melreno.zervis.service.model.ResetPasswordRequestModel;
import com.melreno.zervis.service.model.SendEmailConfirmationRequest;
import com.melreno.zervis.service.model.TokenRequest;
import com.melreno.zervis.service.model.UserDeviceRequestModel;
import com.melreno.zervis.service.model.contact.AddContactRequestModel;
import com.melreno.zervis.service.model.contactform.ContactFormRequest;
import com.melreno.zervis.service.model.problem.ProblemParam;
import com.melreno.zervis.service.model.routeselection.RouteSelectionRoutesParam;
import com.melreno.zervis.service.model.systemnotification.SystemNotificationParam;
import com.melreno.zervis.service.model.trip.CheckRepeatedDatesRequest;
import com.melreno.zervis.service.model.trip.TripRequestModel;
import com.melreno.zervis.service.model.trip.VendorTripRequest;
import com.melreno.zervis.service.model.userservice.UserServiceBoardingParam;
import com.melreno.zervis.service.model.userserviceapproval.UserServiceApprovalParam;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The class has no fields and only static methods. Every factory uses new, so two calls to the
 * same factory give two separate DRequest objects, each with its own call.
 */
public class RequestGenerator {

    /**
     * Every factory repeats this pattern. The cast assumes getApiInterface hands back an object of
     * the class given to the constructor, so ApiEndpoint.class and the cast must stay in step or
     * the cast fails at run time with a ClassCastException.
     */
    public static DRequest checkUser(CheckUserRequest checkUserRequest) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getCheckUser(checkUserRequest));
        return dRequest;
    }


    /**
     * The request object is passed on by reference with no null or content check, so whatever the
     * caller built reaches ApiEndpoint.getCheckUserPhoneNumber unchanged.
     */
    public static DRequest checkUserPhoneNumber(CheckUserPhoneNumberRequest checkUserPhoneRequest) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getCheckUserPhoneNumber(checkUserPhoneRequest));
        return dRequest;
    }

    /**
     * The domain string is forwarded as given: no trimming, case change or empty check happens
     * here.
     */
    public static DRequest getCustomerList(String domain) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getCustomerList(domain));
        return dRequest;
    }

    /**
     * This forwards to ApiEndpoint.userRegister, so the factory and endpoint names differ; search
     * for userRegister when tracing this call.
     */
    public static DRequest register(RegisterRequestModel registerRequest) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).userRegister(registerRequest));
        return dRequest;
    }

    /**
     * CheckPasswordRequestModel is a different type from the ChangePasswordRequest used by
     * changePassword, so the compiler keeps the two from being swapped.
     */
    public static DRequest checkPassword(CheckPasswordRequestModel request) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).checkPassword(request));
        return dRequest;
    }

    /**
     * confirmEmail further down takes a separate ConfirmEmailRequestModel, so sending the
     * confirmation and confirming it are two wrappers built by two factories.
     */
    public static DRequest sendEmailConfirmation(SendEmailConfirmationRequest request) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).sendEmailConfirmation(request));
        return dRequest;
    }

    /**
     * TokenRequest is unpacked into separate arguments here rather than passed whole. A null
     * request throws NullPointerException at the field reads, after the DRequest exists but before
     * setCall, while null fields are simply passed on as null.
     */
    public static DRequest getToken(TokenRequest request) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        // The first argument is a fixed form-encoded content type. The five fields follow
        // positionally as grant_type, username, refresh_token, password and code, which must match
        // ApiEndpoint.getToken's parameter order; if those parameters share a type, a swap would
        // still compile.
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getToken("application/x-www-form-urlencoded",
                request.grant_type,
                request.username,
                request.refresh_token,
                request.password,
                request.code));
        return dRequest;
    }

    /**
     * No input is forwarded. Each call still creates a new DRequest, so a wrapper from an earlier
     * call is never reused.
     */
    public static DRequest getUserInfo() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getUserInfo());
        return dRequest;
    }

    /**
     * The map goes over as the caller filled it, with keys the caller chose. An empty map is
     * forwarded too, since nothing here checks its size.
     */
    public static DRequest updateUserInfo(HashMap<String, String> requestModel) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).updateUserInfo(requestModel));
        return dRequest;
    }

    /**
     * This works like updateUserInfo but with Boolean values. Null values inside the map are not
     * filtered out here.
     */
    public static DRequest updateUserSetting(HashMap<String, Boolean> requestModel) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).updateUserSetting(requestModel));
        return dRequest;
    }

    /**
     * The body is built before setCall, so a null file fails while the multipart part is created
     * and no call is ever stored on the DRequest.
     */
    public static DRequest changeProfilePicture(File file) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());

        // The part is always labelled image/jpg whatever the file holds. OkHttp reads a file body
        // only when it is written, so the file must still exist when the request is sent.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // Only the multipart part is handed over; the RequestBody travels inside it.
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).changeProfilePicture(body));
        return dRequest;
    }

    /**
     * The whole ChangePasswordRequest is forwarded as one object; the two resetPassword factories
     * below use other model types.
     */
    public static DRequest changePassword(ChangePasswordRequest request) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).changePassword(request));
        return dRequest;
    }

    /**
     * This factory and the four after it all take ConfirmPhoneNumberRequest, so the argument type
     * cannot tell them apart. Calling the wrong one still compiles, and only the factory picks
     * which ApiEndpoint method runs.
     */
    public static DRequest confirmPhoneNumber(ConfirmPhoneNumberRequest request) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).confirmPhoneNumber(request));
        return dRequest;
    }

    /**
     * This shares its request type with confirmPhoneNumber above but forwards to
     * sendConfirmPhoneNumberMessage instead.
     */
    public static DRequest sendConfirmPhoneNumberMessage(ConfirmPhoneNumberRequest request) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).sendConfirmPhoneNumberMessage(request));
        return dRequest;
    }

    /**
     * This forwards to changePhoneNumber. changeNewPhoneVerify below is a separate route with its
     * own model type.
     */
    public static DRequest changePhoneNumber(ConfirmPhoneNumberRequest request) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).changePhoneNumber(request));
        return dRequest;
    }

    /**
     * The same ConfirmPhoneNumberRequest goes to sendChangePhoneNumberMessage, whose name matches
     * this factory exactly.
     */
    public static DRequest sendChangePhoneNumberMessage(ConfirmPhoneNumberRequest request) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).sendChangePhoneNumberMessage(request));
        return dRequest;
    }

    /**
     * The spelling sendTwoFactoryMessage is used on both sides, so renaming only one of them
     * breaks compilation.
     */
    public static DRequest sendTwoFactoryMessage(ConfirmPhoneNumberRequest request) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).sendTwoFactoryMessage(request));
        return dRequest;
    }

    /**
     * Unlike the phone factories above, each email provision step has its own model type, so the
     * message and verify requests cannot be confused.
     */
    public static DRequest emailProvisionMessage(EmailProvisionMessageRequestModel emailProvisionMessageRequest) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).emailProvisionMessage(emailProvisionMessageRequest));
        return dRequest;
    }

    /**
     * This is the verify half of the pair with emailProvisionMessage, taking
     * EmailProvisionVerifyRequestModel.
     */
    public static DRequest emailProvisionVerify(EmailProvisionVerifyRequestModel emailProvisionVerifyRequest) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).emailProvisionVerify(emailProvisionVerifyRequest));
        return dRequest;
    }

    /**
     * The new-phone flow also has distinct message and verify models, both from the Account model
     * group.
     */
    public static DRequest changeNewPhoneMessage(ChangeNewPhoneNumberMessageRequestModel changeNewPhoneNumberMessageRequest) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).changeNewPhoneMessage(changeNewPhoneNumberMessageRequest));
        return dRequest;
    }

    /**
     * This is the verify half of the pair with changeNewPhoneMessage. Its model type differs from
     * the ConfirmPhoneNumberRequest used by changePhoneNumber.
     */
    public static DRequest changeNewPhoneVerify(ChangeNewPhoneNumberVerifyRequestModel changeNewPhoneVerifyRequest) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).changeNewPhoneVerify(changeNewPhoneVerifyRequest));
        return dRequest;
    }

    /**
     * addressId is forwarded as a plain int; zero or negative ids are not rejected here.
     */
    public static DRequest getRouteSelectionList(int addressId) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getRouteSelectionList(addressId));
        return dRequest;
    }

    /**
     * The factory takes a RouteSelectionRoutesParam but forwards to ApiEndpoint.postUserService,
     * so the model and endpoint names differ.
     */
    public static DRequest postUserService(RouteSelectionRoutesParam routeSelectionRoutesParam) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).postUserService(routeSelectionRoutesParam));
        return dRequest;
    }


    /**
     * The email string is forwarded without any format check.
     */
    public static DRequest getCustomerParameter(String email) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getCustomerParameter(email));
        return dRequest;
    }

    public static DRequest getUserServices() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getUserServices());
        return dRequest;
    }

    /**
     * The id is forwarded unchanged, selecting one entry where getUserServices lists all.
     */
    public static DRequest getUserServiceDetail(int id) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getUserServiceDetail(id));
        return dRequest;
    }

    /**
     * This is the list form; getUserServiceApproval below takes an id for a single entry.
     */
    public static DRequest getUserServiceApprovals() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getUserServiceApprovals());
        return dRequest;
    }

    public static DRequest getUserServiceApproval(int id) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getUserServiceApproval(id));
        return dRequest;
    }

    /**
     * The id comes first, then the file, which is wrapped exactly as in changeProfilePicture.
     */
    public static DRequest postUserServiceApprovalUpload(int id, File file) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());

        // The same fixed image/jpg label and delayed file read apply as in changeProfilePicture.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // The id-then-part order must match ApiEndpoint.postUserServiceApprovalUpload.
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).postUserServiceApprovalUpload(id, body));
        return dRequest;
    }

    /**
     * The id and the boarding model are forwarded together, id first.
     */
    public static DRequest postUserServiceBoarding(int id, UserServiceBoardingParam userServiceBoardingParam) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).postUserServiceBoarding(id, userServiceBoardingParam));
        return dRequest;
    }

    /**
     * Only the id is sent, and no confirmation step happens here.
     */
    public static DRequest deleteUserService(int id) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).deleteUserService(id));
        return dRequest;
    }

    public static DRequest getUserServiceActiveRoute() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getUserServiceActiveRoute());
        return dRequest;
    }

    /**
     * This takes an id, unlike getUserServiceVehicleLocation below, which has no arguments.
     */
    public static DRequest getUserServiceApprovalVehicles(int id) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getUserServiceApprovalVehicles(id));
        return dRequest;
    }

    public static DRequest getUserServiceNotification() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getUserServiceNotification());
        return dRequest;
    }

    public static DRequest getUserServiceVehicleLocation() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getUserServiceVehicleLocation());
        return dRequest;
    }

    /**
     * A single model object is sent with no separate id, unlike postUserServiceApprovalUpload.
     */
    public static DRequest postUserServiceApproval(UserServiceApprovalParam userServiceApprovalParam) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).postUserServiceApproval(userServiceApprovalParam));
        return dRequest;
    }

    public static DRequest getAddressList() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getAddressList());
        return dRequest;
    }

    /**
     * addressId selects one entry from the set that getAddressList returns.
     */
    public static DRequest getAddress(int addressId) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getAddress(addressId));
        return dRequest;
    }

    /**
     * Deletion is by id alone; nothing here checks that the id came from getAddressList.
     */
    public static DRequest deleteAddress(int addressId) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).deleteAddress(addressId));
        return dRequest;
    }

    /**
     * postAddress and patchAddress share AddressParam; only patchAddress also takes an id.
     */
    public static DRequest postAddress(AddressParam addressParam) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).postAddress(addressParam));
        return dRequest;
    }

    /**
     * The id comes first, then the model, which is the reverse of the updateTrip order further
     * down.
     */
    public static DRequest patchAddress(int addressId, AddressParam addressParam) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).patchAddress(addressId, addressParam));
        return dRequest;
    }

    public static DRequest getDriverActiveRoute() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getDriverActiveRoute());
        return dRequest;
    }

    /**
     * This overload takes no id; the int overload below selects a single driver service.
     */
    public static DRequest getDriverService() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getDriverService());
        return dRequest;
    }

    /**
     * Java picks between the two getDriverService overloads at compile time by argument count, and
     * each forwards to the ApiEndpoint method of the same shape.
     */
    public static DRequest getDriverService(int id) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getDriverService(id));
        return dRequest;
    }

    /**
     * Both coordinates are doubles forwarded in order, latitude then longitude. Swapping them
     * still compiles: for example, (29.0, 41.0) in place of (41.0, 29.0) would query a different
     * point.
     */
    public static DRequest getMapsPlaceDetailByLocation(double lat, double lon) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getMapsPlaceDetailByLocation(lat, lon));
        return dRequest;
    }

    /**
     * An empty query still builds a request, since nothing here checks the text.
     */
    public static DRequest getAutoComplete(String query) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getAutoComplete(query));
        return dRequest;
    }

    /**
     * The place id string is forwarded unchanged.
     */
    public static DRequest getPlaceDetailById(String placeId) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getPlaceDetailById(placeId));
        return dRequest;
    }

    /**
     * This is one of two resetPassword overloads, chosen by the argument's static type. This one
     * takes ResetPasswordRequest; the one further down takes ResetPasswordRequestModel.
     */
    public static DRequest resetPassword(ResetPasswordRequest resetPasswordRequest) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).resetPassword(resetPasswordRequest));
        return dRequest;
    }

    public static DRequest getContactList() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getContactList());
        return dRequest;
    }

    /**
     * contactId alone identifies the contact to delete.
     */
    public static DRequest deleteContact(int contactId) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).deleteContact(contactId));
        return dRequest;
    }

    /**
     * AddContactRequestModel is used here and again by updateContact.
     */
    public static DRequest addContact(AddContactRequestModel addContactRequestModel) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).addContact(addContactRequestModel));
        return dRequest;
    }

    /**
     * Updating reuses the add model; contactId comes first, as in patchAddress.
     */
    public static DRequest updateContact(int contactId, AddContactRequestModel addContactRequestModel) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).updateContact(contactId, addContactRequestModel));
        return dRequest;
    }

    public static DRequest getTransferTypes() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getTransferTypes());
        return dRequest;
    }

    public static DRequest getVehicleTypes() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getVehicleTypes());
        return dRequest;
    }

    /**
     * This has no id; getUpdateOptions further down takes the id of an existing entry.
     */
    public static DRequest getCreateOptions() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getCreateOptions());
        return dRequest;
    }

    /**
     * This overload also sends a choice type. The single-argument overload below calls a separate
     * ApiEndpoint.addTrip that takes no choice type at all.
     */
    public static DRequest addTrip(TripRequestModel tripRequestModel, String choiceType) {
        // A null choiceType still selects this overload and forwards the null to the two-argument
        // ApiEndpoint.addTrip, which is not the same as calling addTrip with the model alone.
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).addTrip(tripRequestModel, choiceType));
        return dRequest;
    }

    /**
     * Only the model is forwarded, so the endpoint receives no choice type.
     */
    public static DRequest addTrip(TripRequestModel tripRequestModel) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).addTrip(tripRequestModel));
        return dRequest;
    }

    /**
     * Cancellation is by tripId alone.
     */
    public static DRequest cancelTrip(int tripId) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).cancelTrip(tripId));
        return dRequest;
    }

    /**
     * Callers cannot choose the order of the list.
     */
    public static DRequest getTripList() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        // The sort string is fixed to created date, descending, and is the same one
        // getPendingVendor uses.
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getTripList("createdDate-desc"));
        return dRequest;
    }

    /**
     * tripId is forwarded as given, selecting one trip from the list above.
     */
    public static DRequest getTrip(int tripId) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getTrip(tripId));
        return dRequest;
    }

    public static DRequest getAd() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getAd());
        return dRequest;
    }

    /**
     * This takes an id, unlike getUserServiceVehicleLocation, which has no arguments.
     */
    public static DRequest getVehicleLocation(int id) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getVehicleLocation(id));
        return dRequest;
    }

    /**
     * The id selects the existing entry whose options are fetched, while getCreateOptions takes
     * none.
     */
    public static DRequest getUpdateOptions(int id) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getUpdateOptions(id));
        return dRequest;
    }

    public static DRequest getNotifications() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getNotifications());
        return dRequest;
    }

    /**
     * This has no arguments and forwards to a separate endpoint from getNotifications.
     */
    public static DRequest getNotificationsCount() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getNotificationsCount());
        return dRequest;
    }

    public static DRequest getProblems() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getProblems());
        return dRequest;
    }

    /**
     * The problem types are fetched separately from getProblems.
     */
    public static DRequest getProblemTypes() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getProblemTypes());
        return dRequest;
    }

    /**
     * The image is wrapped the same way as in changeProfilePicture, with the same field name and
     * label.
     */
    public static DRequest uploadProblem(File file) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());

        // A null file fails here, before setCall, so the returned wrapper would never be reached.
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpg"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // Only the part is sent. postProblem below is a separate request, and nothing here links
        // the two.
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).uploadProblem(body));
        return dRequest;
    }

    /**
     * The ProblemParam is forwarded on its own; if it refers to an upload from uploadProblem, the
     * caller must order the two requests.
     */
    public static DRequest postProblem(ProblemParam problemParam) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).postProblem(problemParam));
        return dRequest;
    }


    public static DRequest getSystemNotifications() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getSystemNotifications());
        return dRequest;
    }

    public static DRequest getCustomerTextValuePairs() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getCustomerTextValuePairs());
        return dRequest;
    }


    /**
     * Both values are forwarded in this order, customer id first, then the contract
     * status.
     */
    public static DRequest getContractTextValuePairs(int customerId, String status) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getContractTextValuePairs(customerId, status));
        return dRequest;
    }

    /**
     * contractId is forwarded unchanged; getContractTextValuePairs above takes the customer id and
     * status.
     */
    public static DRequest getRouteTextValuePairs(int contractId) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getRouteTextValuePairs(contractId));
        return dRequest;
    }

    /**
     * The single id is forwarded as is.
     */
    public static DRequest getServiceTextValuePairs(int id) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getServiceTextValuePairs(id));
        return dRequest;
    }

    /**
     * serviceId is forwarded as is, selecting the vehicle pairs for that service.
     */
    public static DRequest getServiceVehicleTextValuePairs(int serviceId) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getServiceVehicleTextValuePairs(serviceId));
        return dRequest;
    }

    /**
     * The model is forwarded whole; getSystemNotifications above reads without arguments.
     */
    public static DRequest postSystemNotification(SystemNotificationParam systemNotificationParam) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).postSystemNotification(systemNotificationParam));
        return dRequest;
    }

    public static DRequest getLetKnows() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getLetKnows());
        return dRequest;
    }

    public static DRequest getLetKnowTypes() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getLetKnowTypes());
        return dRequest;
    }

    /**
     * The model is posted whole; getLetKnowTypes is a separate request.
     */
    public static DRequest postLetKnow(LetKnowParam letKnowParam) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).postLetKnow(letKnowParam));
        return dRequest;
    }

    /**
     * The search text is forwarded without trimming or an empty check.
     */
    public static DRequest doLocationSearch(String text) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).doLocationSearch(text));
        return dRequest;
    }

    /**
     * The model comes before the id here, unlike patchAddress, updateContact and
     * sendVendorTripCostResponse, which take the id first. The overload below adds a choice type.
     */
    public static DRequest updateTrip(TripRequestModel tripRequestModel, int id) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).updateTrip(tripRequestModel, id));
        return dRequest;
    }

    /**
     * Argument order matches the two-argument updateTrip, with choiceType appended last.
     */
    public static DRequest updateTrip(TripRequestModel tripRequestModel, int id, String choiceType) {
        // A null choiceType still selects this overload and reaches the three-argument
        // ApiEndpoint.updateTrip, not the two-argument one.
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).updateTrip(tripRequestModel, id, choiceType));
        return dRequest;
    }

    /**
     * This overload is chosen when the argument's static type is ResetPasswordRequestModel and
     * forwards to the matching ApiEndpoint.resetPassword overload.
     */
    public static DRequest resetPassword(ResetPasswordRequestModel resetPasswordRequestModel) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).resetPassword(resetPasswordRequestModel));
        return dRequest;
    }

    /**
     * This is the confirming half that pairs with sendEmailConfirmation's request.
     */
    public static DRequest confirmEmail(ConfirmEmailRequestModel confirmEmailRequestModel) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).confirmEmail(confirmEmailRequestModel));
        return dRequest;

    }

    /**
     * The platform string is forwarded unchanged.
     */
    public static DRequest versionCheck(String platform) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).versionCheck(platform));
        return dRequest;
    }

    /**
     * The device model is forwarded whole.
     */
    public static DRequest userDeviceInfo(UserDeviceRequestModel userDeviceRequestModel) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).userDeviceInfo(userDeviceRequestModel));
        return dRequest;
    }

    /**
     * Like getTripList, the order is fixed by the caller-invisible sort string.
     */
    public static DRequest getPendingVendor() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        // The sort is by created date, descending, the same string getTripList uses.
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getPendingVendor("createdDate-desc"));
        return dRequest;
    }


    /**
     * The approval decision travels inside the VendorTripRequest; there is no separate id
     * argument.
     */
    public static DRequest setVendorTripApproving(VendorTripRequest vendorTripRequest) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).setVendorTripApproving(vendorTripRequest));
        return dRequest;
    }

    /**
     * The factory name ends in 2 but forwards to ApiEndpoint.getDiffersFromThePreviousVersion,
     * which has no suffix.
     */
    public static DRequest getDiffersFromThePreviousVersion2(int id) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getDiffersFromThePreviousVersion(id));
        return dRequest;
    }

    /**
     * Callers cannot change the list order here either.
     */
    public static DRequest getPendingCostApprovalTrips() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        // This sorts by departure date, descending, unlike the created-date sort used by
        // getTripList and getPendingVendor.
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getPendingCostApprovalTrips("departureDate-desc"));
        return dRequest;
    }

    /**
     * The id comes first, then the objection model, matching the id-first order of patchAddress
     * and updateContact.
     */
    public static DRequest sendVendorTripCostResponse(int id, ObjectionReasonRequest objectionReasonRequest) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).sendVendorTripCostResponse(id, objectionReasonRequest));
        return dRequest;
    }

    public static DRequest getTripCostObjectionReasonsList() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getTripCostObjectionReasonsList());
        return dRequest;
    }

    /**
     * The factory name differs from the endpoint name getTripCostApprovalConfirmList, so search
     * for that name when tracing.
     */
    public static DRequest getTripCostApprovalsConfirms() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getTripCostApprovalConfirmList());
        return dRequest;
    }



    /**
     * The model is forwarded whole; any date checks happen outside this method.
     */
    public static DRequest checkRepeatedDates(CheckRepeatedDatesRequest checkRepeatedDatesRequest){
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).checkRepeatedDates(checkRepeatedDatesRequest));
        return dRequest;
    }

    public static DRequest getLanguages(){
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getLanguages());
        return dRequest;
    }

    /**
     * The client version string is forwarded unchanged.
     */
    public static DRequest getTranslations(String clientVersion){
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getTranslations(clientVersion));
        return dRequest;
    }

    public static DRequest getTrackableTrip() {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getTrackableTrip());
        return dRequest;
    }


    /**
     * The contact form model is forwarded whole.
     */
    public static DRequest sendContactForm( ContactFormRequest contactFormRequest) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).sendContactForm(contactFormRequest));
        return dRequest;
    }

    /**
     * The filter string is forwarded unchanged; an empty filter still builds a request.
     */
    public static DRequest getUsers(String filter) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getUsers(filter));
        return dRequest;
    }

    /**
     * This forwards to getCustomerContactSearch, so the factory and endpoint names differ, and the
     * filter string is passed through unchanged.
     */
    public static DRequest getCustomerContact(String filter) {
        DRequest dRequest = new DRequest(ApiEndpoint.class, BaseApplication.getRetrofitInstance());
        dRequest.setCall(((ApiEndpoint) dRequest.getApiInterface()).getCustomerContactSearch(filter));
        return dRequest;
    }


}
