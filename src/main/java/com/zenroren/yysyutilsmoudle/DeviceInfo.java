/*
 * Plain holder of app and device facts that DataCommon.getDeviceInfo fills in. Every string field
 * starts as "Unknow" and sdk starts as 0, but a field assigned a null keeps the null rather than
 * the default.
 */
package com.zenroren.yysyutilsmoudle;

public class DeviceInfo
{
	/**
	 * Declared first because the initializers below read it, and Java forbids reading a field
	 * before its declaration in an initializer.
	 */
	public final String strUnknow = "Unknow";
	public String strVersionCode = strUnknow;
	public String strVersionName  = strUnknow;
	public String strChannel  = strUnknow;
	public String strAppFlags  = strUnknow;
	public String strDebug  = strUnknow;
	public String strImei  = strUnknow;
	public String strBoard  = strUnknow;
	public String strBootLoader  = strUnknow;
	public String strBrand  = strUnknow;
	public String strCpuAbi  = strUnknow;
	public String strCpuAbi2  = strUnknow;
	public String strDevice  = strUnknow;
	public String strDisplay  = strUnknow;
	public String strFingerprint  = strUnknow;
	public String strHardware  = strUnknow;
	public String strHost  = strUnknow;
	public String strNid  = strUnknow;
	public String strManufacturer  = strUnknow;
	public String strModel  = strUnknow;
	public String strProduct  = strUnknow;
	public String strRadio  = strUnknow;
	public String strTags  = strUnknow;
	public String strType  = strUnknow;
	public String strUser  = strUnknow;
	public String strCodeName  = strUnknow;
	public String strIncremental  = strUnknow;
	public String strRelease  = strUnknow;
	public String strSdk  = strUnknow;
	public int sdk = 0;
}
