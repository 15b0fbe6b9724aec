// Stand-in for the QR card server (pcc-TwoDimensionCodeCard: HttpGetSample reads its host and port
// from the settings qrcardHost and qrcardPort of rcs_sp), on 127.0.0.1. A user's card, GET
// .../users/tel:+86{number}/pcc_twodimensioncode_card with "Authorization: UA token=\"...\"", is
// answered only to a UAM token of that number (as the token's issuer tells it; another gets 401):
// <card><flag>0</flag><data>...</data></card>, the data a PNG (Base64) of the QR code of the user's
// vCard, which carries the number. The flag tells whether the card carries business information;
// it keeps none, so it is 0.
package com.chinamobile.rcs.contacts.standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class QrCardServer extends LocalServer {
    private static final Pattern CARD = Pattern.compile("/users/tel:\\+86(\\d+)/pcc_twodimensioncode_card$");
    private static final int SIZE = 240;

    private final Function<String, String> uamTokens;

    /** uamTokens: the number (without +86) that a UAM token was issued to, as its issuer tells it (null: none). */
    public QrCardServer(Function<String, String> uamTokens) throws IOException {
        this.uamTokens = uamTokens;
        server.createContext("/services/pcc-TwoDimensionCodeCard/users/", this::handle);
        start();
    }

    /** The text a user's card codes. */
    public static String vcardOf(String number) {
        return "BEGIN:VCARD\nVERSION:3.0\nTEL;TYPE=CELL:" + number + "\nEND:VCARD";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Matcher card = CARD.matcher(exchange.getRequestURI().getPath());
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("UA token=\"") && auth.endsWith("\"")
                ? auth.substring("UA token=\"".length(), auth.length() - 1) : null;
        if (!card.find()) {
            reply(exchange, 404, null, "");
        } else if (token == null || !card.group(1).equals(uamTokens.apply(token))) {
            reply(exchange, 401, null, "");
        } else {
            reply(exchange, 200, "application/vnd.oma.cab-pcc+xml", "<card><flag>0</flag><data>"
                    + Base64.getEncoder().encodeToString(png(vcardOf(card.group(1)))) + "</data></card>");
        }
    }

    private static byte[] png(String text) throws IOException {
        BitMatrix code;
        try {
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE);
        } catch (WriterException e) {
            throw new IOException(e);
        }
        BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                image.setRGB(x, y, code.get(x, y) ? 0 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
