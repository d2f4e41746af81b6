/*
 * Callback whose one method receives the newly shown page number.
 */
package com.garlevex.adzantimes.component;

public interface PageTurnListener {
	public void OnPageChanged(int newPage);
}
