package com.lanravio.db;

/**
 * An empty class: it holds no state and declares no methods.
 */
public class JsFile {

}
