/*
 * Decides which image file to upload and posts an UploadRunnable for it through the activity's
 * runOnUiThread. The compressed copy is used only when it exists, is non-empty and is strictly
 * smaller than the original; otherwise the original file goes up.
 */
package com.solvelio.Activity;

import com.solvelio.upload.ImageCompressor;

import java.io.File;

class ImageCompressTask implements Runnable {

	private final File file;
	final WebNormalActivity activity;
	ImageCompressTask(WebNormalActivity activity,File file){
		this.activity = activity;
		this.file = file;
	}
	@Override
	public void run() {
		File targetFile = file;
			// Compression is skipped when the quality setting is 100 or the file is no longer than
			// ignoreCompressLength. For example, quality 80 with a 2 MB file and a 1 MB limit
			// compresses; quality 100 never does.
			if(activity.webFrame.pullView.quality != 100 && file.length()> activity.webFrame.pullView.ignoreCompressLength){
				//压缩文件
				targetFile = ImageCompressor.compressFile(file, activity.webFrame.pullView.quality);
				if(targetFile == null || targetFile.length()<=0){
					targetFile = file;
				}else{
					if(targetFile.length() >= file.length()){
						targetFile = file;
					}
				}
			}
		activity.runOnUiThread(new UploadRunnable(this,targetFile));
	}
}
