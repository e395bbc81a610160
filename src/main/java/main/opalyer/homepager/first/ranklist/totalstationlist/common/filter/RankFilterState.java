/*
 * Holds the query state for a ranking list: rank type, optional key, page number, two option
 * flags, sort and filter modes, and selected indices. It turns that state into the string values
 * the list needs: type code, level, date and page. Predicates on rankType decide which branch each
 * getter takes. The year-week and year-quarter lists are set from outside. sortYearData or
 * initQuarterSelection selects their first group and item. The date and label getters read that
 * selection. Failures inside most getters are caught and give an empty string.
 */
package main.opalyer.homepager.first.ranklist.totalstationlist.common.filter;

import android.text.TextUtils;

import com.dalveto.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import main.opalyer.Root.ResourceHelper;
import main.opalyer.homepager.first.rank.data.DTopRankCircleData;
import main.opalyer.homepager.first.ranklist.totalstationlist.common.timeselector.TimeSelectorGroup;
import main.opalyer.homepager.first.ranklist.totalstationlist.ivestor.model.YearRankResponse;

public class RankFilterState {
	public  boolean              isWeek;
	public  boolean              isMonth;
	public  List <DTopRankCircleData.DataBean> yearList;
	public  int                  rankType;
	public  int                  filterMode = 1;
	public  int                  sortMode = 2;
	private String               rankKey;
	private String[]             flowerNames;
	private String[]             newNames;
	public  int                  pageNumber;
	public  int                  newIndex;
	public  int                  groupIndex;
	public  int                  flowerIndex;
	public  int                  itemIndex;
	private int                  filterLevel;
	public  boolean              firstOptionChecked;
	public  boolean              secondOptionChecked;
	private List <YearRankResponse.YearQuarter> quarterList;

	/**
	 * filterLevel starts at 1 without a key, 2 for key plus type 6 or 7, 8 for key plus type 8 or
	 * 9, and 1 otherwise. For example, rankType 8 with a non-empty key gives 8. The state starts
	 * on page 1 in weekly mode.
	 */
	public RankFilterState(int rankType, String rankKey) {
		this.rankType = rankType;
		this.rankKey = rankKey;
		if(!hasRankKey()) {
			this.filterLevel = 1;
		} else if(this.isTypeSixOrSeven()) {
			this.filterLevel = 2;
		} else if(this.isTypeEightOrNine()) {
			this.filterLevel = 8;
		} else {
			this.filterLevel = 1;
		}

		this.pageNumber = 1;
		this.isWeek = true;
		this.flowerNames = ResourceHelper.getStringArray2(R.array.home_first_flower_screen_rank_str);
		this.newNames = ResourceHelper.getStringArray2(R.array.home_new_screen_rank_str);
	}

	public String[] getFlowerNames() {
		return this.flowerNames;
	}

	public String[] getNewNames() {
		return this.newNames;
	}

	/**
	 * For types 1 and 6–9, the two flags form a two-bit number: first counts 1 and second counts
	 * 2, so both checked gives "3". For type 2 only the first flag counts. Every other type gives
	 * "".
	 */
	public String getTypeCode() {
		String code = "";
		if(this.isTypeOne() || this.isTypeSixToNine()) {
			if(!this.firstOptionChecked && !this.secondOptionChecked) {
				code = "0";
			} else if(!this.firstOptionChecked && this.secondOptionChecked) {
				code = "2";
			} else if(this.firstOptionChecked && !this.secondOptionChecked) {
				code = "1";
			} else if(this.firstOptionChecked && this.secondOptionChecked) {
				code = "3";
			}
		} else if(this.isTypeTwo()) {
			if(this.firstOptionChecked) {
				code = "1";
			} else {
				code = "0";
			}
		}

		return code;
	}

	public String getRankTypeString() {
		return String.valueOf(this.rankType);
	}

	public void setFilterLevel(int level) {
		this.filterLevel = level;
	}

	/**
	 * With a key, types 1, 2 and 6–9 report filterLevel, type 5 reports "5", and any other type
	 * reports "". Without a key, only types 1 and 2 report filterLevel. For example, type 7 with a
	 * key and no setFilterLevel call gives "2".
	 */
	public String getLevelString() {
		String value = "";
		if(this.hasRankKey()) {
			if(!this.isTypeOne() && !this.isTypeTwo() && !this.isTypeSixToNine()) {
				if(this.isTypeFive()) {
					value = String.valueOf(5);
				}
			} else {
				value = String.valueOf(this.filterLevel);
			}
		} else if(this.isTypeOne() || this.isTypeTwo()) {
			value = String.valueOf(this.filterLevel);
		}

		return value;
	}

