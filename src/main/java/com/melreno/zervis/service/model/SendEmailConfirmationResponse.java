/*
 * Has no fields of its own and reads only BaseResponse's type and description.
 */
package com.melreno.zervis.service.model;

public class SendEmailConfirmationResponse extends BaseResponse {
}
