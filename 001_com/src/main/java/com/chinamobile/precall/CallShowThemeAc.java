/*
 * Empty activity that takes all of its behaviour from BaseCallProductActivity.
 */
package com.chinamobile.precall;

public class CallShowThemeAc extends BaseCallProductActivity {
}
