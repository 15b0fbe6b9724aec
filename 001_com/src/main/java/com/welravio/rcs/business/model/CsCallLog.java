/*
 * Mirrors one call-log entry as a CsCallLog row with its own _id key, without extending BaseModel.
 * Field names follow the column names one to one, except isNew, which maps to the column new
 * because new is a Java keyword. Each getter and setter reads or writes a single field with no
 * checks, so the object carries whatever values were loaded or set.
 */
package com.welravio.rcs.business.model;

import com.welravio.rcs.business.db.orm.annotation.DbColumn;
import com.welravio.rcs.business.db.orm.annotation.PrimaryKey;
import com.welravio.rcs.business.db.orm.annotation.DbTable;
import com.welravio.rcs.business.db.orm.annotation.Unique;

/**
 * The table name comes from TABLE_NAME, so the DbTable annotation and any code using the constant
 * refer to the same table.
 */
@DbTable(name = CsCallLog.TABLE_NAME)
public class CsCallLog {
	public static final String TABLE_NAME = "CsCallLog";
    
	/**
	 * _id is marked both primary key and unique; as a long field it reads 0 until it is set or
	 * loaded.
	 */
	@PrimaryKey
	@Unique
	@DbColumn(name = "_id")
	protected long _id;
	/**
	 * Unlike the models that extend BaseModel here, these String fields have no initial value and
	 * start null, while the int and long fields start at 0; no column declares a type.
	 */
	@DbColumn(name = "formatted_number")
	protected String formatted_number;
	@DbColumn(name = "lookup_uri")
	protected String lookup_uri;
	@DbColumn(name = "matched_number")
	protected String matched_number;
	@DbColumn(name = "name")
	protected String name;
	@DbColumn(name = "normalized_number")
	protected String normalized_number;
	@DbColumn(name = "numberlabel")
	protected String numberlabel;
	/**
	 * Integer columns such as numbertype, features, presentation, offset and type are plain ints;
	 * nothing in this class limits their range or checks them against known values.
	 */
	@DbColumn(name = "numbertype")
	protected int numbertype;
	@DbColumn(name = "photo_id")
	protected long photo_id;
	@DbColumn(name = "photo_uri")
	protected String photo_uri;
	@DbColumn(name = "countryiso")
	protected String countryiso;
	@DbColumn(name = "data_usage")
	protected long data_usage;
	/**
	 * date, duration, last_modified and data_usage are longs that the class passes through without
	 * converting or checking their units.
	 */
	@DbColumn(name = "date")
	protected long date;
	@DbColumn(name = "duration")
	protected long duration;
	@DbColumn(name = "features")
	protected int features;
	@DbColumn(name = "geocoded_location")
	protected String geocoded_location;
	@DbColumn(name = "is_read")
	protected int is_read;
	@DbColumn(name = "last_modified")
	protected long last_modified;
	/**
	 * Named isNew because new is reserved in Java; the DbColumn name keeps the column as new, and
	 * getIsNew and setIsNew reach it.
	 */
	@DbColumn(name = "new")
	protected int isNew;
	@DbColumn(name = "number")
	protected String number;
	@DbColumn(name = "presentation")
	protected int presentation;
	@DbColumn(name = "offset")
	protected int offset;
	@DbColumn(name = "subscription_component_name")
	protected String subscription_component_name;
	@DbColumn(name = "subscription_id")
	protected String subscription_id;
	@DbColumn(name = "post_dial_digits")
	protected String post_dial_digits;
	@DbColumn(name = "transcription")
	protected String transcription;
	@DbColumn(name = "type")
	protected int type;
	@DbColumn(name = "voicemail_uri")
	protected String voicemail_uri;

	/**
	 * The accessors keep the underscore of the field, so callers use get_id and set_id rather than
	 * getId.
	 */
	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public String getFormatted_number() {
		return formatted_number;
	}

	public void setFormatted_number(String formatted_number) {
		this.formatted_number = formatted_number;
	}

	public String getLookup_uri() {
		return lookup_uri;
	}

	public void setLookup_uri(String lookup_uri) {
		this.lookup_uri = lookup_uri;
	}

	public String getMatched_number() {
		return matched_number;
	}

	public void setMatched_number(String matched_number) {
		this.matched_number = matched_number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNormalized_number() {
		return normalized_number;
	}

	public void setNormalized_number(String normalized_number) {
		this.normalized_number = normalized_number;
	}

	public String getNumberlabel() {
		return numberlabel;
	}

	public void setNumberlabel(String numberlabel) {
		this.numberlabel = numberlabel;
	}

	public int getNumbertype() {
		return numbertype;
	}

	public void setNumbertype(int numbertype) {
		this.numbertype = numbertype;
	}

	public long getPhoto_id() {
		return photo_id;
	}

	public void setPhoto_id(long photo_id) {
		this.photo_id = photo_id;
	}

	public String getPhoto_uri() {
		return photo_uri;
	}

	public void setPhoto_uri(String photo_uri) {
		this.photo_uri = photo_uri;
	}

	public String getCountryiso() {
		return countryiso;
	}

	public void setCountryiso(String countryiso) {
		this.countryiso = countryiso;
	}

	public long getData_usage() {
		return data_usage;
	}

	public void setData_usage(long data_usage) {
		this.data_usage = data_usage;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public int getFeatures() {
		return features;
	}

	public void setFeatures(int features) {
		this.features = features;
	}

	public String getGeocoded_location() {
		return geocoded_location;
	}

	public void setGeocoded_location(String geocoded_location) {
		this.geocoded_location = geocoded_location;
	}

	public int getIs_read() {
		return is_read;
	}

	public void setIs_read(int is_read) {
		this.is_read = is_read;
	}

	public long getLast_modified() {
		return last_modified;
	}

	public void setLast_modified(long last_modified) {
		this.last_modified = last_modified;
	}

	/**
	 * Reads the field behind the column new.
	 */
	public int getIsNew() {
		return isNew;
	}

	public void setIsNew(int isNew) {
		this.isNew = isNew;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public int getPresentation() {
		return presentation;
	}

	public void setPresentation(int presentation) {
		this.presentation = presentation;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public String getSubscription_component_name() {
		return subscription_component_name;
	}

	/**
	 * The long column name gives this setter its name; it stores the value as given, null
	 * included.
	 */
	public void setSubscription_component_name(
			String subscription_component_name) {
		this.subscription_component_name = subscription_component_name;
	}

	public String getSubscription_id() {
		return subscription_id;
	}

	public void setSubscription_id(String subscription_id) {
		this.subscription_id = subscription_id;
	}

	public String getPost_dial_digits() {
		return post_dial_digits;
	}

	public void setPost_dial_digits(String post_dial_digits) {
		this.post_dial_digits = post_dial_digits;
	}

	public String getTranscription() {
		return transcription;
	}

	public void setTranscription(String transcription) {
		this.transcription = transcription;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getVoicemail_uri() {
		return voicemail_uri;
	}

	public void setVoicemail_uri(String voicemail_uri) {
		this.voicemail_uri = voicemail_uri;
	}
	
}
