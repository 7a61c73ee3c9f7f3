package com.alratec.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alratec.bean.CityBean;
import com.alratec.bean.ProvinceBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The city database of the scene city picker. The cities ship with the app in assets/city.json:
 * provinces with their cities, and the municipalities (such as 北京市) with their districts; an
 * entry carrying a pinyin is a city of the list. copyDBFile copies those cities into the database
 * once and returns the provinces; getAllCities reads the cities back in pinyin order.
 */
public class DBManager {
    private static final String DB_NAME = "city.db";
    private static final String ASSET_NAME = "city.json";
    private static DBManager instance;

    private final Context context;
    private final SQLiteOpenHelper helper;

    private DBManager(Context context) {
        this.context = context.getApplicationContext();
        helper = new SQLiteOpenHelper(this.context, DB_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE city (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, pinyin TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    /** Copies the shipped cities into the database (first time only); returns all provinces. */
    public List<ProvinceBean> copyDBFile() {
        String json = readAsset();
        SQLiteDatabase db = helper.getWritableDatabase();
        if (DatabaseUtils.queryNumEntries(db, "city") == 0) {
            db.beginTransaction();
            try {
                JsonArray provinces = JsonParser.parseString(json).getAsJsonArray();
                for (JsonElement element : provinces) {
                    JsonObject province = element.getAsJsonObject();
                    insertIfCity(db, province);
                    if (province.has("t")) {
                        for (JsonElement child : province.getAsJsonArray("t")) {
                            insertIfCity(db, child.getAsJsonObject());
                        }
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        List<ProvinceBean> list = new Gson().fromJson(json, new TypeToken<List<ProvinceBean>>() {
        }.getType());
        return list != null ? list : new ArrayList<ProvinceBean>();
    }

    private static void insertIfCity(SQLiteDatabase db, JsonObject entry) {
        if (entry.has("pinyin")) {
            db.execSQL("INSERT INTO city (name, pinyin) VALUES (?, ?)",
                    new Object[]{entry.get("name").getAsString(), entry.get("pinyin").getAsString()});
        }
    }

    /** All cities of the database, in pinyin order (changsha before chengdu). */
    public List<CityBean> getAllCities() {
        List<CityBean> cities = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT name, pinyin FROM city ORDER BY pinyin", null);
        try {
            while (cursor.moveToNext()) {
                cities.add(new CityBean(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return cities;
    }

    private String readAsset() {
        try (InputStream in = context.getAssets().open(ASSET_NAME)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "[]";
        }
    }
}
