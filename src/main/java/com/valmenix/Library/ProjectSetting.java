package com.valmenix.Library;

public class ProjectSetting
{
	// The Xigncode client is always linked: GetXigncodeCookie uses it without asking this flag.
	public static boolean _useXigncode = true;
}
