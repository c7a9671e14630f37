/*
 * Fills the database from four raw JSON resources when run on a thread. It clears the database,
 * then reads types, difficulties, categories and questions in that order. Each resource is parsed
 * with Gson into a list of the matching model and inserted one item at a time through Database.
 * Only the question pass reports progress, through the callback on whichever thread executes run.
 * Gson matches JSON keys to the Java field names, so the resources must use names such as
 * incorrect_answers.
 */
package com.brisavel.triviaquiz.system;

import android.content.Context;

import com.brisavel.triviaquiz.R;
import com.brisavel.triviaquiz.db.Database;
import com.brisavel.triviaquiz.interfaces.InitializationCallback;
import com.brisavel.triviaquiz.models.Question;
import com.brisavel.triviaquiz.models.QuestionCategory;
import com.brisavel.triviaquiz.models.QuestionDifficulty;
import com.brisavel.triviaquiz.models.QuestionType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.List;

public class Initializer implements Runnable {
    private Context context;
    private Database db;
    private InitializationCallback initializationCallback;

    public Initializer(Context context, InitializationCallback initializationCallback) {
        this.context = context;
        this.initializationCallback = initializationCallback;

        db = new Database(context);


    }


    @Override
    public void run() {
        // Runs before any insert, so each run starts from what clearDB leaves rather than adding
        // to earlier rows.
        db.clearDB();
        String jsonResponse = getString(R.raw.types);


        // A null string means the resource could not be read, and that whole group is skipped; an
        // empty resource parses to null and is skipped by the inner check.
        if (jsonResponse != null) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<QuestionType>>(){}.getType();
            List<QuestionType> questionTypes = gson.fromJson(jsonResponse, listType);

            if (questionTypes != null) {
                for (QuestionType item : questionTypes) {
                    db.insertQuestionType(item);

                }
            }
        }

        jsonResponse = getString(R.raw.difficulties);
        if (jsonResponse != null) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<QuestionDifficulty>>(){}.getType();
            List<QuestionDifficulty> questionDifficultyList = gson.fromJson(jsonResponse, listType);

            if (questionDifficultyList != null) {
                for (QuestionDifficulty item : questionDifficultyList) {
                    db.insertQuestionDifficulty(item);

                }
            }
        }

        jsonResponse = getString(R.raw.categories);
        if (jsonResponse != null) {
            Gson gson = new Gson();
            Type listType = new TypeToken<List<QuestionCategory>>(){}.getType();
            List<QuestionCategory> questionCategories = gson.fromJson(jsonResponse, listType);

            if (questionCategories != null) {
                for (QuestionCategory item : questionCategories) {
                    db.insertQuestionCategory(item);

                }
            }
        }


         // Questions go last, after the types, difficulties and categories that their ids point
         // to.
         jsonResponse = getString(R.raw.question);
         if (jsonResponse != null) {
             Gson gson = new Gson();
             Type listType = new TypeToken<List<Question>>(){}.getType();
             List<Question> questions = gson.fromJson(jsonResponse, listType);

             if (questions != null) {
                 int total = questions.size();
                 int srNo = 1;
                 for (Question item : questions) {
                    db.insertQuestion(item);
                    // With 3 questions the calls are (1,3,false), (2,3,false), (3,3,false), then
                    // (4,3,true).
                    initializationCallback.dataInserted(srNo, total, false);
                    srNo++;
                 }
                 // srNo is total+1 here; if the question resource is unreadable or parses to null,
                 // no callback fires at all.
                 initializationCallback.dataInserted(srNo, total, true);
             }
         }
    }

    private String getString(int id) {
        // Reads the raw resource in 1024-character chunks decoded as UTF-8 and returns the whole
        // text, or null on an IOException.
        InputStream is = context.getResources().openRawResource(id);
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        try {
            Reader reader = new BufferedReader(
                    new InputStreamReader(is, "UTF-8"));
            int n;
            while ((n = reader.read(buffer)) != -1) {
                writer.write(buffer, 0, n);
            }
            is.close();

        } catch (IOException e) {
            return null;
        }

        return writer.toString();
    }
}
