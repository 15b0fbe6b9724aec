/*
 * Lists the document families, each with an integer code, and maps a code back to its family.
 */
package com.lanrobex.office;

import javax.annotation.Nullable;

public enum DocumentType {
    WORD(1),
    EXCEL(2),
    PPT(3),
    PDF(4),
    CHM(5);

    private final int identify;

    public int getIdentify(){
        return identify;
    }

    @Nullable
    public static DocumentType of(int identify){
        // A linear scan over values(); a code such as 0 or 6 matches no constant, so null is
        // returned.
        for (DocumentType type : DocumentType.values()){
            if (identify == type.identify){
                return type;
            }
        }
        return null;
    }

    DocumentType(int code){
        this.identify = code;
    }

}
