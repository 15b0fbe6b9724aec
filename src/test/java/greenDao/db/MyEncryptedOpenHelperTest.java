package greenDao.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.ixvono.business.model.Message;
import com.ixvono.business.provider.Conversations;
import com.ixvono.business.util.BeanUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The encrypted database opens with every table of the schema and stores a chat's message. */
@RunWith(RobolectricTestRunner.class)
public class MyEncryptedOpenHelperTest {

    @Test
    public void newDatabaseStoresAMessageAndItsConversation() {
        Context c = RuntimeEnvironment.getApplication();
        net.sqlcipher.database.SQLiteDatabase db = new MyEncryptedOpenHelper(c, "andHe-test.db", null).getEncryptedWritableDb();
        assertEquals(510, db.getVersion());

        Message msg = new Message();
        msg.setAddress("10086");
        msg.setBody("hello");
        msg.setBoxType(1);
        msg.setType(1);
        assertNotNull(Conversations.getInstance().insert(db, c, Conversations.Message.CONTENT_URI,
                BeanUtils.fillContentValuesForInsert(msg)));

        Cursor cur = db.rawQuery("SELECT body FROM Message WHERE address = ?", new String[]{"10086"});
        assertTrue(cur.moveToFirst());
        assertEquals("hello", cur.getString(0));
        cur.close();
        Cursor tables = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name IN"
                + " ('Conversation', 'ConvFlag', 'GroupInfo', 'simple_department', 'CalendarAppEvents')", null);
        assertTrue(tables.moveToFirst());
        assertEquals(5, tables.getInt(0));
        tables.close();
    }
}
