package com.lanrobex.office.powerpoint.properties.ext;

public enum ShaderTileMode {
	Clamp
}
