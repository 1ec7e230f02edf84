/*
 * Shows, for the plate and plate type passed in the intent, the vehicle's current parking session
 * and a paged list of its unpaid past records, and lets the user pay the current fee or a chosen
 * set of records. On start, loadParkInfo runs first and, unless the refreshing flag is set, chains
 * into loadUnpaidRecords, so one progress dialog spans both requests. Each request is a signed
 * JSON body whose data reply is decrypted with GlobalState.key. An error code of 1 triggers a key
 * refresh, and pendingAction records which request onSuccess must replay. EventBus events and the
 * static MainHandler drive later fee rechecks and view refreshes, while the selection count, total
 * and select-all flag live in fields mirrored to the pay bar.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xrecyclerview.XRecyclerView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.adapter.NobindParkingRecordAdapter;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.GetParkpotBusinessFeeResponse;
import com.zenvetia.fhcloudpark.model.ParkRecordInfoItem;
import com.zenvetia.fhcloudpark.model.ParkRecordListResponse;
import com.zenvetia.fhcloudpark.model.VehicleInfo;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.service.ParkFeeService;
import com.zenvetia.fhcloudpark.utils.ApkInstaller;
import com.zenvetia.fhcloudpark.utils.DateUtils;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;
import com.zenvetia.fhcloudpark.utils.ParkingFeeCalculator;
import com.zenvetia.fhcloudpark.utils.RepeatTapGuard;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.EmptyRecyclerView;
import com.zenvetia.fhcloudpark.widget.RecyclerWithEmptyView;
import com.zenvetia.fhcloudpark.widget.StateView;
import com.zenvetia.fhcloudpark.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as the KeyManager listener, so key refresh results come back through onSuccess and onError
 * below.
 */
