/*
 * Adds no fields, so it reads exactly BaseResponse's type and description.
 */
package com.melreno.zervis.service.model;

public class ResetPasswordResponse extends BaseResponse {
}
