package com.chinamobile.todoview.bean;

/**
 * The MOA server's answer to a mail ticket request: status "4000" with the ticket that signs the user in to the
 * mail server.
 */
public class EmailTicketResponse extends BaseNewResponse {
    /**
     * Null when the answer holds no ticket, so check the status first.
     */
    private String ticket;

    public String getTicket() {
        return ticket;
    }
}
