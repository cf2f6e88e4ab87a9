package de.zennorel.apps.factory.bmicalculator;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
