package com.brisavel.triviaquiz.interfaces;

import com.brisavel.triviaquiz.enums.UserActionOnQuiz;

public interface DashboardCallbacks {
    /**
     * Asks the host to open a quiz for one category with the given action, the chosen answer and
     * the question's id.
     */
    void loadQuiz(int categoryID, String categoryName, UserActionOnQuiz userAction, String answer, int questionID);
}
