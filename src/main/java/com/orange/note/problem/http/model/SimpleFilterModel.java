package com.orange.note.problem.http.model;

import com.orange.note.tagview.Tag;

import java.util.List;

/**
 * One filter of the problem pages: the parameter name it sets, the label shown over its choices,
 * and the choices.
 */
public class SimpleFilterModel {
    public String name;
    public String label;
    public List<Tag> options;
}
