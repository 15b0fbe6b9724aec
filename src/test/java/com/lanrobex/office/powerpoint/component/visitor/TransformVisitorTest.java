package com.lanrobex.office.powerpoint.component.visitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.connection.SoftConnection;

import org.junit.Test;

/** A shape in a group takes the transform values it doesn't set from the group. */
public class TransformVisitorTest {

	private static SoftConnection<TransformComponent> link(final TransformComponent element,
			final SoftConnection<TransformComponent> parent) {
		return new SoftConnection<TransformComponent>() {
			@Override
			public TransformComponent getElement() {
				return element;
			}

			@Override
			public SoftConnection<TransformComponent> getParent() {
				return parent;
			}
		};
	}

	@Test
	public void unsetValuesAreInheritedAndSetValuesStayLocal() {
		TransformComponent group = new TransformComponent();
		group.setProperty(TransformComponent.Rotation, 90 * 60000);
		group.setProperty(TransformComponent.Extents, Size.of(100, 50));
		TransformComponent shape = new TransformComponent();
		TransformVisitor visitor = new TransformVisitor(link(shape, link(group, null)));

		assertEquals(Integer.valueOf(90 * 60000), visitor.getRotation());
		assertEquals(50, visitor.getExtents().heihgt);
		assertEquals(0, visitor.getOffset().x);

		visitor.setOffset(Coordinate.of(10, 20));
		visitor.setRotation(0);
		assertEquals(Integer.valueOf(0), visitor.getRotation());
		assertEquals(20, visitor.getOffset().y);
		assertEquals(Integer.valueOf(90 * 60000), group.getProperty(TransformComponent.Rotation));
		assertNull(group.getProperty(TransformComponent.Offset));
	}
}
