/*
 * Keeps the current contact selection as one shared instance: single employees keyed by the
 * getMinMatchNumber form of their mobile number, whole departments keyed by id, and a list of
 * default addresses that count as already chosen. initSelect must run first, because it sets the
 * cap and the presenter that canSelectEmployee consults; until then max is 0 and every add is
 * refused. Adds and removes hold LOCK and check the cap through getSelectedNum, where a department
 * counts as its employee total. refreshDepartment2Employee later replaces the chosen departments
 * with the employees fetched by DepartRecursionHelper.
 */
package com.galratec.module_contact.enterprise;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcc.cmrcs.android.ui.utils.PhoneUtils;
import com.galratec.module_contact.contracts.ContactSelectorContract;
import com.galratec.module_contact.presenters.contactselector.ContactSelectorUtil;
import com.ixvono.business.model.Department;
import com.ixvono.business.model.Employee;
import com.ixvono.common.utils.LogF;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import rx.Subscriber;

public class ContactSelectHelperImpl {
    public static final String TAG = "ContactSelectHelperImpl";
    /**
     * Set lazily by getInstance and set back to null by clear, so the next getInstance builds a
     * fresh, empty selection.
     */
    private static ContactSelectHelperImpl instance;
    /**
     * Guards both selection maps and selectedDepartmentNum during adds, removes and the copies
     * handed out by the getters.
     */
    private static final Object LOCK = new Object();

