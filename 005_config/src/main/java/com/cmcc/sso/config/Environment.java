package com.cmcc.sso.config;

/**
 * The authentication environment that config.properties names under ENVIRONMENT.
 */
public enum Environment {
	/**
	 * A constant's name is the text config.properties gives under ENVIRONMENT, so renaming one
	 * changes what the config must hold.
	 */
	RELEASE, DEBUG, DEVELOP, TEST
}
