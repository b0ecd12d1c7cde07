/*
 * Collects text fields and files under names, and getEntity writes them into one in-memory
 * multipart/form-data body with a fresh random boundary. Putting a key again replaces its value
 * but keeps its first position, since a LinkedHashMap keeps the order of first insertion. A text
 * field and a file may share a name because they live in separate maps.
 */
package com.yj.www.frameworks.network;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;

/**
 * Text fields and files of a multipart/form-data body; the entity holds the text fields first,
 * then the files, in the order they were put.
 */
public class MultipartRequestParams {

    /**
     * Multipart framing uses CRLF line ends.
     */
    private static final String CRLF = "\r\n";

    private final Map<String, String> stringParams = new LinkedHashMap<String, String>();
    private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        stringParams.put(key, value);
    }

    public void put(String key, File file) {
        fileParams.put(key, file);
    }

    /**
     * Reads the files now; an unreadable file throws IOException.
     */
    public HttpEntity getEntity() throws IOException {
        // A new boundary on every call, "----" plus the 32 hex digits of a random UUID, makes it
        // unlikely to occur in the content; two calls give different bodies.
        String boundary = "----" + UUID.randomUUID().toString().replace("-", "");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> entry : stringParams.entrySet()) {
            write(out, "--" + boundary + CRLF);
            write(out, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF);
            write(out, "Content-Type: text/plain; charset=UTF-8" + CRLF + CRLF);
            // A null value is written as the text "null" through string concatenation.
            write(out, entry.getValue() + CRLF);
        }
        for (Map.Entry<String, File> entry : fileParams.entrySet()) {
            File file = entry.getValue();
            write(out, "--" + boundary + CRLF);
            write(out, "Content-Disposition: form-data; name=\"" + entry.getKey()
                    + "\"; filename=\"" + file.getName() + "\"" + CRLF);
            write(out, "Content-Type: application/octet-stream" + CRLF + CRLF);
            // Each file is read fully into memory; a missing file throws FileNotFoundException, an
            // IOException, out of getEntity.
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Closed in finally so a read error still releases the file before the exception
                // propagates.
                in.close();
            }
            // This CRLF ends the file's data; the next delimiter follows it.
            write(out, CRLF);
        }
        // The closing delimiter ends with "--"; with no fields at all the body is this line alone.
        write(out, "--" + boundary + "--" + CRLF);

        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        // The boundary is set on the entity so MultipartRequest can read it back as the request's
        // content type.
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        return entity;
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes("UTF-8"));
    }
}