    public static ContactSelectHelperImpl getInstance() {
        if (instance == null) {
            synchronized (ContactSelectHelperImpl.class) {
                if (instance == null) {
                    instance = new ContactSelectHelperImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Protected so OldContactSelectHelper can extend it; other callers go through getInstance.
     */
    protected ContactSelectHelperImpl() {

    }


    private ContactSelectorContract.Presenter presenter;
    private int max;
    private LinkedHashMap<String, Employee> selectedEmployee = new LinkedHashMap<>();
    private LinkedHashMap<String, Department> selectedDepartment = new LinkedHashMap<>();
    /**
     * Running sum of totalEmployees over the departments in selectedDepartment, kept in step by
     * addSelectedD, removeSelectedD and clearD.
     */
    private int selectedDepartmentNum;
    /**
     * Entries are compared as stored against the getMinMatchNumber form of a number, so a default
     * must be added in that form to be recognised.
     */
    private List<String> selectedDefault = new ArrayList<>();
    private List<String> dnotSelectedEmployee = new ArrayList<>();

    /**
     * The source reaches ContactSelectorUtil as the SOURCE extra of an Intent to pick the
     * presenter; maxSelect caps single employees plus department members together.
     */
    public void initSelect(int source, int maxSelect) {
        Intent intent = new Intent();
        intent.putExtra("SOURCE", source);
        presenter = ContactSelectorUtil.getPresenter(intent, null, null);
        max = maxSelect;
    }

    public void addDefault(String address) {
        selectedDefault.add(address);
    }

    public List<String> getSelectedDefault() {
        return selectedDefault;
    }

    public boolean addSelected(Employee bean) {
        synchronized (LOCK) {
            // Uses >= so an add is refused once the count already equals max; with max 10 and 9
            // counted the add succeeds and brings it to 10. Re-adding a key that is already
            // present replaces the entry without growing the count.
            if (bean == null || getSelectedNum() >= max) {
                return false;
            }
            selectedEmployee.put(PhoneUtils.getMinMatchNumber(bean.regMobile), bean);
        }
        return true;
    }

    public void removeSelected(String address) {
        synchronized (LOCK) {
            // The raw number is reduced the same way as in addSelected, so it finds the entry
            // stored under that key.
            selectedEmployee.remove(PhoneUtils.getMinMatchNumber(address));
        }
    }

    public boolean addSelectedD(Department bean) {
        synchronized (LOCK) {
            // Example: with max 10, 3 employees and a 5-member department give 8; a 2-member
            // department fits at exactly 10, but a 3-member one would reach 11 and is refused.
            if (bean == null || getSelectedNum() + bean.getTotalEmployees() > max) {
                return false;
            }
            Department old = selectedDepartment.put(bean.departmentId, bean);
            // Only a new id adds to the count, so replacing a department that is already present
            // leaves the sum unchanged.
            if (old == null) {
                selectedDepartmentNum += bean.totalEmployees;
            }
        }
        return true;

    }

    public void removeSelectedD(String departId) {
        synchronized (LOCK) {
            Department remove = selectedDepartment.remove(departId);
            if (remove != null) {
                selectedDepartmentNum -= remove.totalEmployees;
            }
        }

    }

    public void clearD() {
        synchronized (LOCK) {
            selectedDepartment.clear();
            selectedDepartmentNum = 0;
        }
    }

    /**
     * Any state other than SELECT_CAN, including default or blocked numbers, takes the remove path
     * and reports true; only a refused add returns false.
     */
    public boolean toggleSelected(Employee bean) {
        if (canSelectEmployee(bean.regMobile) == ContactSelectHelper.SELECT_CAN) {
            return addSelected(bean);
        } else {
            removeSelected(bean.regMobile);
            return true;
        }
    }

    public boolean toggleSelected(Department bean) {
        if (canSelectDepartment(bean.departmentId) == ContactSelectHelper.SELECT_CAN) {
            return addSelectedD(bean);
        } else {
            removeSelectedD(bean.departmentId);
            return true;
        }
    }

    /**
     * Checks run in order: empty number, default list, presenter veto, then whether the number is
     * already selected. A null presenter lets every non-default number through.
     */
    public int canSelectEmployee(String number) {
        if (TextUtils.isEmpty(number)) {
            return ContactSelectHelper.SELECT_CANNOT;
        }
        String address = PhoneUtils.getMinMatchNumber(number);
        if (selectedDefault.contains(address)) {
            return ContactSelectHelper.SELECT_DEFAULT;
        }
        if (presenter == null || presenter.canSelect(address)) {
            return selectedEmployee.containsKey(address) ?
                    ContactSelectHelper.SELECT_SELECTED : ContactSelectHelper.SELECT_CAN;
        } else {
            return ContactSelectHelper.SELECT_CANNOT;
        }
    }

    public int canSelectDepartment(String address) {
        if (selectedDepartment.containsKey(address)) {
            return ContactSelectHelper.SELECT_SELECTED;
        } else {
            return ContactSelectHelper.SELECT_CAN;
        }
    }

    /**
     * Each getter returns a copy taken under LOCK, in insertion order from the LinkedHashMap, so
     * callers can change the list without touching the selection.
     */
    public List<Employee> getSelectedEmployee() {
        synchronized (LOCK) {
            return new ArrayList<>(selectedEmployee.values());
        }
    }

    public List<Department> getSelectedDepartment() {
        synchronized (LOCK) {
            return new ArrayList<>(selectedDepartment.values());
        }
    }

    public List<String> getSelectedList() {
        synchronized (LOCK) {
            return new ArrayList<>(selectedEmployee.keySet());
        }
    }

    /**
     * A department counts as its full employee total, not as one entry.
     */
    public int getSelectedNum() {
        return selectedEmployee.size() + selectedDepartmentNum;
    }


    public void clear() {
        instance = null;
    }

    /**
     * The helper is returned so the caller can cancel the walk. Results arrive on the main thread.
     * On success the departments are cleared first, which frees the members they counted. Each
     * fetched employee that is still SELECT_CAN is then added, and adds past the cap return false
     * and are skipped.
     */
    public DepartRecursionHelper refreshDepartment2Employee(Context context,
                                                            final OnResultListener listener) {
        // Passes the live values view of selectedDepartment; no copy is made here.
        DepartRecursionHelper helper = new DepartRecursionHelper(selectedDepartment.values(), context);
        helper.start(new Subscriber<List<Employee>>() {
            @Override
            public void onCompleted() {
                LogF.d(ContactSelectHelperImpl.TAG, "refreshDepartment2Employee onCompleted: ");
            }

            @Override
            public void onError(Throwable e) {
                LogF.d(ContactSelectHelperImpl.TAG, "refreshDepartment2Employee onError: " + e.getMessage());
                if (listener != null) {
                    listener.onFinish(false, e);
                }
            }

            @Override
            public void onNext(List<Employee> employees) {
                LogF.d(ContactSelectHelperImpl.TAG, "refreshDepartment2Employee  onNext: " + employees.size());
                //移除部门，并重新添加人员
                clearD();
                for (Employee employee : employees) {
                    // Skips defaults, numbers the presenter blocks and employees already selected,
                    // so an employee reached through two departments is added once.
                    if (canSelectEmployee(employee.regMobile) == ContactSelectHelper.SELECT_CAN) {
                        addSelected(employee);
                    }
                }
                if (listener != null) {
                    listener.onFinish(true, null);
                }
            }
        });
        return helper;
    }

    /**
     * Called with true after onNext, or with false and the walk's error.
     */
    public interface OnResultListener {
        void onFinish(boolean success, Throwable error);
    }

}
