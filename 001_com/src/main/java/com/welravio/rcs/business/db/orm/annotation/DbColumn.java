package com.welravio.rcs.business.db.orm.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The column that a model field is stored in, and its SQL type where it isn't text. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbColumn {
	/**
	 * The column name, which need not match the field's name.
	 */
	String name();

	/**
	 * Empty: a text column, as the type's doc says.
	 */
	String type() default "";
}
