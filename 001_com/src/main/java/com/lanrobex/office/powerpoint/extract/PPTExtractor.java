package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.build.DebugConfig;
import com.lanrobex.office.DocumentFormat;
import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.convert.DocumentConvertor;
import com.lanrobex.olereader.OleReader;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * PPT 文档提取器的基类型
 * <p>
 * PPT提取器继承自该类型并实现其中的抽象方法， 就可以获得基本的处理能力
 * <p>
 * 注意：<br>
 * 该类型的默认实现 不具备ThreadSafe特性<br>
 * 
 */
@NotThreadSafe
public abstract class PPTExtractor {

	/** 取最大进度数 */
	public static final int EXTRACT_MAX_PROGRESS = 10000;

	protected ExtractStatusListener statusListener;
	/**
	 * Volatile so a cancel call from another thread is seen by the extracting thread.
	 */
	private volatile boolean isCanceled = false;
	
	protected PPTExtractor() {
	}

	public abstract DocumentFormat getType();

	/**
	 * 设置PPT文档数据流
	 * <p>
	 * 如果是加密的PPT，使用该方法以后需要再调用 {@link #setPassword(String)}
	 * 
	 * @param source
	 * @throws IOException
	 */
	public abstract void setSource(OleReader source) throws IOException;

	/**
	 * 判断是否需要密码，需要调用 {@link #setSource(OleReader)} 设置数据流以后才能正常工作
	 */
	public abstract boolean isRequirePassword();

	/**
	 * 设置密码， 需要调用 {@link #setSource(OleReader)} 设置数据流以后才能正常工作
	 * 
	 * @param password
	 * @throws IOException
	 */
	public abstract boolean setPassword(String password) throws IOException;

	/**
	 * 设置提取状态监听器
	 * <p>
	 * 该方法调用以后，下次调用{@link #extractContent(PPTContext, ResourceEntityContainer)}时将会调用监听器方法
	 * 
	 * @param l
	 *            提取状态监听器
	 */
	public void setExtractStatusListener(
			@Nonnull ExtractStatusListener l) {
		statusListener = l;
	}

	public ExtractStatusListener getExtractStatusListener() {
		return statusListener;
	}
	
	/**
	 * 提取PPT文件内容
	 * <p>
	 * 调用状态监听器的方法，以支持进度监听 <br>
	 * 从开始执行extractContent() 状态监听器的 onExtractStart() 将会首先被调用<br>
	 * 发生异常时调用 onExtractException()，提取被取消时调用 onExtractCanceled()<br>
	 * 最后总会调用 onExtractFinish()<br>
	 * 
	 * @param gc
	 *            上下文环境
	 */
	public void extractContent(@Nonnull PPTContext gc, @Nonnull ResourceEntityContainer resourceContainer) {
		try {
			if (statusListener != null) {
				statusListener.onExtractStart();
			}
			extract(resourceContainer, gc.getTempFileManager());
		} catch (ExtractCanceledException e) {
			// A cancel exception without a cancel request is reported as an error instead.
			if (isCanceled) {
				if (statusListener != null) {
					statusListener.onExtractCanceled();
				}
			} else {
				if (statusListener != null) {
					try {
						statusListener.onExtractException(new IllegalStateException(e));
					} catch (Exception ex) {
						// A failing listener must not stop dispose and onExtractFinish from
						// running.
						DebugConfig.w(null, e);
					}
				}
			}
		} catch (Exception e) {
			if (statusListener != null) {
				try {
					statusListener.onExtractException(e);
				} catch (Exception ex) {
					DebugConfig.e(null, e);
				}
			}
		} finally {
			// Dispose runs before onExtractFinish, on success, error and cancel alike.
			try {
				dispose();
			} catch (Exception ex) {
				DebugConfig.e("Extract dispose", ex);
			}
			if (statusListener != null) {
				try {
					statusListener.onExtractFinish();
				} catch (Exception e) {
					DebugConfig.e("Extract finish but some problems..", e);
				}
			}
		}
	}

	/**
	 * 取消PPT提取过程，可以多线程调用
	 */
	public void cancel() {
		// The flag is never reset, so a cancelled extractor stays cancelled.
		isCanceled = true;
	}

	/**
	 * 在提取任务中调用，检查是否应该提前退出执行
	 * 
	 * @throws ExtractCanceledException
	 *             取消提取
	 */
	public void checkCancel() throws ExtractCanceledException {
		// Extraction code must call this often; cancelling has no effect otherwise.
		if (isCanceled) {
			throw new ExtractCanceledException();
		}
	}

	protected void dispose() {
	}

	/**
	 * 将数据流提取为 ResourceEntity
	 * 
	 * @param resourceContainer
	 * @param tempFileManager
	 * @throws Exception
	 */
	protected abstract void extract(ResourceEntityContainer resourceContainer,
			TempFileManager tempFileManager) throws Exception;

	public abstract DocumentConvertor createConvertor();
}
