/*
 * Defines the QuestionCategory table schema and a row object that also carries a completed count.
 * It is Serializable, and Initializer fills instances from JSON through Gson by field name.
 */
package com.brisavel.triviaquiz.models;

import java.io.Serializable;

public class QuestionCategory implements Serializable {
    public static final String TABLE              = QuestionCategory.class.getSimpleName();
    public static final String COL_ID             = "id";
    public static final String COL_CATEGORY       = "category";
    public static final String COL_STATUS         = "status";
    public static final String COL_COMPLETED      = "completed";


    public static final String[] COL_ALL = {COL_ID,COL_CATEGORY,COL_STATUS, COL_COMPLETED};
    /**
     * Expands to "CREATE TABLE QuestionCategory(id INTEGER PRIMARY KEY, category TEXT, status
     * NUMERIC, completed INTEGER )".
     */
    public static final String TABLE_CREATE = "CREATE TABLE " + TABLE + "(" + COL_ID + " INTEGER PRIMARY KEY, "
            + COL_CATEGORY + " TEXT, " + COL_STATUS + " NUMERIC, " + COL_COMPLETED + " INTEGER )";
    public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE;




    public int        id;
    public String     category;
    public int        status  = 1;
    /**
     * Starts at 0 for each new instance, and status starts at 1.
     */
    public int        completed = 0;
}
