/*
 * Fragment that shows one quiz question with its answers as radio buttons, runs a five-minute
 * countdown, and reports the outcome to the host through DashboardCallbacks.loadQuiz. The factory
 * sets the fields and also stores the category and question id as arguments; onActivityCreated
 * falls back to those when the fields are missing. The chosen answer's text, the hint flag and the
 * remaining seconds are shared by the click handler, the hint and the timer. Every exit path
 * cancels or outlives the current timer, so only one report is sent per question.
 */
package com.brisavel.triviaquiz.fragments;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.brisavel.triviaquiz.DashboardActivity;
import com.brisavel.triviaquiz.R;
import com.brisavel.triviaquiz.db.Database;
import com.brisavel.triviaquiz.enums.UserActionOnQuiz;
import com.brisavel.triviaquiz.interfaces.DashboardCallbacks;
import com.brisavel.triviaquiz.models.Question;
import com.brisavel.triviaquiz.system.MyUtilities;

import java.util.Random;

public class QuizQuestion extends Fragment implements View.OnClickListener {
    private TextView tvQuizQuestion;
    private RadioGroup rgAnswers;
    private Button btnSkip, btnNext;
    private Question question;
    private int categoryId;
    private DashboardCallbacks dashboardCallbacks;
    /**
     * Text of the checked radio button; it stays null until one is checked.
     */
    private String answer = null;
    public Button btnHint;
    /**
     * Set once the hint has been shown, so a later Next or timeout reports HINT instead of NEXT.
     */
    private boolean isHintUsed = false;
    private ProgressBar pbTime;
    /**
     * Seconds of time available: 300 at the start, then overwritten by each tick with the seconds
     * remaining, so a restarted timer continues from where the last one stopped.
     */
    private int maxTime = 5 * 60;
    private CountDownTimer cdt;
    private MyUtilities myUtilities;
    public static QuizQuestion getInstance(int categoryId, Question question, DashboardCallbacks dashboardCallbacks, MyUtilities myUtilities) {
        QuizQuestion quizQuestion = new QuizQuestion();
        quizQuestion.categoryId = categoryId;
        quizQuestion.question = question;
        quizQuestion.dashboardCallbacks = dashboardCallbacks;
        quizQuestion.myUtilities = myUtilities;
        // Kept as arguments too, since a fragment that the system recreates gets none of the fields.
        Bundle arguments = new Bundle();
        arguments.putInt("categoryId", categoryId);
        // A null question is stored as id 0.
        arguments.putInt("questionId", question == null ? 0 : question.id);
        quizQuestion.setArguments(arguments);
        return quizQuestion;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quiz_question, container, false);
        btnSkip = v.findViewById(R.id.btnSkip);
        btnHint = v.findViewById(R.id.btnHint);
        btnNext = v.findViewById(R.id.btnNext);
        pbTime = v.findViewById(R.id.pbTime);
        tvQuizQuestion = v.findViewById(R.id.tvQuizQuestion);
        rgAnswers = v.findViewById(R.id.rgAnswers);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null callback means the system recreated the fragment without the factory, so the
        // category, the question and the host, which must implement DashboardCallbacks, are
        // restored from the arguments.
        if (dashboardCallbacks == null) {
            categoryId = getArguments().getInt("categoryId");
            question = new Database(getContext()).getQuestion(getArguments().getInt("questionId"));
            dashboardCallbacks = (DashboardCallbacks) getActivity();
        }
        btnHint.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnSkip.setOnClickListener(this);
        btnNext.setEnabled(false);

        // The host must be a DashboardActivity. The hint button is enabled only once its
        // isRewardLoaded flag is set.
        if(((DashboardActivity)getActivity()).isRewardLoaded)
            btnHint.setEnabled(true);

