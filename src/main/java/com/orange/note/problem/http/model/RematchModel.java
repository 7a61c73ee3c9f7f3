package com.orange.note.problem.http.model;

/**
 * The notes service's new reading of a problem matched again: its question text.
 */
public class RematchModel {
    public String questionText;
}
