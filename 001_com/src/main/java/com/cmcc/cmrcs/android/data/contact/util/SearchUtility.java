/*
 * Searches a contact list for a keyword and ranks the hits. searchContactAdvanced hands the whole
 * list to searchContactAdvancedAsync, which tries four matches on each contact in turn: a name
 * substring (type 1), the pinyin initials lists (type 2, first match), full pinyin through match
 * and matchsub (type 2), and the dialable number (type 4). The pinyin paths store character
 * offsets with setPinyinMatchId. calWightLight then turns those offsets into token positions for
 * highlighting. compareSearchedContact ranks contacts using weightCompare and matchCharCompare,
 * and the T9 map is built once and cached in a static field.
 */
package com.cmcc.cmrcs.android.data.contact.util;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.chinamobile.app.yuliao_core.util.NumberUtils;
import com.cmcc.cmrcs.android.data.contact.data.ContactAccessor;
import com.cmcc.cmrcs.android.data.contact.data.ContactList;
import com.cmcc.cmrcs.android.ui.utils.SearchUtil;
import com.ixvono.business.contact.model.AdvancedSearchContact;
import com.ixvono.business.contact.model.SearchedContact;
import com.ixvono.business.contact.model.SimpleContact;
import com.ixvono.common.utils.LogF;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

public class SearchUtility {

	private static final String TAG = SearchUtility.class.getSimpleName();

	/**
	 * Filled on the first getT9Map call from ContactAccessor.initT9Map and returned unchanged
	 * after that.
	 */
	private static char[][] sT9Map = null;


	/**
	 * Walks the space-separated tokens of the normal pinyin, keeping each token's span [live_len -
	 * str_len, live_len). If any match offset falls inside a span, that token's index, adjusted by
	 * getRealLoc, is appended once. Example: "zhang san" with offsets [0,6] appends token 0, then
	 * token 1, because 6 lies in the span 6..8 of "san".
	 */
	public static void calWightLight(SimpleContact item) {
		List<Integer> nameMatchId = item.getPinyinMatchId();
		StringTokenizer reorder_str = new StringTokenizer(
				item.getPinyin().getNormalPinyin());

		int live_len = 0;
		int loc = 0;
		// Cleared first so that repeated searches do not pile up positions from earlier calls.
		item.cleanWeightLight();
		while (reorder_str.hasMoreTokens()) {
			int str_len = reorder_str.nextToken().length();
			live_len = live_len + str_len;
			for (int matchid : nameMatchId) {
				if (matchid >= live_len - str_len && matchid < live_len) {
					item.appendWeightLight(getRealLoc(
							item.getSpaceIndexList(), loc));
					break;
				}
			}
			// space
			live_len++;
			loc++;
		}
	}


	/**
	 * Shifts a token index past each entry of the space index list that is less than or equal to
	 * it, and stops at the first larger entry, so the list must be in ascending order. Example:
	 * list [1] maps loc 1 to 2 but leaves loc 0 as 0. A null entry counts as 0 and always shifts.
	 */
	private static int getRealLoc(List<Integer> list, int loc) {
		if (list == null) {
			return loc;
		}
		if (list.size() <= 0) {
			return loc;
		}
		int realLoc = loc;
		for (Integer integer : list) {
			if (integer == null) {
				integer = 0;
			}
			if (realLoc >= integer) {
				realLoc++;
			} else {
				break;
			}
		}
		return realLoc;
	}


