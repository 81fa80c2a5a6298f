/*
 * Handles POST requests that delete one file from the UnboundedSharing folder under
 * MyApp.rootPath. The file name is read from the request body and URL-decoded, and the file is
 * deleted only if its canonical path lies inside that folder. The reply is a short HTML-encoded
 * message saying whether the deletion succeeded.
 */
package app.server.handler;

import com.solravo.phonefilm2.MyApp;
import com.yanzhenjie.andserver.RequestMethod;
import com.yanzhenjie.andserver.annotation.RequestMapping;

import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.util.HttpRequestParser;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.StringEntity;
import org.apache.httpcore.protocol.HttpContext;

public class DeleteFileHandler implements RequestHandler {
    @RequestMapping(method = {RequestMethod.POST})
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        String body = HttpRequestParser.getContentFromBody(request);
        System.out.println("请求体：" + body);
        // Drops the first five characters of the body and URL-decodes the rest, so
        // "name=a%20b.txt" gives "a b.txt"; a body shorter than five characters throws
        // StringIndexOutOfBoundsException.
        String fileName = URLDecoder.decode(body.substring(5, body.length()), "utf-8");
        String path = MyApp.rootPath + "UnboundedSharing/";
        File file = new File(path + fileName);
        // The && short-circuits, so delete() runs only after the containment check passes; a name
        // outside the folder is reported as a failed deletion.
        boolean result = isInside(new File(path), file) && file.delete();
        String msg = "";
        if (result) {
            // The name is HTML-encoded because it is echoed in a response sent as text/html.
            msg = "删除文件“" + TextUtils.htmlEncode(fileName) + "”成功！";
        } else {
            msg = "删除文件“" + TextUtils.htmlEncode(fileName) + "”失败！";
        }
        StringEntity entity = new StringEntity(msg, "utf-8");
        response.setEntity(entity);
        response.setHeader("Content-Type", "text/html;charset=utf-8");
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. Appending the
     * separator stops a sibling folder such as "UnboundedSharingX" from matching, and the folder
     * itself never matches.
     */
    private static boolean isInside(File base, File file) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
    }
}
