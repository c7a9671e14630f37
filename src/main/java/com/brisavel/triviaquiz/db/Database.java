/*
 * Stores quiz questions with their categories, difficulties and types, plus players and a single
 * app-state row, in SQLite. It turns cursor rows into model objects and model fields into
 * ContentValues. Every public method wraps its work in open() and close(), and the shared
 * openCount lets the category, type and difficulty lookups made while a question cursor is still
 * being read reuse the same open helper. Filters are built by joining int values into where
 * strings. Reads return an empty list or null when nothing matches, and clearDB rebuilds the six
 * tables and seeds app row 1.
 */
package com.brisavel.triviaquiz.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brisavel.triviaquiz.models.App;
import com.brisavel.triviaquiz.models.Player;
import com.brisavel.triviaquiz.models.Progress;
import com.brisavel.triviaquiz.models.Question;
import com.brisavel.triviaquiz.models.QuestionCategory;
import com.brisavel.triviaquiz.models.QuestionDifficulty;
import com.brisavel.triviaquiz.models.QuestionType;

import java.util.ArrayList;

public class Database {
    /**
     * Helper for trivia_quiz.db. open() opens it when needed, and only the close() that brings
     * openCount back to zero shuts it.
     */
    private SQLiteOpenHelper dbHelper;
    /**
     * Replaced on every open(), and usable only until the matching outermost close().
     */
    private SQLiteDatabase db;
    /**
     * Nesting depth of open() calls. For example, getQuestion raises it to 1, the
     * getQuestionCategory inside raises it to 2, and that call's close() drops it back to 1, so
     * the outer cursor stays readable.
     */
    private int openCount = 0;

    public Database(Context context)
    {

        dbHelper = new DatabaseOpenHelper(context);
    }

