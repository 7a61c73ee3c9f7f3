package com.orange.note.problem.http.model;

/**
 * A problem similar to one of the error book, as the page hands it to the similar-problem detail
 * screen (which reads its content; that screen is not in this tree).
 */
public class SimilarProblemModel {
}
