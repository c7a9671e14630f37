package com.brisavel.triviaquiz.db;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesDB {

    private SharedPreferences sp = null;
    private SharedPreferences.Editor editor = null;

    public PreferencesDB(Context context) {
        sp = context.getSharedPreferences("trivia-quiz", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * set the id of the category you want to work with, especially if you can have more than one category started/in progress at a time.
     * @param id id of category
     */
    public void setCurrentCategory(int id) { editor.putInt("CategoryID", id).commit();}

    /**
     * get saved current category id
     * @param defaultId id returned when none is saved
     * @return id of category
     */
    public int getCurrentCategory(int defaultId) { return sp.getInt("CategoryID", defaultId); }

    /**
     * Offsets are kept per category under "CategoryQuestionOffset" plus the id. commit writes
     * synchronously before returning.
     */
    public void setNextQuestionOffset(int categoryID, int position) {
        editor.putInt("CategoryQuestionOffset"+categoryID, position).commit();
    }

    public void setNextQuestionLimit(int categoryID, int limit) {
        editor.putInt("CategoryQuestionLimit"+categoryID, limit).commit();
    }

    /**
     * Returns 0 for a category whose offset was never saved.
     */
    public int getNextQuestionOffset(int categoryID) {
        return sp.getInt("CategoryQuestionOffset"+categoryID, 0);
    }
}
