/*
 * Describes a one-table SQLite schema holding an id and a questions_generated number. The SQL
 * strings are built from the column constants, and the table name comes from the class's simple
 * name.
 */
package com.brisavel.triviaquiz.models;

public class App {
    public static final String TABLE                  = App.class.getSimpleName();
    public static final String COL_ID                 = "id";
    public static final String COL_QUESTIONS_GENERATED  = "questions_generated";

    /**
     * The default value for the questions_generated field of a new instance.
     */
    public static final int QUESTIONS_GENERATED         =  1;

    public static final String[] COL_ALL = {COL_ID,COL_QUESTIONS_GENERATED};
    /**
     * Expands to "CREATE TABLE App(id INTEGER PRIMARY KEY, questions_generated INTEGER)".
     */
    public static final String TABLE_CREATE = "CREATE TABLE " + TABLE + "(" + COL_ID + " INTEGER PRIMARY KEY, "
            + COL_QUESTIONS_GENERATED + " INTEGER)";
    public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE;

    public int     id;
    public int     questions_generated = QUESTIONS_GENERATED;
}
