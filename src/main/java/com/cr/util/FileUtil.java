package com.cr.util;

import java.io.File;

public class FileUtil {

	/**
	 * 判断本地文件夹 是否存在，没有则创建
	 * @param folder
	 * @return
	 */
	public static boolean isFolderExists(String folder) {
		File localFolder = new File(folder);
		if (!localFolder.exists()) {
			if (localFolder.mkdirs()) {  
				return true;
			} else {
				return false;
			}
		}
		
		return true;
	}

	/**
	 * 判断本地文件 是否存在
	 * @param path
	 * @return
	 */
	public static boolean isFileExists(String path) {
		File file;
		try {
			file = new File(path);
			if (!file.exists())
				return false;
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	/**
	 * Returns the file extension or an empty string iff there is no extension.
	 * This method is a convenience method for obtaining the extension of a url
	 * and has undefined results for other Strings.
	 * 
	 * @param path
	 * @return The file extension of the given path.
	 */
	public static String getFileExtensionFromName(String path) {
		if (path == null) {
			return null;
		}

		int dot = indexOfExtension(path);
		if (dot == -1) {
			return ""; // empty extension
		}

		// filename.extension
		return path.substring(dot + 1);
	}

	private static int indexOfExtension(String path) {
		if (path == null) {
			return -1;
		}
		int extensionPos = path.lastIndexOf(".");
		int lastSeparator = path.lastIndexOf("/");
		// A dot before the last "/" belongs to a folder name, so "a.b/c" has no extension.
		return lastSeparator > extensionPos ? -1 : extensionPos;
	}



	/**
	 * 删除目录（文件夹）以及目录下的文件
	 * 
	 * @param sPath
	 *            被删除目录的文件路径
	 * @return 目录删除成功返回true，否则返回false
	 */
	public static boolean deleteDirectory(String sPath) {
		// A trailing separator is added so that "x" and "x/" are treated the same.
		if (!sPath.endsWith(File.separator)) {
			sPath = sPath + File.separator;
		}
		File dirFile = new File(sPath);
		if ((!dirFile.exists()) || (!dirFile.isDirectory())) {
			return false;
		}
		Boolean flag = true;
		File[] files = dirFile.listFiles();
		if (files == null) {
			return false;
		}
		// Stops at the first failure. Entries already deleted stay deleted, and the result is
		// false.
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				flag = deleteFile(files[i].getAbsolutePath());
				if (!flag)
					break;
			} else {
				flag = deleteDirectory(files[i].getAbsolutePath());
				if (!flag)
					break;
			}
		}
		if (!flag)
			return false;
		// The folder itself is removed last, once its contents are gone.
		if (dirFile.delete()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除单个文件
	 * 
	 * @param sPath
	 *            被删除文件的文件名
	 * @return 单个文件删除成功返回true，否则返回false
	 */
	public static boolean deleteFile(String sPath) {
		Boolean flag = false;
		File file = new File(sPath);
		// 路径为文件且存在则进行删除
		if (file.isFile() && file.exists()) {
			flag = file.delete();
		}
		return flag;
	}
}
