/*
 * Creates the six quiz tables when the SQLite file is first made, and on any version change drops
 * them all and recreates them empty, which discards stored questions, players and progress.
 */
package com.brisavel.triviaquiz.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brisavel.triviaquiz.models.App;
import com.brisavel.triviaquiz.models.Player;
import com.brisavel.triviaquiz.models.Question;
import com.brisavel.triviaquiz.models.QuestionCategory;
import com.brisavel.triviaquiz.models.QuestionDifficulty;
import com.brisavel.triviaquiz.models.QuestionType;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME="trivia_quiz.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open, which wipes all
     * data.
     */
    private static final int DATABASE_VERSION = 1;
    DatabaseOpenHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Types, difficulties and categories are created before questions, the same order clearDB
        // uses.
        db.execSQL(QuestionType.TABLE_CREATE);
        db.execSQL(QuestionDifficulty.TABLE_CREATE);
        db.execSQL(QuestionCategory.TABLE_CREATE);
        db.execSQL(Question.TABLE_CREATE);
        db.execSQL(Player.TABLE_CREATE);
        db.execSQL(App.TABLE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(App.TABLE_DROP);
        db.execSQL(Question.TABLE_DROP);
        db.execSQL(QuestionCategory.TABLE_DROP);
        db.execSQL(QuestionDifficulty.TABLE_DROP);
        db.execSQL(QuestionType.TABLE_DROP);
        db.execSQL(Player.TABLE_DROP);
        // Only the tables are recreated. Unlike clearDB, no app row is inserted here.
        this.onCreate(db);
    }
}
