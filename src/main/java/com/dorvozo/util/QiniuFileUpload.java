/*
 * Holds one batch of items to upload, given either as files or as byte arrays, together with an
 * upload type and an UploadHandler for the outcome. Each constructor sets uploadCount to its
 * array's length, or 0 for a null array, and leaves the other array form null. startUpload loops
 * once per item, building an EncryptRequestParams whose "data" entry is a JSON-encoded map with a
 * token key.
 */
package com.dorvozo.util;

import com.cr.http.EncryptRequestParams;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 七牛云存储上传
 */
public class QiniuFileUpload {

	public static final String UPLOADTYPE_SAJIAO = "show";
	String[] fileNames = new String[6];
	Gson gson = new Gson();
	private String uploadType = "";
	private int uploadCount = 1;
	private File[] files = null;
	private byte[][] bytes = null;
	private Map<Integer, String> map = new HashMap<>();
	private HashMap<String, Boolean> resultMap = new HashMap<>();

	UploadHandler uploadHandler;

	public interface UploadHandler {
		void onSuccess(String[] fileArr);

		void onFailure();
	}

	public QiniuFileUpload(String uploadType, File[] files, UploadHandler uploadHandler) {
		this.uploadType = uploadType;
		if (null != files) {
			uploadCount = files.length;
		} else {
			uploadCount = 0;
		}
		this.files = files;
		this.uploadHandler = uploadHandler;
	}

	public QiniuFileUpload(String uploadType, byte[][] bytes, UploadHandler uploadHandler) {
		this.uploadType = uploadType;
		if (null != bytes) {
			uploadCount = bytes.length;
		} else {
			uploadCount = 0;
		}
		this.bytes = bytes;
		this.uploadHandler = uploadHandler;
	}

	/**
	 * Returns the field itself, not a copy, so callers see any later changes to it.
	 */
	public Map<Integer, String> getMap() {
		return map;
	}

	public void startUpload() {
		for (int i = 0; i < uploadCount; i++) {
			// This local map shadows the map field, which startUpload leaves untouched.
			Map<String, String> map = new HashMap<String, String>();
			map.put("token", "token");
			EncryptRequestParams requestParams = new EncryptRequestParams();
			requestParams.put("data", gson.toJson(map));
		}
	}

	private void upload(final String filePath, final String key, final int position) {
	}

}
