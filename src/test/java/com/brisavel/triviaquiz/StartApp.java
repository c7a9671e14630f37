package com.brisavel.triviaquiz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, not a test: runs the manifest's launcher activity as a fresh install would,
 * waits until seeding ends and prints the texts that the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        DashboardActivity activity = Dashboard.start().get();
        for (String text : Dashboard.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