public class NobindParkingRecordActivity extends BaseActivity implements KeyManager.KeyListener {
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.title)
	TextView tbtitle;
	@BindView(R.id.scroll_view)
	NestedScrollView scrollView;
	@BindView(R.id.swipe_refresh)
	SwipeRefreshLayout swipeRefreshLayout;
	@BindView(R.id.rv_carlist)
	RecyclerWithEmptyView rvcarlist;
	@BindView(R.id.activity_main)
	LinearLayout activityMain;
	@BindView(R.id.dotline)
	View dotline;
	@BindView(R.id.left_line)
	ImageView leftLine;
	@BindView(R.id.ll_parking_record)
	AutoLinearLayout llParkingRecord;
	@BindView(R.id.tv_park_info)
	TextView tvParkinfo;
	@BindView(R.id.tv_park_name)
	TextView tvParkName;
	@BindView(R.id.tv_parking_hphm)
	TextView tvParkingHphm;
	@BindView(R.id.tv_hodingtime)
	TextView tvHodingtime;
	@BindView(R.id.tv_info_startdate)
	TextView tvInfoStartdate;
	@BindView(R.id.tv_paymenttotal)
	TextView tvPaymenttotal;
	@BindView(R.id.tv_payment)
	TextView tvPayment;
	@BindView(R.id.tv_paypreferential)
	TextView tvPaypreferential;
	@BindView(R.id.ll_info_paymenttotal)
	AutoLinearLayout llInfoPaymenttotal;
	@BindView(R.id.ll_info_haspay)
	AutoLinearLayout llInfoHaspay;
	@BindView(R.id.ll_info_paypreferential)
	AutoLinearLayout llInfoPaypreferential;
	@BindView(R.id.ll_info_qf)
	AutoLinearLayout llInfoQf;
	@BindView(R.id.tv_info_repay)
	TextView tvInfoRepay;
	@BindView(R.id.tv_info_jftime)
	TextView tvInfoJftime;
	@BindView(R.id.bt_gopay)
	Button btGopay;

	private EmptyRecyclerView recordList;
	private String mobileNum;
	private VehicleInfo vehicleInfo;
	private String hphm;
	/**
	 * The default is replaced by the intent's cartype extra whenever an intent is present, and the
	 * value is sent as hpzl.
	 */
	private String cartype = "02";

	protected static int pageSize = 10;
	/**
	 * One-based page index: requests for page 1 replace the list, and later pages append to it.
	 */
	private int pageNum = 1;
	/**
	 * Taken from the latest list response; the scroll listener stops loading more pages once
	 * pageNum reaches it.
	 */
	private int totalPages;
	/**
	 * When true, loadParkInfo ends after its own reply and does not go on to load the unpaid
	 * records.
	 */
	private boolean refreshing;

	public static final int MSG_WHAT_REFRESHPARKINGCAR = 1;

	private KeyManager keyManager;
	/**
	 * 1 means park info, 2 means unpaid records and 3 means the fee query; onSuccess replays the
	 * matching request after a key refresh.
	 */
	private int pendingAction;
	/**
	 * Keeps a second fee-query failure dialog from opening while one is still on screen; the
	 * dialog's button clears it.
	 */
	private boolean dialogShown;
	private TextView selectText, selectNumText, sumText, moneyText;
	private LinearLayout bottomDialogLayout, leftSelectLayout;
	private Button payButton;
	private TextView selectAllText;
	private ImageView selectAllIcon;
	private boolean allSelected;
	/**
	 * Number of records currently selected; when it equals the adapter's item count, the
	 * select-all icon is shown checked.
	 */
	private int selectedCount = 0;
	private NobindParkingRecordAdapter recordAdapter;
	private ScaleInAnimatorAdapter scaleAdapter;
	private List<ParkRecordInfoItem> selectedRecords = new ArrayList<>();
	private int currentFee;
	/**
	 * Sum of paymenttotal - (payment + paypreferential) over the selected records; it is sent to
	 * the payment screen as sumMoney.
	 */
	private int sumMoney;
	/**
	 * Null until a countdown starts; countdownRunnable lowers it by one on each tick, and onResume
	 * subtracts the time spent paused.
	 */
	private Long countdownSeconds;
	/**
	 * Created with the Activity, so it posts to the main thread; it runs only countdownRunnable.
	 */
	Handler handler = new Handler();
	private Long pauseTime;
	private Long resumeTime;

	/**
	 * Static and reassigned in initData; FeeCheckTask posts its refresh message through it.
	 */
	public static MainHandler mHandler;
	/**
	 * Holds the vehicle whose fee query hit a key refresh, so onSuccess can call queryParkFee
	 * again with it.
	 */
	private VehicleInfo pendingVehicle;
	private boolean serviceRunning = false;

	@Override
	public void initViews() {
		super.initViews();
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Sent as mobilenum in every request made here.
		mobileNum = getUserName();
		if (getIntent() != null) {
			hphm = getIntent().getStringExtra("hphm");
			cartype = getIntent().getStringExtra("cartype");
		}
		// Must exist before any fee check runs, because FeeCheckTask sends its refresh message
		// through mHandler.
		mHandler = new MainHandler(this);
		setupToolbar();
		setupViews();
		// 显示提示框
		showProgressDialog("正在获取该车辆的相关信息...");

		// Cleared so the first park info reply goes on to fetch the unpaid records, keeping the
		// progress dialog up until that second reply.
		refreshing = false;
		loadParkInfo();

	}

	/**
	 * Holds the Activity only through a SoftReference. It handles only MSG_WHAT_REFRESHPARKINGCAR,
	 * which redraws the parking block on the main thread.
	 */
	public static class MainHandler extends Handler {
		private SoftReference<NobindParkingRecordActivity> activityRef;

		public MainHandler(NobindParkingRecordActivity activity) {
			activityRef = new SoftReference<NobindParkingRecordActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_WHAT_REFRESHPARKINGCAR: {
					activityRef.get().setupParkInfoViews();
					break;
				}
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's up arrow closes the screen.
			case android.R.id.home:
				this.finish();
				break;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

	private void setupToolbar() {
		setSupportActionBar(toolbar);
		// 设置导航按钮
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
		// The action bar title is emptied so that only the custom title TextView shows text.
		getSupportActionBar().setTitle("");
		tbtitle.setText("我要缴费");
	}

	private void setupViews() {
		// Registers this screen as the single listener, so the results of any refreshKey call made
		// here arrive in onSuccess or onError.
		keyManager = getApp().getKeyManager();
		keyManager.setListener(this);

		llParkingRecord.setFocusable(true);
		llParkingRecord.setFocusableInTouchMode(true);
		llParkingRecord.requestFocus();

		// Sets where the refresh spinner stops when pulled down.
		swipeRefreshLayout.setProgressViewEndTarget(false, 260);
		if (scrollView!=null){
			scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
				@Override
				public void onScrollChanged() {
					if (swipeRefreshLayout != null){
						// Pull-to-refresh is allowed only while the scroll view is at the very
						// top, so a downward drag elsewhere scrolls the content instead.
						swipeRefreshLayout.setEnabled(scrollView.getScrollY() == 0);
					}
				}
			});

			scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
				@Override
				public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
					// Fires only at the exact bottom: with a 2400 px child and a 1600 px viewport,
					// the next page loads when scrollY reaches 800 and pageNum is below
					// totalPages.
					if (pageNum < totalPages && scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
						pageNum++;
						loadUnpaidRecords();
					}
				}
			});
		}

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resets to page 1 and reloads the park info, which chains into the list load,
				// then clears the selection totals.
				pageNum = 1;
				refreshing = false;
				loadParkInfo();
				resetSelection();
			}
		});
		swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent, R.color.x_green, R.color.x_yellow, R.color.colorPrimary);

		recordList = rvcarlist.getRecyclerView();
		recordList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		// Vertical scrolling is turned off so the outer NestedScrollView does all the scrolling
		// while the list lays out at full height.
		LinearLayoutManager layoutManager = new LinearLayoutManager(activity) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recordList.setLayoutManager(layoutManager);
		recordList.setNestedScrollingEnabled(false);

		recordAdapter = new NobindParkingRecordAdapter(activity);
		// 条目点击时切换选中状态
		recordAdapter.setRecItemClick(new cn.droidlover.xrecyclerview.c<ParkRecordInfoItem, NobindParkingRecordAdapter.ViewHolder>() {
			@Override
			public void a(int position, ParkRecordInfoItem item, int action, NobindParkingRecordAdapter.ViewHolder holder) {
				super.a(position, item, action, holder);
				// Only action 0 toggles the tapped record's selection; every other action is
				// ignored.
				switch (action) {
					case 0: {
						toggleItemSelected(position, item, holder);
						break;
					}
					default:
						break;
				}
			}
		});
		// The list is given the animating wrapper, while data changes still go through
		// recordAdapter.
		scaleAdapter = new ScaleInAnimatorAdapter<>(recordAdapter, recordList);
		recordList.setAdapter(scaleAdapter);

		recordList.a(new XRecyclerView.a_2() {
			@Override
			public void a() {
				// Does the same reset as pull-to-refresh: page 1, park info reload, selection
				// cleared.
				pageNum = 1;
				refreshing = false;
				loadParkInfo();
				resetSelection();
			}

			@Override
			public void a(int page) {
				// Loads the requested page, which is appended because the page number is above 1.
				pageNum = page;
				loadUnpaidRecords();
			}
		});

		StateView stateView = rvcarlist.getStateView();
		stateView.setMsg("你没有需要支付的历史欠费~");
		stateView.hideChildMsg();
		stateView.setImage(R.drawable.pic_wuzhangdan);
		recordList.setEmptyView(stateView);
		// Must run after recordList is assigned, because setupPayBar hands its view to the list.
		setupPayBar();
	}

	/**
	 * Does nothing if no refresh is showing; otherwise it queues the stop on the layout's message
	 * queue.
	 */
	private void stopRefreshing() {
		if (swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					swipeRefreshLayout.setRefreshing(false);
				}
			});
		}
	}

	/**
	 * Inflates the pay bar once and keeps references to its parts; visibility and click listeners
	 * are set later, when a list reply arrives.
	 */
	private void setupPayBar() {
		View view = LayoutInflater.from(activity).inflate(R.layout.ll_mycollection_bottom_dialog, null, false);
		bottomDialogLayout = (LinearLayout) view.findViewById(R.id.ll_mycollection_bottom_dialog);
		leftSelectLayout = (LinearLayout) view.findViewById(R.id.ll_left_select);
		selectAllIcon = (ImageView) view.findViewById(R.id.iv_select_all);
		selectAllText = (TextView) view.findViewById(R.id.tv_select_all);
		selectText = (TextView) view.findViewById(R.id.tv_select);
		selectNumText = (TextView) view.findViewById(R.id.tv_select_num);
		sumText = (TextView) view.findViewById(R.id.tv_sum);
		moneyText = (TextView) view.findViewById(R.id.tv_money);
		payButton = (Button) view.findViewById(R.id.btn_pay);
		recordList.b(view);

	}

	/**
	 * Asks getBusinessListByHphm for one page of ten records of type 1 for this plate. A reply
	 * with result 1 is an error that is handled by errorcode; any other result carries encrypted
	 * list data.
	 */
	private void loadUnpaidRecords() {
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("mobilenum", mobileNum);
		datas.put("hphm", hphm);
		datas.put("hpzl", cartype);
		datas.put("type", "1");
		datas.put("pagenum", pageNum + "");
		datas.put("pagesize", "10");
		try {
			String json = ApiClient.buildSignedRequest(GlobalState.sessionid, "getBusinessListByHphm", datas);
			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
			Call<BaseResponse> call = ApiClient.getInstance(getApplicationContext()).getApi().getBusinessListByHphm(body);
			call.enqueue(new retrofit2.Callback<BaseResponse>() {

				@Override
				public void onFailure(Call<BaseResponse> call, Throwable throwable) {
					// A network failure ends the progress dialog and the spinner; the dialog is
					// skipped if the screen is already finishing.
					dismissProgress();
					stopRefreshing();
					LogUtils.logDebug(className, throwable.getMessage());
					if (!isFinishing()) {
						DialogUtils.createNoticeDialog(NobindParkingRecordActivity.this, "获取停车记录失败", "请检查网络连接").show();
					}
				}

				@Override
				public void onResponse(Call<BaseResponse> call, final Response<BaseResponse> response) {
					final BaseResponse body = response.body();
					if (body != null) {
						if (body.getResult() == 1) {
							switch (body.getErrorcode()) {
								case 0:
									dismissProgress();
									stopRefreshing();
									getController().showMessage(body.getDescription());
									break;
								case 1: {
									// The progress dialog stays open here, since onSuccess will
									// send this same request again once the key is refreshed.
									pendingAction = 2;
									keyManager.refreshKey();
									break;
								}
								case 2:
									dismissProgress();
									stopRefreshing();
									showReloginDialog(body.getDescription());
									break;
								default:
									break;
							}

						} else {
							dismissProgress();
							stopRefreshing();

							if (body.getData() != null) {
								String resultdata = TripleDesCrypto
										.decryptWithKey(body.getData(), GlobalState.key);
								LogUtils.logDebug("data", resultdata);
								ParkRecordListResponse vehicles = JsonUtils.fromJson(resultdata,
										ParkRecordListResponse.class);
								if (vehicles != null) {

									// Page 1 replaces the adapter data and later pages append to
									// it, so a refresh never leaves older pages behind.
									if (pageNum > 1) {
										recordAdapter.addData(vehicles.getList());
									} else {
										recordAdapter.setData(vehicles.getList());
									}
									recordList.setPage(pageNum, vehicles.getTotalpages());
									totalPages = vehicles.getTotalpages();
									// The pay bar is hidden when the list is empty. The click
									// listeners are set again on each non-empty reply, and each
									// call replaces the earlier listener.
									if (recordAdapter.getItemCount() < 1) {
										bottomDialogLayout.setVisibility(View.GONE);
									} else {
										bottomDialogLayout.setVisibility(View.VISIBLE);
										selectAllText.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												toggleSelectAll();
											}
										});
										leftSelectLayout.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												toggleSelectAll();
											}
										});
										payButton.setOnClickListener(new View.OnClickListener() {
											@Override
											public void onClick(View view) {
												// A tap counts as a repeat when the guard reports
												// another tap on the same id within 500 ms; it then
												// only shows a warning.
												if (RepeatTapGuard.isRepeatWithin(R.id.btn_pay, 500)) {
													getController().showMessage("您点击太快了!");
												} else {
													payForSelected();
												}
											}
										});
									}
								}
							} else {
								// A success reply without data hides the pay bar and leaves the
								// list as it was.
								bottomDialogLayout.setVisibility(View.GONE);
							}
						}
					} else {
						dismissProgress();
						stopRefreshing();
					}
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Asks getParkInfoByHphm for the plate's current parking state. Parkstate "0" hides the
	 * parking block, "1" shows and fills it and starts ParkFeeService, and any other value leaves
	 * the block as it was.
	 */
	private void loadParkInfo() {
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("mobilenum", mobileNum);
		datas.put("hphm", hphm);
		datas.put("hpzl", cartype);
		try {
			String json = ApiClient.buildSignedRequest(GlobalState.sessionid, "getParkInfoByHphm", datas);
			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
			Call<BaseResponse> call = ApiClient.getInstance(getApplicationContext()).getApi().getParkInfoByHphm(body);
			call.enqueue(new retrofit2.Callback<BaseResponse>() {

				@Override
				public void onFailure(Call<BaseResponse> call, Throwable throwable) {
					dismissProgress();
					stopRefreshing();
					LogUtils.logDebug(className, throwable.getMessage());
					if (!isFinishing()) {
						DialogUtils.createNoticeDialog(NobindParkingRecordActivity.this, "获取当前车辆正在停放的记录失败", "请检查网络连接").show();
					}
				}

				@Override
				public void onResponse(Call<BaseResponse> call, final Response<BaseResponse> response) {
					final BaseResponse body = response.body();
					if (body != null) {
						if (body.getResult() == 1) {
							switch (body.getErrorcode()) {
								case 0:
									dismissProgress();
									stopRefreshing();
									getController().showMessage(body.getDescription());
									break;
								case 1: {
									// The dialog stays open here too; onSuccess replays
									// loadParkInfo after the key refresh.
									pendingAction = 1;
									keyManager.refreshKey();
									break;
								}
								case 2:
									dismissProgress();
									stopRefreshing();
									showReloginDialog(body.getDescription());
									break;
								default:
									break;
							}

						} else {
							// A reply with no data skips the block update but still reaches the
							// chaining step below.
							if (body.getData() != null) {
								String resultdata = TripleDesCrypto
										.decryptWithKey(body.getData(), GlobalState.key);
								LogUtils.logDebug("data", resultdata);
								vehicleInfo = JsonUtils.fromJson(resultdata, VehicleInfo.class);
								if (vehicleInfo != null) {
									if (vehicleInfo.getParkstate().equals("0")) {
										llParkingRecord.setVisibility(View.GONE);
									} else if (vehicleInfo.getParkstate().equals("1")) {
										llParkingRecord.setVisibility(View.VISIBLE);
										setupParkInfoViews();
										startParkFeeService();
									}

								} else {
									llParkingRecord.setVisibility(View.GONE);
								}
							}

							// Refreshing is set only by event 346, which reloads park info alone.
							// Otherwise the same dialog gets a new message and the unpaid list is
							// loaded next.
							if (refreshing) {
								dismissProgress();
								stopRefreshing();
							} else {
								// 显示提示框
								updateProgressMessage("正在获取该车辆的历史欠费...");
								loadUnpaidRecords();
							}

						}
					} else {
						dismissProgress();
						stopRefreshing();
					}
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Fills the parking block from vehicleInfo and picks the pay button state. Businesstype "1"
	 * shows totals and a remaining amount, while businesstype "2" hides the total and arrears rows
	 * and may start a countdown. It is also rerun by MainHandler after each fee recheck.
	 */
	private void setupParkInfoViews() {
		tvParkingHphm.setText(vehicleInfo.getHphm());
		if (vehicleInfo.getBusinesstype().equals("1")) {
			tvParkinfo.setText("停车点:");
		} else if (vehicleInfo.getBusinesstype().equals("2")) {
			tvParkinfo.setText("停车场:");
		}

		tvParkName.setText(vehicleInfo.getParkname());
		if (vehicleInfo.getParktimestr() != null && !vehicleInfo.getParktimestr().isEmpty()) {
			String parktime2 = DateUtils.reformat(vehicleInfo.getParktimestr(),
					"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
			tvInfoStartdate.setText(parktime2);
		}

		// Hodingtime is formatted by DateUtils; a value of zero is shown directly as zero minutes.
		if (vehicleInfo.getHodingtime() != 0) {
			String dingin = DateUtils.formatDuration(vehicleInfo.getHodingtime());
			tvHodingtime.setText(dingin);
		} else {
			tvHodingtime.setText("0分");
		}

		if (vehicleInfo.getBusinesstype().equals("1")) {
			llInfoPaymenttotal.setVisibility(View.VISIBLE);
			llInfoHaspay.setVisibility(View.VISIBLE);
			llInfoQf.setVisibility(View.VISIBLE);
			if (vehicleInfo.getPaymenttotal() > 0) {
				int payment = vehicleInfo.getPayment();
				if (vehicleInfo.getFreesecond() > vehicleInfo.getHodingsecond()) {
					// Raising hodingsecond to freesecond keeps hodingsecond - freesecond from
					// going below zero.
					vehicleInfo.setHodingsecond(vehicleInfo.getFreesecond());
				}
				// 剩余时间
				int remainTime = 3*60-(vehicleInfo.getHodingsecond() - vehicleInfo.getFreesecond());

				// 总金额
				String paymenttotal = MoneyFormatter.format(vehicleInfo.getPaymenttotal());
				tvPaymenttotal.setText(paymenttotal);

				// 已支付总额
				String payment2 = MoneyFormatter.format(payment);
				// The paid row stays visible either way; it shows a dash when nothing has been
				// paid.
				if (payment > 0) {
					tvPayment.setText(payment2);
					llInfoHaspay.setVisibility(View.VISIBLE);
				} else {
					tvPayment.setText("——");
					llInfoHaspay.setVisibility(View.VISIBLE);
				}

				// 优惠金额
				String paypreferential2 = MoneyFormatter.format(vehicleInfo.getPaypreferential());
				if (vehicleInfo.getPaypreferential() == 0) {
					tvPaypreferential.setText("——");
				} else {
					tvPaypreferential.setText(paypreferential2);
				}
				// Outstanding amount is paymenttotal - (paypreferential + payment). For example,
				// 500 total, 200 paid and 100 off leaves 200 shown as the repay amount, and an
				// exact match shows a dash.
				if (vehicleInfo.getPaymenttotal() == vehicleInfo.getPaypreferential() + payment) {
					tvInfoRepay.setText("——");
					// All three branches use the same test: parkbusinesstype "11", or "12" with an
					// expired vipenddate, hides the button through resetPayButton. Any other type
					// goes to showUnpaidState, which sets all four amount fields back to dashes.
					if (vehicleInfo.getParkbusinesstype().equals("11") ||
							( vehicleInfo.getParkbusinesstype().equals("12") && DateUtils.isExpired(vehicleInfo.getVipenddate()))) {
						// 包月车辆已过期或者免费车辆，显示为驶离后缴费
						resetPayButton();
					} else {
						showUnpaidState(vehicleInfo);
					}
				} else if (vehicleInfo.getPaymenttotal() > vehicleInfo.getPaypreferential() + payment) {
					int moneys = vehicleInfo.getPaymenttotal() - (payment + vehicleInfo.getPaypreferential());
					String money2 = MoneyFormatter.format(moneys);
					tvInfoRepay.setText(money2);
					if (vehicleInfo.getParkbusinesstype().equals("11") ||
							(vehicleInfo.getParkbusinesstype().equals("12") && DateUtils.isExpired(vehicleInfo.getVipenddate()))) {
						resetPayButton();
					} else {
						showUnpaidState(vehicleInfo);
					}

				} else {
					if (vehicleInfo.getParkbusinesstype().equals("11") ||
							(vehicleInfo.getParkbusinesstype().equals("12") && DateUtils.isExpired(vehicleInfo.getVipenddate()))) {
						resetPayButton();
					} else {
						showUnpaidState(vehicleInfo);
					}
				}
			} else {
				// With no total yet, every amount shows a dash, and the rows follow the
				// businesstype.
				tvPaymenttotal.setText("——");
				tvPayment.setText("——");
				tvPaypreferential.setText("——");
				tvInfoRepay.setText("——");
				if (vehicleInfo.getBusinesstype().equals("1")) {
					llInfoPaymenttotal.setVisibility(View.VISIBLE);
					llInfoHaspay.setVisibility(View.VISIBLE);
					llInfoQf.setVisibility(View.VISIBLE);
				} else if (vehicleInfo.getBusinesstype().equals("2")) {
					llInfoPaymenttotal.setVisibility(View.GONE);
					llInfoHaspay.setVisibility(View.GONE);
					llInfoQf.setVisibility(View.GONE);
				}
				if (vehicleInfo.getParkbusinesstype().equals("11") ||
						(vehicleInfo.getParkbusinesstype().equals("12") && DateUtils.isExpired(vehicleInfo.getVipenddate()))) {
					// 包月车辆已过期或者免费车辆，显示为驶离后缴费
					resetPayButton();
				} else {
					showUnpaidState(vehicleInfo);
				}
			}
		} else if (vehicleInfo.getBusinesstype().equals("2")) {
			// For businesstype "2", the total and arrears rows are always hidden, and the paid row
			// shows only when something was paid.
			llInfoPaymenttotal.setVisibility(View.GONE);
			llInfoQf.setVisibility(View.GONE);
			if (vehicleInfo.getPayment() > 0) {
				// Below, remainTime allows 15 minutes past freesecond. For example, freesecond 600
				// and hodingsecond 1000 give 900 - 400 = 500 seconds left, while hodingsecond 2000
				// gives -500.
				int payment = vehicleInfo.getPayment();
				if (vehicleInfo.getFreesecond() > vehicleInfo.getHodingsecond()) {
					vehicleInfo.setHodingsecond(vehicleInfo.getFreesecond());
				}

				// 剩余时间
				int remainTime = 15*60-(vehicleInfo.getHodingsecond() - vehicleInfo.getFreesecond());

				// 总金额
				String paymenttotal = MoneyFormatter.format(vehicleInfo.getPaymenttotal());
				tvPaymenttotal.setText(paymenttotal);

				// 已支付总额
				String payment2 = MoneyFormatter.format(payment);
				tvPayment.setText(payment2);
				llInfoHaspay.setVisibility(View.VISIBLE);

				// 优惠金额
				String paypreferential2 = MoneyFormatter.format(vehicleInfo.getPaypreferential());
				if (vehicleInfo.getPaypreferential() == 0) {
					tvPaypreferential.setText("——");
				} else {
					tvPaypreferential.setText(paypreferential2);
				}

				tvInfoRepay.setText("——");

				if (vehicleInfo.getParkbusinesstype().equals("11") ||
						(vehicleInfo.getParkbusinesstype().equals("12") && DateUtils.isExpired(vehicleInfo.getVipenddate()))) {
					// For "11" or expired "12", the button stays hidden and disabled while the
					// countdown label is shown.
					btGopay.setVisibility(View.GONE);
					setPayButtonState(false);
					tvInfoJftime.setVisibility(View.VISIBLE);

					if (remainTime >= 0) {
						// Cancelling before posting keeps a single tick chain, even when this
						// method runs again on each fee recheck.
						countdownSeconds = Long.valueOf(remainTime);
						handler.removeCallbacks(countdownRunnable);
						handler.postDelayed(countdownRunnable, 1000);
					} else {
						// The window has already run out, so the pay button is enabled at once and
						// the countdown label is hidden.
						btGopay.setVisibility(View.VISIBLE);
						btGopay.setText("立即支付");
						setPayButtonState(true);

						handler.removeCallbacks(countdownRunnable);
						tvInfoJftime.setVisibility(View.GONE);
					}
				} else {
					showUnpaidState(vehicleInfo);
				}
			} else {
				// When nothing has been paid, all amount rows are hidden.
				tvPaymenttotal.setText("——");
				tvPayment.setText("——");
				tvPaypreferential.setText("——");
				tvInfoRepay.setText("——");

				llInfoPaymenttotal.setVisibility(View.GONE);
				llInfoHaspay.setVisibility(View.GONE);
				llInfoQf.setVisibility(View.GONE);
				if (vehicleInfo.getParkbusinesstype().equals("11") || (vehicleInfo.getParkbusinesstype().equals("12") && DateUtils.isExpired(vehicleInfo.getVipenddate()))) {
					// For "11" or expired "12" with nothing paid, the button is shown and enabled
					// right away with no countdown.
					btGopay.setVisibility(View.VISIBLE);
					setPayButtonState(true);
					btGopay.setText("立即支付");
					tvInfoJftime.setVisibility(View.GONE);
				} else {
					showUnpaidState(vehicleInfo);
				}
			}

		}
		// Set every time the block is redrawn, so the handler always reads the current vehicleInfo
		// field.
		btGopay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (RepeatTapGuard.isRepeatWithin(R.id.bt_gopay, 500)) {
					getController().showMessage("您点击太快了!");
				} else {
					if (vehicleInfo.getBusinesstype().equals("1")) {
						// 当前时间
						Date nowdate = new Date();
						// 计费起始时间
						Date parktime;
						// Billing starts at vipenddate for an expired "12" vehicle and at
						// parktimestr otherwise, the same rule calcFee uses.
						if (vehicleInfo.getParkbusinesstype().equals("12") && DateUtils.isExpired(vehicleInfo.getVipenddate())) {
							parktime = DateUtils.parse(vehicleInfo.getVipenddate(),
									"yyyy-MM-dd HH:mm:ss");
						} else {
							parktime = DateUtils.parse(vehicleInfo.getParktimestr(),
									"yyyy-MM-dd HH:mm:ss");
						}

						try {
							// 计费
							int money = ParkingFeeCalculator.calcFeeByType(vehicleInfo.getRatetype(), parktime,
									DateUtils.parse(DateUtils.nowCompact(), "yyyyMMddHHmmss"), vehicleInfo.getHpzl());
							// Amount to pay is the local fee minus what was paid and the discount.
							// For example, a fee of 600 with 200 paid and 0 off sends 400.
							int moneys = money - vehicleInfo.getPayment() - vehicleInfo.getPaypreferential();
							boolean ischangeMoney = false;//是否更改了金额
							// When the local fee differs from the stored total, the total is
							// overwritten and ischangeMoney tells the payment screen.
							if (vehicleInfo.getPaymenttotal() != money) {
								vehicleInfo.setPaymenttotal(money);
								ischangeMoney = true;
							}

							Intent intent = new Intent();
							intent.setClass(activity, PayParkingActivity.class);
							intent.putExtra("from", 1);
							intent.putExtra("paytime", DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
							intent.putExtra("sumMoney", moneys);
							intent.putExtra("ischangeMoney", ischangeMoney);
							intent.putExtra("vehicleInfo", vehicleInfo);
							startActivity(intent);
						} catch (ParseException e) {
						}
					} else if (vehicleInfo.getBusinesstype().equals("2")) {
						// Businesstype "2" takes its fee from the server instead; the vehicle is
						// kept so a key refresh can replay the query.
						pendingVehicle = vehicleInfo;
						queryParkFee(vehicleInfo);
					}
				}
			}
		});
	}

	/**
	 * Hides and disables the pay button and sets its leave-then-pay text, so it has no effect
	 * until it is shown again elsewhere.
	 */
	private void resetPayButton() {
		btGopay.setVisibility(View.GONE);
		setPayButtonState(false);
		btGopay.setText("驶离后缴费");
		tvInfoJftime.setVisibility(View.GONE);
	}

	/**
	 * Fetches the server fee for the session's uuid and opens the payment screen with the
	 * remaining amount. The parameter hides the vehicleInfo field, so only the passed object is
	 * updated.
	 */
	private void queryParkFee(final VehicleInfo vehicleInfo) {
		showProgressDialog("正在获取停车场停车费用...");
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("mobilenum", mobileNum);
		datas.put("uuid", vehicleInfo.getUuid());
		try {
			String json = ApiClient.buildSignedRequest(GlobalState.sessionid, "getParkpotBusinessFee", datas);
			RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
			Call<BaseResponse> call = ApiClient.getInstance(getApplicationContext()).getApi().getParkpotBusinessFee(body);
			call.enqueue(new retrofit2.Callback<BaseResponse>() {

				@Override
				public void onFailure(Call<BaseResponse> call, Throwable throwable) {
					dismissProgress();
					LogUtils.logDebug(className, throwable.getMessage());
					// The dialogShown flag keeps repeated failures from opening several dialogs on
					// top of each other.
					if (!isFinishing() && !dialogShown) {
						DialogUtils.createNoticeDialogWithListener(NobindParkingRecordActivity.this, "停车场停车费查询失败", "请检查网络连接", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialogShown = false;
							}
						}).show();
						dialogShown = true;
					}

				}

				@Override
				public void onResponse(Call<BaseResponse> call, final Response<BaseResponse> response) {
					final BaseResponse body = response.body();
					if (body != null) {
						if (body.getResult() == 1) {
							switch (body.getErrorcode()) {
								case 0:
									dismissProgress();
									delegate.showMessage(body.getDescription());
									break;
								case 1: {
									// Replayed through pendingVehicle in onSuccess.
									pendingAction = 3;
									keyManager.refreshKey();
									break;
								}
								case 2:
									dismissProgress();
									showReloginDialog(body.getDescription());
									break;
								default:
									break;
							}

						} else {
							dismissProgress();
							if (body.getData() != null) {
								String resultdata = TripleDesCrypto
										.decryptWithKey(body.getData(), GlobalState.key);
								LogUtils.logDebug("data", resultdata);
								GetParkpotBusinessFeeResponse obj = JsonUtils
										.fromJson(resultdata, GetParkpotBusinessFeeResponse.class);
								if (obj != null) {
									if (vehicleInfo != null) {
										boolean ischangeMoney = false;//是否更改了金额
										// The server's payment and discount always replace the
										// local values, while the total is replaced only when it
										// differs, which sets the change flag.
										if (vehicleInfo.getPaymenttotal() != obj.getPaymenttotal()) {
											vehicleInfo.setPaymenttotal(obj.getPaymenttotal());
											ischangeMoney = true;
										}
										vehicleInfo.setPayment(obj.getPayment());
										vehicleInfo.setPaypreferential(obj.getPaypreferential());
										int sum = vehicleInfo.getPaymenttotal()
												- (vehicleInfo.getPayment() + vehicleInfo
												.getPaypreferential());
										// For example, a total of 800 with 300 paid and 0 off
										// gives 500, which is passed as sumMoney; zero or less
										// shows an alert instead.
										if (sum <= 0) {
											showAlertDialog("提示", "没有产生停车费!");
										} else {
											Intent intent = new Intent();
											intent.setClass(activity, PayParkingActivity.class);
											intent.putExtra("from", 1);
											intent.putExtra("paytime", DateUtils.formatNow("yyyy-MM-dd HH:mm:ss"));
											intent.putExtra("sumMoney", sum);
											intent.putExtra("ischangeMoney", ischangeMoney);
											intent.putExtra("vehicleInfo", vehicleInfo);
											startActivity(intent);
										}

									} else {
										delegate.showMessage("没有可用的费率!");
									}
								} else {
									delegate.showMessage("没有可用的费率!");
								}
							}
						}
					} else {
						dismissProgress();
					}
				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Ticks once a second on handler. It lowers the count before showing it, so a start of 3 shows
	 * 2, 1, then 0, and at 0 it stops rescheduling and enables the pay button.
	 */
	Runnable countdownRunnable = new Runnable() {
		@Override
		public void run() {
			countdownSeconds--;
			String remainSeconds = DateUtils.formatClock(countdownSeconds);
			tvInfoJftime.setText(remainSeconds + " 后将继续计费");
			tvInfoJftime.invalidate();
			if (countdownSeconds > 0) {
				//设置倒计时延时
				handler.postDelayed(this, 1000);
			} else {
				btGopay.setVisibility(View.VISIBLE);
				setPayButtonState(true);
				tvInfoJftime.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Enabled buttons get white text and disabled ones grey, so the look always matches the
	 * enabled state.
	 */
	private void setPayButtonState(boolean enable) {
		if (enable) {
			btGopay.setEnabled(true);
			btGopay.setTextColor(Color.parseColor("#ffffff"));
		} else {
			btGopay.setEnabled(false);
			btGopay.setTextColor(Color.parseColor("#999999"));
		}
	}

	/**
	 * Blanks all amounts and shows the button disabled, labelled for parkbusinesstype "12", "13"
	 * or "14" and with the plain pay text for any other type.
	 */
	private void showUnpaidState(VehicleInfo vehicleInfo) {
			tvPaymenttotal.setText("——");
			tvPayment.setText("——");
			tvPaypreferential.setText("——");
			tvInfoRepay.setText("——");
			btGopay.setVisibility(View.VISIBLE);
			String text = "立即支付";
			switch (vehicleInfo.getParkbusinesstype()) {
				case "12":
					text = "包月车辆";
					break;
				case "13":
					text = "企业车辆";
					break;
				case "14":
					text = "产权车辆";
					break;
				default:
					text = "立即支付";
					break;
			}
			btGopay.setText(text);
			setPayButtonState(false);
			tvInfoJftime.setVisibility(View.GONE);
	}




	/**
	 * 重新计算当前停车费用
	 */
	private class FeeCheckTask implements Runnable {
		/**
		 * Set on every check while the vehicle is parked, so each check sends a redraw even when
		 * the fee is unchanged.
		 */
		boolean feeChanged = false;

		/**
		 * Recomputes the parked minutes and seconds from parktimestr. The fee is recalculated when
		 * there is no free time or money is still owed; otherwise it is recalculated only after
		 * the free window passes.
		 */
		private void checkFee() {
			if (vehicleInfo.getParkstate().equals("1")) {
				feeChanged = true;
				// 计算停车时长，分钟
				int hodingtime = DateUtils.minutesSince(vehicleInfo.getParktimestr());
				// Written back into vehicleInfo, which setupParkInfoViews reads on the redraw.
				vehicleInfo.setHodingtime(hodingtime);
				int hodingsecond = DateUtils.secondsSince(vehicleInfo.getParktimestr()).intValue();
				vehicleInfo.setHodingsecond(hodingsecond);
				int leftMoney = vehicleInfo.getPaymenttotal()
						- (vehicleInfo.getPayment() + vehicleInfo.getPaypreferential());
				// In the free-time case, 3 minutes apply to businesstype "1" and 15 to "2". For
				// example, for type "2", freesecond 600 and hodingsecond 1600 give 1000 paid
				// seconds, -100 remaining, and a recalculation.
				if (vehicleInfo.getFreesecond() == 0 || leftMoney > 0) {
					calcFee(vehicleInfo);
				} else {
					int freeTime = 3 * 60;
					if (vehicleInfo.getBusinesstype().equals("1")) {
						freeTime = 3 * 60;
					} else if (vehicleInfo.getBusinesstype().equals("2")) {
						freeTime = 15 * 60;
					}
					int paidTimes = vehicleInfo.getHodingsecond() - vehicleInfo.getFreesecond();
					int remainTime = freeTime - paidTimes;
					if (remainTime < 0) {
						calcFee(vehicleInfo);
					}
				}
			}
			if (feeChanged) {
				feeChanged = false;
				// The redraw goes through mHandler, so setupParkInfoViews runs as a later message
				// on the main looper.
				mHandler.sendMessage(mHandler.obtainMessage(MSG_WHAT_REFRESHPARKINGCAR));
			}
		}

		/**
		 * Uses the same start-time rule as the pay button and stores the result as the new
		 * paymenttotal. A ParseException leaves the old total in place.
		 */
		private void calcFee(VehicleInfo vehicleInfo) {
			// 当前时间
			Date nowdate = new Date();
			// 计费起始时间
			Date parktime;
			if (vehicleInfo.getParkbusinesstype().equals("12") && DateUtils.isExpired(vehicleInfo.getVipenddate())) {
				parktime = DateUtils.parse(vehicleInfo.getVipenddate(),
						"yyyy-MM-dd HH:mm:ss");
			} else {
				parktime = DateUtils.parse(vehicleInfo.getParktimestr(),
						"yyyy-MM-dd HH:mm:ss");
			}

			try {
				// 计费
				int money = ParkingFeeCalculator.calcFeeByType(vehicleInfo.getRatetype(), parktime,
						DateUtils.parse(DateUtils.nowCompact(), "yyyyMMddHHmmss"), vehicleInfo.getHpzl());
				// The calculated fee becomes the new total.
				int paymenttotal = money;
				MoneyFormatter.format(paymenttotal);
				vehicleInfo.setPaymenttotal(paymenttotal);

			} catch (ParseException e) {
			}
		}

		/**
		 * When run on its own thread, prepares a Looper there before checking, then blocks in
		 * Looper.loop.
		 */
		@Override
		public void run() {
			Looper.prepare();
			checkFee();
			Looper.loop();
		}

	}

	/**
	 * Starts the fee service only if it is not already running; from API 26 onward,
	 * startForegroundService is required to start it.
	 */
	private void startParkFeeService() {
		serviceRunning = ApkInstaller.isServiceRunning(this, ParkFeeService.class.getName());
		if (!serviceRunning) {
			final Intent intent = new Intent(this, ParkFeeService.class);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				startForegroundService(intent);
			} else {
				startService(intent);
			}
		}
	}

	/**
	 * Called from onDestroy and stops the service only if it is running.
	 */
	private void stopParkFeeService() {
		serviceRunning = ApkInstaller.isServiceRunning(this, ParkFeeService.class.getName());
		if (serviceRunning) {
			final Intent intent = new Intent(this, ParkFeeService.class);
			stopService(intent);
		}
	}

	@Override
	public boolean isSwipeBackEnabled() {
		return false;
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_nobindparking_record;
	}

	/**
	 * Replays whichever request hit the key refresh. pendingAction is left as it is after the
	 * replay.
	 */
	@Override
	public void onSuccess() {
		if (pendingAction == 1) {
			loadParkInfo();
		} else if (pendingAction == 2) {
			loadUnpaidRecords();
		} else if (pendingAction == 3) {
			queryParkFee(pendingVehicle);
		}
	}

	/**
	 * Action 0 shows the text, 2 asks the user to log in again, and 3 offers an upgrade; any other
	 * action leaves the progress dialog open.
	 */
	@Override
	public void onError(String text, int action) {
		switch (action) {
			case 0:
				dismissProgress();
				getController().showMessage(text);
				break;
			case 2:
				dismissProgress();
				showReloginDialog(text);
				break;
			case 3:
				dismissProgress();
				showUpgradeDialog("", this.mobileNum);
				return;
			default:
				break;

		}
	}

	@Override
	public boolean needsEventBus() {
		return true;
	}

	/**
	 * EventBus delivers this on the main thread, so the handlers below may touch views directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(MessageEvent event) {
		if (event != null) {
			handleEvent(event);
		}
	}

	/**
	 * Event 316 rechecks the current fee, 326 reloads the first page of arrears and clears the
	 * selection, and 346 reloads park info without reloading the list.
	 */
	protected void handleEvent(MessageEvent event) {
		switch (event.getCode()) {
			case 316:
				startFeeCheckThread();
				break;
			case 326: {
				pageNum = 1;
				loadUnpaidRecords();
				resetSelection();
				break;
			}
			case 346:
				refreshing = true;
				loadParkInfo();
				break;
			default:
				break;
		}
	}

	private void startFeeCheckThread() {
		if (llParkingRecord.getVisibility() == View.VISIBLE) {
			// Runs checkFee directly on the main thread, and only while the parking block is
			// visible, that is, while the vehicle is parked.
			new FeeCheckTask().checkFee();
		}
	}

	/**
	 * Resets the pay bar counters, totals and icon and disables paying; the records' own select
	 * flags are not touched here.
	 */
	private void resetSelection() {
		selectNumText.setText("0");
		moneyText.setText("0");
		selectAllIcon.setImageResource(R.drawable.check_zf_uncheck);
		allSelected = false;
		selectedCount = 0;
		sumMoney = 0;
		currentFee = 0;
		payButton.setEnabled(false);
	}

	/**
	 * Collects the records whose select flag is set, in list order, and passes them with sumMoney
	 * to the payment screen with from set to 2.
	 */
	private void payForSelected() {
		if (recordAdapter != null) {
			selectedRecords.clear();
			int size = recordAdapter.getItemCount();//总记录数
			for (int i = 0; i < size; i++) {
				if (recordAdapter.getDataSource().get(i).isSelect()) {
					selectedRecords.add(recordAdapter.getDataSource().get(i));
				}
			}
			if (selectedRecords != null && selectedRecords.size() > 0) {
				Intent intent = new Intent();
				intent.putExtra("from", 2);
				// The list is passed as Serializable, and ArrayList implements that interface.
				intent.putExtra("selParkRecordList", (Serializable) selectedRecords);
				intent.putExtra("sumMoney", sumMoney);
				startActivityTo(PayParkingActivity.class, intent);
			} else {
				getController().showMessage("您还没有选择停车记录!");
			}
		}
	}

	/**
	 * Selects every record and totals their outstanding amounts, or clears them all. For example,
	 * records of (1000, 400, 100) and (300, 0, 0) add up to 500 + 300 = 800.
	 */
	private void toggleSelectAll() {
		if (recordAdapter != null) {

			if (!allSelected) {
				sumMoney = 0;
				int itemsize = recordAdapter.getItemCount();
				for (int i = 0; i < itemsize; i++) {
					recordAdapter.getDataSource().get(i).setSelect(true);
					int paymentTotal = recordAdapter.getDataSource().get(i).getPaymenttotal();
					int paymented = recordAdapter.getDataSource().get(i).getPayment();
					int paypreferential = recordAdapter.getDataSource().get(i).getPaypreferential();

					currentFee = paymentTotal - (paymented + paypreferential);
					sumMoney += currentFee;

				}
				selectedCount = recordAdapter.getItemCount();
				moneyText.setText(MoneyFormatter.format(sumMoney));
				selectAllIcon.setImageResource(R.drawable.check_zf_checked);
				allSelected = true;
			} else {
				int itemsize = recordAdapter.getItemCount();
				for (int i = 0; i < itemsize; i++) {
					recordAdapter.getDataSource().get(i).setSelect(false);
				}
				selectedCount = 0;
				sumMoney = 0;
				currentFee = 0;
				moneyText.setText("0");
				selectAllIcon.setImageResource(R.drawable.check_zf_uncheck);
				allSelected = false;
			}

			// The whole list is redrawn so every row shows its new select state.
			recordAdapter.notifyDataSetChanged();
			setPayButtonEnabled(selectedCount);
			selectNumText.setText(String.valueOf(selectedCount));
		}
	}

	/**
	 * Paying is possible only with at least one record selected.
	 */
	private void setPayButtonEnabled(int selectedCount) {
		if (selectedCount == 0) {
			payButton.setEnabled(false);
		} else {
			payButton.setEnabled(true);
		}
	}

	/**
	 * Flips one record and updates the count, then rebuilds sumMoney from scratch over all records
	 * so earlier totals cannot drift. The all-selected icon turns on only when the count equals
	 * the item count.
	 */
	private void toggleItemSelected(int position, ParkRecordInfoItem item, NobindParkingRecordAdapter.ViewHolder holder) {
		if (!item.isSelect()) {
			selectedCount++;
			item.setSelect(true);
			if (selectedCount == recordAdapter.getItemCount()) {
				allSelected = true;
				selectAllIcon.setImageResource(R.drawable.check_zf_checked);
			}
		} else {
			item.setSelect(false);
			selectedCount--;
			allSelected = false;
			selectAllIcon.setImageResource(R.drawable.check_zf_uncheck);
		}
		// Summing again from zero means deselecting a record simply leaves its amount out.
		sumMoney = 0;
		int itemsize = recordAdapter.getItemCount();
		for (int i = 0; i < itemsize; i++) {
			if (recordAdapter.getDataSource().get(i).isSelect()) {
				int paymentTotal = recordAdapter.getDataSource().get(i).getPaymenttotal();
				int paymented = recordAdapter.getDataSource().get(i).getPayment();
				int paypreferential = recordAdapter.getDataSource().get(i).getPaypreferential();

				currentFee = paymentTotal - (paymented + paypreferential);
				sumMoney += currentFee;
			}
		}

		setPayButtonEnabled(selectedCount);
		selectNumText.setText(String.valueOf(selectedCount));
		moneyText.setText(MoneyFormatter.format(sumMoney));
		recordAdapter.notifyDataSetChanged();
	}

	/**
	 * Stops the fee service and the countdown, so no tick runs after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopParkFeeService();
		handler.removeCallbacks(countdownRunnable);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a countdown still in progress is resumed.
		if (countdownSeconds != null && countdownSeconds > 0) {
			// 扣除暂停期间经过的秒数
			resumeTime = DateUtils.now();
			// The seconds spent paused are taken off the count. For example, 120 seconds left and
			// a 30 second pause resume at 90.
			long paused = (resumeTime - pauseTime) / 1000;
			countdownSeconds -= paused;
			handler.removeCallbacks(countdownRunnable);
			handler.postDelayed(countdownRunnable, 1000);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Records when ticking stopped, so onResume can subtract the paused time.
		pauseTime = DateUtils.now();
		handler.removeCallbacks(countdownRunnable);
	}


}
