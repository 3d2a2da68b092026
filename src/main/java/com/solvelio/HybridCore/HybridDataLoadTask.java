/*
 * Prepares web content on external storage on a background thread: it makes sure the app root
 * (with a .nomedia file) and the unzip directory exist, then compares the remote and local version
 * strings. It then either re-extracts the existing zip or downloads a fresh zip and version file
 * before extracting. Every path sets cacheUpdateManager.initialized and returns a CacheParams that
 * holds appKey or cacheRoot as the web root, or a disabled result with a message. onPostExecute
 * then stores the flag and sets the web root and config, or shows a blocking dialog that finishes
 * the activity. context is assigned in doInBackground and read later by toast, onPostExecute and
 * FinishOnClickListener.
 */
package com.solvelio.HybridCore;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.solvelio.StringIds;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipException;

import org.apache.http.client.ClientProtocolException;

class HybridDataLoadTask extends AsyncTask<Context, Integer, CacheParams> {
    /**
     * Assigned only when doInBackground starts, so execute must be called with at least one
     * Context. The dialog listener later casts it to Activity.
     */
    Context context; // 上下文

    final CacheUpdateManager cacheUpdateManager;

    HybridDataLoadTask(CacheUpdateManager cacheUpdateManager) {
        this.cacheUpdateManager = cacheUpdateManager;
    }

