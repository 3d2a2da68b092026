/*
 * Prepares the hybrid app's web content and native bar style at startup. setup derives the remote
 * and local paths, registers the JS model class and app details, and starts HybridDataLoadTask
 * with this manager. requestConfig fetches the style config asynchronously, and
 * ConfigRequestHandler passes the response to saveConfig. saveConfig stores it in the
 * "huati_style_configs" preferences and calls applyStyleConfig, which hands the stored
 * data_init_html to the callback given to setup. The version, download, unzip and delete helpers
 * block the calling thread. A single shared instance is reached through getInstance.
 */
package com.solvelio.HybridCore;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.solvelio.CusWidget.ActionbarBack;
import com.loopj.android.http.RequestParams;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import com.util.AppUtil;

public class CacheUpdateManager {
    /**
     * Built as rootUrl + root with no separator added, and configPath is appended to it the same
     * way.
     */
    String cacheRoot;

    String appRoot;

    String appKey;

    private String configPath;

    /**
     * Set by setup and cleared by applyStyleConfig just before it is invoked.
     */
    private StringCallback callback = null;

    String zipFilePath;

    String versionUrl;

    String localZipPath;

    String localVersionPath;

    /**
     * Ends in "/upZip/". unzip appends entry names directly to its descDir, so a trailing slash
     * like this one is needed there.
     */
    String upZipDir;

    boolean initialized = false;

    CacheUpdateManager() {
        // default constructor
    }

    /**
     * The holder class creates the instance when it is first accessed, and the JVM runs that class
     * initialization once.
     */
    public static CacheUpdateManager getInstance() {
        return ManagerHolder.instance;
    }