	/**
	 * Types 5 and 4 join the selected group's year and the selected week or quarter number with no
	 * separator: year Y and entry N give "YN". Type 3 gives "7" in weekly mode, else "30" in
	 * monthly mode, else "". Types 1 and 2 give a value only when there is no key.
	 */
	public String getDateValue() {
		String dateValue = "";
		if(!this.isTypeOne() && !this.isTypeTwo()) {
			if(this.isTypeFive()) {
				try {
					// A null list, null date list or out-of-range index lands in the catch and
					// returns "".
					dateValue = this.yearList.get(this.groupIndex).getYear() + String.valueOf(this.yearList.get(this.groupIndex).date.get(this.itemIndex));
				} catch (Exception e) {
					e.printStackTrace();
					return dateValue;
				}
			} else if(this.isTypeThree()) {
				if(this.isWeek) {
					dateValue = "7";
				} else if(this.isMonth) {
					dateValue = "30";
				}
			} else if(this.isTypeFour()) {
				try {
					dateValue = this.quarterList.get(this.groupIndex).getYear() + String.valueOf(this.quarterList.get(this.groupIndex).getQuarters().get(this.itemIndex));
				} catch (Exception e) {
					e.printStackTrace();
					return dateValue;
				}
			}
		} else if(!this.hasRankKey()) {
			if(this.filterLevel == 1) {
				dateValue = String.valueOf(this.flowerIndex + 1);
			} else {
				// Any level other than 1 uses newIndex minus 2, so newIndex 3 gives "1".
				dateValue = String.valueOf(this.newIndex - 2);
			}
		}

		return dateValue;
	}

	public void incrementPage() {
		++this.pageNumber;
	}

	public void resetPage() {
		this.pageNumber = 1;
	}

	/**
	 * Both levels index into flowerNames: level 1 by flowerIndex and level 2 by newIndex. Other
	 * levels, or an index out of range, give "".
	 */
	public String getFlowerName() {
		String name = "";
		try {
			if(this.filterLevel == 1) {
				name = this.flowerNames[this.flowerIndex];
			} else if(this.filterLevel == 2) {
				name = this.flowerNames[this.newIndex];
			}
		} catch (Exception e) {
			e.printStackTrace();
			return name;
		}
		return name;
	}

