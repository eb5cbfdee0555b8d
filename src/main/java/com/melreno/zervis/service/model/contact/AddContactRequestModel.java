/*
 * Carries a new contact's phone number, name, last name and email; Gson uses the annotated keys,
 * so renaming a field keeps its JSON name.
 */
package com.melreno.zervis.service.model.contact;

import com.google.gson.annotations.SerializedName;

public class AddContactRequestModel {

        @SerializedName("phoneNumber")
        public String phoneNumber;

        @SerializedName("lastname")
        public String lastname;

        @SerializedName("name")
        public String name;

        @SerializedName("email")
        public String email;
}
