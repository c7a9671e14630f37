/*
 * Hosts every screen of the app in one container and moves between them. On create it checks row 1
 * of the App table, and if the questions are not yet generated it runs Initializer on a new
 * thread, which reports progress through dataInserted; at completion it marks the row and shows
 * the category list. Each quiz action goes to loadQuiz, which stores the previous answer, moves
 * the category's offset in preferences one step on, and either shows the question at that offset
 * or marks the category completed and returns to the list. onPause and onResume stop and restart
 * the timer of a shown question, and every screen change goes through show.
 */
package com.brisavel.triviaquiz;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.brisavel.triviaquiz.ads.RewardedVideoAd;
import com.brisavel.triviaquiz.db.Database;
import com.brisavel.triviaquiz.db.PreferencesDB;
import com.brisavel.triviaquiz.enums.UserActionOnQuiz;
import com.brisavel.triviaquiz.fragments.AboutApplication;
import com.brisavel.triviaquiz.fragments.Performance;
import com.brisavel.triviaquiz.fragments.QuizQuestion;
import com.brisavel.triviaquiz.fragments.Quizzes;
import com.brisavel.triviaquiz.interfaces.DashboardCallbacks;
import com.brisavel.triviaquiz.interfaces.InitializationCallback;
import com.brisavel.triviaquiz.models.App;
import com.brisavel.triviaquiz.models.Question;
import com.brisavel.triviaquiz.models.QuestionCategory;
import com.brisavel.triviaquiz.system.Initializer;
import com.brisavel.triviaquiz.system.MyUtilities;

import java.util.ArrayList;

/**
 * The only activity: seeds the database on the first start, then shows the category list, the
 * questions of a category, Performance and About in one container.
 */
public class DashboardActivity extends FragmentActivity implements DashboardCallbacks, InitializationCallback {
    /**
     * Set true when the rewarded-video listener reports a loaded ad.
     */
    public boolean isRewardLoaded = false;
    private Database db;
    private PreferencesDB preferencesDB;
    private MyUtilities myUtilities;
    private ProgressBar pbInit;
    /**
     * The question fragment whose timer onPause stopped, kept so onResume restarts that same one.
     */
    private QuizQuestion pausedQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        pbInit = findViewById(R.id.pbInit);
        // The debuggable flag comes from the FLAG_DEBUGGABLE bit of the application's flags.
        myUtilities = new MyUtilities((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        myUtilities.turnOnScreenWhenAppLaunch(this);
        db = new Database(this);
        preferencesDB = new PreferencesDB(this);
        // load calls its listener before it returns, so the flag is already true when onCreate
        // goes on.
        new RewardedVideoAd().load(new RewardedVideoAd.Listener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                isRewardLoaded = true;
            }
        });

        App app = db.getApp(1);
        // Seeding runs when row 1 is missing or still carries another questions_generated value;
        // this activity is passed as the callback, so progress comes back through dataInserted.
        if (app == null || app.questions_generated != App.QUESTIONS_GENERATED) {
            new Thread(new Initializer(this, this)).start();
        } else {
            pbInit.setVisibility(View.GONE);
            // A recreated activity keeps the screen that its fragment manager restored.
            if (savedInstanceState == null) showQuizzes();
        }
    }

    @Override
    public void dataInserted(final int value, final int total, final boolean completed) {
        // Progress can come from the seeding thread, so views and the seeded flag are touched only
        // on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The max is set on each call, so the bar scales to total; value 5 of total 11
                // fills it about 45%.
                pbInit.setMax(total);
                pbInit.setProgress(value);
                if (completed) {
                    // Row 1 is marked seeded only on completion, so a seed cut off early runs
                    // again at the next start.
                    App app = new App();
                    app.id = 1;
                    app.questions_generated = App.QUESTIONS_GENERATED;
                    db.updateApp(app);
                    pbInit.setVisibility(View.GONE);
                    showQuizzes();
                }
            }
        });
    }

    @Override
    public void loadQuiz(int categoryID, String categoryName, UserActionOnQuiz userAction, String answer, int questionID) {
        QuestionCategory category = db.getQuestionCategory(categoryID);
        // FIRST means the category was just opened; a completed category has its answers reset and
        // its offset set back to 0, so play starts again from its first question.
        if (userAction == UserActionOnQuiz.FIRST) {
            setTitle(categoryName);
            if (category.completed == 1) {
                db.resetCategoryId(categoryID);
                preferencesDB.setNextQuestionOffset(categoryID, 0);
            }
        } else {
            // Any action other than HINT or NEXT is stored as a skip.
            int status = Question.ANSWERED_SKIPPED;
            if (userAction == UserActionOnQuiz.HINT) {
                status = Question.ANSWERED_HINT;
            } else if (userAction == UserActionOnQuiz.NEXT) {
                // The stored answer may hold HTML entities, so it is decoded before the exact,
                // case-sensitive text comparison.
                String correct = Html.fromHtml(db.getQuestion(questionID).correct_answers).toString();
                status = correct.equals(answer) ? Question.ANSWERED_CORRECTLY : Question.ANSWERED_INCORRECTLY;
            }
            db.setAnswerStatus(questionID, status);
            // The offset moves on after every non-FIRST action, whether the answer was right,
            // wrong, hinted or skipped.
            preferencesDB.setNextQuestionOffset(categoryID, preferencesDB.getNextQuestionOffset(categoryID) + 1);
        }

        ArrayList<Question> questions = db.getAllQuestions(1, category, null, null);
        int offset = preferencesDB.getNextQuestionOffset(categoryID);
        // The offset indexes this list, so the list order must be the same on each call; with 3
        // questions, offset 3 after the third answer fails the test and the category is marked
        // completed.
        if (offset < questions.size()) {
            show(QuizQuestion.getInstance(categoryID, questions.get(offset), this, myUtilities));
        } else {
            db.setCategoryCompleted(categoryID);
            showQuizzes();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menuQuizzes:
                showQuizzes();
                return true;
            case R.id.menuPerformance:
                setTitle(R.string.performance);
                show(Performance.getInstance(db));
                return true;
            case R.id.menuAbout:
                setTitle(R.string.about);
                show(AboutApplication.getInstance());
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.flContainer);
        // Only a question screen has a timer to stop.
        if (fragment instanceof QuizQuestion) {
            pausedQuestion = (QuizQuestion) fragment;
            pausedQuestion.pauseTimer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after onCreate and after pauses that left no question shown, hence
        // the null check.
        if (pausedQuestion != null) {
            pausedQuestion.resumeTimer();
            pausedQuestion = null;
        }
    }

    private void showQuizzes() {
        setTitle(R.string.app_name);
        show(Quizzes.getInstance(this, db));
    }

    private void show(Fragment fragment) {
        // replace leaves one fragment in the container, and with no back stack entry Back does not
        // return to the previous screen.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
    }
}
