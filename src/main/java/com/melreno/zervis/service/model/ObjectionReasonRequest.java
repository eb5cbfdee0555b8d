/*
 * List of reason ids plus a text string, unannotated so keys match field names.
 */
package com.melreno.zervis.service.model;

import java.util.ArrayList;

public class ObjectionReasonRequest {


    public ArrayList<Integer> objectionReasonIds;

    public String objectionReasonText;

}
