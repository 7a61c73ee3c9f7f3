package com.orange.note.tagview;

import java.io.Serializable;

/**
 * One choice of a tag list: its id, the name shown, whether it is checked, and whether it is the
 * "all" choice that stands for every other one.
 */
public class Tag implements Serializable {
    private String id;
    private String name;
    private boolean checked;
    private boolean allTag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isAllTag() {
        return allTag;
    }

    public void setAllTag(boolean allTag) {
        this.allTag = allTag;
    }
}
