/*
 * Values a quiz screen reports to its host when asking for the next quiz.
 */
package com.brisavel.triviaquiz.enums;

public enum UserActionOnQuiz
{
    FIRST,SKIP,HINT,NEXT
}