	/**
	 * sortMode 2, the default, picks the first name. Any other value picks the second.
	 */
	public String getNewName() {
		String btnname = "";
		try {
			if(this.sortMode == 2) {
				btnname = this.newNames[0];
			} else {
				btnname = this.newNames[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
			return btnname;
		}
		return btnname;
	}

	public String getPageString() {
		return String.valueOf(this.pageNumber);
	}

	public boolean isTypeOne() {
		return this.rankType == 1;
	}

	public boolean isTypeTwo() {
		return this.rankType == 2;
	}

	public boolean isTypeThree() {
		return this.rankType == 3;
	}

	public boolean isTypeFour() {
		return this.rankType == 4;
	}

	public boolean isTypeFive() {
		return this.rankType == 5;
	}

	public boolean isTypeSixToNine() {
		return this.rankType == 6 || this.rankType == 7 || this.rankType == 8 || this.rankType == 9;
	}

	public boolean isTypeSixOrSeven() {
		return this.rankType == 6 || this.rankType == 7;
	}

	public boolean isTypeEightOrNine() {
		return this.rankType == 8 || this.rankType == 9;
	}

	public void setYearList(List <DTopRankCircleData.DataBean> yearList) {
		this.yearList = yearList;
	}

	public void setQuarterList(List <YearRankResponse.YearQuarter> quarterList) {
		this.quarterList = quarterList;
	}

	/**
	 * Sorts years latest first and calls getArrayDate on each entry before its date list is read.
	 * It then selects the first year and, if that year has dates, its first date. An empty list
	 * leaves groupIndex and itemIndex unchanged.
	 */
	public void sortYearData() {
		if(this.yearList != null) {
			Collections.sort(this.yearList, new RankFilterState.YearDescComparator());

			for (DTopRankCircleData.DataBean year : this.yearList) {
				year.getArrayDate();
			}

			try {
				if(this.yearList.size() >= 1) {
					this.groupIndex = 0;
					// A null date list throws here and is caught, leaving itemIndex as it was.
					if(this.yearList.get(this.groupIndex).date.size() >= 1) {
						this.itemIndex = 0;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Selects the first quarter group and its first quarter, without sorting. Unlike sortYearData,
	 * it has no catch, so a null quarter list inside the group would throw to the caller.
	 */
	public void initQuarterSelection() {
		if(this.quarterList != null && this.quarterList.size() >= 1) {
			this.groupIndex = 0;
			if(this.quarterList.get(this.groupIndex).getQuarters().size() >= 1) {
				this.itemIndex = 0;
			}
		}

	}

	/**
	 * Returns null, not an empty list, when no years are set.
	 */
	public List <TimeSelectorGroup> getYearTimeItems() {
		List <TimeSelectorGroup> items = null;
		if(this.yearList != null && this.yearList.size() != 0) {
			items = new ArrayList<>();

			for(int i = 0; i < this.yearList.size(); ++i) {
				items.add(new TimeSelectorGroup(this.yearList.get(i).getYear(), this.yearList.get(i).getStart(), this.yearList.get(i).getEnd()));
			}
		}

		return items;
	}

	public List <TimeSelectorGroup> getQuarterTimeItems() {
		List <TimeSelectorGroup> items = null;
		if(this.quarterList != null && this.quarterList.size() != 0) {
			items = new ArrayList<>();

			for(int i = 0; i < this.quarterList.size(); ++i) {
				// Reverses the order of the list that getQuarters returns before wrapping it, and
				// each call reverses it again. itemIndex is read against the current order.
				Collections.reverse(this.quarterList.get(i).getQuarters());
				items.add(new TimeSelectorGroup(this.quarterList.get(i).getYear(), this.quarterList.get(i).getQuarters()));
			}
		}

		return items;
	}

	/**
	 * Builds year, year word, ordinal prefix, quarter number and quarter word from string
	 * resources. It gives "" if the selection is missing.
	 */
	public String getQuarterLabel() {
		String btnname = "";
		try {
			btnname = this.quarterList.get(this.groupIndex).getYear() + ResourceHelper.getString2(R.string.year) + ResourceHelper.getString2(R.string.No_) + String.valueOf(this.quarterList.get(this.groupIndex).getQuarters().get(this.itemIndex)) + ResourceHelper.getString2(R.string.quarter);
		} catch (Exception e) {
			e.printStackTrace();
			return btnname;
		}
		return btnname;
	}

	public String getYearLabel() {
		String btnname = "";
		try {
			btnname = this.yearList.get(this.groupIndex).getYear() + ResourceHelper.getString2(R.string.year) + ResourceHelper.getString2(R.string.No_) + String.valueOf(this.yearList.get(this.groupIndex).date.get(this.itemIndex)) + ResourceHelper.getString2(R.string.week);
		} catch (Exception e) {
			e.printStackTrace();
			return btnname;
		}
		return btnname;
	}

	/**
	 * True only for a non-null, non-empty key.
	 */
	public boolean hasRankKey() {
		boolean has = false;

		try {
			if(!TextUtils.isEmpty(this.rankKey)) {
				has = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return has;
	}

	public boolean isTypeSixteen() {
		return this.rankType == 16;
	}

	/**
	 * Raw Comparator that orders years from latest to earliest.
	 */
	public static class YearDescComparator implements Comparator {
		@Override
		public int compare(Object lhs, Object rhs) {
			return this.compareYears((DTopRankCircleData.DataBean) lhs, (DTopRankCircleData.DataBean) rhs);
		}

		public int compareYears(DTopRankCircleData.DataBean year1, DTopRankCircleData.DataBean year2) {
			int diff;

			try {
				// Year 3 against year 5 gives 2, so year 5 sorts first.
				diff = year2.getYear() - year1.getYear();
			} catch (Exception e) {
				e.printStackTrace();
				// On failure it returns 1, which places the first argument after the second.
				diff = 1;
			}
			return diff;
		}
	}
}
