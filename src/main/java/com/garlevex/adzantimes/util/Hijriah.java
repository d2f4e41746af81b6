/*
 * Converts dates between the Gregorian calendar (the Julian one before 15-10-1582) and an
 * arithmetic Hijri calendar through the Julian Day Number, checks that dates are valid in both,
 * and lays out a Hijri month as a 6×7 grid. Hijri month lengths come from one alternating 30/29
 * table plus an 11-in-30 leap rule, and tanggalMax, isHValid and the grid all use it.
 */
package com.garlevex.adzantimes.util;

public class Hijriah {

	/**
	 * Takes a Gregorian day, month and year despite the names, and returns {weekday, Hijri day,
	 * month, year}; the weekday is the day number modulo 7.
	 */
	public static int[] convertToHijr (int hd, int hm, int hy){
	int dm=0, ld=15, lm=10, ly=1582; // awal kalender Gregorian: 15-10-1582
	double gd=hd, gm=hm, gy=hy, jd, l, n, j;
	double d1, d2, m0, y0, y4;

	 // From 15-10-1582 onward the Gregorian day-number formula applies; earlier dates use the
	 // Julian one.
	 if ((gy > ly)||((gy == ly)&&(gm > lm))||
	     ((gy == ly)&&(gm == lm)&&(gd >= ld))) {
	   y0 = gy;
	   m0 = gm - 14;
	   d1 = intPart( 1461 * (y0 + 4800 + intPart(m0/12) )/4 );
	   d2 = intPart( 367*(gm - 2 -  12*intPart(m0/12) ) /12 );
	   d2 = d2 - intPart( 3*intPart( (y0 + 4900 + intPart(m0/12) )/100)/4 );
	   jd = d1 + d2 + gd - 32075 + dm;
	 }
	 else{
	   y4 = gy + 5001 + intPart( (gm - 9)/7 );
	   jd = 367*gy - intPart( 7*y4/4 ) +
	   intPart( 275*gm/9) + gd + 1729777 + dm; // Julian Day Number
	 }
	 // Splits the days since the Hijri epoch into 30-year cycles of 10631 days (n); j becomes the
	 // year within the cycle.
	 l=jd-1948440 + 10632;
	 n = intPart( (l-1)/10631 );
	 l = l - 10631*n + 354;
	 j = ( intPart( (10985-l)/5316 ) ) *
	     ( intPart( 50*l/17719 ) ) +
	     ( intPart( l/5670 ) ) *
	     ( intPart( 43*l/15238 ) );
	 l = l - ( intPart( (30-j)/15 ) ) *
	       ( intPart( 17719*j/50 ) ) -
	       ( intPart( j/16 ) ) *
	       ( intPart( 15238*j/43 ) ) + 29;
	 hm = (int) intPart(24*l/709);
	 hd = (int) (l - intPart(709*hm/24));
	 hy = (int) (30 * n + j - 30);
	
	 return new int[] {(int) ((jd-dm)%7),hd,hm,hy};
	}

	public static int[] convertToGreg (int ld, int lm, int ly){
	int dm=0, int_dayl, d=0, m=0, y=0;
	double hd=ld, hm=lm, hy=ly, jd, d1, l, n, i, j;

	 jd= intPart((11 * hy + 3) /30) + 354 * hy + 30* hm -
	 intPart( (hm - 1) / 2 ) +  hd + 1948440 - 385 - dm;
	 int_dayl=(int) (jd%7);

	 // Day numbers from 2299161 (15-10-1582) map back to Gregorian dates, and lower ones to Julian
	 // dates.
	 if (jd > 2299160){
	   l = jd + 68569;
	   n = intPart(4 * l / 146097);
	   l = l - intPart( (146097 * n + 3) / 4 );
	   i = intPart( 4000 * ( l + 1 ) / 1461001 );
	   l = l - intPart( 1461 * i / 4 ) + 31;
	   j = intPart( 80 * l / 2447 );
	   d = (int) (l - intPart( 2447 * j / 80 ));
	   l = intPart(j / 11 );
	   m = (int) (j + 2 - 12 * l);
	   y = (int) (100 * ( n - 49 ) + i + l);
	 }
	 else{
	   j = jd + 1402;
	   n = intPart ( ( j - 1 ) / 1461 );
	   l = j - 1461 * n;
	   d1 = intPart(( l - 1) / 365) - intPart(l / 1461);
	   i = l - 365 * d1 + 30;
	   j = intPart( 80 * i / 2447);
	   d = (int) (i - intPart( 2447 * j / 80));
	   i = intPart (j / 11);
	   m = (int) (j + 2 - 12 * i);
	   y = (int) (4 * n + d1 + i - 4716);
	 }
	
	 return new int[] {int_dayl,d,m,y};
	}

