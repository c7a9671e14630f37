/*
 * Runs the activity under Robolectric to check the first start, a later start and recreation of
 * each screen. The first start must seed the tables and list the categories. A later start must
 * keep stored answers and show the tick of a completed category. Recreating the activity must
 * bring back the category list, a question and the performance screen.
 */
package com.brisavel.triviaquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.triviaquiz.db.Database;
import com.brisavel.triviaquiz.fragments.Performance;
import com.brisavel.triviaquiz.fragments.Quizzes;
import com.brisavel.triviaquiz.models.App;
import com.brisavel.triviaquiz.models.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    @Test
    public void firstStartSeedsEveryTableAndListsTheCategories() throws Exception {
        DashboardActivity activity = Dashboard.start().get();
        Database db = new Database(activity);
        assertEquals(App.QUESTIONS_GENERATED, db.getApp(1).questions_generated);
        // The seed gives 2 question types, 3 difficulties and 11 questions.
        assertEquals(2, db.getAllQuestionTypes(1).size());
        assertEquals(3, db.getAllQuestionDifficulties(1).size());
        assertEquals(11, db.getAllQuestions(1, null, null, null).size());
        assertEquals(Arrays.asList("General Knowledge", "Science and Nature", "Geography"),
                Dashboard.texts(activity.findViewById(R.id.rvCategories)));
    }

    @Test
    public void laterStartKeepsProgressAndShowsTheTickOfACompletedCategory() throws Exception {
        // The first start seeds; question 4 is then answered and category 2 is marked completed by
        // hand.
        Database db = new Database(Dashboard.start().get());
        db.setAnswerStatus(4, Question.ANSWERED_CORRECTLY);
        db.setCategoryCompleted(2);

        // The data survives this second start, so no reseeding happens and the progress bar is
        // gone at once.
        DashboardActivity activity = Dashboard.start().get();
        assertEquals(View.GONE, activity.findViewById(R.id.pbInit).getVisibility());
        assertEquals(Question.ANSWERED_CORRECTLY, db.getQuestion(4).answerStatus);
        RecyclerView rv = activity.findViewById(R.id.rvCategories);
        // Row 1 of the list shows category 2, so only its tick shows.
        assertEquals(View.INVISIBLE, rv.getChildAt(0).findViewById(R.id.ivDone).getVisibility());
        assertEquals(View.VISIBLE, rv.getChildAt(1).findViewById(R.id.ivDone).getVisibility());
    }

    @Test
    public void eachScreenComesBackWhenTheActivityIsRecreated() throws Exception {
        ActivityController<DashboardActivity> controller = Dashboard.start();
        controller.recreate();
        Dashboard.idle();
        assertTrue(Dashboard.shown(controller.get()) instanceof Quizzes);

        // Row 1 opens category 2 at question 4; after recreation, Skip must still act on question
        // 4 and lead on to question 5.
        Dashboard.tapCategory(controller.get(), 1);
        controller.recreate();
        Dashboard.idle();
        Dashboard.tap(controller.get(), R.id.btnSkip);
        Database db = new Database(controller.get());
        assertEquals(Question.ANSWERED_SKIPPED, db.getQuestion(4).answerStatus);
        assertEquals(db.getQuestion(5).question,
                ((TextView) controller.get().findViewById(R.id.tvQuizQuestion)).getText().toString());

        Dashboard.menu(controller.get(), R.id.menuPerformance);
        controller.recreate();
        Dashboard.idle();
        assertTrue(Dashboard.shown(controller.get()) instanceof Performance);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.rvPerformance).getVisibility());
    }
}
