/*
 * Shows the blacklist entries that BlackWhiteListDBManager stores under type 0, and lets the user
 * open, remove, select and add them. loadData is the one refresh path. It reads and deduplicates
 * the table and rebuilds the number and raw-id lists, then on the UI thread replaces whiteList and
 * resets the selection, unless edit mode is on. It is reached from LoadDataTask, from worker
 * threads after deletes or adds, and from activity results. Selection state lives in isEditMode,
 * isSelectAll and isSelectMap, whose keys are row positions. Adding runs through
 * ContactSelectActivity, addBlack's worker thread, addBlackHandler and showResult, which share the
 * flag and isAddedSuccessful fields.
 */
package com.chinamobile.rcs.contacts.donotdistrube;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.chinamobile.icloud.im.sync.model.PhoneKind;
import com.chinamobile.rcs.contacts.ContactDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.ICloudActivity;
import com.chinamobile.rcs.contacts.MainActivity;
import com.chinamobile.rcs.contacts.StrangerDetailNoCallLogActivity;
import com.chinamobile.rcs.contacts.contactselect.ContactSelectActivity;
import com.chinamobile.rcs.contacts.data.BlackListCache;
import com.chinamobile.rcs.contacts.data.CacheLoader;
import com.chinamobile.rcs.contacts.data.ContactAccessor;
import com.chinamobile.rcs.contacts.data.ContactList;
import com.chinamobile.rcs.contacts.data.ContactsCache;
import com.chinamobile.rcs.contacts.donotdistrube.adapter.BlackListAdapter;
import com.chinamobile.rcs.contacts.donotdistrube.data.BlackWhiteListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.data.KeyWordListDBManager;
import com.chinamobile.rcs.contacts.donotdistrube.model.BlackWhite;
import com.chinamobile.rcs.contacts.donotdistrube.observer.DataObserver;
import com.chinamobile.rcs.contacts.model.BaseContact;
import com.chinamobile.rcs.contacts.model.SimpleContact;
import com.chinamobile.rcs.contacts.observer.ContactsObserver;
import com.chinamobile.rcs.contacts.observer.MessagesObserver;
import com.chinamobile.rcs.contacts.utils.AsyncTaskEx;
import com.chinamobile.rcs.contacts.utils.ChinasoftInterface;
import com.chinamobile.rcs.contacts.utils.ContextAdapter;
import com.chinamobile.rcs.contacts.utils.LogUtils;
import com.chinamobile.rcs.contacts.utils.PhoneNumUtilsEx;
import com.chinamobile.rcs.contacts.view.BaseDialog;
import com.cmcc.cmrcs.android.widget.BaseToast;
import com.chinamobile.rcs.contacts.view.HintsDialog;
import com.chinamobile.rcs.contacts.view.InputDialog;
import com.chinamobile.rcs.contacts.view.ListDialog;
import com.chinamobile.rcs.contacts.view.MyListDialog;
import com.chinamobile.rcs.contacts.view.RCSProgressDialog;
import com.chinamobile.rcs.contacts.view.actionbar.IcloudActionBar;
import com.welravio.rcs.business.R;
import com.welravio.rcs.util.YoushuUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click, item-click, long-click, cache-update and touch listener. onClick
 * dispatches on the view id, so every view given this as a listener needs a matching branch there.
 */
