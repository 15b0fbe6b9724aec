/*
 * Stores name pairs in a list kept sorted as entries are inserted, and looks up a pair's second
 * name by its first. Names arrive one half at a time: addName1 and addName2 fill a pending
 * DefName, and the pair goes into the list once addName2 finds a first name already set.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.util.ArrayList;

public class XlsxDefinedNames {

    protected DefName m_tmp;
    protected ArrayList<DefName> m_arrTmp;

    public void addName1(String sName) {
        if (sName != null) {
            if (m_tmp == null)
                m_tmp = new DefName();
            m_tmp.setName1(sName);
        }
    }

    public void addName2(String sName) {
        if (sName != null) {
            if (m_tmp == null)
                m_tmp = new DefName();
            m_tmp.setName2(sName);
            // If addName2 comes first, the pending pair waits, and the next addName2 overwrites
            // its second name before the pair is stored.
            if (m_tmp.name1 != null) {
                addToList(m_tmp);
                m_tmp = null;
            }
        }
    }

    public void addToList(DefName name) {
        if (name != null) {
            if (m_arrTmp == null)
                m_arrTmp = new ArrayList<DefName>();
            int pos = 0;
            int max = m_arrTmp.size();
            DefName tmp;
            int ret;
            // Inserts before the first entry that the new name compares below, so entries that
            // compare equal keep their arrival order.
            for (pos = 0; pos < max; pos++) {
                tmp = m_arrTmp.get(pos);
                ret = name.compare(tmp);
                if (ret < 0)
                    break;
            }
            m_arrTmp.add(pos, name);
        }
    }

    public String GetVal(String sName) {
        String ret = null;
        if (sName != null) {
            if (m_arrTmp != null) {
                DefName name = null;
                int size = m_arrTmp.size();
                if (size > 0) {
                    int l = 0;
                    int h = size - 1;

                    int d;
                    int m;
                    int r;
                    // Binary search on name1 using String.compareTo, assuming the list is
                    // ascending in that order. The loop stops on an exact hit or once d is 0, that
                    // is once h - l is at most 1; in the second case both l and h are tested. With
                    // three entries and a key above index 1: l=0, h=2, m=1, l becomes 1, then d=0,
                    // and indexes 1 and 2 are tested. Returns null on no match.
                    do {
                        d = (h - l) / 2;
                        m = l + d;
                        name = m_arrTmp.get(m);
                        r = name.name1.compareTo(sName);
                        if (r < 0)
                            l = m;
                        else if (r > 0)
                            h = m;
                        else
                            break;
                    } while (d > 0);
                    if (h - l <= 1) {
                        name = m_arrTmp.get(l);
                        if (name.name1.compareTo(sName) != 0) {
                            name = m_arrTmp.get(h);
                            if (name.name1.compareTo(sName) != 0)
                                return null;
                        }
                    }
                    ret = name.name2;
                }

            }
        }
        return ret;
    }
}
