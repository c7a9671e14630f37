/*
 * Plays quizzes through the screen as a user would and checks what the database stores. choose
 * picks an answer by the "correct" tag on the radio buttons. The tests cover a category played to
 * its end, the question timer across pause and resume, the hint, the placing of the correct answer
 * among the options, and starting a completed category over.
 */
package com.brisavel.triviaquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.triviaquiz.db.Database;
import com.brisavel.triviaquiz.fragments.QuizQuestion;
import com.brisavel.triviaquiz.fragments.Quizzes;
import com.brisavel.triviaquiz.models.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuizPlayTest {

    /** Checks the correct answer, or else the first incorrect one. */
    private static void choose(DashboardActivity activity, boolean correct) {
        RadioGroup rg = activity.findViewById(R.id.rgAnswers);
        for (int i = 0; i < rg.getChildCount(); i++) {
            RadioButton rb = (RadioButton) rg.getChildAt(i);
            // With correct false this clicks the first button not tagged "correct"; if no button
            // matches, nothing is clicked.
            if ("correct".equals(rb.getTag()) == correct) {
                rb.performClick();
                return;
            }
        }
    }

    private static String question(DashboardActivity activity) {
        return ((TextView) activity.findViewById(R.id.tvQuizQuestion)).getText().toString();
    }

    @Test
    public void categoryPlayedToItsEndStoresEachAnswerAndShowsItsTick() throws Exception {
        DashboardActivity activity = Dashboard.start().get();
        Dashboard.tapCategory(activity, 0);
        assertEquals("General Knowledge", activity.getTitle().toString());
        // Next stays disabled until an answer is checked.
        assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
        choose(activity, true);
        assertTrue(activity.findViewById(R.id.btnNext).isEnabled());
        // Category 1 holds questions 1 to 3, answered here correct, incorrect and skipped; after
        // the third the offset reaches the end, so the list shows again with the category's tick.
        Dashboard.tap(activity, R.id.btnNext);
        choose(activity, false);
        Dashboard.tap(activity, R.id.btnNext);
        Dashboard.tap(activity, R.id.btnSkip);

        Database db = new Database(activity);
        assertEquals(Question.ANSWERED_CORRECTLY, db.getQuestion(1).answerStatus);
        assertEquals(Question.ANSWERED_INCORRECTLY, db.getQuestion(2).answerStatus);
        assertEquals(Question.ANSWERED_SKIPPED, db.getQuestion(3).answerStatus);
        assertTrue(Dashboard.shown(activity) instanceof Quizzes);
        RecyclerView rv = activity.findViewById(R.id.rvCategories);
        assertEquals(View.VISIBLE, rv.getChildAt(0).findViewById(R.id.ivDone).getVisibility());
    }

    @Test
    public void timerPausesWithTheActivityAndItsTimeoutSkips() throws Exception {
        ActivityController<DashboardActivity> controller = Dashboard.start();
        DashboardActivity activity = controller.get();
        Database db = new Database(activity);
        Dashboard.tapCategory(activity, 1);
        // While paused, six minutes pass without a timeout, so question 4 stays unanswered.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertEquals(Question.ANSWERED_NOT, db.getQuestion(4).answerStatus);

        controller.resume();
        // After resuming, the timer runs out within 301 seconds, stores a skip and moves on to
        // question 5.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(301));
        assertEquals(Question.ANSWERED_SKIPPED, db.getQuestion(4).answerStatus);
        assertEquals(db.getQuestion(5).question, question(activity));
    }

    @Test
    public void hintChecksTheCorrectAnswerAndNextStoresAHint() throws Exception {
        DashboardActivity activity = Dashboard.start().get();
        // Row 2 opens Geography at question 8, where the hint is enabled; the hint checks the
        // correct button, and Next then stores a hint, not a correct answer.
        Dashboard.tapCategory(activity, 2);
        assertTrue(activity.findViewById(R.id.btnHint).isEnabled());
        Dashboard.tap(activity, R.id.btnHint);
        RadioGroup rg = activity.findViewById(R.id.rgAnswers);
        assertEquals("correct", activity.findViewById(rg.getCheckedRadioButtonId()).getTag());
        Dashboard.tap(activity, R.id.btnNext);
        assertEquals(Question.ANSWERED_HINT, new Database(activity).getQuestion(8).answerStatus);
    }

    @Test
    public void multipleChoiceShowsTheCorrectAnswerInEveryPosition() throws Exception {
        DashboardActivity activity = Dashboard.start().get();
        Set<Integer> positions = new HashSet<>();
        // Reopening through the menu is a FIRST action, which does not move the offset, so each
        // pass shows question 8 again with its options freshly placed. If each of the 4 positions
        // is equally likely, all 4 are missed with a chance of about 4 × 0.75^50, near 2 in a
        // million.
        for (int i = 0; i < 50; i++) {
            Dashboard.menu(activity, R.id.menuQuizzes);
            Dashboard.tapCategory(activity, 2);
            RadioGroup rg = activity.findViewById(R.id.rgAnswers);
            assertEquals(4, rg.getChildCount());
            positions.add(rg.indexOfChild(rg.findViewWithTag("correct")));
        }
        assertEquals(4, positions.size());
    }

    @Test
    public void completedCategoryTappedAgainStartsOverFromItsFirstQuestion() throws Exception {
        DashboardActivity activity = Dashboard.start().get();
        Dashboard.tapCategory(activity, 0);
        String first = question(activity);
        // Three skips complete category 1.
        Dashboard.tap(activity, R.id.btnSkip);
        Dashboard.tap(activity, R.id.btnSkip);
        Dashboard.tap(activity, R.id.btnSkip);
        // Tapping the completed category resets it: completed goes back to 0, its answers to not
        // answered, and the first question shows again.
        Dashboard.tapCategory(activity, 0);

        assertTrue(Dashboard.shown(activity) instanceof QuizQuestion);
        assertEquals(first, question(activity));
        Database db = new Database(activity);
        assertEquals(0, db.getQuestionCategory(1).completed);
        for (int id = 1; id <= 3; id++) {
            assertEquals(Question.ANSWERED_NOT, db.getQuestion(id).answerStatus);
        }
    }
}
