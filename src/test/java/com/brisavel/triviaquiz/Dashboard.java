package com.brisavel.triviaquiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.brisavel.triviaquiz.fragments.Quizzes;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Drives DashboardActivity in Robolectric as a user would. */
public class Dashboard {

    /**
     * Starts the manifest's launcher activity and waits until seeding, if any, has ended and the
     * category list shows.
     */
    @SuppressWarnings("unchecked")
    public static ActivityController<DashboardActivity> start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<DashboardActivity> controller =
                (ActivityController<DashboardActivity>) Robolectric.buildActivity(launcher, launch).setup();
        for (int i = 0; i < 500 && !(shown(controller.get()) instanceof Quizzes); i++) {
            Thread.sleep(20);
            idle();
        }
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Fragment shown(DashboardActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flContainer);
    }

    /** Taps the category list's row at position. */
    public static void tapCategory(DashboardActivity activity, int position) {
        RecyclerView rv = activity.findViewById(R.id.rvCategories);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Taps the view with this id. */
    public static void tap(DashboardActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Picks the options menu item with this id. */
    public static void menu(DashboardActivity activity, int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /** The texts of every TextView that is shown, in screen order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
