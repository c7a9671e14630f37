package com.brisavel.triviaquiz;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.triviaquiz.db.Database;
import com.brisavel.triviaquiz.models.App;
import com.brisavel.triviaquiz.models.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void firstStartSeedsEveryTableAndListsTheCategories() throws Exception {
        DashboardActivity activity = Dashboard.start().get();
        Database db = new Database(activity);
        assertEquals(App.QUESTIONS_GENERATED, db.getApp(1).questions_generated);
        assertEquals(2, db.getAllQuestionTypes(1).size());
        assertEquals(3, db.getAllQuestionDifficulties(1).size());
        assertEquals(11, db.getAllQuestions(1, null, null, null).size());
        assertEquals(Arrays.asList("General Knowledge", "Science and Nature", "Geography"),
                Dashboard.texts(activity.findViewById(R.id.rvCategories)));
    }

    @Test
    public void laterStartKeepsProgressAndShowsTheTickOfACompletedCategory() throws Exception {
        Database db = new Database(Dashboard.start().get());
        db.setAnswerStatus(4, Question.ANSWERED_CORRECTLY);
        db.setCategoryCompleted(2);

        DashboardActivity activity = Dashboard.start().get();
        assertEquals(View.GONE, activity.findViewById(R.id.pbInit).getVisibility());
        assertEquals(Question.ANSWERED_CORRECTLY, db.getQuestion(4).answerStatus);
        RecyclerView rv = activity.findViewById(R.id.rvCategories);
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.ivDone).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.ivDone).getVisibility());
    }
}
