/*
 * Represents the bullet of a text paragraph as one of four variants: no bullet, a single
 * character, an automatic number sequence, or a blip bullet. Each variant is a nested subclass
 * built through a private constructor with a factory or a public constructor. Each variant
 * overrides the Property equals(Property) overload with its own matching rule.
 */
package com.lanrobex.office.powerpoint.properties;

import com.lanrobex.office.powerpoint.properties.ext.TextBulletNumberType;

public abstract class TextBulletProperty implements Property {

	private static final long serialVersionUID = -5561824651781333247L;

	public static class NoneBullet extends TextBulletProperty {

		private static final long serialVersionUID = 4496814778032560556L;
		

		/**
		 * Single shared instance. The constructor is private, so getInstance is the only way to
		 * obtain a NoneBullet, which is why equals can rely on reference identity.
		 */
		private static final NoneBullet instance = new NoneBullet();

		private NoneBullet() {

		}

		public static NoneBullet getInstance() {
			return instance;
		}

		@Override
		public boolean equals(Property property) {
			return (this == property);
		}
	}

	public static class CharBullet extends TextBulletProperty {

		private static final long serialVersionUID = -2922617350133943919L;

		public static CharBullet create(char bulletChar) {
			return new CharBullet(bulletChar);
		}

		public static CharBullet create(String bulletStr) {
			// An empty string yields a space bullet. For longer strings only the first char is
			// kept, so "ab" and "a" give equal bullets.
			return new CharBullet((bulletStr.isEmpty()) ? ' ' : bulletStr.charAt(0));
		}

		private CharBullet(char bulletCharacter) {
			super();
			this.bulletText = bulletCharacter;
		}

		private char bulletText;

		public char getBulletText() {
			return bulletText;
		}

		@Override
		public boolean equals(Property property) {
			// Matches only another CharBullet holding the same character; instanceof also rejects
			// null.
			return (property instanceof CharBullet && ((CharBullet) property).bulletText == this.bulletText);
		}
	}

	public static class AutoNumberBullet extends TextBulletProperty {

		private static final long serialVersionUID = -8606811926415310573L;

		public static AutoNumberBullet create(TextBulletNumberType numberType) {
			// Numbering starts at 1 when no start number is given, so create(t) and create(t, 1)
			// produce equal bullets.
			return new AutoNumberBullet(numberType, 1);
		}

		public static AutoNumberBullet create(TextBulletNumberType numberType, int startNumber) {
			return new AutoNumberBullet(numberType, startNumber);
		}

		private AutoNumberBullet(TextBulletNumberType type, int startNumber) {
			this.type = type;
			this.startNumber = startNumber;
		}

		private TextBulletNumberType type;
		private int startNumber;

		public TextBulletNumberType getType() {
			return type;
		}

		public int getStartNumber() {
			return startNumber;
		}

		@Override
		public boolean equals(Property property) {
			boolean result = false;
			if (property instanceof AutoNumberBullet) {
				AutoNumberBullet autoNumberBullet = (AutoNumberBullet) property;
				// Both the number type, compared with ==, and the start number must match. A
				// bullet of another class never matches.
				if (autoNumberBullet.type == this.type && autoNumberBullet.startNumber == this.startNumber) {
					result = true;
				}
			}
			return result;
		}
	}

	public static class BlipBullet extends TextBulletProperty {

		private static final long serialVersionUID = 8270402266019906475L;

		public BlipBullet() {

		}

		@Override
		public boolean equals(Property property) {
			return false;
		}
	}
}
