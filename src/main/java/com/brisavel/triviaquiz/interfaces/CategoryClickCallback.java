/*
 * Lets a listener receive the id and title of a category.
 */
package com.brisavel.triviaquiz.interfaces;

public interface CategoryClickCallback {
    void categoryClicked(int categoryID,  String categoryTitle);
}
