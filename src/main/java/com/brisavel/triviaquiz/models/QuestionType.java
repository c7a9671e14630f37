/*
 * Defines the QuestionType table schema and a row object with an id, a type label and a status.
 */
package com.brisavel.triviaquiz.models;

public class QuestionType {
    public static final String TABLE              = QuestionType.class.getSimpleName();
    public static final String COL_ID             = "id";
    public static final String COL_TYPE           = "type";
    public static final String COL_STATUS         = "status";

    public static final String[] COL_ALL = {COL_ID,COL_TYPE,COL_STATUS};
    /**
     * Expands to "CREATE TABLE QuestionType(id INTEGER PRIMARY KEY, type TEXT, status NUMERIC )".
     */
    public static final String TABLE_CREATE = "CREATE TABLE " + TABLE + "(" + COL_ID + " INTEGER PRIMARY KEY, "
            + COL_TYPE + " TEXT, " + COL_STATUS + " NUMERIC )";
    public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE;



    public int        id;
    public String     type;
    public int        status  = 1;

}
