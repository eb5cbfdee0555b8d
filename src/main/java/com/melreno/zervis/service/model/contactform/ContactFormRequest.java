/*
 * Holds the four text values a contact form submits: name and last name, phone number, email and
 * message.
 */
package com.melreno.zervis.service.model.contactform;

public class ContactFormRequest {
    public String nameLastname;
    public String phoneNumber;
    public String email;
    public String message;
}
