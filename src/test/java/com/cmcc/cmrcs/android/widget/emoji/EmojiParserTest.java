package com.cmcc.cmrcs.android.widget.emoji;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A notification's text keeps a bracketed emoji key, which has no notify text of its own. */
@RunWith(RobolectricTestRunner.class)
public class EmojiParserTest {

    @Test
    public void notifyMessageWithBracketedKeyKeepsItsText() {
        EmojiParser parser = EmojiParser.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("好[微笑]", parser.replaceNotifyMsg("好[微笑]"));
    }
}
