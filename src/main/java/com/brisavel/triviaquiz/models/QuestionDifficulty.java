/*
 * Defines the QuestionDifficulty table schema and a row object with an id, a difficulty label and
 * a status.
 */
package com.brisavel.triviaquiz.models;

public class QuestionDifficulty {
    public static final String TABLE              = QuestionDifficulty.class.getSimpleName();
    public static final String COL_ID             = "id";
    public static final String COL_DIFFICULTY     = "difficulty";
    public static final String COL_STATUS         = "status";

    public static final String[] COL_ALL = {COL_ID,COL_DIFFICULTY,COL_STATUS};
    /**
     * Expands to "CREATE TABLE QuestionDifficulty(id INTEGER PRIMARY KEY, difficulty TEXT, status
     * NUMERIC )".
     */
    public static final String TABLE_CREATE = "CREATE TABLE " + TABLE + "(" + COL_ID + " INTEGER PRIMARY KEY, "
            + COL_DIFFICULTY + " TEXT, " + COL_STATUS + " NUMERIC )";
    public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE;



    public int        id;
    public String     difficulty;
    public int        status  = 1;
}
