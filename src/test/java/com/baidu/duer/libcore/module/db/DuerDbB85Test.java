package com.baidu.duer.libcore.module.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Job B85: entities registered with the database are saved, found and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class DuerDbB85Test {

    /** A stored song. */
    @DatabaseTable(tableName = "song")
    public static class Song implements IEntity {
        @DatabaseField(id = true)
        String id;
        @DatabaseField
        String name;

        public Song() {
        }

        Song(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    @Test
    public void saveFindDelete() {
        DbHelper.getInstance().init(RuntimeEnvironment.getApplication(),
                new DbConfiguration.Builder().addEntity(Song.class).setDbName("duer_test.db").setDbVersion(1).build());
        DBAction<Song> action = new DBAction<>();
        assertTrue(action.save(new Song("s1", "晴天")));
        assertTrue(action.isExists(Song.class, "s1"));
        assertEquals("晴天", action.queryForEq(Song.class, "name", "晴天").get(0).name);
        assertTrue(action.deleteById(Song.class, "s1"));
        assertFalse(action.isExists(Song.class, "s1"));
        DbHelper.getInstance().close();
    }

    @Test
    public void queryMatchesEveryCondition() throws Exception {
        DbHelper.getInstance().init(RuntimeEnvironment.getApplication(),
                new DbConfiguration.Builder().addEntity(Song.class).setDbName("duer_test.db").setDbVersion(1).build());
        DBAction<Song> action = new DBAction<>();
        assertTrue(action.save(new Song("s2", "晴天")));
        assertTrue(action.save(new Song("s3", "晴天")));
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", "晴天");
        params.put("id", "s3");
        List<Song> found = action.query(Song.class, params);
        assertEquals(1, found.size());
        assertEquals("s3", found.get(0).id);
        DbHelper.getInstance().close();
    }

    @Test
    public void tableIsDroppedWithoutEarlierUse() throws Exception {
        DbHelper.getInstance().init(RuntimeEnvironment.getApplication(),
                new DbConfiguration.Builder().addEntity(Song.class).setDbName("duer_test.db").setDbVersion(1).build());
        DBAction<Song> action = new DBAction<>();
        assertTrue(action.drop(Song.class));
        assertFalse(action.isTableExsits(Song.class));
        DbHelper.getInstance().close();
    }
}
