/*
 * Converts JSON text into objects or lists through one shared Gson instance.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public final class JsonUtils2 {
   public static final Gson gson = new Gson();

   public static ArrayList jsonToList(String json, Class type) {
      // Null or empty input gives an empty list. Non-empty input must be a JSON array, or
      // getAsJsonArray throws.
      if (TextUtils.isEmpty(json)) {
         return new ArrayList();
      } else {
         ArrayList list = new ArrayList();

         for (JsonElement element : (new JsonParser()).parse(json).getAsJsonArray()) {
            list.add(gson.fromJson(element, type));
         }

         return list;
      }
   }

   public static <T> T jsonToObject(String json, Class<T> type) {
      try {
         return gson.fromJson(json, type);
      } catch (Exception e) {
         Log.e("jsonUtil", "Exception---stringToObject--fail--" + e.getMessage());
         return null;
      }
   }
}
