package com.elririo.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Builds a multipart/form-data body in memory. The opening boundary is written first, each part
 * ends with the next boundary, and finish() appends the closing "--". Parts must be added before
 * finish().
 */
public class MultipartBuilder {
    
    /**
     * A fixed boundary shared by every body and by getContentType(). Field or file content
     * containing this text would be split at that point.
     */
    private static final String BOUNDARY = "---------------------------7db1c4241980c8a";
    
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    
    public MultipartBuilder() {
        try {
            this.buffer.write(("--" + BOUNDARY).getBytes("UTF-8"));
        }
        catch (IOException ex) {
            // Ignored.
        }
    }
    
    /**
     * Get the Content-Type header used for the multipart body.
     */
    public static String getContentType() {
        return "multipart/form-data; boundary=" + BOUNDARY;
    }
    
    /**
     * Add a simple field to the multipart body.
     * @param name the name of the field.
     * @param val the value of the field.
     */
    public void addField(String name, String val) {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n");
            // Names and values are written as given, with no quoting or escaping.
            sb.append(val).append("\r\n");
            sb.append("--").append(BOUNDARY);
            this.buffer.write(sb.toString().getBytes("UTF-8"));
        }
        catch (IOException ex) {
            // Ignored.
        }
    }
    
    /**
     * Adds a file to the body with the name and metadata defined.
     * @param name the name of the form field.
     * @param filename the filename to use for the content.
     * @param data the file as a byte array.
     * @param type the content type of the file.
     * @param encoding an optional transfer encoding value, or null if not needed.
     */
    public void addFile(String name, String filename, byte[] data, String type, String encoding) {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("\r\n");
            sb.append("Content-Disposition: form-data; name=\"").append(name)
                .append("\"; filename=\"").append(filename).append("\"\r\n");
            sb.append("Content-Type: ").append(type).append("\r\n");

            if (StringUtils.isNotEmpty(encoding)) {
                sb.append("Content-Transfer-Encoding: ").append(encoding).append("\r\n");
            }

            sb.append("\r\n");
            this.buffer.write(sb.toString().getBytes("UTF-8"));
            // The file bytes are written unchanged between the header block and the next boundary.
            this.buffer.write(data);
            this.buffer.write(("\r\n" + "--" + BOUNDARY).getBytes("UTF-8"));
        }
        catch (IOException ex) {
            // Ignored.
        }
    }
    
    /**
     * Complete the body, terminate it, and return the data.
     */
    public byte[] finish() {
        try {
            // Turns the last boundary into the closing delimiter. Each further call appends
            // another "--".
            this.buffer.write("--".getBytes("UTF-8"));
        }
        catch (IOException ex) {
            // Ignored.
        }
        return this.buffer.toByteArray();
    }
}
