package com.huawei.meeting;

import java.util.ArrayList;
import java.util.List;

public class ComponentParam {
	private int componentFlag = 0; // 组件类型标识
	private int xDpi = 160;
	private int yDpi = 160;	
	private byte[] optContext = null;  // 可选信息
	private int[] dataLen = null;  // 可选信息各段长度
	private String[] bmpNames = { "check.bmp", "xcheck.bmp", "lpointer.bmp",
			"rpointer.bmp", "upointer.bmp", "dpointer.bmp", "lp.bmp" };
	private String[] paths = new String[7];

	public int getComponentFlag() {
		return componentFlag;
	}

	public void setComponentFlag(int componentFlag) {
		this.componentFlag = componentFlag;
	}

	public int getxDpi() {
		return xDpi;
	}

	public void setxDpi(int xDpi) {
		this.xDpi = xDpi;
	}

	public int getyDpi() {
		return yDpi;
	}

	public void setyDpi(int yDpi) {
		this.yDpi = yDpi;
	}		
	
	/**
	 * Builds each path by plain concatenation, so the path must already end with a separator. The
	 * bytes are packed before this returns, so getOptContext and getDataLen give the new values.
	 */
	public void setAnnoPath(String path) {
		// 设置标注图片路径
		for (int i = 0; i < paths.length; i++) {
			// paths and bmpNames are index-aligned and both hold 7 entries; adding an image name
			// means resizing paths too.
			paths[i] = path + bmpNames[i];
		}
		annoPathToByte();

	}

	/**
	 * Packs all paths into one buffer as consecutive zero-terminated strings, with dataLen[i]
	 * giving each segment's length including its terminator.
	 */
	public void annoPathToByte() {
		// 共享可选信息需要将数据Byte化
		List<byte[]> ps = new ArrayList<byte[]>();
		dataLen = new int[paths.length];
		int len = 0;
		for (int i = 0; i < paths.length; i++) {
			// getBytes() uses the platform default charset, so non-ASCII paths may encode to a
			// different byte count than their character count.
			ps.add(paths[i].getBytes());
			// The +1 reserves room for the 0 terminator. For example, "/a/check.bmp" is 12 bytes,
			// so its entry is 13.
			dataLen[i] = ps.get(i).length + 1;
			len += dataLen[i];
		}
		// The total is the sum of all segments. With 7 paths of 12 bytes each, the buffer is 7 *
		// 13 = 91 bytes.
		optContext = new byte[len];
		// 将各图片名称路径字符串转换为Byte数组
		int m = 0;
		for (int i = 0; i < ps.size(); i++) {
			for (int j = 0; j < ps.get(i).length; j++) {
				if (m < len) {
					optContext[m] = ps.get(i)[j];
					m++;
				}
			}
			// This writes the terminator that separates this segment from the next one; the last
			// byte of the buffer is always 0.
			optContext[m] = 0;
			m++;
		}
	}

	// 获取可选信息内容
	public byte[] getOptContext() {
		return optContext;
	}

	// 获取可选信息内容长度
	public int[] getDataLen() {

		return this.dataLen;
	}

	/**
	 * Restores the defaults but leaves paths untouched, so a later annoPathToByte rebuilds the
	 * buffer from the old paths.
	 */
	public void clear() {
		componentFlag = 0;
		xDpi = 160;
		yDpi = 160;
		dataLen = null;
		optContext = null;
		
	}
}
