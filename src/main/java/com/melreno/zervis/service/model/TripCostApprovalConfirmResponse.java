/*
 * Extends ArrayList, so a top-level JSON array maps straight into it as TripApprovalConfirmModel
 * elements.
 */
package com.melreno.zervis.service.model;

import java.util.ArrayList;

public class TripCostApprovalConfirmResponse extends ArrayList<TripApprovalConfirmModel> {
}