	/**
	 * 在拼音中匹配 pattern，T9 模式下依次从每个拼音分词开始尝试。
	 */
	public static boolean match(SearchedContact item, String pattern,
			boolean useT9) {
		StringTokenizer st;
		if (useT9) {
			st = new StringTokenizer(item.getPinyin().getT9Pinyin());
		} else {
			st = new StringTokenizer(item.getPinyin().getNormalPinyin());
		}
		// Normal mode only tries starting at token 0. T9 mode tries each token as a start and
		// stops at the first success, so a pinyin with no tokens gives false.
		int count = 1;
		if (useT9) {
			count = st.countTokens();
		}
		boolean match = false;
		for (int i = 0; i < count; i++) {
			if (!match) {
				match = matchsub(item, pattern, useT9, i);
			} else {
				break;
			}
		}
		return match;
	}
	
	
	/**
	 * 从第 tokenbegin 个拼音分词开始匹配 pattern，成功时记录匹配位置。
	 */
	private static boolean matchsub(SearchedContact item, String pattern,
			boolean useT9, int tokenbegin) {
		// Reset here because both branches below increment it and compareSearchedContact reads it.
		item.firstCharactorCounts = 0 ;
		StringTokenizer st;
		if (useT9) {
			st = new StringTokenizer(item.getPinyin().getT9Pinyin());
		} else {
			st = new StringTokenizer(item.getPinyin().getNormalPinyin());
		}
		StringBuffer sbuf = new StringBuffer();
		boolean match = true;
		int m = pattern.length();
		// l is the character offset into the pinyin measured from the starting token, j counts
		// pattern characters consumed, and tmpIndex mirrors j for the underscore branch.
		int l = 0;
		int i = 0;
		int j = 0;
		int t = 0;
		int tmpIndex = 0;
		List<Integer> nameMatchId = new ArrayList<Integer>();
		int tokenindex = 0;
		int tokenLen = 0;
		while (st.hasMoreTokens()) {
			// Skipped tokens add their length plus one separator to tokenLen, which later shifts
			// the offsets back to whole-pinyin coordinates.
			if (tokenindex < tokenbegin) {
				tokenindex++;
				tokenLen += st.nextToken().length() + 1;
				continue;
			}
			tokenindex++;

			match = true;
			i = 0;
			String next = st.nextToken();

			if (j >= m) {
				break;
			}
			// 长词
			if (next.contains("_") && nameMatchId.size() < m) {
				String originString = next;
				String[] aa = Pattern.compile("_").split(originString);
				String capString = null;
				int addTmp = l;
				String[] rTmp = new String[aa.length];

				ArrayList<Integer> eq = new ArrayList<Integer>(aa.length);
				int[] mFirst = new int[aa.length];
				int[] removeCount = new int[aa.length];
				int[] lenCount = new int[aa.length];
				for (int k = 0; k < aa.length; k++) {
					boolean isFirstMatch = false;
					String tmps = aa[k];
					int wanttoremoveid = 0;
					int index = tmpIndex;
					i = 0;
					int n = tmps.length();
					match = true;
					sbuf.setLength(0);
					int cpare = 0;

					// Within a piece, characters must match in a row starting from its first
					// character. A mismatch on the first character tries the same backtrack as the
					// plain branch, rewinding index by t.
					while (i < n && index < m) {
						char tmpc = tmps.charAt(i);
						if (tmpc == pattern.charAt(index) && match) {
							if (i == 0) {
								isFirstMatch = true;
							}
							if (isFirstMatch == true) {
								sbuf.append(tmps.charAt(i));
								index++;
								cpare++;
							} else {
								break;
							}
						} else { // 如"a" "a_azhang"
							if (i == 0) {
								// 使用最短匹配原则来提高成功率
								t = tmps.indexOf(pattern.charAt(index));
								if (t != -1 && t != 0) {
									// 如果诗篇前缀提前出现，短于pattern中的内容，则不影响逻辑
									String next_tmp = tmps.substring(0, t + 1);
									if (t <= index
											&& pattern
													.substring(index - t,
															index + 1)
													.equals(next_tmp)) {
										match = true;
										wanttoremoveid = t;
										i--;
										index = index - t;
									} else {
										break;
									}
								} else {
									match = false;
									break;
								}
							} else {
								break;
							}
						}
						if (match) {
						} else {
							break;
						}
						i++;
					}
					if (isFirstMatch) {
						rTmp[k] = sbuf.toString();
						// lenCount keeps the pinyin offset of this piece's start: l plus the
						// earlier pieces, each with one separator.
						lenCount[k] = addTmp;
						mFirst[k] = 1;
						removeCount[k] = wanttoremoveid;
						eq.add(cpare);
					} else {
						rTmp[k] = sbuf.toString();
						eq.add(0);
						mFirst[k] = 0;
					}
					addTmp += aa[k].length() + 1;
				}
				// Ties keep the earlier piece. When every count is zero, maxValue is 0 and the
				// token adds nothing.
				CompareMax value = getMaxIndex(eq, mFirst);
				if (value.maxValue > 0) {
					// Advances the pattern position by the winner's match length, minus the
					// characters it took back by backtracking. Those trailing offsets are then
					// popped before the winner's offsets are added.
					j = tmpIndex + value.maxValue - removeCount[value.index];
					tmpIndex = j;
					capString = rTmp[value.index];
					int len = lenCount[value.index];
					if (len >= 0) {

						i = 0;
						for (i = 0; i < removeCount[value.index]; i++) {
							nameMatchId.remove(nameMatchId.size() - 1);
						}
						int s = 0;
						while (s < value.maxValue) {
							nameMatchId.add(len++);
							s++;
						}
					}
					if (value.isFirstCharactor) {
						item.firstCharactorCounts ++ ;
					}
				}
				// capString 是最后匹配的字符串
				l = l + next.length() + 1;
				continue;
			} else {

				int n = next.length();
				match = true;
				boolean isFirstMatch = false;
				// Each token adds a prefix of itself, so the pattern may spread over several
				// tokens. For example, "zs" matches "zhang san" at [0,6].
				while (i < n && j < m) {
					char tmpc = next.charAt(i);

					if (tmpc == pattern.charAt(j) && match) {
						if (i == 0) {

							item.firstCharactorCounts ++ ;
							isFirstMatch = true;
						}
						if (isFirstMatch == true) {

							nameMatchId.add(l);
							j++;
							tmpIndex = j;
						} else {
							break;
						}
					} else {
						match = false;
						if (i == 0) {
							// 使用最短匹配原则来提高成功率
							t = next.indexOf(pattern.charAt(j));
							// Shortest-match backtrack. If the token's prefix up to the first
							// occurrence of pattern[j] equals the pattern's last t+1 characters,
							// the t earlier offsets are dropped and matching restarts at this
							// token. Example: "zh zhang" with "zha" first records 0 and 1, fails
							// on "zhang", rewinds, and ends with [3,4,5].
							if (t != -1 && t != 0) {
								// 如果诗篇前缀提前出现，短于pattern中的内容，则不影响逻辑
								String next_tmp = next.substring(0, t + 1);
								if (t <= j
										&& pattern
												.substring(j - t, j + 1)
												.equals(next_tmp)) {
									match = true;
									for (int k = j - 1; k >= j - t; k--) {
										nameMatchId.remove(nameMatchId.size() - 1);
									}
									// i and l are decremented so that the i++ and l++ below leave
									// both at the token start.
									i--;
									l--;
									j = j - t;
								}

							}
						}
					}
					if (match) {
					} else {
						// Moves l to the end of the token so that the +1 below lands on the next
						// token's start.
						l = l + next.length() - i;
						break;
					}
					i++;
					l++;
				}
			}

			l = l + 1;
		}

		// Succeeds only if every pattern character received an offset.
		if (nameMatchId.size() == m) {
			match = true;
		} else {
			match = false;
		}

		if (match) {
			// Converts the offsets to whole-pinyin coordinates. Example: starting at token 1 of
			// "li xiao ming" gives tokenLen 3, so each offset gets 3 added.
			if(tokenLen>0){
				for(i=0;i<nameMatchId.size();i++){
					nameMatchId.set(i, nameMatchId.get(i)+tokenLen);
				}
			}
			item.setPinyinMatchId(nameMatchId);
		} else {
			nameMatchId.clear();
		}

		return match;
	}

	
	/**
	 * Holds the winning piece's index, its match length, and whether it matched at its first
	 * character.
	 */
	public static class CompareMax {
		public int index = 0 ;
		public int maxValue = 0 ;
		public boolean isFirstCharactor = false ;
		public CompareMax(int _index, int _maxValue , boolean _isMax) {
			this.index = _index ;
			this.maxValue = _maxValue;
			this.isFirstCharactor = _isMax ;
		}
	}
	/**
	 * Uses a strict greater-than, so the earliest maximum wins. An empty list or all zeros yields
	 * index 0, value 0 and false.
	 */
	public static CompareMax getMaxIndex(ArrayList<Integer> list,int[] mFirst){
		int nRet = 0 ;
		int index = 0 ;
		boolean r = false;
		for (int i = 0; i <  list.size(); i++){
			if (list.get(i) > nRet) {
				nRet = list.get(i);
				index = i ;
				if(mFirst[i] != 0){
					r = true;
				}else{
					r = false;
				}
			}
		}
		return new CompareMax(index,nRet , r);
	}


