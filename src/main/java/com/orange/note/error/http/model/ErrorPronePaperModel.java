package com.orange.note.error.http.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the exam-paper list with the filters it was chosen by (grades, subjects, regions),
 * each filter option telling whether it is the one in force.
 */
public class ErrorPronePaperModel {
    public List<GradesModel> grades = new ArrayList<>();
    public List<SupportSubjectModel> supportSubject = new ArrayList<>();
    public List<ProvincesModel> provinces = new ArrayList<>();
    public List<PaperModel> paperList = new ArrayList<>();

    /** A grade option: code sent back as the filter, value shown. */
    public static class GradesModel {
        public String code;
        public String value;
        public boolean checked;
    }

    /** A subject option. */
    public static class SupportSubjectModel {
        public String code;
        public String value;
        public boolean checked;
    }

    /** A region option. */
    public static class ProvincesModel {
        public String code;
        public String value;
        public boolean checked;
    }

    /** An exam paper; buy tells whether the user bought it. */
    public static class PaperModel {
        public int id;
        public String paperName;
        public Boolean buy;
    }
}
