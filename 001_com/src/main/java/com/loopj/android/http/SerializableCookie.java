/*
 * Makes an HTTP client cookie storable through Java serialization by writing its fields out by
 * hand. Both cookie fields are transient: writeObject writes the fields of the wrapped cookie,
 * readObject reads them back in the same order into a new BasicClientCookie, and getCookie hands
 * back the rebuilt cookie when there is one, else the wrapped one.
 */
package com.loopj.android.http;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

/**
 * Serializable wrapper around a {@link Cookie}.
 * Use {@link #getCookie()} method to get the wrapped or deserialized {@link Cookie} object
 */
public class SerializableCookie implements Serializable {
    private static final long serialVersionUID = 6374381828722046732L;
    /**
     * Not restored on deserialization, so it is null in a deserialized instance and getCookie()
     * returns clientCookie instead.
     */
    private transient final Cookie cookie;
    /**
     * Set only by readObject, so it stays null on instances built with the constructor.
     */
    private transient BasicClientCookie clientCookie;

    public SerializableCookie(Cookie cookie) {
        this.cookie = cookie;
    }

    public Cookie getCookie() {
        Cookie bestCookie = cookie;
        if(clientCookie != null) {
            bestCookie = clientCookie;
        }
        return bestCookie;
    }

    /**
     * Writes eight values in a fixed order that readObject must match exactly. The version and
     * secure flag go out as primitives and the rest as objects, so a null comment, domain, path or
     * expiry date comes back as null.
     */
    private void writeObject(ObjectOutputStream o) throws IOException {
        o.writeObject(cookie.getName());
        o.writeObject(cookie.getValue());
        o.writeObject(cookie.getComment());
        o.writeObject(cookie.getDomain());
        o.writeObject(cookie.getExpiryDate());
        o.writeObject(cookie.getPath());
        o.writeInt(cookie.getVersion());
        o.writeBoolean(cookie.isSecure());
    }

    private void readObject(ObjectInputStream o)
            throws IOException, ClassNotFoundException {

        String name = (String) o.readObject();
        String value = (String) o.readObject();
        clientCookie = new BasicClientCookie(name, value);
        clientCookie.setComment((String) o.readObject());
        clientCookie.setDomain((String) o.readObject());
        clientCookie.setExpiryDate((Date) o.readObject());
        clientCookie.setPath((String) o.readObject());
        clientCookie.setVersion(o.readInt());
        clientCookie.setSecure(o.readBoolean());
    }
}
