/*
 * Orders AreaBean entries by sort letter using plain string comparison, and places entries whose
 * letter is "#" after all entries with any other letter.
 */
package com.midalor.util;

import com.midalor.v2.bean.AreaBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<AreaBean> {

	public int compare(AreaBean o1, AreaBean o2) {
		if (o2.getSortLetters().equals("#") && !o1.getSortLetters().equals("#")) {
			return -1;
		} else if (o1.getSortLetters().equals("#") && !o2.getSortLetters().equals("#")) {
			return 1;
		} else {
			return o1.getSortLetters().compareTo(o2.getSortLetters());
		}
	}

}
