/*
 * Holds a category, its id, a total, and float tallies per answer outcome.
 */
package com.brisavel.triviaquiz.models;

public class Progress {

    public String category;
    public int total;
    public float answeredCORRECTLY;
    public float answeredINCORRECTLY;
    public float answeredSKIPPED;
    public float answeredNOT;
    public float answeredHINT;
    public int category_id;

}
