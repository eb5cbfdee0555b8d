/*
 * Reads a contact list: the JSON data array fills contactModel through the annotation, and each
 * item becomes a ContactModel.
 */
package com.melreno.zervis.service.model.contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsResponse {

    public static class ContactModel {
        @SerializedName("id")
        public int id;

        @SerializedName("name")
        public String name;

        @SerializedName("lastname")
        public String lastname;

        @SerializedName("address")
        public String address;

        @SerializedName("phoneNumber")
        public String phoneNumber;

        @SerializedName("email")
        public String email;
    }

    /**
     * The annotation maps the JSON key data to this differently named field; without it, Gson
     * would look for contactModel and leave the list null.
     */
    @SerializedName("data")
    public List<ContactModel> contactModel;
}
