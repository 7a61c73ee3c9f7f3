package com.orange.note.error.http.model;

import com.orange.note.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The error-prone albums for a grade, subject and textbook edition, with the filters they were
 * chosen by (each option telling whether it is the one in force). The albums come in sections,
 * each holding titled groups of albums.
 */
public class ErrorProneModel {
    public List<GradesModel> grades = new ArrayList<>();
    public List<SupportSubjectModel> supportSubject = new ArrayList<>();
    public List<EditionsModel> editions = new ArrayList<>();
    public List<JournalSectionModel> journalGroups = new ArrayList<>();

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

    /** A textbook edition option. */
    public static class EditionsModel {
        public String code;
        public String value;
        public boolean checked;
    }

    /** A section of the list: its titled groups. */
    public static class JournalSectionModel {
        public List<JournalGroupsModel> journalGroups;
    }

    /** A titled group of albums; listed as a title row (view type 0). */
    public static class JournalGroupsModel implements MultiItemEntity {
        public String groupName;
        public List<JournalListModel> journalList;

        @Override
        public int getItemType() {
            return 0;
        }
    }

    /** An album (view type 1): cover, name, syllabus and difficulty levels (1-3), bought. */
    public static class JournalListModel implements MultiItemEntity {
        public int journalId;
        public String name;
        public String coverImg;
        public int requireLevel;
        public int difficultLevel;
        public boolean buy;

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