    // 准备本地目录，检查版本并按需下载、解压数据包
    @Override
    protected CacheParams doInBackground(Context... contexts) {
        //得到上下文
        context = contexts[0];

        // If external storage is not mounted, nothing is created or downloaded; the final else
        // branch shows a toast and falls back to cacheRoot with initialized false.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 第一步-- 在SD卡上创建文件夹路径和.nomedia文件，如果已经存在，就不需要创建了
            File file = new File(cacheUpdateManager.appRoot);
            if (file.exists()) {
                Log.e("_hybrid存在", "HybridActivity _hybrid存在，不需要创建");
            } else {
                file.mkdirs();
                Log.e("_hybrid不存在", "HybridActivity _hybrid不存在，创建");
            }
            File nomedia = new File(file, ".nomedia");
            try {
                // createNewFile does nothing when .nomedia already exists, so repeated runs leave
                // it in place. The empty file keeps media scanners out of the folder.
                nomedia.createNewFile();
            } catch (IOException e2) {
                e2.printStackTrace();
            }

            // 第二步，在sd卡上创建upzip文件，如果存在，就不需要创建了
            File upzip = new File(cacheUpdateManager.upZipDir);
            if (upzip.exists()) {
                Log.e("upZip存在", "HybridActivity upZip存在，不需要创建");
            } else {
                upzip.mkdirs();
                Log.e("upZip不存在", "HybridActivity upZip不存在，创建");
            }
            //第三步 ，去服务器获取最新的版本号
            //获取最新版本号
            String latestVersion = cacheUpdateManager.fetchRemoteVersion();
            //获取本地版本号
            String locaversion = cacheUpdateManager.readLocalVersion();

            Log.e("最新版本", "HybridActivity最新版本=" + latestVersion);
            Log.e("现在的版本", "HybridActivity现在的版本=" + locaversion);

            // A null or empty remote version both count as a failed check: no download is
            // attempted and the cached root is used with initialized false.
            if (latestVersion == null) {
                // 获取最新版本号失败
                cacheUpdateManager.initialized = false;
                return new CacheParams(cacheUpdateManager, cacheUpdateManager.cacheRoot);
            } else if (latestVersion.equals("")) {
                // 最新版本号为空
                cacheUpdateManager.initialized = false;
                return new CacheParams(cacheUpdateManager, cacheUpdateManager.cacheRoot);
            } else {
                // 第四步，开始下载数据，更新机制
                if (latestVersion.equals(locaversion) && new File(cacheUpdateManager.localZipPath).exists()) {
                    //把zip文件解压到指定目录下，如果存在先删除
                    try {
                        // 初始化目录
                        cacheUpdateManager.deleteRecursively(new File(cacheUpdateManager.upZipDir));
                        // Versions match and the zip is present, so the old extraction is wiped
                        // and rebuilt from the local zip on every run. mkdirs recreates upZipDir
                        // in case deleteRecursively removed it.
                        new File(cacheUpdateManager.upZipDir).mkdirs();
                        // 解压到指定目录
                        cacheUpdateManager.unzip(new File(cacheUpdateManager.localZipPath), cacheUpdateManager.upZipDir);
                    } catch (ZipException e) {
                        e.printStackTrace();
                        toast("数据解压失败！");
                        // Extraction errors fall back to cacheRoot rather than stopping, so
                        // onPostExecute still sets a web root.
                        cacheUpdateManager.initialized = false;
                        return new CacheParams(cacheUpdateManager, cacheUpdateManager.cacheRoot);
                    } catch (IOException e) {
                        e.printStackTrace();
                        toast("sd卡写入数据失败！");
                        cacheUpdateManager.initialized = false;
                        return new CacheParams(cacheUpdateManager, cacheUpdateManager.cacheRoot);
                    }
                    // Only reached after unzip returned without exception, which is the one case
                    // where the extracted appKey content is used.
                    cacheUpdateManager.initialized = true;
                    return new CacheParams(cacheUpdateManager, cacheUpdateManager.appKey);
                } else {
                    // Reached when the versions differ, the local version is missing, or the zip
                    // file is absent; the new zip overwrites localZipPath.
                    try {
                        // 下载最新的资源文件
                        File zip_content = cacheUpdateManager.downloadFile(
                                cacheUpdateManager.zipFilePath, cacheUpdateManager.localZipPath);
                        // A null result from downloadFile is handled as a network failure: the
                        // disabled CacheParams makes onPostExecute show the dialog.
                        if (zip_content != null) {
                            // 更新--解压新的zip文件
                            try {
                                // 把下载好的zip文件解压到指定目录
                                cacheUpdateManager.deleteRecursively(new File(cacheUpdateManager.upZipDir));
                                new File(cacheUpdateManager.upZipDir).mkdirs();
                                // An IOException thrown here is not caught by the inner handler.
                                // It reaches the outer IOException catch, which shows a storage
                                // toast and falls back to cacheRoot.
                                cacheUpdateManager.unzip(zip_content, cacheUpdateManager.upZipDir);
                            } catch (ZipException e) {
                                e.printStackTrace();
                                toast("数据解压失败！");
                                cacheUpdateManager.initialized = false;
                                return new CacheParams(cacheUpdateManager, cacheUpdateManager.cacheRoot);
                            }
                            // The version file is fetched only after a successful unzip, so a
                            // failed extraction keeps the old local version and the next run
                            // downloads again. Failures in this download are only logged, and
                            // initialized still becomes true.
                            try {
                                // 下载到本地的版本号文件
                                Log.e("下载版本号文件", "HybridActivity 下载版本号文件");
                                cacheUpdateManager.downloadFile(cacheUpdateManager.versionUrl, cacheUpdateManager.localVersionPath);
                            } catch (ClientProtocolException e) {
                                Log.e("下载版本号文件", "HybridActivity 下载版本号文件ClientProtocolException");
                                e.printStackTrace();
                            } catch (IOException e) {
                                Log.e("下载版本号文件", "HybridActivity 下载版本号文件IOException");
                                e.printStackTrace();
                            }
                            cacheUpdateManager.initialized = true;
                            return new CacheParams(cacheUpdateManager, cacheUpdateManager.appKey);
                        } else {
                            cacheUpdateManager.initialized = false;
                            return new CacheParams(cacheUpdateManager, false, "下载最新数据包失败，请检测网络设置！");
                        }
                    } catch (ClientProtocolException e) {
                        // ClientProtocolException is a subclass of IOException, so it must be
                        // caught first. It is treated as a network failure with the dialog,
                        // whereas other IOExceptions are treated as storage failures with the
                        // cacheRoot fallback.
                        e.printStackTrace();
                        cacheUpdateManager.initialized = false;
                        return new CacheParams(cacheUpdateManager, false, "下载最新数据包失败，请检测网络设置！");
                    } catch (IOException e) {
                        e.printStackTrace();
                        toast("sd卡写入数据失败！");
                        cacheUpdateManager.initialized = false;
                        return new CacheParams(cacheUpdateManager, cacheUpdateManager.cacheRoot);
                    }
                }
            }
        } else {
            toast("sd卡不可用");
            cacheUpdateManager.initialized = false;
            return new CacheParams(cacheUpdateManager, cacheUpdateManager.cacheRoot);
        }
    }

    // 后台线程不能弹Toast，交给主线程显示
    private void toast(final String text) {
        // The Runnable runs later on the main thread, after doInBackground may already have
        // returned; text is final so the Runnable can capture it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_LONG).show();
            }
        });
    }

    //onPostExecute方法用于在执行完后台任务后更新UI,显示结果
    @Override
    protected void onPostExecute(CacheParams result) {
        super.onPostExecute(result);
        // enabled is false only on the download-failure paths. Every other failure still continues
        // here with cacheRoot and initialized false.
        if (result.enabled) {
            // 对Hybrid数据初始化，初始化快捷通道APIs
            SharedPreferences settings = context.getSharedPreferences(context.getResources().getString(StringIds.hyb_preferences), Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            // Records whether the extracted local content is in use, which mirrors the initialized
            // flag set in doInBackground.
            editor.putBoolean("isLocalWebRoot", cacheUpdateManager.initialized);
            editor.commit();

            // The web root is set before requestConfig, so any configuration request starts after
            // the root is known.
            WebSettings.setWebRoot(context, result.value);
            cacheUpdateManager.requestConfig(context);
        } else {
            // 如果初始化失败，弹出一个对话框
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // setCancelable(false) leaves the button as the only way to dismiss the dialog. That
            // button finishes the activity, so the screen cannot continue without data.
            builder.setTitle("提示").setCancelable(false).setMessage(result.message).setPositiveButton("确定", new FinishOnClickListener(this)).create().show();
        }
    }

}
