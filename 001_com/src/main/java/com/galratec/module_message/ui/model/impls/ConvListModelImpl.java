package com.galratec.module_message.ui.model.impls;

/**
 * Holds no fields or methods, so it adds nothing beyond what Object provides.
 */
public class ConvListModelImpl
{
}
