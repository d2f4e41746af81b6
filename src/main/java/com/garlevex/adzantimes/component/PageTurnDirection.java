/*
 * Enum with two constants, RIGHT and LEFT, for a page-turn direction.
 */
package com.garlevex.adzantimes.component;

public enum PageTurnDirection {
	RIGHT, LEFT
}