@SuppressLint("NewApi")
public class ManageBlackListActivity extends ICloudActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
        AdapterView.OnItemLongClickListener, CacheLoader.OnCacheUpdatedListener<ArrayList<?>>, DataObserver.DataObserverInterface,
        View.OnTouchListener {
    /**
     * Set to this in initVar. Worker threads cast it back to Activity to post UI work.
     */
    private Context mContext;
    private ListView whiteListView;
    /**
     * Backing list of whiteListAdapter. loadData's UI runnable clears and refills it in place, so
     * the adapter keeps the same reference and every selection position indexes into it.
     */
    private List<BlackWhite> whiteList;
    private LinearLayout emptyBlack;

    /**
     * Last input dialog built by showAddBlackOrWhiteDialog. closeSoftInput uses its edit field to
     * find the window whose keyboard it hides.
     */
    private InputDialog dialog;
    private IcloudActionBar mIcloudActionBar;
    private RelativeLayout deltLayout;
    /**
     * Bottom bar holding mBtDelete. It is made visible by showState in edit mode and hidden again
     * by whoever leaves edit mode.
     */
    private LinearLayout mDeleteLayout;
    /**
     * 添加按钮上次点击的时间
     */
    private long lastClickTime;
    /**
     * Read for its phone, name and raw id by showAddBlackOrWhiteDialog and insertData, so it must
     * be set before either of them runs.
     */
    private BlackWhite whiteContact;
    private ListDialog listDialog;
    private MyListDialog blackDialog;
    private RelativeLayout llyClick;
    private BlackListAdapter whiteListAdapter;
    private boolean isSelectAll = false;// 全选是否选中
    /**
     * While true, item taps toggle selection instead of opening a detail screen, and loadData
     * leaves whiteList untouched so the positions in isSelectMap stay valid.
     */
    private boolean isEditMode = false;
    /**
     * Static, so one value is shared by all instances. onItemLongClick sets it and the long-press
     * menu listener reads it.
     */
    private static BlackWhite mBlackWhite;// 当前选中对象
    /**
     * Keys are row positions written as strings, for example "0" to "4" for five rows. Clicks
     * unbox the stored value, so every index below whiteList.size() needs an entry.
     */
    private Map<String, Boolean> isSelectMap = new HashMap<String, Boolean>();// 当前选择项
    /**
     * Selected entries, rebuilt by updataSelectCount. When not everything is selected, this list
     * is handed to createHitsDialogForDeleteBlack.
     */
    private List<BlackWhite> isSelectList;
    private String TAG = "ManageBlackListActivity";
    private ContextAdapter contextAdapter;
    private RelativeLayout white_manage_layout;
    private RCSProgressDialog resultDialog2;
    private Button mBtDelete;
    /**
     * Entries gathered for deletion by select-all and by the btn_delete_black_contact branch;
     * emptied whenever the selection is cleared or an item is tapped.
     */
    private List<BlackWhite> useDeleteList;
    /**
     * Every phone number of every loaded entry, rebuilt from scratch on each loadData.
     */
    private ArrayList<String> blackNumberList;
    /**
     * Raw ids of contacts whose numbers are all blacklisted. They are passed to
     * ContactSelectActivity whenever it is opened to pick contacts to add.
     */
    private ArrayList<Integer> blackRawIdsList;
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them.
     */
    private static final int ADD_LIST_BY_HAND = 2;
    private static final int FROM_CONTACT_DETAIL_DELETE = 3;
    /**
     * Outcome of the last addBlack run as read by showResult: 1 means a contact was added, 2 means
     * isNeedIntercept returned true, and 3 means the list reached 1000 entries. 0 is its initial
     * value and is reported as contacts without numbers.
     */
    private int flag;
    /**
     * Only ever set to true. After the size limit is hit, showResult uses it to decide whether
     * anything was inserted and the list needs a refresh.
     */
    private boolean isAddedSuccessful;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.asp_donot_disturbe_manage_black_list);
        initTitle();
        // initVar must run before initView, because the adapter is built around the whiteList
        // instance that initVar creates.
        initVar();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called only to obtain the singleton; the returned instance is not kept.
        BlackListCache.getInstance();
        // When isNeedPrintLog is false, a performance log is written and a reload with a progress
        // dialog starts. showBlackContact below starts another reload on a plain thread in every
        // case. The reloads do not interleave because loadData is synchronized.
        if (!isNeedPrintLog) {
            ChinasoftInterface.getInstance().onPerformanceLog("asp_black_list", 1);
            new LoadDataTask("正在刷新数据...").execute();
        }
        showBlackContact();

    }

    /**
     * Applies isEditMode to the adapter, and in edit mode also refreshes the delete button count.
     * The off branch does not hide mDeleteLayout, so callers leaving edit mode hide it themselves.
     */
    private void showState() {
        if (isEditMode) {
            mDeleteLayout.setVisibility(View.VISIBLE);
            whiteListAdapter.setShow(true);
            updataSelectCount();
            whiteListAdapter.notifyDataSetChanged();
        } else {
            whiteListAdapter.setShow(false);
            whiteListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds isSelectMap with one false entry per row and hands it to the adapter; four rows
     * give keys "0" to "3".
     */
    private void clearSelected() {
        isSelectMap.clear();
        for (int i = 0; i < whiteList.size(); i++) {
            isSelectMap.put(String.valueOf(i), false);
        }
        whiteListAdapter.setGetIsSelected(isSelectMap);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard of the number input dialog so it does not stay open after the screen
        // leaves the foreground.
        closeSoftInput();
    }

    /**
     * 隐藏输入法
     */
    private void closeSoftInput() {
        // Does nothing unless the input method is active and an input dialog with an edit field
        // exists.
        InputMethodManager softInput = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (softInput.isActive() && dialog != null && dialog.getInputEditText() != null) {
            softInput.hideSoftInputFromWindow(dialog.getInputEditText().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initTitle() {
        mIcloudActionBar = getIcloudActionBar();
        mIcloudActionBar.setNavigationMode(6);
        mIcloudActionBar.setDisplayAsUpTitle("黑名单");
        // Passing this routes the action bar's button clicks to onClick.
        mIcloudActionBar.setDisplayAsUpBack(R.drawable.title_bar_home_light, this);
        mIcloudActionBar.setDisplayAsUpTitleIBMore(R.drawable.asp_selector_iab_add_group, this);
        setHasOptionsMenu(false);
    }

    private void initVar() {
        mContext = this;
        useDeleteList = new ArrayList<BlackWhite>();
        whiteList = new ArrayList<BlackWhite>();
        blackNumberList = new ArrayList<String>();
        blackRawIdsList = new ArrayList<Integer>();
    }

    /**
     * Wires the listeners and the adapter, then starts the first reload. The delete bar and the
     * empty view start hidden until loadData decides.
     */
    private void initView() {
        llyClick = (RelativeLayout) findViewById(R.id.intercept_choice);
        llyClick.setOnClickListener(this);

        mBtDelete = (Button) findViewById(R.id.delete_black_lists);
        mBtDelete.setOnClickListener(this);
        mDeleteLayout = (LinearLayout) findViewById(R.id.delete_black_layout);
        mDeleteLayout.setVisibility(View.GONE);
        deltLayout = (RelativeLayout) findViewById(R.id.btn_delete_black_contact);
        deltLayout.setOnClickListener(this);

        white_manage_layout = (RelativeLayout) findViewById(R.id.white_manage_layout);
        whiteListView = (ListView) findViewById(R.id.white_list);
        whiteListView.setOnItemClickListener(this);
        whiteListView.setOnItemLongClickListener(this);
        emptyBlack = (LinearLayout) findViewById(R.id.black_empty_layout);
        emptyBlack.setVisibility(View.GONE);
        // The adapter keeps this same whiteList, which is why loadData refills that list instead
        // of replacing it.
        whiteListAdapter = new BlackListAdapter(mContext, whiteList);
        whiteListView.setAdapter(whiteListAdapter);

        new LoadDataTask("正在刷新数据...").execute();
    }

    /**
     * Synchronized, so the many threads that call it run one at a time; without that, two runs
     * could clear and refill the shared lists while each other was using them. The query and
     * contact lookups run on whatever thread calls it, and only the list swap is posted to the UI
     * thread.
     */
    private synchronized void loadData() {
        List<BlackWhite> queryList = BlackWhiteListDBManager.queryBlackWhiteList(0);
        List<BlackWhite> newList = new ArrayList<BlackWhite>();
        Log.e(TAG, "loadData() whiteList size:" + queryList.size());
        // Builds newList without duplicates, keeping the first occurrence in query order; the
        // check uses BlackWhite equality.
        if (queryList != null && queryList.size() > 0) {
            for (BlackWhite blackWhite : queryList) {
                if (!newList.contains(blackWhite)) {
                    newList.add(blackWhite);
                }
            }
        }
        // 黑名单数据
        blackNumberList.clear();
        blackRawIdsList.clear();
        for (final BlackWhite contact : newList) {
            SimpleContact ct = null;
            // A failed lookup is logged and treated as no matching contact.
            try {
                ct = ContactsCache.getInstance().searchContactByRawId((int) contact.getRawID());
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("TAG", "rawid unormal");
            }
            // A raw id is recorded only when the contact exists and all of its numbers are in the
            // blacklist, so partly blocked contacts can still be picked again.
            if (null != ct && BlackWhiteListDBManager.isAllInBlackList(ct)) {
                blackRawIdsList.add((int) ct.getRawId());
            }
            List<PhoneKind> sublist = contact.getPhoneKindList();
            // Each entry can carry several numbers; all of them go into blackNumberList.
            for (PhoneKind kind : sublist) {
                blackNumberList.add(kind.getNumber());
            }
        }

        final List<BlackWhite> finalList = newList;
        // Swapping whiteList on the UI thread keeps the adapter from seeing a list that changes
        // while it draws.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skipped in edit mode so a reload cannot shift rows under the user's current
                // selection.
                if (!isEditMode) {
                    // 刷新界面
                    whiteList.clear();
                    whiteList.addAll(finalList);
                    // Resets the selection to all false for the new row count and returns the
                    // adapter to normal mode.
                    updataFromOnActivityData();

                    if (finalList != null) {
                        if (finalList.size() > 0) {
                            emptyBlack.setVisibility(View.GONE);
                        } else {
                            emptyBlack.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 黑名单按联系人合并
     * 
     * @param blackList
     * @return
     */
    private List<BlackWhite> searchSameNumberContact(List<BlackWhite> blackList) {
        // Merges blacklisted numbers by contact. Each number is matched against the contact list,
        // and numbers of the same raw id are folded into one BlackWhite. For example, two numbers
        // both owned by raw id 7, whose numbers are all blocked, give one entry named after that
        // contact with both phones. A contact whose numbers are not all blocked yields no entry.
        List<BlackWhite> blackList2 = new ArrayList<BlackWhite>();
        // tempList is a shared field reused across calls. It collects the numbers that match no
        // contact, and callers read it only after this method returns.
        if (tempList == null) {
            tempList = new ArrayList<BlackWhite>();
        } else {
            tempList.clear();
        }

        ContactList contactList = ContactsCache.getInstance().getContactList();
        for (int i = 0; i < blackList.size(); i++) {
            ContactList cts = contactList.searchContactByNumber(blackList.get(i).getPhone(), true);
            if (cts.size() > 0) {
                for (SimpleContact ct : cts) {
                    // Looks for an entry already made for this raw id; null means the first number
                    // of that contact in this run.
                    BlackWhite bw = hasContainsContact(blackList2, ct.getRawId());
                    if (bw == null) {
                        if (BlackWhiteListDBManager.isAllInBlackList(ct)) {
                            BlackWhite bw1 = new BlackWhite();
                            bw1.setName(ct.getName());
                            bw1.addPhone(blackList.get(i).getPhone());
                            bw1.setRawID(ct.getRawId());
                            blackList2.add(bw1);
                        }

                    } else {
                        bw.addPhone(blackList.get(i).getPhone());
                    }

                }
            } else {
                // Numbers with no matching contact are set aside for the caller's non-contact
                // group.
                tempList.add(blackList.get(i));
            }
        }
        return blackList2;
    }

    /**
     * Linear search by raw id that returns the first match, or null when none matches.
     */
    private BlackWhite hasContainsContact(List<BlackWhite> blackList, long rawID) {
        BlackWhite blackWhite = null;
        for (BlackWhite item : blackList) {
            if (item.getRawID() == rawID) {
                blackWhite = item;
                return blackWhite;
            }
        }
        return blackWhite;
    }

    private List<BlackWhite> tempList;

    /**
     * Splits entries into contact and non-contact numbers, merges the contact ones by contact,
     * then sorts each group with its own comparator. searchSameNumberContact must run before
     * tempList is read, because it refills that list.
     */
    private List<BlackWhite> blackListSort(List<BlackWhite> blackList) {
        List<BlackWhite> listContact = new ArrayList<BlackWhite>();
        List<BlackWhite> listNotContact = new ArrayList<BlackWhite>();
        for (int i = 0; i < blackList.size(); i++) {
            // The number is tried as stored and then with a "+86" prefix, so "13800138000" also
            // matches a contact saved as "+8613800138000".
            SimpleContact ct = ContactsCache.getInstance().searchContactByNumber(blackList.get(i).getPhone());
            if (ct == null) {
                ct = ContactsCache.getInstance().searchContactByNumber("+86".concat(blackList.get(i).getPhone()));
            }

            if (ct == null) {
                listNotContact.add(blackList.get(i));
            } else {
                listContact.add(blackList.get(i));
            }
        }
        Log.e(TAG, "listContact size:" + listContact.size());
        listContact = searchSameNumberContact(listContact);
        Log.e(TAG, "searchSameNumberContact size:" + listContact.size());
        NotContactComparator comparator = new NotContactComparator();
        Log.e(TAG, "tempList size:" + tempList.size());
        if (tempList != null && tempList.size() > 0) {
            // Numbers that resolved to a contact here but matched none in the merge step join the
            // non-contact group, and tempList is emptied for the next call.
            listNotContact.addAll(tempList);
            tempList.clear();
        }
        Collections.sort(listNotContact, comparator);
        Collections.sort(listContact, new ContactComparator());

        return blackList;
    }

    /**
     * 非联系人黑名单按号码后一位排序
     */
    class NotContactComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            BlackWhite bw1 = (BlackWhite) o1;
            BlackWhite bw2 = (BlackWhite) o2;
            String phone1 = bw1.getPhone().substring(bw1.getPhone().length() - 1, bw1.getPhone().length());
            String phone2 = bw2.getPhone().substring(bw2.getPhone().length() - 1, bw2.getPhone().length());

            return String.CASE_INSENSITIVE_ORDER.compare(phone1, phone2);
        }
    }

    /**
     * 联系人黑名单按联系人库排序
     */
    class ContactComparator implements Comparator {
        private static final int SMALLER = -1;
        private static final int EQUALS = 0;
        private static final int BIGGER = 1;

        private ContactList contactList = ContactsCache.getInstance().getContactList();

        public static final String INDEX_OTHER_KEY_WORD = "#";

        @Override
        public int compare(Object o1, Object o2) {

            BlackWhite bw1 = (BlackWhite) o1;
            BlackWhite bw2 = (BlackWhite) o2;
            SimpleContact cct1 = contactList.getByRawId((int) bw1.getRawID());
            SimpleContact cct2 = contactList.getByRawId((int) bw2.getRawID());

            // Both keys "#": ordered by contact id. Only one key "#": that side is larger.
            if (cct1.getPinyin().getIndexKey().equals(INDEX_OTHER_KEY_WORD)
                    && cct2.getPinyin().getIndexKey().equals(INDEX_OTHER_KEY_WORD)) {
                if (cct1.getId() > cct2.getId()) {
                    return BIGGER;
                } else if (cct1.getId() < cct2.getId()) {
                    return SMALLER;
                } else if (cct1.getId() == cct2.getId()) {
                    return EQUALS;
                }
            } else if (cct1.getPinyin().getIndexKey().equals(INDEX_OTHER_KEY_WORD)
                    && !cct2.getPinyin().getIndexKey().equals(INDEX_OTHER_KEY_WORD)) {
                return BIGGER;
            } else if (!cct1.getPinyin().getIndexKey().equals(INDEX_OTHER_KEY_WORD)
                    && cct2.getPinyin().getIndexKey().equals(INDEX_OTHER_KEY_WORD)) {
                return SMALLER;
            }

            int result;

            // Different index keys decide at once; for example "A" against "B" gives a negative
            // result.
            result = cct1.getPinyin().getIndexKey().compareTo(cct2.getPinyin().getIndexKey());

            if (result != 0) {
                return result;// 首字母不相同，直接返回
            } else {// 首字母相同，比较首字母类型（英文，汉字或其他）
                // Same index key: a lower first word type comes first.
                if (cct1.getPinyin().getFirstWordType() > cct2.getPinyin().getFirstWordType()) {
                    return BIGGER;
                } else if (cct1.getPinyin().getFirstWordType() < cct2.getPinyin().getFirstWordType()) {
                    return SMALLER;
                } else if (cct1.getPinyin().getFirstWordType() == cct2.getPinyin().getFirstWordType()) {// 排除完首字母
                    int result2;// 比较拼音第一个字母
                    int firstPingYinLen1 = cct1.getPinyin().getNameArray().length;
                    int firstPingYinLen2 = cct2.getPinyin().getNameArray().length;
                    // An empty pinyin array sorts first; when both are non-empty, the first pinyin
                    // elements are compared as strings.
                    if (firstPingYinLen1 == 0 && firstPingYinLen2 > 0) {// 有空拼音时，空的一方排在前面
                        result2 = SMALLER;
                    } else if (firstPingYinLen1 > 0 && firstPingYinLen2 == 0) {
                        result2 = BIGGER;
                    } else if (firstPingYinLen1 > 0 && firstPingYinLen2 > 0) {// 两方都不为空拼音，比较拼音第一个字母
                        result2 = cct1.getPinyin().getNameArray()[0].compareTo(cct2.getPinyin().getNameArray()[0]);
                    } else {
                        result2 = EQUALS;
                    }
                    if (result2 == 0) {
                        int result3;
                        // Still tied: compares the first character codes of the names, for example
                        // 'A' (65) against 'C' (67) gives -2. Empty names come first.
                        int nameLen1 = cct1.getName().length();
                        int nameLen2 = cct2.getName().length();
                        if (nameLen1 == 0 && nameLen2 > 0) {// 有空名称时，空的一方排在前面
                            result3 = SMALLER;
                        } else if (nameLen1 > 0 && nameLen2 == 0) {
                            result3 = BIGGER;
                        } else if (nameLen1 > 0 && nameLen2 > 0) {// 都不为空，比较名称的第一个字符串的ascii码
                            result3 = cct1.getName().charAt(0) - cct2.getName().charAt(0);

                        } else {
                            result3 = EQUALS;
                        }
                        if (result3 == 0) {
                            // Still tied: names with fewer than two pinyin parts come first, and
                            // when both have two or more the full names are compared.
                            if ((cct1.getPinyin().getNameArray().length < 2) && (cct2.getPinyin().getNameArray().length >= 2)) {
                                // 只姓无名的，排在前面
                                result = SMALLER;
                            } else if ((cct1.getPinyin().getNameArray().length >= 2) && (cct2.getPinyin().getNameArray().length < 2)) {
                                // 姓名齐全的，排在后面
                                result = BIGGER;
                            } else if ((cct1.getPinyin().getNameArray().length < 2) && (cct2.getPinyin().getNameArray().length < 2)) {
                                result = EQUALS;
                            } else {
                                result = cct1.getName().compareTo(cct2.getName());
                            }

                        } else {
                            result = result3;
                        }
                    } else {
                        result = result2;
                    }
                } else {
                    result = SMALLER;
                }
            }
            return result;
        }

    }

    /**
     * Resets selection after the data changes. Every row gets a false entry, the delete bar and
     * checkboxes are hidden, and the adapter redraws.
     */
    private void updataFromOnActivityData() {
        isSelectMap.clear();
        for (int i = 0; i < whiteList.size(); i++) {
            isSelectMap.put(String.valueOf(i), false);
        }
        mDeleteLayout.setVisibility(View.GONE);
        whiteListAdapter.setShow(false);
        whiteListAdapter.setGetIsSelected(isSelectMap);
        Log.e(TAG, "updataFromOnActivityData whiteListAdapter.notifyDataSetChanged");
        whiteListAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation before removing one entry. The positive button deletes every type-0
     * row with the entry's raw id and reloads.
     */
    public void createHitsDialogForDelete(BlackWhite list, final int position) {
        // -1 clears the row the adapter marks as currently clicked.
        whiteListAdapter.setCurrentClick(-1);
        HintsDialog ht = new HintsDialog(mContext, getString(R.string.donot_disturbe_delete),
                getString(R.string.delete_the_black_number));
        // Captured in a final local so the button listener can use it after this method returns.
        final long _id = list.getRawID();
        list.getStructuredName().getValue();
        list.getPhoneKindList().get(0).getNumber();
        ht.setButton(new BaseDialog.ButtonListener() {
            @Override
            public void OnPositiveButtonClickListener(String value) {
                delete((int) _id, 0, true);
            }
        }, R.string.out, R.string.cancel);
        ht.setCanceledOnTouchOutside(true);
        ht.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        ht.show();
    }

    /**
     * Puts a stored message back into the system store. The message observer is closed during the
     * insert so that the insert is not reported back as a new message. When the insert returns 0
     * or less, the stored copy is kept and openObserver is not called here.
     */
    private void recoverSystemSms(SmsMessage msg) {
        MessagesObserver.getObserver().closeObserver();
        int id = ContactAccessor.getInstance().insertSmsMessage(msg, true);
        Log.e("insertCount", "insertCount=" + id);
        if (id > 0) {
            KeyWordListDBManager.deleteInsertSmsMessage(msg.getId());
            MessagesObserver.getObserver().openObserver(5000);
        }
    }

    /**
     * Removes only ASCII spaces; other whitespace is kept.
     */
    public String moveSpace(String number) {
        String returnNumber;
        returnNumber = number.replaceAll(" ", "");
        return returnNumber;
    }

    /**
     * Strips spaces first, then takes PhoneNumUtilsEx's minimal match form of the number.
     */
    public String moveFxNum(String number) {
        number = moveSpace(number);
        String returnNumber = PhoneNumUtilsEx.getMinMatchNumber(number);

        return returnNumber;

    }

    /**
     * Leaves edit mode and starts DeleteSelectBlack at once; no dialog is shown here.
     */
    public void createHitsDialogForDeleteBlack(final List<BlackWhite> listBlack) {
        whiteListAdapter.setCurrentClick(-1);
        isEditMode = false;
        isSelectAll = false;
        new DeleteSelectBlack(listBlack).execute();
    }

    /**
     * Exceptions from the delete or the reload are ignored. Batch callers pass isRefreshUI false
     * and reload once at the end.
     */
    public void delete(int _id, int type, boolean isRefreshUI) {
        try {
            BlackWhiteListDBManager.deleteBlackWhiteListById(_id, type);
            if (isRefreshUI)
                loadData();
        } catch (Exception e) {

        }
    }

    /**
     * Same as delete but matches by number; used for entries without a contact raw id.
     */
    public void deleteByNumber(String number, int type, boolean isRefreshUI) {
        try {
            BlackWhiteListDBManager.deleteBlackWhiteListByNum(number, type);
            if (isRefreshUI)
                loadData();
        } catch (Exception e) {

        }
    }

    /**
     * Two-item menu: position 0 opens the contact picker for adding, and position 1 opens the
     * manual number dialog.
     */
    public void createAndShowDialog(final String[] datas, final String title) {
        contextAdapter = new ContextAdapter(ManageBlackListActivity.this, datas);
        contextAdapter.setNoIcon(true);
        listDialog = new ListDialog(mContext, contextAdapter, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                switch (position) {
                case 0: {
                    // Posting to a view runs the start after the current click handling has
                    // finished.
                    white_manage_layout.post(new Runnable() {

                        @Override
                        public void run() {
                            Intent intent = ContactSelectActivity.createIntentForAddBlack(mContext, null, blackRawIdsList, false, true);
                            startActivityForResult(intent, ADD_LIST_BY_HAND);
                        }
                    });

                    break;
                }
                case 1: {
                    showAddBlackOrWhiteDialog(title, getString(R.string.setting_input_number), false, R.string.setting_add_number,
                            R.string.cancel);
                    break;
                }
                default:
                    break;
                }
            }
        }, title);
        listDialog.show();
    }

    /**
     * Builds a phone-keyboard input dialog; in update mode it is prefilled with whiteContact's
     * phone. The positive button passes the typed text and whiteContact's raw id to insertData.
     */
    public void showAddBlackOrWhiteDialog(final String title, String hint, final boolean isUpdate, int rightButton, int leftButton) {
        dialog = new InputDialog(mContext, title, hint);
        dialog.setEditInputType(InputType.TYPE_CLASS_PHONE);
        if (isUpdate) {
            dialog.setEditContent(whiteContact.getPhone());
        }
        dialog.setButton(new BaseDialog.ButtonListener() {

            @Override
            public void OnPositiveButtonClickListener(String value) {
                insertData((int) whiteContact.getRawID(), value, isUpdate);
            }
        }, rightButton, leftButton);
        dialog.show();
    }

    /**
     * 增加，编辑黑，白名单记录
     * 
     * @param _id
     *            联系人rawid
     * @param number
     * @param isEdit
     *            是否编辑
     * 
     */
    private void insertData(int _id, String number, boolean isEdit) {
        // Spaces are removed before validation, so "138 0013 8000" is checked as "13800138000".
        // Empty input does nothing, and input with other characters only shows the format error.
        String rawNumber = number;
        number = number.replace(" ", "");
        String str;
        if (!TextUtils.isEmpty(number)) {
            if (isPhone(number)) {
                int result = 0;
                str = getString(R.string.setting_add_black_failed);
                String succeedString = getString(R.string.setting_add_black_succeed);
                if (isEdit) {
                    // In edit mode a number already on the blacklist is rejected before any write.
                    if (BlackWhiteListDBManager.checkBlackOrWhiteByNumber(number, 0) > 0) {
                        BaseToast.makeText(mContext, rawNumber + " 已存在", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    result = BlackWhiteListDBManager.updateKeyWordList(rawNumber, whiteContact.getName(), _id, 0);
                } else {
                    result = BlackWhiteListDBManager.insertBlackWhiteList(_id, number, whiteContact.getName(), 0);
                }
                // The database result decides the toast: 0 means failure, 1 means success followed
                // by a reload, and 2 means the number already exists.
                switch (result) {
                case 0:// 插入失败
                    BaseToast.makeText(mContext, number + str, Toast.LENGTH_SHORT).show();
                    break;
                case 1:// 插入成功
                    if (!isEdit) {
                        BaseToast.makeText(mContext, succeedString, Toast.LENGTH_SHORT).show();
                    } else {
                        BaseToast.makeText(mContext, "编辑成功", Toast.LENGTH_SHORT).show();
                    }
                    loadData();

                    break;
                case 2:// 号码重复
                    str = getString(R.string.setting_number_existed);
                    BaseToast.makeText(mContext, number + str, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
                }
            } else {
                str = getString(R.string.setting_wrong_number_format);
                BaseToast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * True only when the whole string is digits: "13800138000" passes, while "+8613800138000" and
     * "" fail.
     */
    public static boolean isPhone(String str) {
        Pattern p = Pattern.compile("(\\d+)");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        // intercept_choice clears the adapter's current click, iab_back leaves, and iab_txt_action
        // handles edit mode and select all. iab_ib_more opens the picker, and the two delete ids
        // act on the selection.
        if (itemId == R.id.intercept_choice) {
            whiteListAdapter.setCurrentClick(-1);
            whiteListAdapter.notifyDataSetChanged();
        } else if (itemId == R.id.iab_back) {
            isEditMode = false;
            isSelectAll = false;
            onBackPressed();
        } else if (itemId == R.id.iab_txt_action) {
            // The first tap enters edit mode, unless the list is empty, and starts with nothing
            // selected. Later taps toggle between select all and select none, flipping the action
            // text to match.
            if (!isEditMode) {
                if (whiteList.size() == 0) {
                    BaseToast.makeText(mContext, "目前没有黑名单", Toast.LENGTH_LONG).show();
                    return;
                }
                isEditMode = true;
                showState();
                notSelectBlackList();
            } else {
                if (!isSelectAll) {
                    isSelectAll = true;
                    mIcloudActionBar.setDisplayAsUpTitleIBActionTxt("取消全选");
                    selectAllBlackList();
                } else {
                    isSelectAll = false;
                    mIcloudActionBar.setDisplayAsUpTitleIBActionTxt("全选");
                    notSelectBlackList();
                }
            }
            updataSelectCount();
            whiteListAdapter.notifyDataSetChanged();

        } else if (itemId == R.id.iab_ib_more) {

            YoushuUtil.onEventVersionNew(this, "set", "000185");
            // Taps within 500 ms of the last accepted tap are ignored. With lastClickTime at 1000,
            // a tap at 1300 is dropped and one at 1500 opens the picker.
            long clickTime = System.currentTimeMillis();
            if (clickTime - lastClickTime >= 500) {
                lastClickTime = clickTime;
                Intent intent = ContactSelectActivity.createIntentForAddBlack(mContext, null, blackRawIdsList, false, true);
                intent.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG, ICloudActivity.ACTIVITY_ANIMATION_UP_DOWN);
                intent.putExtra("ManageBlackListActivity", "ManageBlackListActivity");
                startActivityForResult(intent, ADD_LIST_BY_HAND);
            }
        } else if (itemId == R.id.delete_black_lists) {// 移出选中的黑名单
            // With select all on, the whole type-0 table is cleared; otherwise only the entries in
            // isSelectList are deleted.
            if (isSelectAll) {
                clearAllBlackList();
            } else {
                createHitsDialogForDeleteBlack(isSelectList);
            }

        } else if (itemId == R.id.btn_delete_black_contact) {
            // Collects the checked rows into useDeleteList; when none are checked, only a toast is
            // shown.
            if (isEditMode) {
                useDeleteList.clear();
                for (int i = 0; i < whiteList.size(); i++) {
                    if (isSelectMap.get(String.valueOf(i))) {
                        useDeleteList.add(whiteList.get(i));
                    }
                }
                if (useDeleteList.size() <= 0) {
                    BaseToast.makeText(mContext, "至少选择一个！", 10).show();
                }
            } else {
                BaseToast.makeText(mContext, "非编辑模式！", 10).show();

            }

        }
    }

    /**
     * Marks every row as selected and copies all rows into useDeleteList.
     */
    private void selectAllBlackList() {
        for (int i = 0; i < whiteList.size(); i++) {
            isSelectMap.put(String.valueOf(i), true);
        }
        whiteListAdapter.setGetIsSelected(isSelectMap);

        useDeleteList.clear();
        for (int i = 0; i < whiteList.size(); i++) {
            useDeleteList.add(whiteList.get(i));
        }

    }

    /**
     * Marks every row as unselected and empties useDeleteList.
     */
    private void notSelectBlackList() {

        for (int i = 0; i < whiteList.size(); i++) {
            isSelectMap.put(String.valueOf(i), false);
        }
        whiteListAdapter.setGetIsSelected(isSelectMap);

        useDeleteList.clear();

    }

    /**
     * 更新选中，全选个数
     * 
     * @return 选中个数
     * 
     */
    private int updataSelectCount() {
        // Rebuilds isSelectList from isSelectMap and updates the delete button; three checked rows
        // give "移出黑名单(3)" with the button enabled. Returns the same count.
        int temp = 0;
        if (isSelectList == null) {
            isSelectList = new ArrayList<BlackWhite>();
        } else {
            isSelectList.clear();
        }
        for (int i = 0; i < whiteList.size(); i++) {
            if (isSelectMap.get(String.valueOf(i))) {
                isSelectList.add(whiteList.get(i));
                temp++;
            }
        }

        if (isSelectList.size() == 0) {
            mBtDelete.setText("移出黑名单");
            mBtDelete.setEnabled(false);
        } else {
            mBtDelete.setText("移出黑名单" + "(" + isSelectList.size() + ")");
            mBtDelete.setEnabled(true);
        }
        return temp;
    }

    @Override
    public void finish() {
        // Sets the exit animation before the base finish runs.
        mAnimationType = ICloudActivity.ACTIVITY_ANIMATION_LEFT_RIGHT;
        super.finish();
    }

    /**
     * Consumes back only. Back in edit mode only leaves edit mode; back otherwise finishes the
     * screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEditMode) {
                isEditMode = false;
                isSelectAll = false;
                // Restores the add button and clears the action text, then clearSelected and
                // showState put the rows back into unselected, checkbox-free mode.
                mIcloudActionBar.setDisplayAsUpTitleIBMoreVisibility(View.VISIBLE);
                mIcloudActionBar.setDisplayAsUpTitleIBActionTxt("");
                mDeleteLayout.setVisibility(View.GONE);
                clearSelected();
                showState();

            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds the launch intent with the left-right animation type.
     */
    public static Intent createIntent(Context context) {
        Intent i = new Intent(context, ManageBlackListActivity.class);
        i.putExtra(ICloudActivity.ACTIVITY_ANIMATION_TYPE_TAG, ICloudActivity.ACTIVITY_ANIMATION_LEFT_RIGHT);
        return i;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        // In edit mode a tap toggles that row. If the number matches no contact, even with "+86"
        // added, every row with the same phone gets the same value, so duplicate stranger rows are
        // checked together.
        if (isEditMode) {
            useDeleteList.clear();
            boolean b = !(isSelectMap.get(String.valueOf(position)));

            isSelectMap.put(String.valueOf(position), b);

            String num = whiteList.get(position).getPhone();
            SimpleContact contact = ContactsCache.getInstance().searchContactByNumber(num);
            if (contact == null) {
                contact = ContactsCache.getInstance().searchContactByNumber("+86".concat(num));
            }
            if (contact != null) {
                isSelectMap.put(String.valueOf(position), b);
            } else {
                updataCheckBoxState(num, b);
            }

            // The action text follows the count: all rows checked gives "取消全选" with isSelectAll
            // on, and fewer gives "全选".
            int temp = updataSelectCount();
            if (temp == whiteList.size()) {
                isSelectAll = true;
                mIcloudActionBar.setDisplayAsUpTitleIBActionTxt("取消全选");
            } else if (temp < whiteList.size()) {
                isSelectAll = false;
                mIcloudActionBar.setDisplayAsUpTitleIBActionTxt("全选");
            }
        } else {
            // Outside edit mode, a row with a cached contact opens the contact detail and any
            // other row opens the stranger detail. The request code makes the return trigger a
            // reload.
            YoushuUtil.onEventVersionNew(this, "set", "000172");
            SimpleContact ct = ContactsCache.getInstance().searchContactByRawId((int) whiteList.get(position).getRawID());
            Intent intent = null;
            if (ct != null) {
                int _id = (int) ct.getRawId();
                intent = new Intent(mContext, ContactDetailNoCallLogActivity.class);
                intent.putExtra("_id", _id);
                intent.putExtra("from_conversition_number", whiteList.get(position).getPhone());
            } else {
                intent = new Intent(mContext, StrangerDetailNoCallLogActivity.class);
                intent.putExtra("STRANGER_NUMBER", whiteList.get(position).getPhone());
            }
            startActivityForResult(intent, FROM_CONTACT_DETAIL_DELETE);
        }
        whiteListAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the value on every row whose phone equals num; an empty num changes nothing.
     */
    private void updataCheckBoxState(String num, final boolean value) {
        for (int i = 0; i < whiteList.size(); i++) {
            if (!TextUtils.isEmpty(num) && num.equals(whiteList.get(i).getPhone())) {
                isSelectMap.put(String.valueOf(i), value);
            }
        }
    }

    public CompoundButton.OnCheckedChangeListener mCheckBoxListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        }
    };

    private MyListDialog.MyItemClickListener listener = new MyListDialog.MyItemClickListener() {

        @Override
        public void OnItemClick(View v, int position) {
            // Position 0 removes the long-pressed entry. With a raw id above 0 it deletes by id,
            // and if the entry has one number it also deletes by that number; without a raw id it
            // deletes by number. Each call reloads on the calling thread.
            switch (position) {
            case 0:// 移除黑名单
                YoushuUtil.onEventVersionNew(ManageBlackListActivity.this, "set", "000174");
                if ((int) mBlackWhite.getRawID() > 0) {
                    delete((int) mBlackWhite.getRawID(), 0, true);
                    if (mBlackWhite.getPhoneKindList().size() == 1)
                        deleteByNumber(mBlackWhite.getPhone(), 0, true);
                } else
                    deleteByNumber(mBlackWhite.getPhone(), 0, true);
                break;
            case 1:// 选择黑名单
                // Position 1 enters edit mode: the add button is hidden and the action text "全选"
                // is shown and wired to onClick.
                mIcloudActionBar.setDisplayAsUpTitleIBMoreVisibility(View.GONE);
                mIcloudActionBar.setDisplayAsUpTitleIBActionTxt("全选", ManageBlackListActivity.this);
                isEditMode = true;
                showState();
                break;
            default:
                break;
            }
        }
    };

    public void creatBlackItemDialog() {
        // Prepares the long-press menu from the black_dialog_lists array, without a title.
        List<String> a = Arrays.asList(getResources().getStringArray(R.array.black_dialog_lists));
        blackDialog = new MyListDialog(mContext, a, "");
        blackDialog.setShowTitle(false);
        blackDialog.setListener(listener);
        blackDialog.setCanceledOnTouchOutside(true);
    }

    public void showBlackItemDialog(BlackWhite bw) {
        List<String> a = Arrays.asList(getResources().getStringArray(R.array.black_dialog_lists));
        // The menu title is the entry's name, or its phone when the name is empty, or "" for a
        // null entry.
        String name = "";
        if (bw != null) {
            if (!TextUtils.isEmpty(bw.getName())) {
                name = bw.getName();
            } else {
                name = bw.getPhone();
            }
        }
        // The dialog is created once and reused; a call while it is showing changes nothing.
        if (blackDialog == null) {
            blackDialog = new MyListDialog(mContext, a, "");
        }
        if (!blackDialog.isShowing()) {
            blackDialog.setTitle(name);
            blackDialog.setShowTitle(true);
            blackDialog.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
            blackDialog.setListener(listener);
            blackDialog.setCanceledOnTouchOutside(true);
            blackDialog.show();
        }

    }

    /**
     * Clears the whole type-0 table behind a progress dialog the user cannot cancel. The delete
     * and the reload run on a new thread, and the dismiss is posted to the UI thread before
     * loadData posts its own list refresh.
     */
    private BaseDialog.ButtonListener buttonListenerToClear = new BaseDialog.ButtonListener() {

        @Override
        public void OnPositiveButtonClickListener(String value) {

            isEditMode = false;
            isSelectAll = false;
            final RCSProgressDialog rcsDialog = new RCSProgressDialog(mContext, "正在清除黑名单，请稍候…");
            rcsDialog.setCanceledOnTouchOutside(false);
            rcsDialog.setCancelable(false);
            rcsDialog.show();

            new Thread(new Runnable() {

                @Override
                public void run() {

                    BlackWhiteListDBManager.deleteBlackWhiteListByFlag(0);
                    if (mContext != null) {
                        ((Activity) mContext).runOnUiThread(new Runnable() {
                            public void run() {

                                if (rcsDialog != null && rcsDialog.isShowing()) {
                                    rcsDialog.dismiss();
                                    mIcloudActionBar.setDisplayAsUpTitleIBMoreVisibility(View.VISIBLE);
                                    mIcloudActionBar.setDisplayAsUpTitleIBActionTxt("", ManageBlackListActivity.this);
                                }
                            }
                        });
                        loadData();
                    }
                }
            }).start();

        }
    };

    /**
     * Does nothing when the list is already empty. Otherwise it leaves edit mode and clears the
     * type-0 table the same way as buttonListenerToClear.
     */
    public void clearAllBlackList() {
        if (whiteList.size() == 0) {
            return;
        }
        isEditMode = false;
        isSelectAll = false;
        final RCSProgressDialog rcsDialog = new RCSProgressDialog(mContext, "正在清除黑名单，请稍候…");
        rcsDialog.setCanceledOnTouchOutside(false);
        rcsDialog.setCancelable(false);
        rcsDialog.show();

        new Thread(new Runnable() {

            @Override
            public void run() {

                BlackWhiteListDBManager.deleteBlackWhiteListByFlag(0);
                if (mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        public void run() {

                            if (rcsDialog != null && rcsDialog.isShowing()) {
                                rcsDialog.dismiss();
                                mIcloudActionBar.setDisplayAsUpTitleIBMoreVisibility(View.VISIBLE);
                                mIcloudActionBar.setDisplayAsUpTitleIBActionTxt("", ManageBlackListActivity.this);
                            }
                        }
                    });
                    loadData();
                }
            }
        }).start();
    }

    /**
     * Shows a confirm dialog whose cancel button does nothing beyond closing it.
     */
    private void showTwiceAffirm(String title, String content, BaseDialog.ButtonListener positiveListener, int confirmResId, int cancelResId) {
        HintsDialog hd = new HintsDialog(mContext, title, content);
        hd.setButton(positiveListener, confirmResId, cancelResId);
        hd.setNegtiveButton(new BaseDialog.ButtonListener() {

            @Override
            public void OnPositiveButtonClickListener(String value) {

            }
        });
        hd.setCanceledOnTouchOutside(true);
        hd.getWindow().setWindowAnimations(R.style.asp_menuAnimation);
        hd.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled pick or detail screen changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

            case ADD_LIST_BY_HAND: {
                isEditMode = false;
                // Below 1000 entries the picked contacts are added. At the limit, one picked
                // contact that is already listed gets "此号码已存在", and anything else gets the
                // list-full message.
                if (BlackWhiteListDBManager.getBlackWhiteListSize(0) < 1000) {
                    addBlack(data);
                } else {
                    List<BaseContact> list = new ArrayList<BaseContact>();
                    ArrayList<Integer> rawIds = data.getIntegerArrayListExtra("RAW_CONTACT_ID_LIST_KEY");
                    // Every returned raw id must resolve in the contact cache, because the fields
                    // are read from the result without a null check.
                    for (int i = 0; i < rawIds.size(); i++) {
                        SimpleContact CT = ContactsCache.getInstance().searchContactByRawId(rawIds.get(i));
                        BaseContact cl = new BaseContact();
                        cl.setId(CT.getId());
                        cl.setRawId(CT.getRawId());
                        cl.setName(CT.getName());
                        cl.setNumber(CT.getNumber());
                        list.add(cl);
                    }
                    if (list.size() == 1) {
                        if (isInBlackList(list)) {
                            BaseToast.makeText(mContext, "此号码已存在", Toast.LENGTH_SHORT).show();
                        } else {
                            BaseToast.makeText(mContext, "黑名单人数已满", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        BaseToast.makeText(mContext, "黑名单人数已满", Toast.LENGTH_SHORT).show();
                    }

                    if (!isEditMode) {
                        updataFromOnActivityData();
                    }
                }
                break;
            }
            // Returning from a detail screen reloads, because the entry may have been removed
            // there.
            case FROM_CONTACT_DETAIL_DELETE: {
                loadData();
                break;
            }
            default: {
                loadData();
                break;
            }

            }
        }
    }

    /**
     * True only when every contact's number is already blacklisted; an empty list gives true.
     */
    private boolean isInBlackList(List<BaseContact> list) {
        for (BaseContact bc : list) {
            int id = BlackWhiteListDBManager.checkBlackByNumber(bc.getNumber());
            if (id == 0) {
                return false;
            }
        }
        return true;
    }

    private void addBlack(final Intent data) {
        // Any earlier progress dialog is dismissed so only one is on screen.
        if (null != resultDialog2) {
            resultDialog2.dismiss();
            resultDialog2 = null;
        }
        resultDialog2 = new RCSProgressDialog(ManageBlackListActivity.this, "正在添加黑名单，请稍候…");
        resultDialog2.setCancelable(false);
        if (!resultDialog2.isShowing()) {
            resultDialog2.show();
        }
        // With no result data, the dialog is just dismissed and nothing is added.
        if (data == null) {
            if (null != resultDialog2 && resultDialog2.isShowing()) {
                resultDialog2.dismiss();
            }
        } else {
            final List<BaseContact> list = new ArrayList<BaseContact>();
            // Contacts are copied from the cache on the UI thread; the inserts then run on a
            // worker thread.
            ArrayList<Integer> rawIds = data.getIntegerArrayListExtra("RAW_CONTACT_ID_LIST_KEY");

            for (int i = 0; i < rawIds.size(); i++) {
                SimpleContact CT = ContactsCache.getInstance().searchContactByRawId(rawIds.get(i));

                BaseContact cl = new BaseContact();
                cl.setId(CT.getId());
                cl.setRawId(CT.getRawId());
                cl.setName(CT.getName());
                cl.setNumber(CT.getNumber());

                list.add(cl);
            }

            new Thread(new Runnable() {

                @Override
                public void run() {
                    String number = "";
                    Iterator<BaseContact> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        BaseContact contact = iterator.next();
                        // The size is checked before each contact, not each number. With 999
                        // entries, the first contact still inserts all its numbers, and the next
                        // contact stops the loop with flag 3.
                        if (BlackWhiteListDBManager.getBlackWhiteListSize(0) >= 1000) {
                            flag = 3;
                            break;
                        }
                        number = contact.getNumber();

                        if (!TextUtils.isEmpty(number)) {
                            SimpleContact CT = ContactsCache.getInstance().searchContactByRawId((int) contact.getRawId());
                            if (CT != null) {
                                // 联系人的全部号码及其内部短号一并加入黑名单
                                ArrayList<String> phoneList = new ArrayList<String>();
                                // Every stored number of the contact is inserted under its raw id,
                                // and the non-empty ones are gathered for the short number lookup.
                                for (PhoneKind pk : CT.getAddressList()) {
                                    int id = BlackWhiteListDBManager.insertBlackWhiteList(Integer.parseInt(String.valueOf(contact
                                            .getRawId())), pk.getValue(), contact.getName(), 0);
                                    if (id > 0) {
                                        isAddedSuccessful = true;
                                    }
                                    if (null != pk && !TextUtils.isEmpty(pk.getValue())) {
                                        phoneList.add(pk.getValue());
                                    }
                                }
                                // If the contact has a short number, it is inserted too, under the
                                // same raw id and name.
                                String vnumber = ChinasoftInterface.getInstance().queryEmployeeVNumber(ManageBlackListActivity.this,
                                        phoneList);
                                if (!TextUtils.isEmpty(vnumber)) {
                                    BlackWhiteListDBManager.insertBlackWhiteList(
                                            Integer.parseInt(String.valueOf(contact.getRawId())), vnumber, contact.getName(), 0);
                                }
                                flag = 1;
                            } else {
                                // For a contact missing from the cache, its single number is
                                // inserted only when isNeedIntercept returns false; otherwise flag
                                // becomes 2.
                                boolean isNeedIntercept = BlackWhiteListDBManager.isNeedIntercept(number);
                                if (!isNeedIntercept) {
                                    BlackWhiteListDBManager.insertBlackWhiteList(
                                            Integer.parseInt(String.valueOf(contact.getRawId())), number, contact.getName(), 0);
                                    isAddedSuccessful = true;
                                    flag = 1;
                                } else {
                                    flag = 2;
                                }
                            }
                        }

                    }
                    // flag is overwritten by each processed contact and is not reset before the
                    // loop, so showResult reports the last contact's outcome.
                    final android.os.Message message = addBlackHandler.obtainMessage(1);
                    message.obj = list;
                    addBlackHandler.sendMessage(message);
                }
            }).start();
        }
    }

    /**
     * Created without a Looper argument, so it binds to the looper of the thread that builds the
     * activity, normally the main thread, and its messages run there.
     */
    private Handler addBlackHandler = new Handler() {

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 1:
                if (resultDialog2 != null && resultDialog2.isShowing()) {
                    resultDialog2.dismiss();
                }
                List<BaseContact> resultList = (List<BaseContact>) msg.obj;
                showResult();
                break;
            }

        }
    };

    /**
     * 显示添加进黑名单的结果
     */
    private void showResult() {
        // flag 1 shows success and reloads. flag 2 only reloads. flag 3 reloads if anything was
        // inserted and reports the list as full.
        if (flag == 1) {
            BaseToast.makeText(mContext, "成功加入黑名单", Toast.LENGTH_SHORT).show();
            showBlackContact();
        } else if (flag == 0) {
            BaseToast.makeText(mContext, "这些联系人没有号码", Toast.LENGTH_SHORT).show();
        } else if (flag == 2) {
            showBlackContact();
        } else if (flag == 3) {
            if (isAddedSuccessful) {
                showBlackContact();
            }
            BaseToast.makeText(mContext, "黑名单人数已满", Toast.LENGTH_SHORT).show();
        }
        // With flag 0 outside edit mode, the selection is reset without a reload.
        if (flag == 0 && !isEditMode) {
            updataFromOnActivityData();
        }
    }

    /**
     * Reloads on a new thread; loadData posts the list swap to the UI thread itself.
     */
    public void showBlackContact() {
        new Thread() {
            public void run() {
                loadData();
            }
        }.start();

    }

    @Override
    public void onCacheUpdated(ArrayList<?> initData, boolean isSucess) {
        if (isSucess) {
            // After a successful cache update, the list is reloaded on the shared executor so
            // contact names and groupings reflect the new cache.
            MainActivity.mExecutor.execute(new Runnable() {
                public void run() {
                    loadData();
                }
            });
        }
    }

    @Override
    public void notifyobserver(Object object) {

    }

    /**
     * Outside edit mode, records the row for the menu listener and shows the menu. Returning true
     * consumes the long press. In edit mode it returns false and does nothing.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isEditMode) {
            YoushuUtil.onEventVersionNew(this, "set", "000173");
            mBlackWhite = whiteList.get(position);// 当前选中项的BlackWhite

            showBlackItemDialog(whiteList.get(position));
            return true;

        }
        return false;
    }

    /**
     * Returning true consumes touches on the empty-list layout.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int itemId = v.getId();
        if (itemId == R.id.black_empty_layout) {// 空布局点击事件
            return true;
        }
        return false;
    }

    /**
     * Deletes a given list of entries behind a progress dialog the user cannot cancel, then
     * restores the action bar.
     */
    class DeleteSelectBlack extends AsyncTaskEx {
        private List<BlackWhite> listBlack;
        RCSProgressDialog rcsDialog = null;

        public DeleteSelectBlack(List<BlackWhite> list) {
            listBlack = list;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            rcsDialog = new RCSProgressDialog(mContext, "正在清除黑名单，请稍候…");
            rcsDialog.setCanceledOnTouchOutside(false);
            rcsDialog.setCancelable(false);
            rcsDialog.show();
        }

        @Override
        protected Object doInBackground() {
            // Entries with a raw id above 0 are deleted by id, the rest by number. Each delete
            // skips its own reload, so three entries give three deletes and one loadData.
            if (listBlack != null && listBlack.size() > 0) {
                for (BlackWhite bw : listBlack) {
                    if (bw.getRawID() > 0) {
                        delete((int) bw.getRawID(), 0, false);
                    } else {
                        deleteByNumber(bw.getPhone(), 0, false);
                    }
                }
            }
            loadData();
            return null;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // The action bar is restored only when the dialog was still showing.
            if (rcsDialog != null && rcsDialog.isShowing()) {
                rcsDialog.dismiss();
                mIcloudActionBar.setDisplayAsUpTitleIBMoreVisibility(View.VISIBLE);
                mIcloudActionBar.setDisplayAsUpTitleIBActionTxt("", ManageBlackListActivity.this);
            }
        }

    }

    /**
     * Wraps loadData with a progress dialog showing the given prompt.
     */
    private final class LoadDataTask extends AsyncTaskEx {
        RCSProgressDialog waittingDialog;
        private String prompt;

        public LoadDataTask(String prompt) {
            this.prompt = prompt;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            waittingDialog = new RCSProgressDialog(ManageBlackListActivity.this, prompt);
            // Initialises the contacts observer before the load.
            ContactsObserver.init(getApplicationContext());
            // Errors while showing the dialog are ignored so the load still runs.
            try {
                waittingDialog.setCancelable(false);
                if (!waittingDialog.isShowing()) {
                    waittingDialog.show();
                }
            } catch (Exception e) {

            }
        }

        @Override
        protected Object doInBackground() {
            loadData();
            return super.doInBackground();
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                if (waittingDialog != null) {
                    // Made cancelable before dismissing; any error in the dismiss is only printed.
                    waittingDialog.setCancelable(true);
                    waittingDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
