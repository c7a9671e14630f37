/*
 * Defines the Question table schema, the answer-status codes and a question row object. The list
 * of incorrect answers is kept in one TEXT column as a JSON array, converted with Gson. The
 * category, type and difficulty objects are plain references alongside the stored ids.
 */
package com.brisavel.triviaquiz.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class Question {

    /**
     * Taken from the class's simple name, so renaming the class renames the table.
     */
    public static final String TABLE              = Question.class.getSimpleName();
    public static final String COL_ID             = "id";
    public static final String COL_CATEGORY_ID    = "category_id";
    public static final String COL_TYPE_ID        = "type_id";
    public static final String COL_DIFFICULTY_ID  = "difficulty_id";
    public static final String COL_QUESTION       = "question";
    public static final String COL_CORRECT_ANSWER = "correct_answers";
    public static final String COL_INCORRECT_ANSWERS = "incorrect_answers";
    public static final String COL_ANSWER_STATUS  = "answer_status";
    public static final String COL_STATUS         = "status";

    /**
     * Lists only stored columns; the category, type and difficulty object fields have no column
     * here.
     */
    public static final String[] COL_ALL = {COL_ID, COL_CATEGORY_ID, COL_TYPE_ID, COL_DIFFICULTY_ID, COL_QUESTION, COL_CORRECT_ANSWER, COL_INCORRECT_ANSWERS, COL_ANSWER_STATUS, COL_STATUS };
    public static final String TABLE_CREATE = "CREATE TABLE " + TABLE + "(" + COL_ID + " INTEGER PRIMARY KEY, " + COL_CATEGORY_ID
            + " INTEGER, " + COL_TYPE_ID + " INTEGER, " + COL_DIFFICULTY_ID + " INTEGER, " + COL_QUESTION + " TEXT, " + COL_CORRECT_ANSWER
            + " TEXT, " + COL_INCORRECT_ANSWERS + " TEXT, " + COL_ANSWER_STATUS
            + " INTEGER, " + COL_STATUS + " INTEGER )";
    public static final String TABLE_DROP = "DROP TABLE IF EXISTS " + TABLE;


    /**
     * Codes stored in answer_status; a new question starts as ANSWERED_NOT (4).
     */
    public static final int  ANSWERED_CORRECTLY     = 1;
    public static final int  ANSWERED_INCORRECTLY   = 2;
    public static final int  ANSWERED_SKIPPED       = 3;
    public static final int  ANSWERED_NOT           = 4;
    public static final int  ANSWERED_HINT          = 5;

    public int id;
    public int category_id;
    public int type_id;
    public int difficulty_id;
    public String question;
    public String correct_answers;
    /**
     * Stored through incorrectAnswersToJson, so the list order is kept in the column text.
     */
    public List<String> incorrect_answers = new ArrayList<String>();
    public int answerStatus =  ANSWERED_NOT;
    public int status = 1;


    public QuestionCategory questionCategory = null;
    public QuestionType questionType = null;
    public QuestionDifficulty questionDifficulty = null;


    /**
     * Serializes the list as a JSON array, for example ["a","b"] becomes the text ["a","b"].
     */
    public String incorrectAnswersToJson() {
        Gson gson = new Gson();
        return gson.toJson(this.incorrect_answers);
    }

    public void setIncorrectAnswersFromJson(String incorrectAnswers) {

        Gson gson = new Gson();


        // The anonymous TypeToken subclass keeps the List<String> element type for Gson; JSON null
        // or a null string leaves the field null rather than empty.
        this.incorrect_answers = gson.fromJson(incorrectAnswers, new TypeToken<List<String>>(){}.getType());
    }
}
