/*
 * Defines the Player table schema and a matching row object with an id, a name and a status.
 */
package com.brisavel.triviaquiz.models;

public class Player {
    public static final String TABLE              = Player.class.getSimpleName();
    public static final String COL_ID             = "id";
    /**
     * The column is p_name while the field is name, so mapping code must pair them explicitly.
     */
    public static final String COL_NAME           = "p_name";
    public static final String COL_STATUS         = "status";

    public static final String[] COL_ALL = {COL_ID,COL_NAME,COL_STATUS};
    /**
     * Expands to "CREATE TABLE Player(id INTEGER PRIMARY KEY, p_name TEXT, status NUMERIC )".
     */
    public static final String TABLE_CREATE = "CREATE TABLE " + TABLE + "(" + COL_ID + " INTEGER PRIMARY KEY, "
            + COL_NAME + " TEXT, " + COL_STATUS + " NUMERIC )";
    public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE;



    public int        id;
    public String     name;
    public int        status  = 1;
}
