/*
 * Holds a static, process-wide LRU cache from URL to response object, capped at 1 MiB and sized by
 * the UTF-8 byte length of each value's toString. The static block builds the cache on class load,
 * and a later call to initCache replaces it and drops every entry. The private file helpers read,
 * write and empty files under the http_Cache folder of the app's cache directory.
 */
package com.cr.http;

import android.util.LruCache;

import com.cr.common.appData.AppDataFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

class HttpCache {
	// 缓存的LruCache对象
	private static LruCache<String, Object> lruCache;

	static {
		initCache();
	}

	/**
	 * 读取文件内容
	 * 
	 * @param srcFile
	 * @return
	 */
	private static String readFile(File srcFile) {
		// Returns "" for a null path, a missing file or a directory, and also when reading fails.
		if (srcFile == null || !srcFile.isFile()) {
			return "";
		}

		try {
			StringBuffer sb = new StringBuffer("");

			byte[] buf = new byte[4096];
			FileInputStream inStream = new FileInputStream(srcFile);
			int len;
			while ((len = inStream.read(buf)) > -1) {
				sb.append(new String(buf, 0, len, "UTF-8"));
			}

			inStream.close();

			return sb.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}

	private static String cacheDirName = "http_Cache";

	/**
	 * 写入文件
	 * 
	 * @param fileName
	 *            文件名
	 * @param content
	 *            文件内容
	 */
	private static void writeToFile(String fileName, String content) {
		File cacheDir = AppDataFactory.getAppData().getContext().getCacheDir();
		// The file is opened inside http_Cache; if that folder does not exist, the open throws an
		// IOException, which is printed and swallowed.
		File file = new File(cacheDir + File.separator + cacheDirName + File.separator + fileName);
		FileOutputStream outStream;
		try {
			outStream = new FileOutputStream(file);
			outStream.write(content.getBytes("UTF-8"));
			outStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void clearCacheDir() {
		File cacheDir = new File(AppDataFactory.getAppData().getContext().getCacheDir() + File.separator + cacheDirName);
		if (cacheDir.exists()) {
			File[] files = cacheDir.listFiles();
			for (File file : files) {
				file.delete();
			}
		}
	}

	/**
	 * 从缓存中获取数据
	 * 
	 * @param url
	 * @return
	 */
	public static Object get(String url) {
		return lruCache.get(url);
	}

	/**
	 * 放入内存中
	 * 
	 * @param url
	 * @param value
	 */
	public static void put(String url, Object value) {
		lruCache.put(url, value);
	}

	public static int getSize() {
		return lruCache.size();
	}

	/**
	 * 初始化LruCache对象
	 */
	public static void initCache() {
		// A limit of 1048576 units; sizeOf counts bytes, so this holds about 1 MiB of cached text.
		final int memClass = 1 * 1024 * 1024;
		lruCache = new LruCache<String, Object>(memClass) {

			@Override
			protected int sizeOf(String key, Object value) {
				try {
					// Size is the byte count of the value's text, e.g. "abc" counts 3 and "中"
					// counts 3 in UTF-8.
					return value.toString().getBytes("UTF-8").length;// 以字节为单位
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return value.toString().getBytes().length;
			}
		};
	}
}
