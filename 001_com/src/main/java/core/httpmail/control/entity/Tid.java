package core.httpmail.control.entity;

/** The mail server's answer to a send: the id it gave. */
public class Tid {
}
