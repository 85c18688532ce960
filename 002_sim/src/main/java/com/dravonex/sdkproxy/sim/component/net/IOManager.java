/*
 * Stream helpers built on one 4096-byte copy loop. Write pumps an input into an output, ReadToEnd
 * and ReadAll collect a stream into a string or byte array, and MoveTo copies a stream or file
 * into a target file. Write and the Read methods leave closing the streams to the caller, while
 * MoveTo reports success as a boolean instead of throwing.
 */
package com.dravonex.sdkproxy.sim.component.net;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * 输入输出流统一管理器
 */
public class IOManager {
	final static int IOBuffLength = 0x1000;

	public static void Write(InputStream in, OutputStream out) throws IOException {
		byte[] buff = new byte[IOBuffLength];
		int buffLen = 0;
		while ((buffLen = in.read(buff, 0, buff.length)) != -1) {
			out.write(buff, 0, buffLen);
		}
	}

	/**
	 * progress receives the running byte total after each chunk, e.g. 4096 then 5000 for a
	 * 5000-byte stream read in full chunks; a null progress is allowed.
	 */
	public static void Write(InputStream in, OutputStream out, IOProgress progress) throws IOException {
		byte[] buff = new byte[IOBuffLength];
		int buffLen = 0;
		long current = 0;
		while ((buffLen = in.read(buff, 0, buff.length)) != -1) {
			current += buffLen;
			out.write(buff, 0, buffLen);
			if (progress != null) {
				progress.onChanged(current);
			}
		}
	}

	/**
	 * Decodes with the platform default charset; the overload below takes a named one.
	 */
	public static String ReadToEnd(InputStream io) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(io));
		StringBuffer txt = new StringBuffer();
		char[] buff = new char[IOBuffLength];
		int buffLen = 0;
		while ((buffLen = reader.read(buff, 0, buff.length)) != -1) {
			txt.append(buff, 0, buffLen);
		}
		return txt.toString();
	}

	public static String ReadToEnd(InputStream io, String encode) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(io, encode));
		StringBuffer txt = new StringBuffer();
		char[] buff = new char[IOBuffLength];
		int buffLen = 0;
		while ((buffLen = reader.read(buff, 0, buff.length)) != -1) {
			txt.append(buff, 0, buffLen);
		}
		return txt.toString();
	}

	public static byte[] ReadAll(InputStream io) throws IOException {
		// available() counts only what has arrived, so a network body is read to its end
		ByteArrayOutputStream buff = new ByteArrayOutputStream();
		Write(io, buff);
		return buff.toByteArray();
	}

	/**
	 * Creates missing parent directories and the file, then copies and closes both streams;
	 * returns false if the file is not writable or any step throws, including a target with no
	 * parent directory.
	 */
	public static boolean MoveTo(InputStream in, File to) {
		boolean result = false;
		try {
			if (!to.exists()) {
				if (!to.getParentFile().exists()) {
					to.getParentFile().mkdirs();
				}
				to.createNewFile();
			}
			if (to.canWrite()) {
				try (InputStream srcStream = in; FileOutputStream tarStream = new FileOutputStream(to)) {
					Write(srcStream, tarStream);
				}
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean MoveTo(InputStream in, File to, IOProgress progress) {
		boolean result = false;
		try {
			if (!to.exists()) {
				if (!to.getParentFile().exists()) {
					to.getParentFile().mkdirs();
				}
				to.createNewFile();
			}
			if (to.canWrite()) {
				try (InputStream srcStream = in; FileOutputStream tarStream = new FileOutputStream(to)) {
					Write(srcStream, tarStream, progress);
				}
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The same path returns true without copying; a missing or unreadable source, an unwritable
	 * target or a copy failure returns false. Parent directories are not created, and the source
	 * stays in place.
	 */
	public static boolean MoveTo(File src, File tar) {
		boolean result = true;
		if (!src.getPath().equals(tar.getPath())) {
			if (src.exists()) {
				if (src.canRead()) {
					try {
						if (!tar.exists())
							tar.createNewFile();
						if (tar.canWrite()) {
							try (InputStream srcStream = new FileInputStream(src);
									FileOutputStream tarStream = new FileOutputStream(tar)) {
								Write(srcStream, tarStream);
							}
						} else
							result = false;
					} catch (Exception e) {
						e.printStackTrace();
						result = false;
					}
				} else
					result = false;
			} else
				result = false;
		}
		return result;
	}

	/**
	 * Receives the cumulative number of bytes copied so far.
	 */
	public static interface IOProgress {
		public void onChanged(long progress);
	}
}
