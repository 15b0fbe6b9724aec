package com.brinofen.ipos2.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamTool 
{

	// 从输入流中获取数据
	public static byte[] read(InputStream inStream) throws Exception 
	{

		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// The stream is read to its end in 1 KB chunks, and both streams are closed before
		// returning. If read throws, inStream is left open.
		while ((len = inStream.read(buffer)) != -1) 
		{
			outSteam.write(buffer, 0, len);

		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();// 字节数组输出流流内部有自己的byte[]数组

	}

}
