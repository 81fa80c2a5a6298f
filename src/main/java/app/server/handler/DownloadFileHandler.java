/*
 * Serves GET requests for files in the UnboundedSharing folder under MyApp.rootPath. It takes the
 * file name from the request URI after a fixed prefix and URL-decodes it. If the resolved file
 * stays inside that folder, the file is streamed back as an attachment; otherwise the response is
 * a 404.
 */
package app.server.handler;

import com.solravo.phonefilm2.MyApp;
import com.yanzhenjie.andserver.RequestMethod;
import com.yanzhenjie.andserver.annotation.RequestMapping;

import com.yanzhenjie.andserver.RequestHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.FileEntity;
import org.apache.httpcore.protocol.HttpContext;

public class DownloadFileHandler implements RequestHandler {
    @RequestMapping(method = {RequestMethod.GET})
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        String uri = request.getRequestLine().getUri();
        // Skips the first ten characters of the URI, so "/download/a%20b.txt" yields "a%20b.txt";
        // a URI shorter than ten characters throws.
        String encodeFileName = uri.substring(10, uri.length());
        String fileName = URLDecoder.decode(encodeFileName, "utf-8");
        System.out.println("请求的URI是：" + uri);
        System.out.println("文件名是：" + encodeFileName);
        System.out.println("解码后的文件名：" + fileName);
        String path = MyApp.rootPath + "UnboundedSharing/";
        File file = new File(path + fileName);
        // Paths that resolve outside the shared folder, for example through "../", get an empty
        // 404 response instead of the file.
        if (!isInside(new File(path), file)) {
            response.setStatusCode(404);
            return;
        }
        FileEntity entity = new FileEntity(file);
        // The decoded name is placed in the header, so the browser suggests that name when it
        // saves the file.
        response.setHeader("Content-Disposition", "attachment;filename=" + fileName);
        response.setEntity(entity);
    }

    /**
     * Compares canonical paths with a trailing separator, so only true descendants of base pass
     * the check.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }
}
