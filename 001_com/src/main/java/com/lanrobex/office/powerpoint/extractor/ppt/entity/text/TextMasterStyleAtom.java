/*
 * Models text master style record 4003, laid out as an 8-byte header, a 2-byte level count, then
 * per level an optional 2-byte level number, a paragraph exception and a character exception. The
 * byte-array constructor parses that layout. The int constructor stores the text type as the
 * record instance and builds default levels through TextMasterStyleLevel. writeOut serializes
 * either form back. The parser and the writer both test the instance, and the level number is
 * present only for text types 5 and above.
 */
package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.RecordAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.constant.TextType;
import com.lanrobex.office.compound.util.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class TextMasterStyleAtom extends RecordAtom implements TextType {

	// 记录类型
	public static final int TYPE = 4003;

	// 获得记录类型
	@Override
	public long getRecordType() {
		return 4003L;
	}

	private String m_textTypeString; // 文本类型字符串

	// 设置文本类型字符串
	public void setTextTypeString(int textType) {
		// A value without a case, such as 3, leaves the string as it was, which is null on a
		// freshly parsed record.
		switch (textType) {
		case 0:
			m_textTypeString = "Title";
			break;

		case 1:
			m_textTypeString = "Body";
			break;

		case 2:
			m_textTypeString = "Notes";
			break;

		case 4:
			m_textTypeString = "Other";
			break;

		case 5:
			m_textTypeString = "CenterBody";
			break;

		case 6:
			m_textTypeString = "CenterTitle";
			break;

		case 7:
			m_textTypeString = "HalfBody";
			break;

		case 8:
			m_textTypeString = "QuarterBody";
			break;

		}
	}

	private short m_cLevels; // 层数

	private TextMasterStyleLevel[] m_textMasterStyleLevels; // 主要文本样式层

	// 默认构造函数
	public TextMasterStyleAtom(int textType) {
		// 初始化
		setOptions((short) 0x0); // 版本0
		// 设置类型常量
		setInstance(textType);
		setType((short) 4003);

		// 初始化母版
		initMasterStyle(textType);

	}

	// 初始化母版
	private void initMasterStyle(int textType) {
		// 生成相应的节点
		switch (textType) {
		case 0:
			m_textTypeString = "Title";
			m_cLevels = 1;
			break;

		case 1:
			m_textTypeString = "Body";
			m_cLevels = 5;
			break;

		case 2:
			m_textTypeString = "Notes";
			m_cLevels = 5;
			break;

		case 4:
			m_textTypeString = "Other";
			m_cLevels = 5;
			break;

		case 5:
			m_textTypeString = "CenterBody";
			m_cLevels = 5;
			break;

		case 6:
			m_textTypeString = "CenterTitle";
			m_cLevels = 1;
			break;

		case 7:
			m_textTypeString = "HalfBody";
			m_cLevels = 5;
			break;

		case 8:
			m_textTypeString = "QuarterBody";
			m_cLevels = 5;
			break;

		}

		// A text type with no case keeps m_cLevels at 0 and gets an empty array; Body (1), for
		// example, gets five levels built as TextMasterStyleLevel(1, 0) through (1, 4).
		m_textMasterStyleLevels = new TextMasterStyleLevel[m_cLevels];

		for (int i = 0; i != m_cLevels; i++) {
			m_textMasterStyleLevels[i] = new TextMasterStyleLevel(textType, i);
		}

	}

	// 根据字节流生成相应的节点
	public TextMasterStyleAtom(byte[] source, int start, int len) {
		// 读取记录头
		readHeader(source, start);

		// 设置文本类型字符串
		setTextTypeString(getInstance());

		// readHeader was given the unadvanced start, so only here does start move past the 8
		// header bytes to the level count.
		start += 8; // 跳过8个字节，为记录头信息

		// 获取层数
		m_cLevels = LittleEndian.getShort(source, start);
		start += 2;

		// Bounds the array size before any level is parsed: with 20 source bytes and start at 10,
		// a count below 0 or above 10 is rejected.
		if (m_cLevels < 0 || m_cLevels > source.length - start) {
			throw new IllegalArgumentException("Invalid level count: " + m_cLevels);
		}

		m_textMasterStyleLevels = new TextMasterStyleLevel[m_cLevels];

		int fillCounter = 0; // 填充计数器
		int textType = getInstance(); // 文本类型
		for (int i = 0; i != m_cLevels; i++) {
			short level = 0; // 层
			// Types below 5 carry no level prefix, so their levels keep 0.
			if (textType >= 5) {
				// 获得level
				level = LittleEndian.getShort(source, start);
				start += 2;
			}

			// 获取TextPFException
			TextPFException textPFException = new TextPFException();
			// fillFields returns the number of bytes it consumed, so adding it puts start on the
			// character exception that follows.
			fillCounter = textPFException.fillFields(source, start);
			start += fillCounter;

			// 获取TextCFException
			TextCFException textCFException = new TextCFException();
			fillCounter = textCFException.fillFields(source, start);
			start += fillCounter;

			// 增加到m_textMasterStyleLevels中
			m_textMasterStyleLevels[i] = new TextMasterStyleLevel(level, textPFException, textCFException);

		}

	}

	public short getCLevels() {
		return m_cLevels;
	}

	/**
	 * This does not resize the level array, and writeOut loops this many times, so the count must
	 * not exceed the array length.
	 */
	public void setCLevels(short cLevels) {
		this.m_cLevels = cLevels;
	}

	public TextMasterStyleLevel[] getTextMasterStyleLevels() {
		return m_textMasterStyleLevels;
	}

	public void setTextMasterStyleLevels(TextMasterStyleLevel[] textMasterStyleLevels) {
		this.m_textMasterStyleLevels = textMasterStyleLevels;
	}

	// 存取参数
	public int getTextType() {
		return getInstance();
	}

	public String getTextTypeString() {
		return m_textTypeString;
	}

	// 输出流
	@Override
	public void writeOut(OutputStream out) throws IOException {
		// 创建字节流
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		// 写记录头
		LittleEndian.putShort(getOptions(), baos);
		LittleEndian.putShort(getType(), baos);

		// Four zero bytes reserve the record length, which is patched once the body size is known.
		byte[] bt = new byte[4]; // 填充
		baos.write(bt);

		LittleEndian.putShort(m_cLevels, baos);

		int textType = getInstance(); // 文本类型
		// 填入数据
		if (m_textMasterStyleLevels != null && m_textMasterStyleLevels.length > 0) {
			// The loop follows m_cLevels rather than the array length; with a null or empty array
			// only the count is written.
			for (int i = 0; i != m_cLevels; i++) {
				if (textType >= 5) {
					LittleEndian.putShort(m_textMasterStyleLevels[i].getLevel(), baos);
				}
				m_textMasterStyleLevels[i].getTextPFException().writeOut(baos);
				m_textMasterStyleLevels[i].getTextCFException().writeOut(baos);
			}
		}

		// 将字符流写入输出流中
		byte[] toWrite = baos.toByteArray();
		// 修改记录长度
		int len = toWrite.length - 8;
		// 填入长度
		LittleEndian.putInt(toWrite, 4, len);
		// The stored length excludes the 8-byte header: a Title record whose single level writes P
		// and C bytes totals 10 + P + C bytes and stores 2 + P + C at offset 4.
		out.write(toWrite);
	}

}
