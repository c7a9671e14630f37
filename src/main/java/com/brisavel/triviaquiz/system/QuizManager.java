/*
 * Declares an empty class with no fields or methods.
 */
package com.brisavel.triviaquiz.system;

public class QuizManager {
}
