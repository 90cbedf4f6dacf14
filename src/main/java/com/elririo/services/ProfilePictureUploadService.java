/*
 * Uploads a profile picture as a multipart POST and stores the returned photo URL on the shared
 * user info. execute does the whole round trip itself. It picks the image bytes, builds the
 * multipart body with the auth token, reads the reply through the parent's readResponse and checks
 * the "error" object. addRequestHeaders sets the multipart content type. A failure anywhere from
 * file reading to JSON parsing is reported once through notifyError.
 */
package com.elririo.services;

import com.elririo.utils.MultipartBuilder;
import com.elririo.utils.StringUtils;
import com.elririo.utils.settings.AppStateManager;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

public class ProfilePictureUploadService extends AuthRetryService {
    private String	photoPath;
    private byte[]	photoBytes;

    ProfilePictureUploadService() {}

    // output overrides
    @Override
    protected void execute() {
        try {
            byte[] bytes = null;
            String baseUrl = buildUrl("account/profile/picture");
            setHttpMethod(ServiceHttpMethod.Post);

            // Bytes set directly take priority over a file path; the file is read only when no
            // bytes were given.
            if (photoBytes != null) {
                bytes = photoBytes;
            } else if (photoPath != null) {
                FileInputStream input = new FileInputStream(photoPath);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[16 * 1024];

                // The file is copied 16 KB at a time until read returns -1 at the end of the file.
                for(int read = input.read(buffer,0, buffer.length); read > 0; read = input.read(buffer,0, buffer.length)) {
                    baos.write(buffer, 0, read);
                }

                input.close();

                bytes = baos.toByteArray();
            }

            MultipartBuilder builder = new MultipartBuilder();
            builder.addField("token", AppStateManager.getInstance().getAuthToken());
            // The part is always labelled "image/jpeg" with the file name "fileData.jpg", whatever
            // format the bytes are actually in.
            builder.addFile("fileData", "fileData.jpg", bytes, "image/jpeg", null);
            bytes = super.readResponse(baseUrl, builder.finish());

            // parse
            String json = new String(bytes, HTTP.UTF_8);
            JSONObject data = new JSONObject(json);

            JSONObject error = data.optJSONObject("error");
            if (!checkServerError(error)) {
                JSONObject response = data.optJSONObject("response");
                if (response != null) {
                    // Get uploaded photo URL
                    String photoUrl = response.optString("basic_photo");

                    // If photo URL is valid, save to state
                    if (StringUtils.isNotEmpty(photoUrl)) {
                        AppStateManager.getInstance().getUserInfo().setPhotoUrl(photoUrl);
                        AppStateManager.getInstance().scheduleSave();
                    }
                }

                // notify
                notifySuccess(null);
            }
        } catch (Exception e) {
            // notify
            notifyError(e);
        }
    }

    // Public API
    public void setPhotoPath(String photoPath){
        this.photoPath = photoPath;
    }

    public void setPhotoBytes(byte[] photoBytes){
        this.photoBytes = photoBytes;
    }

    // Internal utility

    @Override
    protected void addRequestHeaders(HttpRequestBase request) {
        super.addRequestHeaders(request);

        // Set after the parent's headers, so it replaces any Content-Type already there with the
        // multipart type the builder's body needs.
        request.setHeader("Content-Type", MultipartBuilder.getContentType());
    }
}
