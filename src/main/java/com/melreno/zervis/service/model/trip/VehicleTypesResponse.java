/*
 * A type with no fields, so it stores no vehicle types.
 */
package com.melreno.zervis.service.model.trip;

public class VehicleTypesResponse {
}
