/*
 * Initializer reports question-insert progress here as position, total and a completion flag.
 */
package com.brisavel.triviaquiz.interfaces;

public interface InitializationCallback {
    public void dataInserted(int value, int total, boolean completed);
}