    /**
     * Maps a slash-separated entry name to a file under dir and creates the intermediate
     * directories. The ISO-8859-1 bytes of each segment are reread as GB2312, and a segment is
     * kept unchanged if a charset is unsupported. Example: dir "D" and name "css/img/a.png" create
     * D/css/img and return D/css/img/a.png.
     */
    public static File resolveFile(String dir, String name) {
        String[] names = name.split("/");
        File dirFile = new File(dir);
        if (names.length > 1) {
            for (int i = 0; i < names.length - 1; i++) {
                String str = names[i];
                try {
                    str = new String(str.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                dirFile = new File(dirFile, str);
            }
            if (!dirFile.exists())
                dirFile.mkdirs();
            String fileName = names[names.length - 1];
            try {
                fileName = new String(fileName.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return new File(dirFile, fileName);
        }
        return dirFile;
    }

    /**
     * Sends an asynchronous GET with empty params, and the response is delivered to
     * ConfigRequestHandler rather than returned here.
     */
    void requestConfig(Context context) {
        RequestParams params = new RequestParams();
        HttpHelper.request(context, "get",
                cacheRoot + configPath,
                params, new ConfigRequestHandler(this, context));
    }

    /**
     * Copies five integer style values and the data_init_html string from the JSON into the
     * preferences that WebPageFragment also reads. A missing key or bad JSON throws before commit,
     * so nothing from a faulty config is written.
     */
    void saveConfig(Context context, String content) {
        try {
            JSONObject json = new JSONObject(content);
            SharedPreferences pref = context.getSharedPreferences(
                    "huati_style_configs", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = pref.edit();

            ed.putInt("navigation_bar_background_color",
                    json.getInt("navigation_bar_background_color"));
            ed.putInt("title_font_size_android",
                    json.getInt("title_font_size_android"));
            ed.putInt("right_btn_font_size_android",
                    json.getInt("right_btn_font_size_android"));

            ed.putInt("title_font_color", json.getInt("title_font_color"));
            ed.putInt("right_btn_font_color",
                    json.getInt("right_btn_font_color"));

            ed.putString("data_init_html", json.getString("data_init_html"));

            // commit writes synchronously, so applyStyleConfig below reads the new values.
            ed.commit();

            applyStyleConfig(context);
        } catch (JSONException e) {
            e.printStackTrace();
            // 配置缺项时沿用已保存的样式, 继续启动
            applyStyleConfig(context);
        }
    }

    /**
     * Blocking GET of the version file that returns versionAndroid and, as a side effect, sets
     * HybWebView.webH5Version from versionH5Cache. A non-200 status or any network or JSON error
     * returns null.
     */
    final String fetchRemoteVersion() {
        HttpGet method = new HttpGet(versionUrl);
        try {
            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse httpResponse = client.execute(method);
            if (HttpStatus.SC_OK == httpResponse.getStatusLine()
                    .getStatusCode()) {
                String version = EntityUtils.toString(httpResponse
                        .getEntity());
                // Rereads the string's ISO-8859-1 bytes as UTF-8, which recovers the text when a
                // UTF-8 body was decoded as ISO-8859-1.
                version = new String(version.getBytes("8859_1"), "UTF-8");
                JSONObject obj = new JSONObject(version);
                HybWebView.webH5Version = obj.getString("versionH5Cache");
                return obj.getString("versionAndroid");
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the stored style into ActionbarBack's static fields, then passes data_init_html to
     * the setup callback. Missing colors default to 0 and become opaque black, 0xff000000, after
     * the OR. Missing sizes stay 0, and missing html arrives as an empty string.
     */
    final void applyStyleConfig(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                "huati_style_configs", Context.MODE_PRIVATE);
        ActionbarBack.barBackgroundColor = 0xff000000 | prefs.getInt(
                "navigation_bar_background_color", 0x00000000);
        ActionbarBack.titleTextSize = prefs.getInt("title_font_size_android",
                0);
        ActionbarBack.buttonTextSize = prefs.getInt("right_btn_font_size_android", 0);
        ActionbarBack.titleTextColor = 0xff000000 | prefs.getInt("title_font_color", 0x00000000);
        ActionbarBack.buttonTextColor = 0xff000000 | prefs.getInt("right_btn_font_color", 0x00000000);
        String data_init_html = prefs.getString("data_init_html", "");
        // The field is cleared before the call, so the callback set by setup receives this one
        // result.
        StringCallback currentCallback = callback;
        callback = null;
        currentCallback.onResult(data_init_html);
    }

    /**
     * Reads the whole local version file as UTF-8 JSON and returns its versionAndroid. A missing
     * file, a read error or bad JSON returns null.
     */
    final String readLocalVersion() {
        try {
            FileInputStream in = new FileInputStream(localVersionPath);
            int lenght = in.available();
            byte[] buffer = new byte[lenght];
            in.read(buffer);
            String result = EncodingUtils.getString(buffer, "UTF-8");
            in.close();

            JSONObject obj = new JSONObject(result);
            return obj.getString("versionAndroid");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Extracts every entry of the archive under descDir, which must end with a separator because
     * entry names are appended to it directly. An entry whose canonical path would leave descDir,
     * such as "../x", is skipped and the rest are still extracted. The method always returns 0,
     * and I/O failures surface as IOException.
     */
    public int unzip(File zipFile, String descDir) throws IOException {
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<?> enumeration = zip.entries();
            ZipEntry zipEntry = null;
            byte[] data = new byte[1024];
            File baseDir = new File(descDir);
            while (enumeration.hasMoreElements()) {
                zipEntry = (ZipEntry) enumeration.nextElement();
                if (!isInside(baseDir, new File(descDir + zipEntry.getName()))) {
                    continue;
                }
                // A directory entry creates only its last level, and resolveFile makes the parent
                // directories for files.
                if (zipEntry.isDirectory()) {
                    String name = zipEntry.getName();
                    name = descDir + name;
                    // Applies the same GB2312 reread as resolveFile, here to the whole path.
                    name = new String(name.getBytes("8859_1"), "GB2312");
                    File file = new File(name);
                    if (!isInside(baseDir, file)) {
                        continue;
                    }
                    file.mkdir();
                } else {
                    File file = resolveFile(descDir, zipEntry.getName());
                    // Checked again after the charset reread, because decoding can change the
                    // path.
                    if (!isInside(baseDir, file)) {
                        continue;
                    }
                    OutputStream os = new BufferedOutputStream(
                            new FileOutputStream(file));
                    InputStream is = new BufferedInputStream(
                            zip.getInputStream(zipEntry));
                    int readLen = 0;
                    try {
                        // Copies in 1 KB chunks, and both streams close even if the copy throws.
                        while ((readLen = is.read(data, 0, 1024)) != -1) {
                            os.write(data, 0, readLen);
                        }
                    } finally {
                        is.close();
                        os.close();
                    }
                }
            }
        } finally {
            zip.close();
        }
        return 0;
    }

    /**
     * Compares canonical paths, so ".." and symbolic links are resolved first. Appending the
     * separator to the base keeps sibling paths out: with base /a/upZip, /a/upZip/x.js is inside
     * but /a/upZipOld/x.js is not.
     */
    private static boolean isInside(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath)
                || targetPath.startsWith(basePath.endsWith(File.separator)
                        ? basePath : basePath + File.separator);
    }

    /**
     * Derives all paths from the arguments. For example, rootUrl "R", appRoot "A", versionFile
     * "v.json" and zipFile "a.zip" give versionUrl R/v.json, zipFilePath R/a.zip, localZipPath
     * A/a.zip, localVersionPath A/v.json and upZipDir A/upZip/. All fields are set before the task
     * starts, because the task receives this manager.
     */
    public void setup(Context context, String rootUrl, String root, String appRoot,
                      String appKey, String versionFile, String zipFile, String configName,
                      Class<?> javascriptModel, String appName, int mainIconId, StringCallback callback) {
        this.cacheRoot = rootUrl + root;
        this.appRoot = appRoot;
        this.appKey = appKey;
        this.configPath = configName;
        this.callback = callback;
        this.versionUrl = rootUrl + "/" + versionFile;
        this.zipFilePath = rootUrl + "/" + zipFile;
        this.localZipPath = appRoot + "/" + zipFile;
        localVersionPath = this.appRoot + "/" + versionFile;
        upZipDir = this.appRoot + "/upZip/";
        HybJsObjCModelHelper.setHybJsObjCModelClass(context, javascriptModel);
        AppUtil.init(context, appName);
        WebSettings.setAppIconId(context, mainIconId);
        new HybridDataLoadTask(this).execute(context);
    }

    /**
     * Deletes depth first so each directory is empty when its own delete runs. A null listing
     * counts as empty, and a path that is neither a file nor a directory is left alone.
     */
    public void deleteRecursively(File delfile) {
        if (delfile.isFile()) {
            delfile.delete();
        } else if (delfile.isDirectory()) {
            File[] files = delfile.listFiles();
            if (files == null || files.length == 0) {
                delfile.delete();
            } else {
                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                delfile.delete();
            }
        }
    }

    /**
     * Blocking GET that streams the body to filename in 10 KB chunks. Any status other than 200
     * writes no file and returns null, and a failure in execute propagates as IOException.
     */
    public File downloadFile(String url, String filename) throws IOException {
        File file = null;
        DefaultHttpClient client = new DefaultHttpClient();
        HttpGet get = new HttpGet(url);
        HttpResponse response = client.execute(get);
        int rc = response.getStatusLine().getStatusCode();
        if (rc == HttpStatus.SC_OK) {

            InputStream in = response.getEntity().getContent();
            file = new File(filename);
            FileOutputStream out = new FileOutputStream(file);
            byte b[] = new byte[10240];
            int j = 0;
            int current = 0;
            try {
                while ((j = in.read(b)) != -1) {
                    Log.e("downloading", "downloading:" + j);
                    out.write(b, 0, j);
                    current += j;
                }
                out.flush();
            } finally {
                out.close();
                in.close();
            }
        }
        return file;
    }
}
