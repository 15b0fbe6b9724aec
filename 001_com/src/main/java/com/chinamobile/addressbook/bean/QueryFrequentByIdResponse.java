/*
 * Response bean that adds a list of FrequentByIdContent entries to the fields inherited from
 * BaseNewResponse.
 */
package com.chinamobile.addressbook.bean;

import com.chinamobile.todoview.bean.BaseNewResponse;

import java.util.List;

public class QueryFrequentByIdResponse extends BaseNewResponse {
    private List<FrequentByIdContent> content;

    public List<FrequentByIdContent> getContent() {
        return content;
    }

    public void setContent(List<FrequentByIdContent> content) {
        this.content = content;
    }
}
