/*
 * Checks the performance and about screens and the database calls that no screen uses. Performance
 * lists only categories with answers, as percentages of all their questions. Each about link must
 * start a view intent for its expected address. The last test seeds through Initializer without
 * any activity, then works players, types, difficulties and questions directly.
 */
package com.brisavel.triviaquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.brisavel.triviaquiz.db.Database;
import com.brisavel.triviaquiz.fragments.Quizzes;
import com.brisavel.triviaquiz.models.Player;
import com.brisavel.triviaquiz.models.Question;
import com.brisavel.triviaquiz.system.Initializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void performanceListsAnsweredCategoriesOnly() throws Exception {
        DashboardActivity activity = Dashboard.start().get();
        Dashboard.menu(activity, R.id.menuPerformance);
        // With nothing answered, the no-statistics text shows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvNoStat).getVisibility());

        Database db = new Database(activity);
        // Category 1 has three questions, so one correct, one hinted and one unanswered each give
        // the 33.0% that the screen shows; the other categories have no answers and are left out.
        db.setAnswerStatus(1, Question.ANSWERED_CORRECTLY);
        db.setAnswerStatus(2, Question.ANSWERED_HINT);
        // The menu is picked again so the list is rebuilt from the new answers.
        Dashboard.menu(activity, R.id.menuPerformance);
        assertEquals(View.GONE, activity.findViewById(R.id.tvNoStat).getVisibility());
        List<String> texts = new ArrayList<>();
        for (String text : Dashboard.texts(activity.findViewById(R.id.rvPerformance))) {
            // Runs of whitespace, no-break spaces included, become one space, so the texts compare
            // however the layout spaces them.
            texts.add(text.replaceAll("[\\s\u00a0]+", " "));
        }
        assertEquals(Arrays.asList("General Knowledge", "Correct: 33.0%", "Incorrect: 0.0%", "With hint: 33.0%",
                "Skipped: 0.0%", "Not answered: 33.0%"), texts);

        Dashboard.menu(activity, R.id.menuQuizzes);
        assertTrue(Dashboard.shown(activity) instanceof Quizzes);
    }

    @Test
    public void aboutLinksOpenTheirAddresses() throws Exception {
        DashboardActivity activity = Dashboard.start().get();
        Dashboard.menu(activity, R.id.menuAbout);
        TextView tvAbout = activity.findViewById(R.id.tvAbout1);
        Spanned text = (Spanned) tvAbout.getText();
        assertTrue(text.toString().contains("Credit goes to OPEN TRIVIA DATABASE which provides it under CC BY-SA 4.0"));

        // The two spans must come in text order, each covering its label.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[][] expected = {{"OPEN TRIVIA DATABASE", "https://opentdb.com/"},
                {"CC BY-SA 4.0", "https://creativecommons.org/licenses/by-sa/4.0/"}};
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            assertEquals(expected[i][0], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(tvAbout);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(expected[i][1], intent.getDataString());
        }
    }

    @Test
    public void dataCallsNoScreenUsesWork() {
        Context context = RuntimeEnvironment.getApplication();
        // Initializer runs on the test thread with a callback that does nothing, seeding the
        // tables without the activity.
        new Initializer(context, (value, total, completed) -> { }).run();
        Database db = new Database(context);

        Player player = new Player();
        player.id = 1;
        player.name = "Ann";
        db.insertPlayer(player);
        player.name = "Bea";
        // updatePlayer returns the number of rows it changed, here 1.
        assertEquals(1, db.updatePlayer(player));
        assertEquals("Bea", db.getPlayer(1).name);
        assertEquals(1, db.getAllPlayers(1).size());
        // An id with no player gives null.
        assertNull(db.getPlayer(2));

        // Index 1 among the types is "boolean" and index 2 among the difficulties is "hard".
        assertEquals("boolean", db.getAllQuestionTypes(1).get(1).type);
        assertEquals("hard", db.getAllQuestionDifficulties(1).get(2).difficulty);
        Question question = db.getQuestion(8);
        assertEquals("Geography", question.questionCategory.category);
        assertEquals("multiple", question.questionType.type);
        assertEquals(Arrays.asList("Ghana", "Senegal", "Mali"), question.incorrect_answers);
        // Called with key 3 and the order "id DESC", getQuestion returns question 8.
        assertEquals(8, db.getQuestion(3, "id DESC").id);
    }
}
