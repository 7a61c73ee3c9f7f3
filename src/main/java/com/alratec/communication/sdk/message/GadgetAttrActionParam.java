/*
 * Reads and stores the value constraints shared by gadget attributes and actions: a value type
 * code, a range flag, and two lists from the JSON keys value and value_description. Subclasses
 * pass their nested values object to readAttrActionParam. Each list element is itself a JSON array
 * that becomes one GadgetValueDescription.
 */
package com.alratec.communication.sdk.message;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class GadgetAttrActionParam implements Serializable {
    /**
     * These are the codes that value_type holds after parsing.
     */
    public static int VALUE_TYPE_INT = 0;
    public static int VALUE_TYPE_FLOAT = 1;
    public static int VALUE_TYPE_STRING = 2;
    public static int VALUE_TYPE_ARRAY_INT = 3;
    public static int VALUE_TYPE_ARRAY_STR = 4;
    public static int VALUE_JSON = 5;

    protected int value_type;
    protected boolean isRange;
    protected GadgetValueDescription[] value;
    protected GadgetValueDescription[] value_description;

    /**
     * Returns null when the key is missing or the array is empty. An element that is not a JSON
     * array ends the loop. The array is still returned, with that entry holding no values and
     * every later slot null.
     */
    private GadgetValueDescription[] readAttrValues(JSONObject jsonobj, String attr) {
        GadgetValueDescription[] values = null;
        try {
            JSONArray values_arr = jsonobj.getJSONArray(attr);
            if ((values_arr != null) && (values_arr.length() > 0)) {
                values = new GadgetValueDescription[values_arr.length()];
                for (int a = 0; a < values_arr.length(); a++) {
                    values[a] = new GadgetValueDescription();
                    values[a].fromString(values_arr.getJSONArray(a), "GadgetValueDescription");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return values;
    }

    /**
     * Counts only the entries in value, not in value_description, and returns 0 when nothing was
     * read.
     */
    public int getNumberOfValue() {
        if (value == null)
            return 0;
        else
            return value.length;
    }

    public GadgetValueDescription[] getValueDescriptions() {
        return value_description;
    }

    public int getValueType() {
        return value_type;
    }

    public GadgetValueDescription[] getValues() {
        return value;
    }

    public boolean isRange() {
        return isRange;
    }

    /**
     * value_type and isRange are required. If either is missing, the exception reaches the caller
     * before both lists. The two lists are optional and each becomes null on its own.
     */
    protected void readAttrActionParam(Object obj) throws Exception {
        JSONObject jsonobj = (JSONObject) obj;
        value_type = jsonobj.getInt("value_type");
        isRange = jsonobj.getBoolean("isRange");
        value = readAttrValues(jsonobj, "value");
        value_description = readAttrValues(jsonobj, "value_description");
    }

}
