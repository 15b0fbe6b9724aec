/*
 * Builds a Button from an AttributeSet on its own instead of through the platform: each attribute
 * name is looked up in the TemplateInflater singleton's attribute map, unknown names are skipped,
 * and each matched AttrName is applied to the button. Text, colors, sizes and style ids are
 * resolved by TemplateInflater methods, while a non-color background is loaded from a PNG in the
 * app's files directory. Two cases ignore the attribute's value: layout_height always sets a
 * height of 180 and gravity always centers horizontally.
 */
package com.welravio.rcs.template.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.welravio.rcs.template.view.engine.AttrName;
import com.welravio.rcs.template.view.engine.TemplateInflater;

import java.util.HashMap;

public class LButton extends Button {
	public LButton(Context context, AttributeSet attrs) {
		// attrs is not passed to the superclass, so setAttributeSet is the only place these
		// attributes take effect.
		super(context);

		setAttributeSet(attrs);
	}

	public void setAttributeSet(AttributeSet attrs) {
		HashMap<String, AttrName> map = TemplateInflater.getInstance().getAttrMap();
		for (int i = 0, size = attrs.getAttributeCount(); i < size; i++) {
			AttrName name = map.get(attrs.getAttributeName(i));
			if (name == null)
				continue;
			switch (name) {
			case id:
				String id = attrs.getAttributeValue(i);

				// "@+id/title" gets "title".hashCode() as its view id; a value without this
				// prefix, such as "@id/title", leaves the id unset.
				if (id.startsWith("@+id/")) {

					int start = "@+id/".length();
					setId(id.substring(start).hashCode());
				}

				break;
			case scrollHorizontally:
				setHorizontallyScrolling(attrs.getAttributeBooleanValue(i,
						false));
				break;
			case text:
				setText(TemplateInflater.getInstance()
						.resolveText(attrs.getAttributeValue(i)));
				break;
			case textColor:
				setTextColor(TemplateInflater.getInstance()
						.parseColor(attrs.getAttributeValue(i)));
				break;
			case textSize:
				String textSize = attrs.getAttributeValue(i);
				if (!TextUtils.isEmpty(textSize))
					setTextSize((TemplateInflater.getInstance().parseTextSize(textSize)));

				break;
			case visibility:

				String visi = attrs.getAttributeValue(i);
				if (TextUtils.isEmpty(visi))
					continue;
				// "invisible" is matched case-sensitively and "gone" case-insensitively; any other
				// value keeps the default visibility.
				if (visi.equals("invisible"))
					setVisibility(View.INVISIBLE);
				else if (visi.equalsIgnoreCase("gone"))
					setVisibility(View.GONE);

				break;
			case fadingEdge:
				setHorizontalFadingEdgeEnabled(attrs.getAttributeBooleanValue(i,
						false));
				break;
			case textStyle:
				String strType = attrs.getAttributeValue(i);
				if ("bold".equalsIgnoreCase(strType))
					setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				break;
			case contentDescription:
				String contentDescription=attrs.getAttributeValue(i);
				setContentDescription(contentDescription);
				break;
			case ellipsize:
				
				boolean ellipsize=attrs.getAttributeBooleanValue(i,false);
				// The marquee needs a single line, horizontal scrolling and focus, so the button
				// takes focus at once for the text to scroll.
				if(ellipsize)
				{
					setFocusable(true);
					setFocusableInTouchMode(true);
					setSingleLine(true);
					setEllipsize(TextUtils.TruncateAt.MARQUEE);
					setMarqueeRepeatLimit(1000);
					setSingleLine();
					setHorizontallyScrolling(true);
					requestFocus();
				}
				break;
			case background:
				String back=attrs.getAttributeValue(i);
				// Values starting with "#" are parsed as colors; anything else is treated as an
				// image name.
				if(back.startsWith("#"))
				{
					setBackgroundColor(TemplateInflater.getInstance().parseColor(attrs.getAttributeValue(i)));
				}else 
				{
					//以图片名称存储在缓存中
					Bitmap bitmap=null;
					String backFileName=back;
					if(backFileName.startsWith("@drawable/")){
					int start="@drawable/".length();
					backFileName=backFileName.substring(start);
					}
					String mLinPath=this.getContext().getFilesDir().toString();
					StringBuilder backName=new StringBuilder();
					// "@drawable/bg" and "bg" both resolve to <filesDir>/bg.png.
					backName.append(mLinPath).append("/").append(backFileName).append(".png");
					
					
					 // decodeFile returns null when the file is missing or cannot be decoded, and
					 // that null is still wrapped in a BitmapDrawable.
					 bitmap = BitmapFactory.decodeFile(backName.toString());
					setBackgroundDrawable(new BitmapDrawable(bitmap));
				}
				break;
			case style:
				String styleValue=attrs.getAttributeValue(i);
				// Keeps the text after the first "/", so "@style/BigText" is looked up as
				// "R.style.BigText".
				String style=styleValue.substring(styleValue.indexOf("/") + 1);
				Log.i("button", "\u7481\u5267\u7586\u705e\u70b4\ufffd\u0443\ufffd\ufffd");
				int id1=TemplateInflater.getInstance().getResourceId("R.style."+style);
				
				setTextAppearance(getContext(), id1);
				break;
			case layout_height:
					// The attribute's value is not read; setHeight takes 180 as pixels.
					setHeight(180);
				break;
			case gravity:
				setGravity(Gravity.CENTER_HORIZONTAL);
				break;
			default:
				break;
			}

		}
	}
}
