package com.lanrobex.office.powerpoint.properties.ext;

import com.lanrobex.office.powerpoint.properties.Property;

/**
 * 超链接属性
 */
public class Hyperlink implements Property {

	/**
	 * Fixed serial version keeps serialized hyperlinks compatible across class changes.
	 */
	private static final long serialVersionUID = 914143916704098575L;

	/**
	 * object-specific identifier for this hyperlink
	 */
	private String id;

	/**
	 * defines when a hyperlink becomes invalid for repeated saves
	 */
	private String invalidURL;

	/**
	 * action to take when the hyperlink is triggered
	 */
	private String action;

	/**
	 * the target window or destination URL
	 */
	private String targetFrame;

	/**
	 * specifies tool tip text
	 */
	private String toolTip;

	/**
	 * indicates whether a hyperlink should be kept in the web history
	 */
	private boolean history;

	/**
	 * indicates whether a hyperlink should be highlighted when it is clicked
	 */
	private boolean highlightClick;

	/**
	 * indicates whether sounds that are playing should be stopped when a new
	 * sound is played
	 */
	private boolean endSounds;

	/**
	 * if BuiltInSound is false then this specifies a name of the sound to be
	 * played
	 */
	private String soundName;

	/**
	 * indicates whether the sound to be played is a built-in sound or a sound
	 * from a file
	 */
	private boolean builtInSound;

	/**
	 * the audio file to be played
	 */
	private String audioFileId;

	/**
	 * Always returns false, so no two Hyperlink objects compare equal, even a hyperlink compared
	 * with itself.
	 */
	@Override
	public boolean equals(Property another) {
		return false;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getInvalidURL() {
		return invalidURL;
	}

	public void setInvalidURL(String invalidURL) {
		this.invalidURL = invalidURL;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getTargetFrame() {
		return targetFrame;
	}

	public void setTargetFrame(String targetFrame) {
		this.targetFrame = targetFrame;
	}

	public String getToolTip() {
		return toolTip;
	}

	public void setToolTip(String toolTip) {
		this.toolTip = toolTip;
	}

	public boolean isHistory() {
		return history;
	}

	public void setHistory(boolean history) {
		this.history = history;
	}

	public boolean isHighlightClick() {
		return highlightClick;
	}

	public void setHighlightClick(boolean highlightClick) {
		this.highlightClick = highlightClick;
	}

	public boolean isEndSounds() {
		return endSounds;
	}

	public void setEndSounds(boolean endSounds) {
		this.endSounds = endSounds;
	}

	public String getSoundName() {
		return soundName;
	}

	public void setSoundName(String soundName) {
		this.soundName = soundName;
	}

	public boolean isBuiltInSound() {
		return builtInSound;
	}

	public void setBuiltInSound(boolean builtInSound) {
		this.builtInSound = builtInSound;
	}

	public String getAudioFileId() {
		return audioFileId;
	}

	public void setAudioFileId(String audioFileId) {
		this.audioFileId = audioFileId;
	}

}
