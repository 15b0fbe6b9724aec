/*
 * Reports export progress in tenths of a percent across steps: setPromilsToFinish closes the
 * current step and sets the next target, and doProgress maps the work done within a step into that
 * span.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.OOXML.OOXMLException;

/**
 * Export from a list.
 *
 */
public abstract class MultiDocumentExporterBase extends ExporterBase {
    protected int _currentPercentage;
    protected int _percentageFinished;
    protected int _percentageToFinish;

    protected void doProgress(long insideDone, long insideTotal) {
        if (insideTotal == 0) {
            return;
        }

        // Example: with 200 finished, a target of 500 and 3 of 10 done, the result is 200 +
        // 300*3/10 = 290; 1000 is held at 999, and only increases are reported.
        int percentFromInside = (int) (_percentageFinished + (_percentageToFinish - _percentageFinished) * insideDone / insideTotal );

        if( percentFromInside == 1000 )
            percentFromInside = 999;

        if( percentFromInside > _currentPercentage )
        {
            _currentPercentage = percentFromInside;
            progress(_currentPercentage);
        }

    }

    /**
     * Mark that from now all content processed, set the next promille stop
     * @param promiles - percent*10
     */
    protected void setPromilsToFinish(int promiles) throws OOXMLException {
        _percentageFinished = _percentageToFinish;
        _currentPercentage = _percentageToFinish;
        progress(_currentPercentage);
        _percentageToFinish = promiles;
    }


}