	/**
	 * A null source gives an empty list. Otherwise every position from 0 to size is searched.
	 */
	public static ContactList searchContactAdvanced(Context context,
			String keyWord, ContactList sourceList, boolean showMuchNumber) {
		ContactList list = null;

		if (sourceList == null) {
			LogF.d(TAG,"searchContactAdvanced sourceList is null !!");
			return new ContactList();
		}

		long starttime = TimeManager.currentTimeMillis();

		int size = sourceList.size();

		list = searchContactAdvancedAsync(context, keyWord, sourceList,
				0, size);

		LogF.d(TAG,String.format("searchContactAdvanced: time : %d ,size : %d,key : %s",
						TimeManager.currentTimeMillis() - starttime,
						size, keyWord));

		return list;

	}

	/**
	 * pos and size select the slice to scan, so pos + size must not exceed sourceList.size().
	 */
	private static ContactList searchContactAdvancedAsync(Context context,
			String keyWord, ContactList sourceList, int pos, int size) {
		long time = TimeManager.currentTimeMillis();

		ContactList allResults = new ContactList();
		if (sourceList == null) {
			return allResults;
		}

		allResults.showPhone = sourceList.showPhone;

		if (TextUtils.isEmpty(keyWord)) {
			return allResults;
		}
		boolean isContainChinese = SearchUtil.isContainChinese(keyWord);
		boolean isLetters = keyWord.matches("^[a-zA-Z]+$");

		for (int i = pos; i < pos + size; i++) {
			SimpleContact contact = sourceList.get(i);

			if (contact == null) {
				continue;
			}
			// Clears match data left on the contact by an earlier search.
			contact.resetMatchedIndex();

			// A name substring hit is type 1 and skips all later checks.
			int nameMatchIndex = contact.getName().indexOf(keyWord);
			if (nameMatchIndex != -1) {
				contact.setNameMatchId(nameMatchIndex);
				contact.setSearchType(1);
				allResults.add(contact);
				continue;
			}

			String pattern = null;
			// Only keywords made purely of ASCII letters go through the two pinyin checks.
			if (isLetters) {
				pattern = keyWord
						.toLowerCase();
				// 首字母能匹配上
				List<String> normalPinyinFirstList = contact.getPinyin()
						.getNormalPinyinFirstList();
				String normalPinyin = null;
				int indexSP = 0;
				if (normalPinyinFirstList != null
						&& normalPinyinFirstList.size() > 0) {
					// The first initials string containing the pattern is used, and its list index
					// is stored for compareSearchedContact.
					for (String strTmp : normalPinyinFirstList) { // 遍历所有多音字的结果，只要有一个匹配上即可
						if (strTmp.contains(pattern)) {
							normalPinyin = strTmp;
							contact.setSimplePinyinMatchIndex(indexSP);
							break;
						}
						indexSP++;
					}
				}

				if (normalPinyin != null) {
					List<Integer> nameMatchId = new ArrayList<Integer>();
					List<Integer> first = contact.getPinyin().getFirstMatchId();
					if (first != null) {
						// Maps each matched initial to its pinyin offset through getFirstMatchId,
						// which needs an entry for every initial position. Example: initials "zs"
						// with pattern "s" uses first.get(1).
						int vIndex = normalPinyin.indexOf(pattern); // 找到起始位置
						contact.setStartIndex(vIndex);
						for (int j = 0; j < pattern.length(); j++) {
							nameMatchId.add(first.get(vIndex));
							contact.firstCharactorCounts ++;
							vIndex ++ ;
						}
					}
					contact.setPinyinMatchId(nameMatchId);
					contact.setFirstMatch(true);
					calWightLight(contact);
					contact.setSearchType(2);

					allResults.add(contact);
					continue;
				}

				// 全拼匹配
				if (match(contact, pattern, false)) {
					calWightLight(contact);
					contact.setSearchType(2);
					allResults.add(contact);
					continue;
				}
			}

			// The number check runs only when the list's showPhone is set. A hit is added as an
			// AdvancedSearchContact filled from the contact, with its number and snip set and
			// search type 4.
			if (sourceList.showPhone) {
				String snipToShow = "";
				String numberOfDestContact = NumberUtils
						.getDialablePhoneWithCountryCode(contact.getNumber());
				int index_call = numberOfDestContact.indexOf(keyWord);
				if (index_call != -1) {
					snipToShow = contact.getNumber();
				}

				if (!TextUtils.isEmpty(snipToShow)) {
					AdvancedSearchContact contactSearch = new AdvancedSearchContact();
					contactSearch.fill(contact);
					contactSearch.setSnip(snipToShow);
					contactSearch.setNumber(snipToShow);

					contactSearch.setSearchType(4);
					allResults.add(contactSearch);
				}
			}
		}
		
		Log.e(TAG, "searchContactAdvanced for time :"
				+ (TimeManager.currentTimeMillis() - time));

		// Results are passed to sortAndCreateCache before they are returned.
		allResults.sortAndCreateCache();

		Log.e(TAG, "searchContactAdvanced0 for time :"
				+ (TimeManager.currentTimeMillis() - time));

		return allResults;
	}