	/**
	 * Truncates toward zero with a 1e-7 nudge, so a quotient just under a whole number still
	 * counts as that number: 2.99999999 gives 3, and -1.5 gives -1.
	 */
	private static double intPart(double floatNum)
	{
	if (floatNum < -0.0000001)
	   return Math.ceil(floatNum - 0.0000001);
	return Math.floor(floatNum + 0.0000001);
	}

	/**
	 * h_m must be 1 to 12. For 1445, 1445 mod 30 is 5, a listed value, so month 12 has 30 days.
	 */
	public static int tanggalMax(int h_m, int h_y){
	int jumlah[] = {30,29,30,29,30,29,30,29,30,29,30,29};
	int add = 0;
	if (h_m == 12){
	    /*Kabisat (leap-year, 355 hari)*/
	    int m1h = h_y % 30;
	    if (m1h==2||m1h==5||m1h==7||m1h==10||m1h==13||m1h==16||
	          m1h==18||m1h==21||m1h==24||m1h==26||m1h==29) add=1;
	}
	return jumlah[h_m - 1] +  add;
	}

	public static boolean isHValid (int  dh, int mh, int yh){
	int hdays[] = {30,29,30,29,30,29,30,29,30,29,30,29};
	boolean z=false;
	if ((dh!=0)&&(mh!=0)&&(yh!=0)){
	   int m1h = yh % 30;
	   int leaph = 0;
	   if ((mh==12)&&(m1h==2||m1h==5||m1h==7||
	                   m1h==10||m1h==13||m1h==16||
	                   m1h==18||m1h==21||m1h==24||
	                   m1h==26||m1h==29)) leaph = 1;
	   if (dh<=(hdays[mh-1] + leaph )) z=true;
	}
	return z;
	}

	public static boolean isGValid (int d, int m, int y)
	{
	int cdays[] = {31,28,31,30,31,30,31,31,30,31,30,31};
	int m1,m2,m3,leap;
	boolean z=false;
	if ((d!=0)&&(m!=0)&&(y!=0))
	{
	  m1 = y % 4;
	  m2 = y % 100;
	  m3 = y % 400;
	  leap = 0;
	  // 29-02-1900 fails, because 1900 is divisible by 100 but not by 400.
	  if ((m == 2) && ((m3 == 0)|| ((m2!=0) && (m1==0)))) leap = 1;
	  if (d <= (cdays[m - 1]+ leap )) z = true;
	}
	return z;
	}

	/**
	 * Gives the column of day 1: day 10 on weekday 3 gives lDate 3 and value 1; a negative result
	 * wraps around by adding 7.
	 */
	public static int getDateOn(int dateL, int date) {
	int lDate=(date-1)%7+1;
	int value=lDate==1?dateL:dateL - lDate+1;
	if(value<0)
	    value+=7;
	return value;
	}


	/**
	* @param dateL hari dalam minggu dari tanggal date
	* @param date tanggal hijriah
	* @param h_m bulan hijriah
	* @param h_y tahun hijriah
	* @return int[][] matrix 2d dimana index dari sudut kiri atas
	*/
	public static int[][] showKalenderHijr (int dateL, int date,int h_m,int h_y) {

	int start=getDateOn(dateL,date);

	int[][] arrdate={{0,0,0,0,0,0,0},
	        {0,0,0,0,0,0,0},
	        {0,0,0,0,0,0,0},
	        {0,0,0,0,0,0,0},
	        {0,0,0,0,0,0,0},
	        {0,0,0,0,0,0,0}};
	int cday=1;
	outlop:
	for (int i=0; i<6; i++){
	    for(int j = 0; j < 7; j++) {
	        if(i == 0)
	        {
	            // Row 0 stays zero before column start; later rows fill every cell until the month
	            // ends.
	            if(j >= start)
	            {
	                arrdate[i][j]=cday;
	                cday++;
	            }
	        }
	        else 
	        {
	            arrdate[i][j]=cday;
	            cday++;
	        }
	        // Stops once every day is placed, which leaves the later cells at zero.
	        if((cday)>tanggalMax(h_m, h_y)) break outlop;
	    }
	}
	return arrdate;
	}
}
