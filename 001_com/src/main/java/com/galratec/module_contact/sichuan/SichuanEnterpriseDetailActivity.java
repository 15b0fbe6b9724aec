/*
 * Shows one linked enterprise as a list of departments on the left and the chosen department's
 * employees on the right, inside a sliding pane. onCreate reads the enterprise from the extras
 * that start puts in, wires up the views, and then creates InternalViewModel, whose LiveData feed
 * the two adapters. loadData fetches the department structure off the main thread, loads the first
 * department's employees, and marks that department selected and expanded; the observer then shows
 * it. When a department is clicked, its cached contacts appear at once and loadContact fetches
 * them only when none are held, posting the result only if that department is still the latest one
 * clicked.
 */
package com.galratec.module_contact.sichuan;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.cmcc.cmrcs.android.ui.activities.BaseActivity;
import com.cmcc.cmrcs.android.ui.utils.CallRecordsUtils;
import com.galratec.module_contact.R;
import com.galratec.module_contact.activitys.SearchActivity;
import com.galratec.module_contact.enterprise.sichuancloud.CloudEnterprisePresenter;
import com.galratec.module_contact.fragments.ContactChildAdapter;
import com.galratec.module_contact.fragments.ContactParentAdapter;
import com.galratec.module_contact.fragments.OnItemClickListener;
import com.galratec.module_contact.views.SichuanSlideViewGroup;
import com.google.common.base.Preconditions;
import com.ixvono.business.model.LinkedEnterprise;
import com.ixvono.business.model.SimpleDepartment;
import com.ixvono.business.model.SimpleEmployee;
import com.ixvono.business.model.interfaces.IContactItem;
import com.ixvono.business.model.interfaces.IContactParent;
import com.ixvono.common.utils.LogF;
import com.fendarel.module.proxys.modulecontact.ContactProxy;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

public class SichuanEnterpriseDetailActivity extends BaseActivity {

	/**
	 * Extra key shared by start and onCreate; the enterprise is passed as a Serializable.
	 */
	private static final String KEY_ITEM = "key.item.SichuanEnterpriseDetailActivity";
	private LinkedEnterprise enterprise;
	private RecyclerView rvGroup;
	private ContactParentAdapter parentAdapter;
	private ContactChildAdapter childAdapter;
	private RecyclerView rvChild;
	private InternalViewModel viewModel;
	private SichuanSlideViewGroup slidingGroup;
	private Guideline guideLine;
	private ImageView ivSlider;
	private EditText etSearch;
	private ConstraintLayout flLoading;
	private TextView title;
	private RelativeLayout rlActionBar;

	/**
	 * Entry point for this screen; onCreate depends on the extra set here, so launching the
	 * activity any other way leaves it without an enterprise.
	 */
	public static void start(Activity activity, LinkedEnterprise linkedEnterprise) {
		Intent intent = new Intent(activity, SichuanEnterpriseDetailActivity.class);
		intent.putExtra(KEY_ITEM, linkedEnterprise);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sichuan_enterpreise_list);
		Bundle extras = getIntent().getExtras();
		// checkNotNull throws NullPointerException when the intent has no extras, so the screen
		// stops here instead of reading a missing enterprise.
		Preconditions.checkNotNull(extras);
		this.enterprise = (LinkedEnterprise) extras.getSerializable(KEY_ITEM);
		title = findViewById(R.id.title);
		title.setText(enterprise.name);
		title.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		rlActionBar = findViewById(R.id.rl_action_bar);
		etSearch = findViewById(R.id.et_search);
		rvGroup = (RecyclerView) findViewById(R.id.rv_group);
		rvChild = (RecyclerView) findViewById(R.id.rv_child);
		slidingGroup = findViewById(R.id.sliding_group);
		slidingGroup.setSliderFadeColor(Color.TRANSPARENT);
		guideLine = findViewById(R.id.guide_line);
		ivSlider = findViewById(R.id.iv_slider);
		flLoading = findViewById(R.id.fl_loading);

		etSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search screen receives only this enterprise's id, so results are scoped to
				// it.
				SearchActivity.startSearchEnterprise(v.getContext(), enterprise.enterpriseId);
			}
		});

		ivSlider.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (slidingGroup.isOpen()) {
					slidingGroup.closePane();
				} else {
					slidingGroup.openPane();
				}
			}
		});
		// The pane's measured width is not known until layout, so the department list width is set
		// in a pre-draw callback.
		slidingGroup.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {

					// Once we get the width of the view, we remove the listener and do what we want with the width.
					@Override
					public boolean onPreDraw() {

						// Calculate the width here
						// use layoutparams or something similar to set width
						ViewGroup.LayoutParams rvGroupLayoutParams = rvGroup.getLayoutParams();
						// The department list takes 235/360 of the pane width; for example, a 1080
						// px pane gives 1080 * 235 / 360 = 705 px.
						rvGroupLayoutParams.width = slidingGroup.getMeasuredWidth() * 235 / 360;
						rvGroup.setLayoutParams(rvGroupLayoutParams);

						// Removing the listener means the width is set only once. Returning false
						// cancels this draw pass, so the next pass draws with the new width.
						slidingGroup.getViewTreeObserver().removeOnPreDrawListener(this);
						return false;
					}
				}
		);
		slidingGroup.setPanelSlideListener(new SichuanSlideViewGroup.PanelSlideListener() {
			@Override
			public void onPanelSlide(@NonNull View panel, float slideOffset) {
				// The slider handle follows the pane: leftMargin = department list width *
				// slideOffset, so a 705 px list at offset 0.5 gives a 352 px margin.
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) ivSlider.getLayoutParams();
				int width = rvGroup.getMeasuredWidth();
				params.leftMargin = (int) (width * slideOffset);
				ivSlider.setLayoutParams(params);
			}

			@Override
			public void onPanelOpened(@NonNull View panel) {
				ivSlider.setImageResource(R.drawable.button_drawer_r);
			}

			@Override
			public void onPanelClosed(@NonNull View panel) {
				ivSlider.setImageResource(R.drawable.button_drawer_l);
			}
		});

		parentAdapter = new ContactParentAdapter();
		rvGroup.setAdapter(parentAdapter);
		childAdapter = new ContactChildAdapter();
		rvChild.setAdapter(childAdapter);
		parentAdapter.setOnItemClickListener(new OnItemClickListener<IContactParent>() {
			@Override
			public void onItemClick(IContactParent iContactParent, int position) {
				// Shows whatever contacts the department already holds; loadContact fetches from
				// the network only when that list is null or empty.
				childAdapter.setItems(iContactParent.contacts());
				viewModel.loadContact(iContactParent);
			}
		});

		childAdapter.setOnActionListener(new ContactChildAdapter.OnActionListener() {
			@Override
			public void onCall(IContactItem item) {
				CallRecordsUtils.normalCall(SichuanEnterpriseDetailActivity.this, item.callPhone().toString());
			}
		});

		childAdapter.setOnItemClickListener(new OnItemClickListener<IContactItem>() {
			@Override
			public void onItemClick(IContactItem iContactItem, int position) {
				// Every item in the child list is treated as a SimpleEmployee, because the detail
				// screen needs employee.toEmployee().
				SimpleEmployee employee = (com.ixvono.business.model.SimpleEmployee) iContactItem;
				ContactProxy.instance.getUiInterface().getContactDetailActivityUI()
						.showForEmployee(SichuanEnterpriseDetailActivity.this, employee.toEmployee(), 1,
								true);
			}
		});

		// This is a plain new instance rather than one retained by the lifecycle library, so each
		// onCreate builds a fresh model and loads the data again.
		viewModel = new InternalViewModel(getApplication());
		// Receives the contacts that loadContact fetches for the department clicked most recently.
		viewModel.mContactsLiveData.observe(this, new Observer<ArrayList<IContactItem>>() {
			@Override
			public void onChanged(@Nullable ArrayList<IContactItem> iContactItems) {
				childAdapter.setItems(iContactItems);
			}
		});
		// Receives the result of loadData. The first department flagged selected (loadData flags
		// department 0 when its employees load) gets its contacts shown and is pre-expanded at its
		// position in the list.
		viewModel.mSuccessLiveData.observe(this, new Observer<ArrayList<IContactParent>>() {
			@Override
			public void onChanged(@Nullable ArrayList<IContactParent> contactParents) {
				Preconditions.checkNotNull(contactParents);
				parentAdapter.setItems(contactParents);
				int pos = 0;
				for (IContactParent contactParent : contactParents) {
					if (contactParent.selected()) {
						childAdapter.setItems(contactParent.contacts());
						parentAdapter.preExpandOrCollapseData(pos, contactParent, true);
						break;
					}
					++pos;
				}
			}
		});
		viewModel.mProgressLiveData.observe(this, new Observer<Integer>() {
			@Override
			public void onChanged(@Nullable Integer integer) {
				Preconditions.checkNotNull(integer);
			}
		});
		// Called after the observers are registered; postValue delivers the result to them on the
		// main thread.
		viewModel.loadData(enterprise.enterpriseId);
	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void init() {

	}

	/**
	 * Holds the three LiveData outputs and performs the network calls for the enterprise structure
	 * and for each department's employees.
	 */
	private static class InternalViewModel extends AndroidViewModel {
		private static final String TAG = InternalViewModel.class.getSimpleName();

		public InternalViewModel(@NonNull Application application) {
			super(application);
		}

		final MutableLiveData<ArrayList<IContactParent>> mSuccessLiveData = new MutableLiveData<>();
		final MutableLiveData<ArrayList<IContactItem>> mContactsLiveData = new MutableLiveData<>();
		final MutableLiveData<Integer> mProgressLiveData = new MutableLiveData<>();
		/**
		 * volatile because it is written on the main thread and read on a pool thread; it
		 * identifies the department the user asked for last.
		 */
		private volatile IContactParent mCurrentParent;

		public void loadData(final String enterprisId) {
			new RxAsyncHelper<>("")
					.runInThread(new Func1<String, Object>() {
						@Override
						public Object call(String arg) {
							// Runs on a background thread through runInThread; the "" seed value
							// is ignored by this function.
							final ArrayList<IContactParent> departments = CloudEnterprisePresenter.getEnterpriseStructure(enterprisId);
							// Only the first department's employees are fetched here, up to 10000
							// starting at offset 0; other departments wait until clicked.
							if (!departments.isEmpty()) {
								IContactParent contactParent = departments.get(0);
								SimpleDepartment simpleDepartment = contactParent.wrapper();
								try {
									List<SimpleEmployee> employees = CloudEnterprisePresenter.getEmployees(
											simpleDepartment.enterpriseId,
											simpleDepartment.departmentId,
											0, 10000);
									if (employees != null) {
										for (SimpleEmployee employee : employees) {
											simpleDepartment.addContact(employee);
										}
									}
									contactParent.setSelected(true);
									contactParent.setExpanded(true);
								} catch (Exception e) {
									LogF.d(TAG, e.getMessage());
								}
							}
							// Posted even when the list is empty, so the department adapter is
							// always set.
							mSuccessLiveData.postValue(departments);
							return null;
						}
					}).subscribe();
		}

		public void loadContact(final IContactParent contactParent) {
			mCurrentParent = contactParent;
			RxAsyncHelper.getCacheThreadPool().execute(new Runnable() {
				@Override
				public void run() {
					// When contacts are already cached, nothing is posted, because the click
					// handler has already shown them.
					if (contactParent.contacts() == null || contactParent.contacts().isEmpty()) {
						SimpleDepartment simpleDepartment = contactParent.wrapper();
						List<SimpleEmployee> employees = CloudEnterprisePresenter.getEmployees(
								simpleDepartment.enterpriseId,
								simpleDepartment.departmentId,
								0, 10000);
						if (employees != null) {
							for (SimpleEmployee employee : employees) {
								simpleDepartment.addContact(employee);
							}
						}
						// Drops stale results. If the user clicks department A and then B, a late
						// reply for A is not shown over B.
						if (mCurrentParent == contactParent) {
							mContactsLiveData.postValue(contactParent.contacts());
						}
					}
				}
			});
		}
	}
}