	/**
	 * A negative result puts lhs first. Contacts matched by initials come before the rest. Between
	 * two initials matches, the order is: smaller start index, shorter initials string, weight,
	 * matched characters, more offsets, then shorter pinyin. Other hits are ordered by weight,
	 * first-character count, name length, offsets, matched characters, then number position.
	 */
	public static int compareSearchedContact(SearchedContact lhs,
			SearchedContact rhs, boolean useT9) {

		int ret = 0;
		if (ret == 0) {

			if (lhs.isFirstMatch() && !rhs.isFirstMatch()) {
				ret = -1;
			} else if (!lhs.isFirstMatch() && rhs.isFirstMatch()) {
				ret = 1;
			} else {
				ret = 0;
			}

			// -1 left is less than right
			if (ret == 0) {
				if (lhs.isFirstMatch() && rhs.isFirstMatch()) { // 首字母匹配
					
					// 起始位置最小，排序最靠前
					if(lhs.getStartIndex() != rhs.getStartIndex()){
						if(lhs.getStartIndex() < rhs.getStartIndex()){
							ret = -1;
						}else{
							ret = 1;
						}
					}else{
					
					// 拼音开头最少的靠前
					String simplePinYinLhs = null;
					List<String> simplePinYinList = null;
					if (useT9) {
						simplePinYinList = lhs.getPinyin()
								.getT9PinyinFirstList();
					} else {
						simplePinYinList = lhs.getPinyin()
								.getNormalPinyinFirstList();
					}
					int spIndex = lhs.getSimplePinyinMatchIndex();
					if (simplePinYinList != null
							&& simplePinYinList.size() > spIndex) {
						simplePinYinLhs = simplePinYinList.get(spIndex);
					}

					String simplePinYinRhs = null;
					if (useT9) {
						simplePinYinList = rhs.getPinyin()
								.getT9PinyinFirstList();
					} else {
						simplePinYinList = rhs.getPinyin()
								.getNormalPinyinFirstList();
					}
					spIndex = rhs.getSimplePinyinMatchIndex();
					if (simplePinYinList != null
							&& simplePinYinList.size() > spIndex) {
						simplePinYinRhs = simplePinYinList.get(spIndex);
					}

					// A missing initials string sorts after a present one.
					if (simplePinYinRhs == null) {
						if (simplePinYinLhs != null) // 左边大
							ret = -1;
						else
							ret = 0;
					} else if (simplePinYinLhs != null) {
						if (simplePinYinLhs.length() < simplePinYinRhs.length()) { // 左边小
							ret = -1;
						} else if (simplePinYinLhs.length() == simplePinYinRhs
								.length()) {
							ret = 0;
						} else {
							ret = 1;
						}
					} else { // 右边大
						ret = 1;
					}
					}
					if (ret != 0) {
						return ret;
					}

					// 权重
					ret = weightCompare(lhs, rhs);
					if (ret != 0) {
						return ret;
					}

					// 按匹配的字母排序
					ret = matchCharCompare(lhs, rhs);
					if (ret != 0) {
						return ret;
					}
				}

				// 首字母拼音匹配个数较多的靠前
				if (lhs.getPinyinMatchId() != null
						&& rhs.getPinyinMatchId() != null) {
					if (lhs.getPinyinMatchId().size() > rhs.getPinyinMatchId()
							.size()) {
						ret = -1;
					} else if (lhs.getPinyinMatchId().size() == rhs
							.getPinyinMatchId().size()) {
						ret = 0;
					} else {
						ret = 1;
					}

					// 若首字母匹配个数相同，则拼音越短，排在前面
					if (ret == 0) {
						if (useT9) {
							if (lhs.getPinyin().getT9Pinyin().length() < rhs
									.getPinyin().getT9Pinyin().length()) {
								ret = -1;
							} else if (lhs.getPinyin().getT9Pinyin().length() == rhs
									.getPinyin().getT9Pinyin().length()) {
								ret = 0;
							} else {
								ret = 1;
							}
						} else {
							if (lhs.getPinyin().getNormalPinyin().length() < rhs
									.getPinyin().getNormalPinyin().length()) {
								ret = -1;
							} else if (lhs.getPinyin().getNormalPinyin()
									.length() == rhs.getPinyin()
									.getNormalPinyin().length()) {
								ret = 0;
							} else {
								ret = 1;
							}
						}
					}
				} else if (lhs.getPinyinMatchId() != null
						&& rhs.getPinyinMatchId() == null) {
					ret = -1;
				} else if (lhs.getPinyinMatchId() == null
						&& rhs.getPinyinMatchId() != null) {
					ret = 1;
				} else {
					ret = 0;
				}
			}
		}

		// 首字母没有匹配的，姓名匹配申明靠前
		if (ret == 0 && !lhs.isFirstMatch() && !rhs.isFirstMatch()) {
			
			// Weight is compared only when both number match ids are -1.
			if (lhs.getNumberMatchId() == -1 && rhs.getNumberMatchId() == -1) {
				// 权重
				ret = weightCompare(lhs, rhs);
				if (ret != 0) {
					return ret;
				}
			}
			// 全拼，首个字母大写的中文个数多的靠前
			if (lhs.getPinyinMatchId() != null && rhs.getPinyinMatchId() != null) {
				if (lhs.firstCharactorCounts > rhs.firstCharactorCounts) {
					ret = -1;
				} else if (lhs.firstCharactorCounts == rhs.firstCharactorCounts) {
					ret = 0;
				} else {
					ret = 1;
				}
				
				
				// 长度短的靠前
				if(ret == 0){
				if (lhs.getName().length() < rhs.getName().length()) {
					ret = -1;
				} else if (lhs.getName().length() == rhs.getName().length()) {
					ret = 0;
				} else {
					ret = 1;
				}
				}
				
				// 匹配位置靠前的排在前面
				if (ret == 0 && lhs.getPinyinMatchId() != null && rhs.getPinyinMatchId() != null
						) {
					// Earlier offsets sort first, and the first differing position decides.
					for (int i = 0; i < lhs.getPinyinMatchId().size(); i++) {
						if (lhs.getPinyinMatchId().get(i) < rhs.getPinyinMatchId().get(i)) {
							ret = -1;
						} else if (lhs.getPinyinMatchId().get(i).intValue() == rhs.getPinyinMatchId().get(i).intValue()) {
							ret = 0;
						} else {
							ret = 1;
						}

						if (ret != 0) {
							break;
						}
					}
				}

				if (ret == 0) {
					// 按匹配的字母排序
					ret = matchCharCompare(lhs, rhs);
				}
			}
		}

		// 号码匹配 匹配位置靠前的排在前面
		if (ret == 0 && !lhs.isFirstMatch() && !rhs.isFirstMatch()
				) {
			
			if(lhs.getPinyinMatchId() != null && rhs.getPinyinMatchId() != null ){
			// Among the remaining ties, the earlier number match position comes first.
			if (lhs.getNumberMatchId() != -1 && rhs.getNumberMatchId() != -1) {
				if (lhs.getNumberMatchId() < rhs.getNumberMatchId()) {
					ret = -1;
				} else if (lhs.getNumberMatchId() == rhs.getNumberMatchId()) {
					ret = 0;
				} else {
					ret = 1;
				}
			}
			}
		}

		return ret;
	}

	
	/**
	 * For two entries with the same positive raw id, the major number wins. After that, a number
	 * found in ContactAccessor.weightMap beats one that is absent, and the higher weight wins (5
	 * against 3 gives -1). A null or empty map yields 0.
	 */
	private static int weightCompare(SearchedContact lhs , SearchedContact rhs){
		int ret = 0;
		
		if (lhs.getRawId() > 0 && lhs.getRawId() == rhs.getRawId()) {
			if (lhs.isMajorNumber()) {
				return -1;
			} else if (rhs.isMajorNumber()) {
				return 1;
			}
		}

		if (ContactAccessor.weightMap != null
				&& ContactAccessor.weightMap.size() != 0) {
			Integer lhsWeight = ContactAccessor.weightMap.get(lhs.getNumber());
			Integer rhsWeight = ContactAccessor.weightMap.get(rhs.getNumber());

			if (lhsWeight == null && rhsWeight == null) {
				ret = 0;
				
			} else if (lhsWeight != null && rhsWeight == null) {
				ret = -1;

			} else if (lhsWeight == null && rhsWeight != null) {
				ret = 1;

			} else {
				if (lhsWeight.intValue() >= rhsWeight.intValue()) {
					if (lhsWeight.equals(rhsWeight))
						ret = 0;
					else {
						ret = -1;
					}
				} else {
					ret = 1;
				}

			}
		}
		return ret;
	}

