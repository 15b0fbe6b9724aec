package com.lanrobex.sdk.beta;

/**
 * A Word document's statistics, as WordViewBetaController.getDocumentStatistics gives them (the
 * Word view in this build gives none).
 */
public interface WordDocumentStatistics {
}
