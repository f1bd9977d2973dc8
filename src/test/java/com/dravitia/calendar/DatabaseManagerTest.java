package com.dravitia.calendar;

import static org.junit.Assert.assertEquals;

import com.melletix.k9.AppTestBase;

import org.junit.Test;

import java.util.ArrayList;

public class DatabaseManagerTest extends AppTestBase {

    @Test
    public void storesServerEventIdsPerAccountAndCalendar() {
        DatabaseManager.initialize(app);
        DatabaseManager.saveServerEventId("ev1", "11", "100", "cal1", "Work", "1", "5", app, "a@example.org");
        DatabaseManager.saveServerEventId("ev2", "12", "100", "cal1", "Work", "0", "5", app, "a@example.org");
        DatabaseManager.saveServerEventId("ev3", "13", "100", "cal1", "Work", "1", "5", app, "b@example.org");
        // the same server id again updates its row
        DatabaseManager.saveServerEventId("ev1", "", "200", "cal1", "Work", "1", "5", app, "a@example.org");

        ArrayList<String[]> all = DatabaseManager.getServerEventIds(app, "", "cal1", "a@example.org");
        assertEquals(2, all.size());
        ArrayList<String[]> synced = DatabaseManager.getServerEventIds(app, "1", "cal1", "a@example.org");
        assertEquals(1, synced.size());
        assertEquals("ev1", synced.get(0)[0]);
        assertEquals("200", synced.get(0)[1]);

        DatabaseManager.deleteByEmail("a@example.org");
        assertEquals(0, DatabaseManager.getServerEventIds(app, "", "cal1", "a@example.org").size());
        assertEquals(1, DatabaseManager.getServerEventIds(app, "", "cal1", "b@example.org").size());
        DatabaseManager.deleteByEmail("b@example.org");
    }
}
