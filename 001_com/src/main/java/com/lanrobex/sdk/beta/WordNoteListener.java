package com.lanrobex.sdk.beta;

/**
 * Listener that a Word view is handed (WordViewBetaController); the view in this build calls none.
 */
public interface WordNoteListener {
}