    /**
     * Returns the writable handle even for reads. It must run before any use of db, because
     * close() shuts the helper and leaves db unusable. Calls nest: only the outermost close()
     * shuts the helper, so lookups made while a cursor is read leave that cursor's database open.
     */
    private void open()
    {
        openCount++;
        db = dbHelper.getWritableDatabase();
    }
    private void close()
    {
        // The count is decremented before the test, so the helper is shut only when the outermost
        // open() is balanced.
        if (--openCount == 0) dbHelper.close();
    }
    /**
     * Returns every question type whose status equals the argument, or an empty list, not null,
     * when none match.
     */
    public ArrayList<QuestionType> getAllQuestionTypes(int status) {
        ArrayList<QuestionType> questionTypesArray = new ArrayList<QuestionType>();
        this.open();
        String where = "status = " + status;
        Cursor c = db.query(QuestionType.TABLE, QuestionType.COL_ALL, where, null, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                // Each row becomes a new QuestionType, read by column name, so column order in
                // COL_ALL does not matter.
                while (c.moveToNext()) {
                    QuestionType questionType = new QuestionType();
                    questionType.id = c.getInt(c.getColumnIndex("id"));
                    questionType.type = c.getString(c.getColumnIndex("type"));
                    questionType.status = c.getInt(c.getColumnIndex("status"));
                    questionTypesArray.add(questionType);
                }
            }
            c.close();
        }
        this.close();
        return questionTypesArray;
    }
    /**
     * Same as getAllQuestionTypes, but for the difficulty table and its difficulty column.
     */
    public ArrayList<QuestionDifficulty> getAllQuestionDifficulties(int status) {
        ArrayList<QuestionDifficulty> questionDifficultiesArray = new ArrayList<QuestionDifficulty>();
        this.open();
        String where = "status = " + status;
        Cursor c = db.query(QuestionDifficulty.TABLE, QuestionDifficulty.COL_ALL, where, null, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    QuestionDifficulty questionDifficulty = new QuestionDifficulty();
                    questionDifficulty.id = c.getInt(c.getColumnIndex("id"));
                    questionDifficulty.difficulty = c.getString(c.getColumnIndex("difficulty"));
                    questionDifficulty.status = c.getInt(c.getColumnIndex("status"));
                    questionDifficultiesArray.add(questionDifficulty);
                }
            }
            c.close();
        }
        this.close();
        return questionDifficultiesArray;
    }
    /**
     * Same pattern for categories, which also carry the completed flag that setCategoryCompleted
     * and resetCategoryId write.
     */
    public ArrayList<QuestionCategory> getAllQuestionCategories(int status) {
        ArrayList<QuestionCategory> questionCategoriesArray = new ArrayList<QuestionCategory>();
        this.open();
        String where = "status = " + status;
        Cursor c = db.query(QuestionCategory.TABLE, QuestionCategory.COL_ALL, where, null, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    QuestionCategory questionCategory = new QuestionCategory();
                    questionCategory.id = c.getInt(c.getColumnIndex("id"));
                    questionCategory.category = c.getString(c.getColumnIndex("category"));
                    questionCategory.status = c.getInt(c.getColumnIndex("status"));
                    questionCategory.completed = c.getInt(c.getColumnIndex("completed"));
                    questionCategoriesArray.add(questionCategory);
                }
            }
            c.close();
        }
        this.close();
        return questionCategoriesArray;
    }

    /**
     * The state filter always applies, and each non-null filter adds an "and" clause on its id.
     * For example, state 1, a category with id 3 and two nulls give "status = 1 and category_id =
     * 3".
     */
    public ArrayList<Question> getAllQuestions(int state, QuestionCategory category, QuestionDifficulty difficulty, QuestionType type)
    {
        ArrayList<Question> questions = new ArrayList<Question>();
        this.open();
        String where;
        where = "status = " + state;
        if (category != null) {
            where += " and category_id = " + category.id;
        }
        if (difficulty != null) {
            where += " and difficulty_id = " + difficulty.id;
        }
        if (type != null) {
            where += " and type_id = " + type.id;
        }
        Cursor c = db.query(Question.TABLE, Question.COL_ALL, where, null, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    Question question = new Question();
                    question.id = c.getInt(c.getColumnIndex("id"));
                    // Each row makes three nested lookups, each with its own query and open/close,
                    // so N questions cost 3N extra queries. Because openCount stays above zero,
                    // cursor c is not closed under the loop.
                    question.questionCategory = this.getQuestionCategory(c.getInt(c.getColumnIndex("category_id")));
                    question.questionType = this.getQuestionType(c.getInt(c.getColumnIndex("type_id")));
                    question.questionDifficulty = this.getQuestionDifficulty(c.getInt(c.getColumnIndex("difficulty_id")));
                    question.question = c.getString(c.getColumnIndex("question"));
                    question.correct_answers = c.getString(c.getColumnIndex("correct_answers"));
                    // incorrect_answers holds JSON text, which Question parses into its own list.
                    question.setIncorrectAnswersFromJson(c.getString(c.getColumnIndex("incorrect_answers")));
                    question.answerStatus = c.getInt(c.getColumnIndex("answer_status"));
                    question.status = c.getInt(c.getColumnIndex("status"));
                    questions.add(question);
                }
            }
            c.close();
        }
        this.close();
        return questions;
    }
    /**
     * Returns null when no row has this id. If several rows matched, the loop would keep the last
     * one.
     */
    public QuestionType getQuestionType(int id) {
        this.open();
        QuestionType questionType = null;
        String where = "id = " + id;
        Cursor c = db.query(QuestionType.TABLE, QuestionType.COL_ALL, where, null, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    questionType = new QuestionType();
                    questionType.id = c.getInt(c.getColumnIndex("id"));
                    questionType.type = c.getString(c.getColumnIndex("type"));
                    questionType.status = c.getInt(c.getColumnIndex("status"));
                }
            }
            c.close();
        }
        this.close();
        return questionType;
    }

    /**
     * Looks up one difficulty by id, and returns null when the id is absent.
     */
    public QuestionDifficulty getQuestionDifficulty(int id) {
        this.open();

        QuestionDifficulty questionDifficulty = null;
        String where = "id = " + id;
        Cursor c = db.query(QuestionDifficulty.TABLE, QuestionDifficulty.COL_ALL, where, null, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    questionDifficulty = new QuestionDifficulty();
                    questionDifficulty.id = c.getInt(c.getColumnIndex("id"));
                    questionDifficulty.difficulty = c.getString(c.getColumnIndex("difficulty"));
                    questionDifficulty.status = c.getInt(c.getColumnIndex("status"));
                }
            }
            c.close();
        }
        this.close();
        return questionDifficulty;
    }

    /**
     * Looks up one category by id, including its completed flag, and returns null when the id is
     * absent.
     */
    public QuestionCategory getQuestionCategory(int id) {
        this.open();

        QuestionCategory questionCategory = null;
        String where = "id = " + id;
        Cursor c = db.query(QuestionCategory.TABLE, QuestionCategory.COL_ALL, where, null, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    questionCategory = new QuestionCategory();
                    questionCategory.id = c.getInt(c.getColumnIndex("id"));
                    questionCategory.category = c.getString(c.getColumnIndex("category"));
                    questionCategory.status = c.getInt(c.getColumnIndex("status"));
                    questionCategory.completed = c.getInt(c.getColumnIndex("completed"));
                }
            }
            c.close();
        }
        this.close();
        return questionCategory;
    }

    /**
     * Uses the query overload that takes a limit, passed as null, so no limit is applied.
     */
    public Question getQuestion(int id) {
        this.open();
        Question question = null;
        String where = "id = " + id;
        Cursor c = db.query(Question.TABLE, Question.COL_ALL, where, null, null, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    question = new Question();
                    question.id = c.getInt(c.getColumnIndex("id"));
                    question.questionCategory = this.getQuestionCategory(c.getInt(c.getColumnIndex("category_id")));
                    question.questionType = this.getQuestionType(c.getInt(c.getColumnIndex("type_id")));
                    question.questionDifficulty = this.getQuestionDifficulty(c.getInt(c.getColumnIndex("difficulty_id")));
                    question.question = c.getString(c.getColumnIndex("question"));
                    question.correct_answers = c.getString(c.getColumnIndex("correct_answers"));
                    question.setIncorrectAnswersFromJson(c.getString(c.getColumnIndex("incorrect_answers")));
                    question.answerStatus = c.getInt(c.getColumnIndex("answer_status"));
                    question.status = c.getInt(c.getColumnIndex("status"));
                }
            }
            c.close();
        }
        this.close();
        return question;
    }

    /**
     * Here id is matched against category_id, not the question id. Every question of that category
     * is read in orderBy order, and because the loop overwrites, the last row is returned. So
     * orderBy, which is placed into the SQL as written, decides which question comes back. It
     * returns null when the category has no questions.
     */
    public Question getQuestion(int id, String orderBy) {
        this.open();
        Question question = null;
        String where = "category_id = " + id;
        Cursor c = db.query(Question.TABLE, Question.COL_ALL, where, null, null, null, orderBy);
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    question = new Question();
                    question.id = c.getInt(c.getColumnIndex("id"));
                    question.questionCategory = this.getQuestionCategory(c.getInt(c.getColumnIndex("category_id")));
                    question.questionType = this.getQuestionType(c.getInt(c.getColumnIndex("type_id")));
                    question.questionDifficulty = this.getQuestionDifficulty(c.getInt(c.getColumnIndex("difficulty_id")));
                    question.question = c.getString(c.getColumnIndex("question"));
                    question.correct_answers = c.getString(c.getColumnIndex("correct_answers"));
                    question.setIncorrectAnswersFromJson(c.getString(c.getColumnIndex("incorrect_answers")));
                    question.answerStatus = c.getInt(c.getColumnIndex("answer_status"));
                    question.status = c.getInt(c.getColumnIndex("status"));
                }
            }
            c.close();
        }
        this.close();
        return question;
    }

    /**
     * The id comes from the model rather than being generated. SQLiteDatabase.insert returns the
     * new row id, or -1 if the insert fails, for example on a duplicate id.
     */
    public long insertQuestionType(QuestionType questionType) {
        ContentValues values = new ContentValues();
        values.put("id", questionType.id);
        values.put("type", questionType.type);
        values.put("status", questionType.status);
        this.open();
        long id = db.insert(QuestionType.TABLE, null, values);
        this.close();
        return id;
    }

    /**
     * Same as insertQuestionType, but writing the difficulty column.
     */
    public long insertQuestionDifficulty(QuestionDifficulty questionDifficulty) {
        ContentValues values = new ContentValues();
        values.put("id", questionDifficulty.id);
        values.put("difficulty", questionDifficulty.difficulty);
        values.put("status", questionDifficulty.status);
        this.open();
        long id = db.insert(QuestionDifficulty.TABLE, null, values);
        this.close();
        return id;
    }

    /**
     * Also stores completed, so a seeded category can start out already marked complete.
     */
    public long insertQuestionCategory(QuestionCategory questionCategory) {
        ContentValues values = new ContentValues();
        values.put("id", questionCategory.id);
        values.put("category", questionCategory.category);
        values.put("status", questionCategory.status);
        values.put("completed", questionCategory.completed);
        this.open();
        long id = db.insert(QuestionCategory.TABLE, null, values);
        this.close();
        return id;
    }

    /**
     * Only type_id, difficulty_id and category_id are stored. The questionType, questionDifficulty
     * and questionCategory objects are not read here. Incorrect answers are stored as the JSON
     * text from incorrectAnswersToJson.
     */
    public long insertQuestion(Question question) {
        ContentValues values = new ContentValues();
        values.put("id", question.id);
        values.put("question", question.question);
        values.put("type_id", question.type_id);
        values.put("difficulty_id", question.difficulty_id);
        values.put("category_id", question.category_id);
        // The list is serialized here, and getAllQuestions and getQuestion parse it back with
        // setIncorrectAnswersFromJson.
        values.put("incorrect_answers", question.incorrectAnswersToJson());
        values.put("correct_answers", question.correct_answers);
        values.put("answer_status", question.answerStatus);
        values.put("status", question.status);

        this.open();
        long id = db.insert(Question.TABLE, null, values);
        this.close();
        return id;
    }

    /**
     * The player's name goes into the p_name column, which getPlayer and getAllPlayers read back.
     */
    public long insertPlayer(Player player)
    {
        ContentValues values = new ContentValues();
        values.put("id", player.id);
        values.put("p_name", player.name);
        values.put("status", player.status);
        this.open();
        long id = db.insert(Player.TABLE, null, values);
        this.close();
        return id;
    }

    /**
     * Matches the row by player.id and rewrites id to the same value. update returns the number of
     * rows changed, widened to long, so it is 0 when no such player exists.
     */
    public long updatePlayer(Player player)
    {
        ContentValues values = new ContentValues();
        values.put("id", player.id);
        values.put("p_name", player.name);
        values.put("status", player.status);
        this.open();
        long id = db.update(Player.TABLE, values, "id = " + player.id, null);
        this.close();
        return id;
    }

    /**
     * Sets completed to 1. An unknown id changes no rows and raises no error.
     */
    public void setCategoryCompleted(int id) {
        this.open();
        ContentValues values = new ContentValues();
        values.put("completed", 1);
        String where = "id = " + id;
        db.update(QuestionCategory.TABLE, values, where, null);
        this.close();
    }

    /**
     * reset category row and all questions related to category back to default, eg answer_status for category questions becomes 4 (not answered), etc...
     *
     * @param id id of category
     */
    public void resetCategoryId(int id) {
        // The two updates run in separate open/close pairs and not in one transaction, so the
        // category row is already written before the question update runs.
        this.open();
        ContentValues values = new ContentValues();
        values.put("completed", 0);
        String where = "id = " + id;
        db.update(QuestionCategory.TABLE, values, where, null);
        this.close();

        this.open();
        ContentValues qvalues = new ContentValues();
        // Overwrites answer_status for every question in the category, whatever value each one had
        // before.
        qvalues.put("answer_status", Question.ANSWERED_NOT);
        String qwhere = "category_id = " + id;
        db.update(Question.TABLE, qvalues, qwhere, null);
        this.close();
    }

    /**
     * status is stored as given. getProgress counts the values 1 to 5 and resetCategoryId writes
     * Question.ANSWERED_NOT.
     */
    public void setAnswerStatus(int id, int status) {
        this.open();
        ContentValues values = new ContentValues();
        values.put("answer_status", status);
        String where = "id = " + id;
        db.update(Question.TABLE, values, where, null);
        this.close();
    }

    /**
     * Writes the app-state row. clearDB uses this method to seed row id 1.
     */
    public long insertApp(App app) {
        ContentValues values = new ContentValues();
        values.put("id", app.id);
        values.put("questions_generated", app.questions_generated);
        this.open();
        long id = db.insert(App.TABLE, null, values);
        this.close();
        return id;
    }

    /**
     * Matches the row by app.id and returns the number of rows changed, so it is 0 if the row was
     * never inserted.
     */
    public long updateApp(App app) {

        ContentValues values = new ContentValues();
        values.put("id", app.id);
        values.put("questions_generated", app.questions_generated);
        this.open();
        long id = db.update(App.TABLE, values, "id = " + app.id, null);
        this.close();
        return id;
    }

    /**
     * Returns null when no row has this id. After clearDB, row 1 exists with questions_generated
     * 0.
     */
    public App getApp(int id) {
        this.open();
        App app = null;

        String where = "id = " + id;
        Cursor c = db.query(App.TABLE, App.COL_ALL, where, null, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    app = new App();
                    app.id = c.getInt(c.getColumnIndex("id"));
                    app.questions_generated = c.getInt(c.getColumnIndex("questions_generated"));
                }
            }
            c.close();
        }
        this.close();
        return app;
    }

    /**
     * Returns every player whose status equals the argument, or an empty list when none match.
     */
    public ArrayList<Player> getAllPlayers(int status)
    {
        ArrayList<Player> players = new ArrayList<>();
        this.open();
        String where = "status = " + status;
        Cursor c = db.query(Player.TABLE, Player.COL_ALL, where, null, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    Player player = new Player();
                    player.id = c.getInt(c.getColumnIndex("id"));
                    player.name = c.getString(c.getColumnIndex("p_name"));
                    player.status = c.getInt(c.getColumnIndex("status"));
                    players.add(player);
                }
            }
            c.close();
        }
        this.close();

        return players;
    }

    /**
     * Returns null when no player has this id.
     */
    public Player getPlayer(int id)
    {
        Player player = null;
        this.open();
        String where = "id = " + id;
        Cursor c = db.query(Player.TABLE, Player.COL_ALL, where, null, null, null, null);
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    player = new Player();
                    player.id = c.getInt(c.getColumnIndex("id"));
                    player.name = c.getString(c.getColumnIndex("p_name"));
                    player.status = c.getInt(c.getColumnIndex("status"));
                }
            }
            c.close();
        }
        this.close();

        return player;
    }

    /**
     * The inner join with group by yields one row per category that has questions. total counts
     * that category's questions, and the five correlated subqueries a1 to a5 count its questions
     * with answer_status 1 to 5.
     */
    public ArrayList<Progress> getProgress()
    {
        ArrayList<Progress> progress = new ArrayList<>();
        String rawSql = "select count(q.id) as total, q.category_id as cid, qc.category, (select count(id) from "+Question.TABLE+" where category_id = qc.id and answer_status = 1) as a1, " +
                "(select count(id) from "+Question.TABLE+" where category_id = qc.id and answer_status = 2) as a2, " +
                "(select count(id) from "+Question.TABLE+" where category_id = qc.id and answer_status = 3) as a3, " +
                "(select count(id) from "+Question.TABLE+" where category_id = qc.id and answer_status = 4) as a4, " +
                "(select count(id) from "+Question.TABLE+" where category_id = qc.id and answer_status = 5) as a5 " +
                "from "+Question.TABLE+" as q INNER JOIN "+QuestionCategory.TABLE+" AS qc ON qc.id = q.category_id " +
                "group by q.category_id";

        this.open();
        Cursor c = db.rawQuery(rawSql, null);
        if (c != null) {
            if (c.getCount() > 0) {
                while (c.moveToNext()) {
                    Progress prog = new Progress();
                    prog.total = c.getInt(c.getColumnIndex("total"));
                    prog.category_id = c.getInt(c.getColumnIndex("cid"));
                    prog.category = c.getString(c.getColumnIndex("category"));
                    // Each share is a whole-number percentage, rounded down. For example, 2 of 7
                    // questions gives 2/7*100 = 28.57, stored as 28. Because every share is
                    // floored, the five do not always add up to 100.
                    prog.answeredCORRECTLY = (float)Math.floor(((float)c.getInt(c.getColumnIndex("a1"))/prog.total)*100);
                    prog.answeredINCORRECTLY = (float)Math.floor(((float)c.getInt(c.getColumnIndex("a2"))/prog.total)*100);
                    prog.answeredSKIPPED = (float)Math.floor(((float)c.getInt(c.getColumnIndex("a3"))/prog.total)*100);
                    prog.answeredNOT = (float)Math.floor(((float)c.getInt(c.getColumnIndex("a4"))/prog.total)*100);
                    prog.answeredHINT = (float)Math.floor(((float)c.getInt(c.getColumnIndex("a5"))/prog.total)*100);
                    // answeredNOT is left out of this test, so a category whose questions all have
                    // status 4 is not listed. Flooring also hides small counts: 1 correct answer
                    // out of 200 is 0.5, which becomes 0, so that category is dropped too.
                    if (prog.answeredCORRECTLY+prog.answeredINCORRECTLY+prog.answeredSKIPPED+prog.answeredHINT > 0) progress.add(prog);
                }
            }
            c.close();
        }
        this.close();
        return progress;
    }

    /**
     * Drops the six tables in the order App, Question, Category, Difficulty, Type, Player, then
     * recreates them in the same order as DatabaseOpenHelper.onCreate. Each statement has its own
     * open/close pair, so openCount returns to zero and the helper is reopened between steps.
     */
    public void clearDB()
    {
        this.open();
        db.execSQL(App.TABLE_DROP);
        this.close();

        this.open();
        db.execSQL(Question.TABLE_DROP);
        this.close();

        this.open();
        db.execSQL(QuestionCategory.TABLE_DROP);
        this.close();

        this.open();
        db.execSQL(QuestionDifficulty.TABLE_DROP);
        this.close();

        this.open();
        db.execSQL(QuestionType.TABLE_DROP);
        this.close();

        this.open();
        db.execSQL(Player.TABLE_DROP);
        this.close();

        this.open();
        db.execSQL(QuestionType.TABLE_CREATE);
        this.close();

        this.open();
        db.execSQL(QuestionDifficulty.TABLE_CREATE);
        this.close();

        this.open();
        db.execSQL(QuestionCategory.TABLE_CREATE);
        this.close();

        this.open();
        db.execSQL(Question.TABLE_CREATE);
        this.close();

        this.open();
        db.execSQL(Player.TABLE_CREATE);
        this.close();

        this.open();
        db.execSQL(App.TABLE_CREATE);
        this.close();

        //add app data
        this.open();
        // The open() just above keeps openCount at 1 while insertApp runs its own open/close. The
        // seeded row gets id 1 with questions_generated 0.
        App app = new App();
        app.id = 1;
        app.questions_generated = 0;
        this.insertApp(app);
        this.close();

    }
}
