package com.lanrobex.office.wio.util;

import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.FieldProperties;

/**
 * Used to extract a hyperlink (which may be a bookmark in this document) from a
 * field character formula. This is of the form HYPERLINK "arg" [switches]. If
 * the \l switch is present, the arg is the fragment specifier. If not, arg must
 * be parsed as the URL of the target document. This formula parser is tuned to
 * extract data from Hyperlink fields only.
 * 
 */
public class FormulaParser
{
    /**
     * HyperlinkField name, used in parsing formula of form HYPERLINK "arg"
     * [switches].
     */
    private static final String HYPERLINK = FieldProperties.HyperlinkFieldName;
    /** The formula being parsed. */
    private String _formula;
    /** Position in formula. */
    private int _pos;
    /**
     * Start and end of the last token read by nextToken(); the end is exclusive and never includes
     * a closing quote.
     */
    private int _tokenStart;
    private int _tokenEnd;
    /**
     * Hyperlink and fragment ranges into _formula; an end of 0 or less means the part was not
     * found.
     */
    private int _hyperlinkStart;
    private int _hyperlinkEnd;
    private int _fragmentStart;
    private int _fragmentEnd;

    /**
     * Builds a hyperlink field formula from the given URL. A # in the URL is
     * turned into the \l switch, so the part after it becomes the fragment
     * specifier.
     * 
     * @param sURL
     *            The URL to convert.
     * @return a hyperlink preceded by the "HYPERLINK" keyword.
     */
    static public String urlToFormula(String sURL)
    {
        // The extra 10 chars make room for the separating spaces, quotes and a \l switch without
        // regrowing in the usual case.
        StringBuilder sb = new StringBuilder((HYPERLINK.length() + sURL.length() + 10));
        sb.append(HYPERLINK);
        int i = 0;
        int nLen = sURL.length();
        while (i < nLen)
        {
            char c = sURL.charAt(i);
            // A quoted run is copied up to the next quote and closed; if no closing quote exists
            // one is still appended, so the output is always balanced.
            if (c == '"')
            {
                sb.append(' ');
                sb.append(c);
                i++;
                while (i < nLen)
                {
                    c = sURL.charAt(i);
                    if (c == '"')
                    {
                        break;
                    }
                    sb.append(c);
                    i++;
                }
                sb.append('"');
                i++;
            }
            else if (c == '#')
            {
                sb.append(' ');
                sb.append('\\');
                sb.append('l');
                i++;
            }
            else if (Character.isWhitespace(c))
            {
                i++;
            }
            else
            {
                // A word that starts with a backslash is a switch and is written unquoted; any
                // other word is quoted as an argument.
                boolean bQuotesNecessary = (c != '\\');
                sb.append(' ');
                if (bQuotesNecessary)
                {
                    sb.append('"');
                }
                // A bare word ends at #, a quote or whitespace, so those are handled by the outer
                // loop on the next pass.
                while (i < nLen
                        && c != '#' && c != '"' && !Character.isWhitespace(c))
                {
                    sb.append(c);
                    i++;
                    if (i < nLen)
                    {
                        c = sURL.charAt(i);
                    }
                }
                if (bQuotesNecessary)
                {
                    sb.append('"');
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns a bookmark to a page in the current document.
     * 
     * @return the fragment specifier without any #.
     */
    public String getBookmark()
    {
        // The fragment range is only valid after parse() found a \l argument; otherwise null is
        // returned.
        return (_fragmentEnd <= 0 ? null : _formula.substring(_fragmentStart, _fragmentEnd));
    }

    /**
     * Returns the URL.
     * 
     * @return the url.
     */
    public String getHyperlink()
    {
        return (_hyperlinkEnd <= 0 ? null : _formula.substring(_hyperlinkStart, _hyperlinkEnd));
    }

    /**
     * Returns the URL. A # sign separates the URL from the bookmark.
     * 
     * @return the url with a bookmark specified as a fragment specifier.
     */
    public String getURL()
    {
        String sCompleteURL = (_hyperlinkEnd <= 0 ? null : _formula.substring(_hyperlinkStart,
                _hyperlinkEnd));
        // A fragment alone yields "#name"; with a hyperlink it is appended after a #.
        if (_fragmentEnd > 0)
        {
            String sFragment = '#' + _formula.substring(_fragmentStart, _fragmentEnd);
            sCompleteURL = (sCompleteURL != null ? sCompleteURL + sFragment : sFragment);
        }
        return sCompleteURL;
    }

    /**
     * Returns false if the hyperlink refers to a location in this document.
     * 
     * @return true if reference is external.
     */
    public boolean isExternal()
    {
        // Only a plain argument sets the hyperlink range, so a formula with just \l counts as
        // internal.
        return (_hyperlinkEnd > 0);
    }

    /**
     * Scans for the next formula token. The start and end position of this
     * token as well as the current position in the scanned string are stored in
     * the corresponding fields. The token can be separated by
     * spaces or " " depending of the type of text. It starts with the char
     * after and ends with the char before this one.
     * 
     * @return false if no more tokens are in the formula.
     */
    private boolean nextToken()
    {
        boolean bNewTokenFound = false;
        skipSpaces();
        String sFormula = _formula;
        int nSize = sFormula.length();
        int i = _pos;
        if (i < nSize)
        {
            bNewTokenFound = true;
            _tokenStart = i;
            char cSymbol;
            // An unquoted token ends at the next space; a quoted one starts after the quote and
            // ends before the next quote. If the closing char is missing the token runs to the end
            // of the formula.
            if (sFormula.charAt(i) != '"')
            {
                cSymbol = ' ';
            }
            else
            {
                _tokenStart++;
                cSymbol = '"';
            }
            while (++i < nSize && sFormula.charAt(i) != cSymbol)
            {
                // body is empty, i is increased in the loop condition
            }
            _tokenEnd = i;
            // Skips the closing space or quote so the next scan starts after it.
            _pos = i + 1;
        }
        return bNewTokenFound;
    }

    public void parse(ElementProperties props)
    {
        // Property 700 holds the field formula; a missing value leads to a null formula and
        // nothing is parsed.
        String formula = props.getStringProperty(700, null);
        parse(formula);
    }

    /**
     * Parses the given hyperlin field extracting the URL and the fragment
     * specifier if present. This field must be in form of "HYPERLINK "URL-name"
     * [switches]"
     * 
     * @param sFormula
     *            hyperlink field in above form.
     */
    public void parse(String sFormula)
    {
        // init:
        _fragmentEnd = 0;
        // Clear earlier results first so a rejected formula leaves getURL(), getBookmark() and
        // isExternal() reporting nothing.
        _hyperlinkEnd = 0;
        _pos = 0;
        _formula = sFormula;
        if (_formula == null)
        {
            return;
        }

        skipSpaces();

        // check if first token is "HYPERLINK"
        if (_pos >= sFormula.length())
        {
            return;
        }
        else if (sFormula.charAt(_pos) == '"')
        {
            // A quoted first token cannot be the HYPERLINK keyword, so parsing stops.
            return;
        }
        if (!nextToken())
        {
            return;
        }
        String sToken = sFormula.substring(_tokenStart, _tokenEnd);
        if (sToken.equals(HYPERLINK) == false)
        {
            return;
        }

        // Parse the rest
        while (_hyperlinkEnd <= 0 || _fragmentEnd <= 0)
        {
            // Another token has to be here except EOF
            if (nextToken() == false)
            {
                break;
            }
            // A lone backslash is one char long and is not treated as a switch.
            if (_tokenEnd > _tokenStart + 1 && sFormula.charAt(_tokenStart) == '\\')
            {
                // A switch has been found.
                switch (sFormula.charAt(_tokenStart + 1))
                {
                case 't': // target new or existing frame
                case 'o': // ignoring options
                    // ignore for now
                    nextToken(); // should be string for t or o option
                    break;
                case 'l': // it is a link or bookmark in the same document.
                    if (nextToken())
                    {
                        _fragmentStart = _tokenStart;
                        _fragmentEnd = _tokenEnd;
                    }
                    break;
                }
            }
            else
            {
                _hyperlinkStart = _tokenStart;
                _hyperlinkEnd = _tokenEnd;
            }
        }
    }

    /**
     * Skips spaces in _pos.
     */
    private void skipSpaces()
    {
        // Only the space char is skipped; tabs and other whitespace stay part of a token.
        int nSize = _formula.length();
        int i = _pos;
        String sFormula = _formula;
        while (i < nSize &&
                sFormula.charAt(i) == ' ')
        {
            i++;
        }
        _pos = i;
    }
}
