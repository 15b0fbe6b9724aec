/*
 * Holds child Shapes as one grouped Shape. clone copies the shape property and the wordX and wordY
 * position, then clones each child according to its kind. refresh and unrefresh set this group's
 * flag and then pass the same call down through every child, so nested groups are updated
 * recursively.
 */
package com.lanrobex.office.word.content;

import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;

import java.util.ArrayList;
import java.util.List;

public class GroupShape extends Shape
{
	public GroupShape(ShapeProperty shapeProperty)
	{
		super(shapeProperty);
	}

	private static final long serialVersionUID = -6835707534583670732L;
	private List<Shape> children = new ArrayList<Shape>();//存储Shape

	public void addShape(Shape shape)
	{
		children.add(shape);
	}

	@Override
	public List<Shape> getChildren()
	{
		return children;
	}
	
	@Override
	public boolean isSingleShape()
	{
		return false;
	}

	@Override
	public boolean isGroupShape()
	{
		return true;
	}

	@Override
	public Shape clone() throws CloneNotSupportedException
	{
		GroupShape ret = new GroupShape(shapeProperty.clone());
		
		ret.wordX = this.wordX;
		ret.wordY = this.wordY;
		
		// Children are cloned in order, so the copy keeps the original drawing order.
		for (int pos = 0; pos != children.size(); pos++)
		{
			Shape child = children.get(pos);
			
			// A child that reports neither single nor group is not copied.
			if (child.isSingleShape())
			{
				ret.addShape(((SingleShape)child).clone());
			}
			else if (child.isGroupShape())
			{
				ret.addShape(((GroupShape)child).clone());
			}
		}

		return ret;
	}

	@Override
	public void refresh()
	{
		// The flag is set before the empty check, so an empty group is still marked.
		needRefresh = true;
		if (children == null || children.isEmpty())
		{
			return;
		}
		for (Shape shape : children)
		{
			shape.refresh();
		}
	}
	
	@Override
	public void unrefresh()
	{
		needRefresh = false;
		if (children == null || children.isEmpty())
		{
			return;
		}
		for (Shape shape : children)
		{
			shape.unrefresh();
		}
	}

}
