// Stand-in for the log server that UploadLogService posts the logs to (the url setting url_scNLUpload), on this
// machine: it takes a multipart upload that carries at least one log file (200) and keeps it, the form's fields
// and each file's name and text; an upload without a file is refused (400).
package com.ixvono.business.standin;

import com.sun.net.httpserver.HttpExchange;
import com.welravio.rcs.standin.LocalServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogServer extends LocalServer {

    /** One upload: the form's fields, and the files by name with their text. */
    public static final class Upload {
        public final Map<String, String> fields = new HashMap<>();
        public final Map<String, String> files = new LinkedHashMap<>();
    }

    private final List<Upload> uploads = new CopyOnWriteArrayList<>();

    public LogServer() throws IOException {
        server.createContext("/", this::handle);
    }

    /** The address to set as the url setting url_scNLUpload. */
    public String url() {
        return address() + "/rcsapp_log/log/logupload/pushLogs";
    }

    /** The uploads taken, oldest first. */
    public List<Upload> uploads() {
        return uploads;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Upload upload = new Upload();
        for (Part part : parts(exchange.getRequestHeaders().getFirst("Content-Type"), body(exchange))) {
            String text = new String(part.data, StandardCharsets.UTF_8);
            if (part.fileName == null) {
                upload.fields.put(part.name, text);
            } else {
                upload.files.put(part.fileName, text);
            }
        }
        boolean taken = "POST".equals(exchange.getRequestMethod()) && !upload.files.isEmpty();
        if (taken) {
            uploads.add(upload);
        }
        reply(exchange, taken ? 200 : 400, null, (byte[]) null);
    }
}
