/*
 * Groups an address's type, name, text and coordinates; unset coordinates default to 0.0.
 */
package com.melreno.zervis.service.model.Address;

public class AddressParam {

    public String type;

    public double longitude;

    public double latitude;

    public String name;

    public String address;
}