	/**
	 * Compares the pinyin characters at matching offsets in order, and the first difference
	 * decides. Example: 'a' against 'b' gives -1.
	 */
	private static int matchCharCompare(SearchedContact lhs, SearchedContact rhs) {
		int ret = 0;
		if (lhs.getPinyinMatchId() != null && rhs.getPinyinMatchId() != null) {
			for (int i = 0; i < lhs.getPinyinMatchId().size(); i++) {
				if (lhs.getPinyin().getNormalPinyin().charAt(lhs.getPinyinMatchId().get(i)) < rhs.getPinyin()
						.getNormalPinyin().charAt(rhs.getPinyinMatchId().get(i))) {
					ret = -1;
				} else if (lhs.getPinyin().getNormalPinyin().charAt(lhs.getPinyinMatchId().get(i)) == rhs.getPinyin()
						.getNormalPinyin().charAt(rhs.getPinyinMatchId().get(i))) {
					ret = 0;
				} else {
					ret = 1;
				}

				if (ret != 0) {
					break;
				}
			}
		}

		return ret;
	}
	


	public static char[][] getT9Map() {
		if (sT9Map == null) {
			sT9Map = ContactAccessor.initT9Map();
		}
		return sT9Map;
	}


	/**
	 * CONTACT_ID and CONTACT_SNIPPET are indices into FILTER_PROJECTION_PRIMARY, so they must
	 * follow its column order.
	 */
	protected static class ContactsQuery {

		private static final String[] FILTER_PROJECTION_PRIMARY = {
				"_id", "snippet" };



		static final Uri FILTER_URI = ContactsContract.Contacts.CONTENT_FILTER_URI;

		public static final int CONTACT_ID = 0;
		public static final int CONTACT_SNIPPET = 1;
	}

	/**
	 * Sorts by search weight, highest first. Example: lhs 5 and rhs 2 gives -1, so lhs comes
	 * first.
	 */
	public static class ContacInfoComparator implements Comparator<SimpleContact> {
		public ContacInfoComparator() {
		}

		@Override
		public int compare(SimpleContact lhs, SimpleContact rhs) {

			return (rhs.getSearchWeight() - lhs.getSearchWeight() > 0) ? 1
					: (rhs.getSearchWeight() - lhs.getSearchWeight() == 0) ? 0 : -1;
		}
	}
	
}
