/*
 * Posts the uploader's shared params to its URL and attaches a handler that continues the chain
 * with the next index.
 */
package com.solvelio.upload;

/**
* 提交文件
*/
class PostTask implements Runnable {
    final ImageUploader uploader;
    private final int index;

    PostTask(ImageUploader uploader, int index) {
        this.uploader = uploader;
        this.index = index;
    }

    @Override
    public void run() {
        uploader.client.post(uploader.url, uploader.params, new UploadResponseHandler(this, index));
    }
}
