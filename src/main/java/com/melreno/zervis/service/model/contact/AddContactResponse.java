/*
 * Holds a reply's type and description plus a nested Model with a contact's name, address, phone
 * number, id and coordinates.
 */
package com.melreno.zervis.service.model.contact;

public class AddContactResponse {
    public String type;

    public String description;

    public Model model;

    /**
     * Static nested class, so it can be created without an outer instance; unset coordinates stay
     * 0.0.
     */
    public static class Model {
        public String name;
        public String lastname;
        public String address;
        public String phoneNumber;
        public int id;
        public double longitude;
        public double latitude;
    }
}