        if (question != null) {

            tvQuizQuestion.setText(Html.fromHtml(question.question));
            if (question.questionType.type.equalsIgnoreCase("boolean")) {
                RadioButton trueRB = new RadioButton(getContext());
                trueRB.setText("True");
                // Ids come from the current time in seconds: True gets t and False gets t + 1.
                trueRB.setId((int) (System.currentTimeMillis() / 1000));
                rgAnswers.addView(trueRB);
                RadioButton falseRB = new RadioButton(getContext());
                falseRB.setText("False");
                falseRB.setId((int) (System.currentTimeMillis() / 1000) + 1);
                rgAnswers.addView(falseRB);
                // The "correct" tag lets hint() find the right button with findViewWithTag.
                if (question.correct_answers.equalsIgnoreCase("True")) {
                    trueRB.setTag("correct");
                } else {
                    falseRB.setTag("correct");
                }
            } else {
                int incorrectAnsSize = question.incorrect_answers.size();
                // correctPos is in 0..n, so the correct answer goes before incorrect answer
                // correctPos, or last when correctPos is n.
                int correctPos = new Random().nextInt(incorrectAnsSize + 1);
                // Example with 3 incorrect answers and correctPos 1: i = 0 adds incorrect 0; i = 1
                // adds the correct answer and then incorrect 1; i = 2 adds incorrect 2; i = 3 adds
                // nothing more and stops.
                for (int i = 0; i <= incorrectAnsSize; i++) {
                    if (correctPos == i) {
                        RadioButton radioButton = new RadioButton(getContext());
                        radioButton.setText(Html.fromHtml(question.correct_answers));
                        // id past the range used by the incorrect answers so it stays unique in the group
                        radioButton.setId((int) (System.currentTimeMillis() / 1000) + incorrectAnsSize + 1);
                        radioButton.setTag("correct");
                        rgAnswers.addView(radioButton);
                    }
                    // At the last index only the correct answer may still be added, since there is
                    // no incorrect answer at position n.
                    if (i == incorrectAnsSize) break;
                    RadioButton radioButton = new RadioButton(getContext());
                    radioButton.setText(Html.fromHtml(question.incorrect_answers.get(i)));
                    // Incorrect answers get ids t + 1 through t + n.
                    radioButton.setId((int) (System.currentTimeMillis() / 1000) + i + 1);
                    rgAnswers.addView(radioButton);
                }
            }
        } else {
            Toast.makeText(getContext(), getContext().getText(R.string.contact_developer), Toast.LENGTH_LONG).show();
        }

        rgAnswers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = group.findViewById(checkedId);
                // The stored answer is the displayed text after HTML decoding, not the raw string
                // from the question.
                answer = rb.getText().toString();
                btnNext.setEnabled(true);
            }
        });
        // The bar's maximum stays at the full time, and each tick sets the progress to the seconds
        // left, so the bar shrinks as time runs out.
        pbTime.setMax(maxTime);
        pbTime.setProgress(0);
        countDown();
    }

    @Override
    public void onClick(View v)
    {
        // The timer is cancelled first so that onFinish cannot also report this question. The hint
        // branch starts a new timer from the remaining seconds.
        cdt.cancel();
        switch (v.getId()) {
            case R.id.btnSkip: {
                dashboardCallbacks.loadQuiz(categoryId, null, UserActionOnQuiz.SKIP, answer,question.id);
                break;
            }
            case R.id.btnNext: {
                if (isHintUsed) {
                    dashboardCallbacks.loadQuiz(categoryId, null, UserActionOnQuiz.HINT, answer,question.id);
                } else {
                    dashboardCallbacks.loadQuiz(categoryId, null, UserActionOnQuiz.NEXT, answer,question.id);
                }
                break;
            }
            case R.id.btnHint: {
                // No break is needed here because this is the last case.
                countDown();
                hint();
            }
        }
    }

    private void hint() {
        // Checking the correct button fires the group's listener, which stores the answer text and
        // enables Next.
        RadioButton radioButtonCorrect = rgAnswers.findViewWithTag("correct");
        radioButtonCorrect.setChecked(true);
        Toast.makeText(getContext(), "Correct Answer is: " + radioButtonCorrect.getText().toString(), Toast.LENGTH_LONG).show();
        isHintUsed = true;
    }

    private void countDown() {
        // Example: if the timer is paused with 120 seconds left, maxTime is 120, so the resumed
        // timer runs for 120000 ms while the bar's maximum stays 300.
        cdt = new CountDownTimer(maxTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                int secondRemaining = (int) (millisUntilFinished / 1000);
                maxTime = secondRemaining;
                pbTime.setProgress(secondRemaining);
            }

            @Override
            public void onFinish() {
                // Once time is up, all three buttons are disabled so that a late click cannot
                // report the question a second time.
                btnNext.setEnabled(false);
                btnHint.setEnabled(false);
                btnSkip.setEnabled(false);
                // A timeout reports HINT after a hint, NEXT whenever an answer is chosen, and SKIP
                // otherwise.
                if (isHintUsed) {
                    dashboardCallbacks.loadQuiz(categoryId, null, UserActionOnQuiz.HINT, answer,question.id);
                } else if (answer != null) {
                    dashboardCallbacks.loadQuiz(categoryId, null, UserActionOnQuiz.NEXT, answer,question.id);
                } else {
                    dashboardCallbacks.loadQuiz(categoryId, null, UserActionOnQuiz.SKIP, answer,question.id);
                }
            }
        }.start();
    }

    /**
     * The host can call this to stop the countdown; maxTime keeps the seconds left at that point.
     */
    public void pauseTimer()
    {
        cdt.cancel();
    }
    /**
     * Call only after pauseTimer. cdt is replaced without being cancelled, so a running timer
     * would otherwise keep ticking alongside the new one.
     */
    public void resumeTimer()
    {
        countDown();
    }

    @Override
    public void onDestroy() {
        // Cancelled so the timer cannot call loadQuiz after the fragment is destroyed.
        cdt.cancel();
        super.onDestroy();
    }
}
