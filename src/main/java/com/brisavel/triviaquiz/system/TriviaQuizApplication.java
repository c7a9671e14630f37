/*
 * Application subclass whose onCreate only calls the superclass implementation.
 */
package com.brisavel.triviaquiz.system;

import android.app.Application;

public class TriviaQuizApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
