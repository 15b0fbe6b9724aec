package com.lanrobex.office.powerpoint.extractor.ppt.entity.animation;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

/** A sub-effect time node read back from its bytes. */
@RunWith(RobolectricTestRunner.class)
public class SlaveContainerTest {

	@Test
	public void beginAndEndConditionsAreSplitByInstance() throws Exception {
		SlaveContainer slave = new SlaveContainer();
		TimeConditionContainer begin = new TimeConditionContainer();
		begin.setInstance(1);
		TimeConditionContainer end = new TimeConditionContainer();
		end.setInstance(2);
		slave.appendChildRecord(begin);
		slave.appendChildRecord(end);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		slave.writeOut(out);

		SlaveContainer read = (SlaveContainer) Record.buildRecordAtOffset(out.toByteArray(), 0);
		assertEquals(1, read.getBeginTimeConditions().length);
		assertEquals(1, read.getBeginTimeConditions()[0].getInstance());
		assertEquals(1, read.getEndTimeCondition().length);
		assertEquals(2, read.getEndTimeCondition()[0].getInstance());
	}
}
