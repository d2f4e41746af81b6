/*
 * Maps pages of a 604-page mushaf to suras and juz from two tables of start pages. PAGE_SURA_START
 * is filled once from the sura table when the class loads, while the juz is found by a linear scan
 * on each call.
 */
package com.garlevex.adzantimes.util;

/**
 * Facts of the 604-page Madani mushaf: which sura each page is in and which juz.
 */
public class QuranInfo {

	/**
	 * The page on which each sura starts, index 0 for sura 1. Several short suras share a page.
	 */
	private static final int[] SURA_PAGE_START = {
		1, 2, 50, 77, 106, 128, 151, 177, 187, 208, 221, 235, 249, 255, 262, 267, 282, 293, 305,
		312, 322, 332, 342, 350, 359, 367, 377, 385, 396, 404, 411, 415, 418, 428, 434, 440, 446, 453,
		458, 467, 477, 483, 489, 496, 499, 502, 507, 511, 515, 518, 520, 523, 526, 528, 531, 534, 537,
		542, 545, 549, 551, 553, 554, 556, 558, 560, 562, 564, 566, 568, 570, 572, 574, 575, 577, 578,
		580, 582, 583, 585, 586, 587, 587, 589, 590, 591, 591, 592, 593, 594, 595, 595, 596, 596, 597,
		597, 598, 598, 599, 599, 600, 600, 601, 601, 601, 602, 602, 602, 603, 603, 603, 604, 604, 604
	};

	/**
	 * The page on which each juz starts, index 0 for juz 1.
	 */
	private static final int[] JUZ_PAGE_START = {
		1, 22, 42, 62, 82, 102, 121, 142, 162, 182, 201, 222, 242, 262, 282,
		302, 322, 342, 362, 382, 402, 422, 442, 462, 482, 502, 522, 542, 562, 582
	};

	/**
	 * The sura number at each page, index 0 for page 1: the last sura begun on or before that
	 * page (page 604 gives 114, though 112 and 113 start there too). The first page whose entry is
	 * s or more is the page where sura s starts.
	 */
	public static final int[] PAGE_SURA_START = new int[604];

	static {
		// surat only grows as the pages go up, so one pass fills the whole table.
		int surat = 0;
		for (int hal = 1; hal <= 604; hal++) {
			while (surat < SURA_PAGE_START.length && SURA_PAGE_START[surat] <= hal) surat++;
			// surat counts the suras begun by this page: page 2 passes starts 1 and 2 and stops at
			// 50, giving 2, and page 49 still gives 2.
			PAGE_SURA_START[hal - 1] = surat;
		}
	}

	/**
	 * The juz (1 to 30) that page (1 to 604) belongs to: the last one starting on or before it.
	 */
	public static int getJuzFromPage(int page) {
		// Counts the juz starts on or before page: page 21 gives 1 and page 22 gives 2; pages
		// below 1 give 0 and pages past 604 give 30.
		int juz = 0;
		while (juz < JUZ_PAGE_START.length && JUZ_PAGE_START[juz] <= page) juz++;
		return juz;
	}
}
