// Stand-in for AndEngine's TMX extension: a map file that is missing or cannot be parsed.
package org.andengine.extension.tmx.util.exception;

public class TMXLoadException extends Exception {
	public TMXLoadException(Throwable pCause) {
		super(pCause);
	}
}
