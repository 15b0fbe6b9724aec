/*
 * Subclass of JsFile that adds no fields or methods of its own.
 */
package com.lanravio.db;

public class JsFileDown extends JsFile{

}
