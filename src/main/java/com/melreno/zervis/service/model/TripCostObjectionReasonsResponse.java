/*
 * An ArrayList of ObjectionReasonsModel, so a top-level JSON array maps straight into it.
 */
package com.melreno.zervis.service.model;

import java.util.ArrayList;

public class TripCostObjectionReasonsResponse extends ArrayList<ObjectionReasonsModel> {
}
