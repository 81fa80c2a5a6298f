// Stand-in for AndServer 1.x (com.yanzhenjie:andserver, not served): HttpFileUpload, commons
// FileUpload (the served com.yanzhenjie.apache:fileupload) reading the multipart body of an
// httpcore request.
package com.yanzhenjie.andserver.upload;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.UploadContext;
import org.apache.httpcore.Header;
import org.apache.httpcore.HttpEntity;
import org.apache.httpcore.HttpEntityEnclosingRequest;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.entity.ContentType;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class HttpFileUpload extends FileUpload {

    public HttpFileUpload(FileItemFactory fileItemFactory) {
        super(fileItemFactory);
    }

    public List<FileItem> parseRequest(HttpRequest request) throws FileUploadException {
        if (!(request instanceof HttpEntityEnclosingRequest) || ((HttpEntityEnclosingRequest) request).getEntity() == null) {
            throw new FileUploadException("The request has no body.");
        }
        final HttpEntity entity = ((HttpEntityEnclosingRequest) request).getEntity();
        return parseRequest(new UploadContext() {
            @Override
            public long contentLength() {
                return entity.getContentLength();
            }

            @Override
            public String getCharacterEncoding() {
                ContentType contentType = ContentType.get(entity);
                return contentType == null || contentType.getCharset() == null ? null : contentType.getCharset().name();
            }

            @Override
            public String getContentType() {
                Header header = entity.getContentType();
                return header == null ? null : header.getValue();
            }

            @Override
            public int getContentLength() {
                return (int) entity.getContentLength();
            }

            @Override
            public InputStream getInputStream() throws IOException {
                return entity.getContent();
            }
        });
    }
}
