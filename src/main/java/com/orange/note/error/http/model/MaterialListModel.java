package com.orange.note.error.http.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The materials of one kind chosen by the filters sent, with the default labels of the two
 * filter headers (the user's own grade and subject).
 */
public class MaterialListModel {
    public String gradeName;
    public String courseName;
    public List<MaterialModel> materialList = new ArrayList<>();

    /** A material: its paper, whether it is bought, and its price type. */
    public static class MaterialModel {
        public int id;
        public String paperName;
        public Boolean buy;
        public int priceType;
    }
}
