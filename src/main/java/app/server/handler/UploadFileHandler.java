/*
 * Receives multipart uploads and saves each uploaded file into the UnboundedSharing folder under
 * MyApp.rootPath. Commons FileUpload parses the request into items, and each file item is written
 * to disk after a check that its name stays inside that folder. Once parsing ends, an UploadEvent
 * is posted on the default EventBus with the outcome and the path of the last saved file. A text
 * reply is then sent in Chinese or English, depending on the stored "language" preference.
 */
package app.server.handler;

import android.text.TextUtils;

import com.solravo.phonefilm2.MyApp;

import com.yanzhenjie.andserver.RequestHandler;
import com.yanzhenjie.andserver.upload.HttpFileUpload;
import app.util.PrefsUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.httpcore.HttpException;
import org.apache.httpcore.HttpRequest;
import org.apache.httpcore.HttpResponse;
import org.apache.httpcore.entity.StringEntity;
import org.apache.httpcore.protocol.HttpContext;
import org.greenrobot.eventbus.EventBus;

public class UploadFileHandler implements RequestHandler {
    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext context) throws HttpException, IOException {
        // These three values collect the outcome across the loop, and both the event and the reply
        // are built from them afterwards.
        boolean isOk = false;
        String errorMessage = "";
        String fileName = "";
        String path = MyApp.rootPath + "UnboundedSharing/";// 保存目录：UnboundedSharing文件夹
        File saveDir = new File(path);

        // 一.利用解析Http请求的API解析出上传的文件
        DiskFileItemFactory factory = new DiskFileItemFactory(10 * 1024 * 1024, saveDir);
        // The factory above keeps items of up to 10 * 1024 * 1024 = 10,485,760 bytes in memory and
        // buffers larger ones as temporary files in saveDir itself.
        HttpFileUpload upload = new HttpFileUpload(factory);
        try {
            // 1.解析Http协议的体解析出上传的项
            List<FileItem> items = upload.parseRequest(request);
            // 2.遍历每一项
            FileItem item = null;
            String filename = null;
            for (Iterator<FileItem> iter = items.iterator(); iter.hasNext(); ) {
                item = iter.next();
                // 判断是否是普通的form内容，或者是上传的文件
                if (item.isFormField()) {
                    filename = item.getName();
                    String value = item.getString();
                    System.out.println("上送的参数名：" + filename + ",参数值：" + value);
                } else {
                    // 获取form表单中字段名称
                    String fieldName = item.getFieldName();
                    long size = item.getSize();
                    String type = item.getContentType();

                    // When filename is null or shorter than two characters, the name the client
                    // sent with this file item is used instead.
                    if (filename == null || filename.length() < 2) {
                        filename = item.getName();
                    }
                    System.out.println("上传的参数，文件大小：" + size + "字节,文件名：" + filename + "，类型：" + type + "，表单名字：" + fieldName);

                    // 真正写到磁盘上
                    File savefile = new File(saveDir, filename);
                    // Names such as "../x" resolve outside saveDir. The thrown IOException is
                    // caught below, and its message becomes the error text in the reply.
                    if (!isInside(saveDir, savefile)) {
                        throw new IOException("Invalid file name: " + filename);
                    }
                    item.write(savefile);// 这里，将上传文件写到硬盘
                    // isOk becomes true as soon as any one file is written, and fileName holds the
                    // path of the most recent file saved.
                    isOk = true;
                    fileName = savefile.getPath();
                }
            }
        } catch (Exception e) {
            // Any failure ends the loop. Files already written stay on disk, and isOk keeps its
            // value, so an earlier success is still reported.
            e.printStackTrace();
            errorMessage = e.getMessage();
        }
        // 抛出事件通知上传完成
        EventBus.getDefault().post(new UploadEvent(isOk, 1, fileName));
        // Only the exact value "zh_CN" selects the Chinese text; an empty, missing or different
        // value falls back to English.
        String language = PrefsUtils.getString("language");
        if (!TextUtils.isEmpty(language) && language.equals("zh_CN")) {
            StringEntity resEn = null;
            if (isOk) {
                resEn = new StringEntity("文件上传成功！", "utf-8");
            } else {
                resEn = new StringEntity("文件上载失败，服务器未收到任何文件！错误消息：" + errorMessage, "utf-8");
            }
            response.setEntity(resEn);
        } else {
            StringEntity resEn = null;
            if (isOk) {
                resEn = new StringEntity("File upload complete！", "utf-8");
            } else {
                resEn = new StringEntity("File upload failed, the server did not receive any files! Error message:" + errorMessage, "utf-8");
            }
            response.setEntity(resEn);
        }
        response.setHeader("Content-Type", "text/html;charset=utf-8");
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
