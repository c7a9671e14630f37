/*
 * Fragment that lists question categories from the Database in a RecyclerView and starts a quiz
 * when one is tapped. The view is inflated first, then onActivityCreated loads the categories and
 * binds a CategoriesAdapter, passing this fragment as its click callback. A tap arrives in
 * categoryClicked, which asks the host through DashboardCallbacks to load the first question of
 * that category.
 */
package com.brisavel.triviaquiz.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.triviaquiz.R;
import com.brisavel.triviaquiz.adapters.CategoriesAdapter;
import com.brisavel.triviaquiz.db.Database;
import com.brisavel.triviaquiz.enums.UserActionOnQuiz;
import com.brisavel.triviaquiz.interfaces.CategoryClickCallback;
import com.brisavel.triviaquiz.interfaces.DashboardCallbacks;
import com.brisavel.triviaquiz.models.QuestionCategory;

import java.util.ArrayList;

public class Quizzes extends Fragment implements CategoryClickCallback {
    RecyclerView rvCategories;
    DashboardCallbacks dashboardCallbacks;
    Database db;

    /**
     * Both collaborators are kept in fields set here, or from the host when the system recreates
     * the fragment.
     */
    public static Quizzes getInstance(DashboardCallbacks dashboardCallbacks, Database db) {
        Quizzes quizzes = new Quizzes();
        quizzes.dashboardCallbacks = dashboardCallbacks;
        quizzes.db = db;
        return quizzes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quizzes, container, false);
        rvCategories = v.findViewById(R.id.rvCategories);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null db means the system recreated the fragment, so the database is reopened and the
        // callback is taken from the host activity, which must implement DashboardCallbacks.
        if (db == null) {
            db = new Database(getContext());
            dashboardCallbacks = (DashboardCallbacks) getActivity();
        }
        ArrayList<QuestionCategory> lquestionCategories = db.getAllQuestionCategories(1);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Passing this fragment as the callback routes category taps back to categoryClicked.
        RecyclerView.Adapter adapter = new CategoriesAdapter(lquestionCategories, this, getActivity());
        rvCategories.setLayoutManager(layoutManager);
        rvCategories.setAdapter(adapter);
    }

    @Override
    public void categoryClicked(int categoryId,String category) {
        // A first load carries the category name, no answer and question id 0, since no question
        // has been shown yet.
        dashboardCallbacks.loadQuiz(categoryId,category, UserActionOnQuiz.FIRST, null,0);
    }
}
